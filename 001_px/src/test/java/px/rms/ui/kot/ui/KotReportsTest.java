/*
 * Seeds KOTs for tables T1 and T2 around 10–11 March 2024 and drives the KOT reports: the
 * date-wise list, the item statement and the waiter summary. Each test sets the same period with
 * period, loads, then reads table columns and, through after, the figure beside a label. Keys
 * pressed on a row open follow-up screens, which are found with shown.
 */
package px.rms.ui.kot.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.rms.ui.Screens.*;

import java.util.List;
import javax.swing.JTable;
import org.junit.jupiter.api.*;
import px.rms.TestErp;
import px.rms.db.db.kotmaster.Kot_Master_Save;
import px.rms.ui.kot.entr.Kot_ChangeTable;

/** KOT reports over 10-11 March 2024, with a KOT just before and one just after. */
class KotReportsTest {

    /**
     * Times placed relative to these values put KOTs just inside or just outside the period D to
     * E.
     */
    static final long D = day(2024, 3, 10), E = day(2024, 3, 11), END = day(2024, 3, 12);
    String k1, k2, k3;

    @BeforeEach
    void data() {
        TestErp.fresh();
        TestErp.sql("INSERT INTO RMS_WAITER (NAME) VALUES ('RAJ')");
        // Just before the period, so it must not appear.
        kot("T1", 2, D - 1, new int[]{1, 4, 200});
        k1 = "" + kot("T1", 1, D, new int[]{1, 2, 200});
        // Runs before k2 exists, so it can only touch T1's earlier KOTs.
        new Kot_Master_Save().UpdateMasterId(7, "T1"); // billed on invoice 7
        // 43_200_000 ms is 12 hours after E.
        k2 = "" + kot("T1", 2, E + 43_200_000, new int[]{1, 1, 200}, new int[]{6, 3, 20, 1});
        k3 = "" + kot("T2", 2, END - 1, new int[]{3, 1, 240});
        // At END, just after the period.
        kot("T2", 1, END, new int[]{1, 5, 200});
    }

    @Test
    void dateWiseListsKotsWithBilledAndUnbilledTotalsAndKeysOpenTheSelectedKot() {
        Kot_DateWise f = open(new Kot_DateWise());
        period(f, D, E);
        JTable t = table(f);
        click(f, "ALL");
        assertEquals(List.of(k1, k2, k3), column(t, 0));
        // k1 counts as billed, while k2 and k3 count as unbilled.
        assertEquals("400.00 500.00", after(f, "Billed") + " " + after(f, "Unbilled"));
        click(f, "BILLED");
        assertEquals(List.of(k1), column(t, 0));
        click(f, "UNBILLED");
        assertEquals(List.of(k2, k3), column(t, 0));
        press(t, 0, "ENTER");
        assertEquals(List.of("1", "3"), column(table(shown(Kot_Edit.class)), 3));
        // Ctrl+T on row 1 (k3) opens the move screen for that KOT and its table T2.
        press(t, 1, "ctrl T");
        assertEquals("MOVE KOTS | KOT NO. " + k3 + " | T2", shown(Kot_ChangeTable.class).getTitle());
        press(t, 0, "ctrl W");
        assertEquals("CHANGE WAITER | KOT NO. " + k2, shown(Kot_ChangeWaiter.class).getTitle());
    }

    @Test
    void itemStatementSumsQuantitiesPerItem() {
        Kot_Item_List f = open(new Kot_Item_List());
        period(f, D, E);
        click(f, "LOAD");
        JTable t = table(f);
        assertEquals("[PANEER TIKKA, VEG BIRYANI, MASALA TEA][600.00, 240.00, 60.00]", "" + column(t, 1) + column(t, 8));
        assertEquals("3 7 1 7", after(f, "Items") + " " + after(f, "Ordered") + " " + after(f, "Cancelled")
                + " " + after(f, "Billed"));
    }

    @Test
    void waiterSummaryGroupsKotsPerWaiterAndOpensHisItemsAndKots() {
        Waiter_Summary f = open(new Waiter_Summary());
        period(f, D, E);
        click(f, "LOAD");
        JTable t = table(f);
        assertEquals(List.of("COUNTER", "RAJ"), column(t, 1));
        // RAJ's row holds 2 KOTs worth 500.0.
        assertEquals("2 500.0", t.getValueAt(1, 2) + " " + t.getValueAt(1, 3));
        assertEquals("2 3 900.0", after(f, "Waiters") + " " + after(f, "KOTs") + " " + after(f, "Amount"));
        press(t, 1, "ENTER");
        Kot_Items_By_Waiter items = shown(Kot_Items_By_Waiter.class);
        assertEquals("ITEMS BY WAITER | RAJ", items.getTitle());
        assertEquals(List.of("3", "1", "1"), column(table(items), 5));
        assertEquals("500.00", after(items, "Amount"));
        // K opens RAJ's KOTs, the unbilled k2 and k3.
        press(t, 1, "K");
        assertEquals(List.of(k2, k3), column(table(shown(Kot_Datewise_By_Waiter.class)), 0));
        assertEquals("500.00", after(shown(Kot_Datewise_By_Waiter.class), "Amount"));
    }
}
