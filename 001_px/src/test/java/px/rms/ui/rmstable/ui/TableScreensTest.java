/*
 * Tests the table screens with the list and a dashboard open on the shared desktop: adding and
 * editing tables, deleting one, and the table summary and detail reports. onDashboard checks
 * whether any dashboard label shows a name, so changes saved in one screen must reach the
 * dashboard. KOTs sit inside and outside the period D to E to test the reports' bounds.
 */
package px.rms.ui.rmstable.ui;

import static org.junit.jupiter.api.Assertions.*;
import static px.rms.ui.Screens.*;

import java.awt.*;
import java.util.Arrays;
import java.util.List;
import javax.swing.*;
import javax.swing.Timer;
import org.junit.jupiter.api.*;
import px.rms.TestErp;
import px.rms.ui.dboard.Dashboard;
import px.rms.ui.kot.entr.Kot_ChangeTable;

/** Table screens, with the dashboard open on the desktop. */
class TableScreensTest {

    static final long D = day(2024, 3, 10), E = day(2024, 3, 11);
    long k1, k2;
    RMS_Table_List list;
    Dashboard dash;

    @BeforeEach
    void data() {
        TestErp.fresh();
        TestErp.table("T1", "AC");
        TestErp.table("T2", "AC");
        // The day before D, outside the period.
        kot("T1", 1, D - 1, new int[]{1, 4, 200});
        k1 = kot("T1", 1, D, new int[]{1, 2, 200});
        // One hour into E.
        k2 = kot("T1", 1, E + 3_600_000, new int[]{6, 3, 20});
        kot("T2", 1, E, new int[]{3, 1, 240});
        // One day after E, outside the period.
        kot("T2", 1, E + 86_400_000, new int[]{1, 5, 200});
        list = open(new RMS_Table_List());
        DESK.add(dash = new Dashboard());
    }

    boolean onDashboard(String name) {
        return all(dash, JLabel.class).stream().anyMatch(l -> name.equals(l.getText()));
    }

    @Test
    void addedAndEditedTableShowsInTheListAndOnTheDashboard() {
        click(list, "ADD");
        Table_Add add = shown(Table_Add.class);
        add.tfName.setText("G1");
        add.cbxType.setSelectedItem("GARDEN");
        click(add, "SAVE");
        assertTrue(onDashboard("G1"));
        click(list, "REFRESH");
        JTable t = table(list);
        assertEquals(List.of("T1", "T2", "G1"), column(t, 2));
        // The add screen is removed before the edit screen is looked up with shown.
        DESK.remove(add);
        press(t, 2, "ENTER");
        Table_Add edit = shown(Table_Add.class);
        assertEquals("G1", edit.tfName.getText());
        edit.tfName.setText("G9");
        click(edit, "SAVE");
        assertEquals("Table saved.", edit.lMessage.getText());
        assertTrue(onDashboard("G9"));
        assertFalse(onDashboard("G1"));
    }

    @Test
    void aDeletedTableLeavesTheListAndTheDashboard() throws Exception {
        // The delete asks for confirmation in a dialog, which cannot be shown headless.
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
        // Every 100 ms, on the event thread, clicks Yes on any dialog that is showing.
        Timer yes = new Timer(100, e -> Arrays.stream(Window.getWindows()) // answers the confirmation
                .filter(w -> w instanceof JDialog && w.isShowing()).forEach(w -> click((JDialog) w, "Yes")));
        yes.start();
        JTable t = table(list);
        // The press runs on the event thread and blocks in the modal confirmation until the timer
        // answers it.
        SwingUtilities.invokeAndWait(() -> press(t, 0, "DELETE"));
        yes.stop();
        assertEquals(List.of("T2"), column(t, 2));
        assertFalse(onDashboard("T1"));
        assertTrue(onDashboard("T2"));
    }

    @Test
    void tableSummaryCountsKotsPerTableMovesItsKotsAndOpensItsDetail() {
        RMS_TableSummary s = open(new RMS_TableSummary());
        period(s, D, E);
        click(s, "LOAD");
        JTable t = table(s);
        // T1's KOT from before D and T2's late KOT fall outside the period, leaving 2 and 1 KOTs:
        // 460.00 + 240.00 = 700.00.
        assertEquals("[T1, T2][2, 1][460.00, 240.00]", "" + column(t, 0) + column(t, 1) + column(t, 2));
        assertEquals("700.00", after(s, "Total"));
        press(t, 0, "ctrl T");
        assertEquals("MOVE KOTS | T1", shown(Kot_ChangeTable.class).getTitle(), "found by the name in column 0");
        // Closed so the next shown(Kot_ChangeTable) call finds the KOT-level move screen.
        DESK.remove(shown(Kot_ChangeTable.class));
        press(t, 0, "ENTER");
        RMS_TableDetail d = shown(RMS_TableDetail.class);
        period(d, D, E);
        click(d, "LOAD");
        // The detail for T1 over the period lists k1 and k2.
        assertEquals(List.of("" + k1, "" + k2), column(table(d), 0));
        press(table(d), 1, "ctrl T");
        assertEquals("MOVE KOTS | KOT NO. " + k2 + " | T1", shown(Kot_ChangeTable.class).getTitle());
    }
}
