/*
 * Opens Convert_to_Invoice on a table with one KOT line and changes that line's cancelled quantity
 * through ChangeQnty, which is shown as the frame's glass pane when Enter is pressed on the list.
 * The checks cover the KOT rows, the table amount, the list, the frame's totals and the observer,
 * which records the table name of each refresh. The helpers kot, find, type, num and totals come
 * from InvoicesTest.
 */
package rms.parts.kot;

import static org.junit.jupiter.api.Assertions.*;
import static px.rms.ui.kot.entr.InvoicesTest.*;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import px.rms.TestErp;
import px.rms.ui.kot.entr.Convert_to_Invoice;

class ChangeQntyTest {

    List<String> refreshed = new ArrayList<>();
    Convert_to_Invoice frame;
    JTable list;

    @BeforeEach
    void tableWithAKot() {
        TestErp.fresh();
        TestErp.table("T1", "AC");
        // One KOT line with 3 billed, totalling 630, which is 210 each.
        kot("T1", 1, 210, 3);
        frame = new Convert_to_Invoice("T1", refreshed::add);
        // The first JTable in the content pane, the invoice list.
        list = find(frame.getContentPane(), JTable.class, t -> true);
    }

    /** Enter on the line of the invoice list, as the user presses it. */
    ChangeQnty enter() {
        list.setRowSelectionInterval(0, 0);
        list.getActionMap().get("ENTER").actionPerformed(new ActionEvent(list, 0, "ENTER"));
        ChangeQnty c = (ChangeQnty) frame.getGlassPane();
        assertTrue(c.isVisible());
        return c;
    }

    static void cancel(ChangeQnty c, String qnty) {
        type(c.tfCancelled, qnty);
        c.btnSave.doClick();
    }

    @Test
    void cancellingMoreThanBilledIsRefusedAndSavesNothing() {
        ChangeQnty c = enter();
        cancel(c, "4");
        // 4 exceeds the 3 billed: the dialog stays open, and no row changes and no refresh
        // happens.
        assertEquals("Something is wrong.", c.lMessage.getText());
        assertTrue(c.isVisible());
        assertEquals(0, num("SELECT QNTY_CANCELED FROM KOT_ITEMS"));
        assertEquals(630, num("SELECT TOTAL FROM KOT_ITEMS"));
        assertTrue(refreshed.isEmpty());
    }

    @Test
    void aValidChangeUpdatesTheLineTheKotAmountAndTheList() {
        ChangeQnty c = enter();
        assertEquals("3", c.tfBilled.getText());
        cancel(c, "1");
        assertFalse(c.isVisible());
        assertEquals(1, num("SELECT QNTY_CANCELED FROM KOT_ITEMS"));
        assertEquals(2, num("SELECT QNTY_SHIPPED FROM KOT_ITEMS"));
        // 3 billed minus 1 cancelled leaves 2 shipped: 2 × 210 = 420, carried into the KOT and
        // table amounts.
        assertEquals(420, num("SELECT TOTAL FROM KOT_ITEMS"));
        assertEquals(420, num("SELECT TOTAL_AMOUNT FROM KOT_MASTER"));
        assertEquals(420, num("SELECT AMOUNT FROM RMS_TABLE WHERE NAME = 'T1'"));
        assertEquals(1, list.getRowCount());
        assertEquals(2, list.getValueAt(0, 4));
        assertEquals("1 420.0", totals(frame));
        assertEquals(List.of("T1"), refreshed);

        // Cancelling all 3 leaves nothing shipped, so the line turns inactive and the totals reach
        // 0.
        cancel(enter(), "3"); // nothing shipped: the line goes
        assertEquals(0, num("SELECT COUNT(*) FROM VIEW_KOT_ITEMS WHERE IS_ACTIVE = 'YES'"));
        assertEquals(0, num("SELECT AMOUNT FROM RMS_TABLE WHERE NAME = 'T1'"));
        assertEquals(0, list.getRowCount());
        assertEquals("0 0.0", totals(frame));
    }
}
