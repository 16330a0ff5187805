/*
 * Tests the restaurant dashboard against a fresh database seeded with five tables, where T2 has
 * two unbilled KOTs and T3 is invoiced. Each table panel's amount label and its ORDER, INVOICE and
 * CLEAR buttons are read as one state string. Popup tests show the dashboard in a real frame and
 * send a right-button press to a table panel. They then click a popup item and work the frame it
 * opens. Those tests need a display.
 */
package px.rms.ui.dboard;

import static org.junit.jupiter.api.Assertions.*;
import static px.rms.ui.kot.entr.KotCreateTest.find;
import static px.rms.ui.kot.entr.KotCreateTest.q;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import px.rms.TestErp;
import px.rms.ui.dboard.parts.PopUp_KotTable;
import px.rms.ui.kot.entr.Kot_Create;

class DashboardTest {

    JDesktopPane desk = new JDesktopPane();
    JFrame window;
    Dashboard d;

    /**
     * In the format of state, FREE is an empty table with only ORDER enabled. OPEN is T2's 420
     * with ORDER and INVOICE enabled and CLEAR hidden.
     */
    static final String FREE = "0.00 ORDER+ INVOICE- CLEARx", OPEN = "420.00 ORDER+ INVOICE+ CLEARx";

    @BeforeEach
    void db() {
        // On a new database the seeded KOTs get ids 1 and 2. The items get ids 1 to 3, ordered by
        // KOT and then code, which the popup tests query by id.
        TestErp.fresh();
        // X is added here and then marked inactive, so it must not appear on the dashboard.
        for (String t : new String[]{"T1", "T2", "T3", "X"}) {
            TestErp.table(t, "AC");
        }
        // A second table type yields a second titled group.
        TestErp.table("G1", "GARDEN");
        // T2: two unbilled KOTs (210 + 42, 2 x 84) = 420; T3 invoiced (invoice 7); X no longer in use
        TestErp.sql("UPDATE RMS_TABLE SET STATUS = -1, AMOUNT = 420 WHERE NAME = 'T2';"
                + "UPDATE RMS_TABLE SET STATUS = 7, AMOUNT = 300 WHERE NAME = 'T3';"
                + "UPDATE RMS_TABLE SET IS_ACTIVE = 'N' WHERE NAME = 'X';"
                + "INSERT INTO KOT_MASTER (MASTER_ID, TABLE_NO, WAITER_ID, TOTAL_AMOUNT) VALUES (0, 'T2', 1, 252), (0, 'T2', 1, 168);"
                + "INSERT INTO KOT_ITEMS (KOT_MASTER_ID, ITEM_ID, PRICE, QNTY_BILLED, TOTAL) SELECT K, ID, P, Q, P * Q"
                + " FROM (VALUES (1, '101', 210, 1), (1, '113', 42, 1), (2, '301', 84, 2)) V(K, C, P, Q)"
                + " JOIN INV_ITEM ON ITEM_CODE = C ORDER BY K, C");
        d = new Dashboard();
        desk.add(d);
    }

    @AfterEach
    void close() {
        if (window != null) {
            window.dispose();
        }
    }

    @Test
    void dashboardShowsEachTableInUseByTypeWithItsStatusAndAmount() {
        // The titles of titled borders on the direct children of pnlTables, in the order they are
        // laid out.
        assertEquals("[AC, GARDEN]", Arrays.stream(d.pnlTables.getComponents()).map(c -> ((JComponent) c).getBorder())
                .filter(TitledBorder.class::isInstance).map(b -> ((TitledBorder) b).getTitle()).collect(Collectors.toList()).toString());
        // Sorted because the map's key order is not fixed; X is absent as inactive.
        assertEquals("[G1, T1, T2, T3]", d.tables.keySet().stream().sorted().collect(Collectors.toList()).toString());
        assertEquals(FREE, state("T1"));
        assertEquals(OPEN, state("T2"));
        // An invoiced table shows its 300 with ORDER hidden and both INVOICE and CLEAR enabled.
        assertEquals("300.00 ORDERx INVOICE+ CLEAR+", state("T3"));
    }

    @Test
    void orderOnAFreeTableOpensKotCreateForIt() {
        button("T1", "ORDER").doClick();
        JInternalFrame k = opened();
        assertTrue(k instanceof Kot_Create);
        // The opened Kot_Create holds a label reading T1.
        assertFalse(find(k, JLabel.class, "T1").isEmpty());
    }

    @Test
    void clearOnAnInvoicedTableFreesIt() {
        button("T3", "CLEAR").doClick();
        assertEquals(FREE, state("T3"));
    }

    @Test
    void popupUnbilledItems_DeletingAnItemRecalculatesItsKotAndTheTable() throws Exception {
        JTable t = popup("T2", "Show Unbilled Items");
        assertEquals(3, t.getRowCount());
        t.setRowSelectionInterval(1, 1); // BUTTER NAAN of KOT 1
        // Unlike the KOT delete, this deletion needs no confirmation dialog.
        t.getActionMap().get("DELETE").actionPerformed(null);
        assertEquals(2, t.getRowCount());
        // KOT 1 falls from 252 to 210, and the deleted item is kept with IS_ACTIVE NO rather than
        // removed.
        assertEquals("210.0 NO", q("SELECT TOTAL_AMOUNT||' '||(SELECT IS_ACTIVE FROM KOT_ITEMS WHERE ID = 2) FROM KOT_MASTER WHERE ID = 1"));
        // 420 − 42 = 378 once the frame closes.
        closeAndCheck("378.00");
    }

    @Test
    void popupUnbilledKots_DeleteAKotOnlyAfterConfirming() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "JOptionPane needs a display");
        JTable t = popup("T2", "Show Unbilled KOTs");
        assertEquals("1", t.getValueAt(0, 0).toString());
        t.setRowSelectionInterval(0, 0);
        // The first delete is answered No and changes nothing; the second is answered Yes. Each
        // answer comes from its own thread, because the confirm dialog blocks this call until a
        // button is clicked.
        for (String answer : new String[]{"No", "Yes"}) {
            new Thread(() -> answer(answer)).start();
            t.getActionMap().get("DELETE").actionPerformed(null);
        }
        assertEquals(1, t.getRowCount());
        // KOT 1 and all its items are marked NO, and only KOT 2 stays active.
        assertEquals("NO NO 1", q("SELECT IS_ACTIVE||' '||(SELECT MAX(IS_ACTIVE) FROM KOT_ITEMS WHERE KOT_MASTER_ID = 1)"
                + "||' '||(SELECT COUNT(*) FROM KOT_MASTER WHERE IS_ACTIVE = 'YES') FROM KOT_MASTER WHERE ID = 1"));
        // 420 − 252 = 168.
        closeAndCheck("168.00");
    }

    @Test
    void popupMoveKots_OnlyUnbilledKotsGoAndBothTablesAreUpdated() throws Exception {
        // A nonzero MASTER_ID ties this KOT to an invoice, so the move must leave it on T2.
        TestErp.sql("INSERT INTO KOT_MASTER (MASTER_ID, TABLE_NO, TOTAL_AMOUNT) VALUES (5, 'T2', 99)"); // billed
        popup("T2", "Move KOTs");
        JInternalFrame m = opened();
        JComboBox<?> to = find(m, JComboBox.class, null).get(0);
        // The destination list leaves out the source table.
        assertEquals(-1, ((DefaultComboBoxModel<?>) to.getModel()).getIndexOf("T2"), "not to itself");
        to.setSelectedItem("G1");
        find(m, AbstractButton.class, "MOVE").get(0).doClick();
        // KOTs 1 and 2 go to G1, and the billed KOT 3 stays on T2.
        assertEquals("G1 G1 T2", q("SELECT LISTAGG(TABLE_NO, ' ') WITHIN GROUP (ORDER BY ID) FROM KOT_MASTER"));
        // Lets the dashboard updates queued by the move run before the panels are read.
        SwingUtilities.invokeAndWait(() -> { });
        // T2 shows FREE even though its billed KOT remains, and G1 takes the 420.
        assertEquals(FREE, state("T2"));
        assertEquals(OPEN, state("G1"));
    }

    @Test
    void popupRecalculateAmountSetsTheTableToItsUnbilledTotal() throws Exception {
        // A wrong amount of 999 is stored and the panel reloaded, so only the recalculation can
        // bring back 420.
        TestErp.sql("UPDATE RMS_TABLE SET AMOUNT = 999 WHERE NAME = 'T2'");
        d.tables.get("T2").setData();
        popup("T2", "Recalculate Amount");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(OPEN, state("T2"));
    }

    /** Right-clicks the table as X11 reports it (the press is the popup trigger), clicks the item of its popup;
     *  the table of the frame it opened, if any. */
    JTable popup(String table, String item) throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "a popup needs a display");
        window = new JFrame();
        window.setContentPane(desk);
        window.setSize(900, 700);
        window.setVisible(true);
        d.setVisible(true);
        // The panel that takes clicks is the first nested JPanel with a mouse listener.
        JPanel p = find(d.tables.get(table), JPanel.class, null).stream().filter(c -> c.getMouseListeners().length > 0).findFirst().get();
        // The popup flag is set on MOUSE_PRESSED. The event runs on the EDT and the call waits, so
        // the popup is open before the next line.
        SwingUtilities.invokeAndWait(() -> p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        // The open popup is the first element of the menu selection path.
        MenuElement[] shown = MenuSelectionManager.defaultManager().getSelectedPath();
        assertTrue(shown.length > 0 && shown[0] instanceof PopUp_KotTable, "the popup opens on the press");
        find((PopUp_KotTable) shown[0], AbstractButton.class, item).get(0).doClick();
        // Clears the selection so no menu stays active after the click.
        MenuSelectionManager.defaultManager().clearSelectedPath();
        List<JTable> t = find(opened(), JTable.class, null);
        // Null when the opened frame holds no JTable.
        return t.isEmpty() ? null : t.get(0);
    }

    /** Closes the popup's frame: the table amount is recalculated and the dashboard shows it. */
    void closeAndCheck(String amount) throws Exception {
        // Closing the frame triggers the amount recalculation; the empty invokeAndWait lets the
        // dashboard update run first.
        opened().doDefaultCloseAction();
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(amount + " ORDER+ INVOICE+ CLEARx", state("T2"));
    }

    /** The frame opened from the dashboard. */
    JInternalFrame opened() {
        // Null when only the dashboard is on the desktop.
        return Arrays.stream(desk.getAllFrames()).filter(f -> f != d).findFirst().orElse(null);
    }

    AbstractButton button(String table, String text) {
        return find(d.tables.get(table), AbstractButton.class, text).get(0);
    }

    /** Amount, then each button: + enabled, - disabled, x hidden. */
    String state(String table) {
        // The second JLabel found in the table panel holds the amount.
        String s = find(d.tables.get(table), JLabel.class, null).get(1).getText();
        for (AbstractButton b : find(d.tables.get(table), AbstractButton.class, null)) {
            // A hidden ORDER reads "ORDERx", an enabled one "ORDER+" and a disabled one "ORDER-".
            s += " " + b.getText() + (!b.isVisible() ? "x" : b.isEnabled() ? "+" : "-");
        }
        return s;
    }

    static void answer(String text) {
        // Polls for up to 5 seconds and then gives up silently, leaving any dialog open.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            for (Window w : Window.getWindows()) {
                // Only dialogs that are showing and hold a button with this text count.
                List<AbstractButton> b = w instanceof JDialog && w.isShowing() ? find(w, AbstractButton.class, text) : List.of();
                if (!b.isEmpty()) {
                    // Clicked on the EDT and returns at once, so each call answers one dialog.
                    SwingUtilities.invokeLater(b.get(0)::doClick);
                    return;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
