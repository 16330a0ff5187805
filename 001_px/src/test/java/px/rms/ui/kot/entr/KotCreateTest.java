/*
 * Drives the KOT entry screen as a user would, calling its tables' action-map keys, key listeners
 * and mouse events, then reads the saved rows back over SQL with q. Each test starts from a fresh
 * database holding table T1 and waiter RAVI. open waits until the screen's groups, menu and
 * waiters have loaded, because they arrive off the test thread. until polls a condition and then
 * drains the Swing event queue, so the labels and tables the screen updates later are settled
 * before the next assertion. find walks a component tree, and q runs one query per call on its own
 * connection.
 */
package px.rms.ui.kot.entr;

import static org.junit.jupiter.api.Assertions.*;

import data.Kanexon;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import px.rms.TestErp;
import px.rms.ui.dboard.Dashboard;
import px.rms.ui.kot.utils.Kot_Observer;

public class KotCreateTest {

    @BeforeEach
    void db() {
        TestErp.fresh();
        TestErp.table("T1", "AC");
        TestErp.sql("INSERT INTO RMS_WAITER (NAME) VALUES ('RAVI')");
    }

    @Test
    void orderByGroupSearchEnterAndClick_SaveStoresKotOpensTableAndRefreshesDashboard() throws Exception {
        Dashboard d = new Dashboard();
        // With the dashboard as observer, the save later has to refresh the dashboard's table
        // labels.
        Kot__Collect c = open(d).collect;
        select(c.groupTable, "BEVERAGES", 1);
        // Enter on group BEVERAGES narrows the item list, read from column 2, to that group's four
        // items.
        key(c.groupTable, "ENTER");
        assertEquals("[COFFEE, FRESH LIME SODA, MASALA TEA, SWEET LASSI]", col(c.itemTable, 2).toString());
        select(c.itemTable, "COFFEE", 2);
        key(c.itemTable, "ENTER");
        c.tfSearch.setText("lassi");
        // Counted before the searches, so a new thread started for each search would show up as a
        // rise.
        long threads = poolThreads();
        // Three releases of the same key while the field holds "lassi"; each one may start a
        // search.
        for (int n = 0; n < 3; n++) {
            for (KeyListener l : c.tfSearch.getKeyListeners()) { // as a key typed into the focused field
                l.keyReleased(new KeyEvent(c.tfSearch, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_I, 'i'));
            }
        }
        until(() -> col(c.itemTable, 2).toString().equals("[SWEET LASSI]"));
        assertEquals(threads, poolThreads(), "the searches run on the screen's one thread");
        c.itemTable.setRowSelectionInterval(0, 0);
        c.itemTable.dispatchEvent(new MouseEvent(c.itemTable, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        // COFFEE 42.00 plus SWEET LASSI 63.00 gives 105.00 over 2 items, the same values the saved
        // rows must hold.
        assertEquals("[COFFEE, SWEET LASSI] 2 105.00", col(c.kotTable, 2) + " " + c.L_TotalItem.getText() + " " + c.l_TotalAmount.getText());
        c.cbxWaiter.setSelectedIndex(1); // RAVI (waiters by name: COUNTER, RAVI)

        find(c.frame, AbstractButton.class, "SAVE").get(0).doClick();
        until(() -> find(c.frame, AbstractButton.class, "PRINT").get(0).isEnabled()); // end of the save
        // Waiter id 2 is RAVI as picked, and MASTER_ID is 0 right after the save.
        assertEquals("T1 2 105.0 0", q("SELECT TABLE_NO||' '||WAITER_ID||' '||TOTAL_AMOUNT||' '||MASTER_ID FROM KOT_MASTER"));
        assertEquals("COFFEE 1 42.0, SWEET LASSI 1 63.0", q("SELECT LISTAGG(NAME||' '||QNTY_BILLED||' '||TOTAL, ', ')"
                + " WITHIN GROUP (ORDER BY NAME) FROM VIEW_KOT_ITEMS WHERE KOT_MASTER_ID = (SELECT ID FROM KOT_MASTER)"));
        // The table turns to status -1 and takes the KOT's amount.
        assertEquals("-1 105.0", q("SELECT STATUS||' '||AMOUNT FROM RMS_TABLE WHERE NAME = 'T1'"));
        assertFalse(find(c.frame, JLabel.class, q("SELECT ID FROM KOT_MASTER")).isEmpty(), "KOT no. shown");
        assertFalse(find(d, JLabel.class, "105.00").isEmpty(), "dashboard shows the new amount");
    }

    @Test
    void repeatedItemPlusMinusToZeroAndDelete_CtrlSAddsTheKotToTheOpenTable() throws Exception {
        // T1 starts with an amount of 100, so the save must add to it: 100 + 42 = 142.
        TestErp.sql("UPDATE RMS_TABLE SET STATUS = -1, AMOUNT = 100 WHERE NAME = 'T1'"); // a KOT is open already
        List<String> refreshed = new ArrayList<>();
        Kot_Create k = open(refreshed::add);
        Kot__Collect c = k.collect;
        // Picking MASALA TEA twice merges into one line of quantity 2, so three lines result: 2 ×
        // 21 + 42 + 42 = 126.00.
        for (String item : new String[]{"MASALA TEA", "MASALA TEA", "BUTTER NAAN", "COFFEE"}) {
            select(c.itemTable, item, 2);
            key(c.itemTable, "ENTER");
        }
        assertEquals("[MASALA TEA, BUTTER NAAN, COFFEE] [2, 1, 1] 126.00", col(c.kotTable, 2) + " " + col(c.kotTable, 3) + " " + c.l_TotalAmount.getText());
        c.kotTable.setRowSelectionInterval(0, 0);
        // PLUS on row 0 raises MASALA TEA to 3, adding one price of 21.00.
        key(c.kotTable, "PLUS");
        assertEquals("[3, 1, 1] 147.00", col(c.kotTable, 3) + " " + c.l_TotalAmount.getText());
        key(c.kotTable, "MINUS");
        c.kotTable.setRowSelectionInterval(1, 1);
        key(c.kotTable, "MINUS"); // BUTTER NAAN to 0: the line goes
        c.kotTable.setRowSelectionInterval(1, 1);
        // Once BUTTER NAAN's line has gone, COFFEE has moved up to row 1.
        key(c.kotTable, "DELETE"); // COFFEE
        assertEquals("[MASALA TEA] [2] 1 42.00", col(c.kotTable, 2) + " " + col(c.kotTable, 3) + " " + c.L_TotalItem.getText() + " " + c.l_TotalAmount.getText());

        // The Ctrl+S binding is called straight from the root pane's action map.
        k.getRootPane().getActionMap().get("CTRL_S").actionPerformed(null);
        k.saveKot.run(); // Ctrl+S again while the first save runs
        // refreshed records each table name the screen reports to its observer after a save.
        until(() -> refreshed.contains("T1"));
        // Gives a second save time to finish, so that a duplicate refresh would be caught.
        Thread.sleep(300);
        assertEquals(List.of("T1"), refreshed, "saved once");
        // Waiter 1, since no waiter was chosen in this test.
        assertEquals("1 42.0", q("SELECT WAITER_ID||' '||TOTAL_AMOUNT FROM KOT_MASTER"));
        assertEquals("MASALA TEA 2 42.0", q("SELECT LISTAGG(NAME||' '||QNTY_BILLED||' '||TOTAL) FROM VIEW_KOT_ITEMS"));
        assertEquals("-1 142.0", q("SELECT STATUS||' '||AMOUNT FROM RMS_TABLE WHERE NAME = 'T1'"));
    }

    static long poolThreads() {
        // Matches the names the JDK's default thread factory gives to Executors pool threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().matches("pool-\\d+-thread-\\d+")).count();
    }

    /** Kot_Create on T1, once its groups, menu and waiters are loaded. */
    static Kot_Create open(Kot_Observer o) throws Exception {
        Kot_Create k = new Kot_Create("T1", o);
        // 11 menu items, 3 groups and 2 waiters (COUNTER and RAVI) are what the fresh database
        // holds, so reaching all three counts means the loads are done.
        until(() -> k.collect.itemTable.getRowCount() == 11 && k.collect.groupTable.getRowCount() == 3
                && k.collect.cbxWaiter.getItemCount() == 2);
        return k;
    }

    static void key(JTable t, String name) {
        t.getActionMap().get(name).actionPerformed(null);
    }

    static void select(JTable t, String text, int col) {
        // indexOf gives -1 for a missing text, and setRowSelectionInterval then throws, which
        // fails the test at once.
        int r = col(t, col).indexOf(text);
        t.setRowSelectionInterval(r, r);
    }

    static List<String> col(JTable t, int col) {
        List<String> l = new ArrayList<>();
        for (int r = 0; r < t.getRowCount(); r++) {
            l.add(String.valueOf(t.getValueAt(r, col)));
        }
        return l;
    }

    public static void until(BooleanSupplier ok) throws Exception {
        // The deadline is checked only while the condition is false: 10 s in 20 ms steps is about
        // 500 checks.
        for (long end = System.currentTimeMillis() + 10_000; !ok.getAsBoolean(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
        }
        // An empty task on the event thread returns only after every event queued before it has
        // run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Components of that type under c whose text is the text (any text when null). */
    public static <T extends Component> List<T> find(Component c, Class<T> type, String text) {
        List<T> l = new ArrayList<>();
        // Only labels and buttons have text to match, so other components can match only when text
        // is null.
        String s = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
        if (type.isInstance(c) && (text == null || text.equals(s))) {
            l.add(type.cast(c));
        }
        // Recurses depth first into every child container, adding each parent before its children.
        for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            l.addAll(find(k, type, text));
        }
        return l;
    }

    /** First column of the first row, as text. */
    public static String q(String sql) {
        // Opens a new connection on each call and closes it together with the result set; any
        // failure becomes an unchecked exception, so callers need no throws clause.
        try (Connection cn = new Kanexon().db(); ResultSet rs = cn.createStatement().executeQuery(sql)) {
            // Returns null when the query gives no rows.
            return rs.next() ? rs.getString(1) : null;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
