/*
 * Tests turning a table's KOTs into an invoice with Convert_to_Invoice, and the take-away screen's
 * sale, save, receipt and clear. Each test runs on a fresh database with table T1. Helpers save
 * KOTs as the program does and read single values with DbLoader. Others search component trees,
 * fire actions by name and simulate typing. The asserted totals follow from the menu prices, such
 * as 2 × 210 + 63 = 483.
 */
package px.rms.ui.kot.entr;

import static org.junit.jupiter.api.Assertions.*;

import app.db.query.DbLoader;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.*;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import px.rms.TestErp;
import px.rms.db.model.KotItems;
import px.rms.ui.kot.utils.Save_To_KOT;

public class InvoicesTest {

    /** A KOT of one line on a table, saved as Kot_Create saves it. Item ids follow the stub menu (1 = 101 PANEER TIKKA). */
    public static void kot(String table, long itemId, double price, int qnty) {
        KotItems i = new KotItems();
        i.setItemId(itemId);
        i.setBatchNo("B1");
        i.setUnit("PLATE");
        i.setPrice(price);
        i.setQntyBilled(qnty);
        // The line total is price times quantity, so 210 × 2 gives 420.
        i.setTotal(price * qnty);
        new Save_To_KOT().setListItems(new ArrayList<>(List.of(i))).insertKOT(table, new JLabel());
    }

    public static double num(String sql) {
        // getSum returns a double, so counts and ids come back as doubles as well.
        return new DbLoader().setQuery(sql).getSum();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container c, Class<T> k, Predicate<T> p) {
        for (Component x : c.getComponents()) {
            // The predicate runs only on components of type k, so its cast holds; the first match
            // in depth-first order wins.
            if (k.isInstance(x) && p.test((T) x)) return (T) x;
            T t = x instanceof Container ? find((Container) x, k, p) : null;
            if (t != null) return t;
        }
        // Null when nothing matches; takeAway polls on that.
        return null;
    }

    /** Item count and total shown under the invoice list. */
    public static String totals(Convert_to_Invoice f) {
        return f.lItems.getText() + " " + f.lTotal.getText();
    }

    static JButton button(Container c, String text) {
        return find(c, JButton.class, b -> text.equals(b.getText()));
    }

    static <T> T frame(JDesktopPane desk, Class<T> k) {
        // The last matching frame in getAllFrames order, or null.
        return k.cast(java.util.Arrays.stream(desk.getAllFrames()).filter(k::isInstance).reduce((a, b) -> b).orElse(null));
    }

    static void flush() throws Exception {
        // The empty task returns once everything queued earlier on the EDT has run.
        SwingUtilities.invokeAndWait(() -> {});
    }

    static void act(JComponent c, String name) {
        // Runs the named action directly, with no key press.
        c.getActionMap().get(name).actionPerformed(new ActionEvent(c, 0, name));
    }

    /**
     * Collects the table names passed to the refresh callback, so tests can check which tables
     * were refreshed and how often.
     */
    List<String> refreshed = new ArrayList<>();

    @BeforeEach
    void db() {
        TestErp.fresh();
        TestErp.table("T1", "AC");
    }

    Convert_to_Invoice invoice(String table) throws Exception {
        Convert_to_Invoice f = new Convert_to_Invoice(table, refreshed::add);
        // Clicked on the EDT, and flush lets any work the click queued finish.
        SwingUtilities.invokeAndWait(f.btnInvoice::doClick);
        flush();
        return f;
    }

    @Test
    void invoiceOfATableListsItsKotsBillsThemAndShowsTheInvoiceAfter() throws Exception {
        kot("T1", 1, 210, 2);
        kot("T1", 8, 63, 1);
        Convert_to_Invoice f = new Convert_to_Invoice("T1", refreshed::add);
        assertEquals(2, f.table.getRowCount());
        assertEquals("2", f.lItems.getText());
        assertEquals(483, Double.parseDouble(f.lTotal.getText()));
        // KOT numbers are joined with a slash after each one.
        assertEquals("1/2/", f.utils.getKotNumbers());

        SwingUtilities.invokeAndWait(f.btnInvoice::doClick);
        flush();
        long id = f.pos.getMaster().getId();
        assertTrue(id > 0);
        assertEquals(2, num("SELECT COUNT(*) FROM INV_VOUCHER WHERE MASTER_ID = " + id));
        assertEquals(483, num("SELECT GRAND_TOTAL FROM INV_VOUCHER_MASTER WHERE ID = " + id));
        // Both KOTs point to the invoice through MASTER_ID. The table's STATUS then takes the
        // invoice id, like T3's 7 in the dashboard seed.
        assertEquals(2, num("SELECT COUNT(*) FROM KOT_MASTER WHERE MASTER_ID = " + id));
        assertEquals(id, num("SELECT STATUS FROM RMS_TABLE WHERE NAME = 'T1'"));
        assertEquals(483, num("SELECT AMOUNT FROM RMS_TABLE WHERE NAME = 'T1'"));
        // The callback ran exactly once, for T1.
        assertEquals(List.of("T1"), refreshed);
        assertEquals("1", f.lInvoiceNo.getText());
        assertEquals("483.00", f.lGrandTotal.getText());

        // Opened by invoice id, the screen shows the saved invoice with INVOICE disabled.
        Convert_to_Invoice shown = new Convert_to_Invoice(id, refreshed::add);
        assertEquals("1", shown.lInvoiceNo.getText());
        assertEquals(2, shown.tblVchItem.getRowCount());
        assertFalse(shown.btnInvoice.isEnabled());
    }

    @Test
    void billedKotsAreNotListedAgainAndTheNextInvoiceTakesOnlyTheNewKot() throws Exception {
        kot("T1", 1, 210, 2);
        long first = invoice("T1").pos.getMaster().getId();
        kot("T1", 6, 21, 3);
        Convert_to_Invoice f = invoice("T1");
        // Only the new KOT is listed, because the first is already billed.
        assertEquals(1, f.utils.getKotList().size());
        long second = f.pos.getMaster().getId();
        assertEquals("2", f.lInvoiceNo.getText());
        // 21 × 3 = 63.
        assertEquals(63, num("SELECT GRAND_TOTAL FROM INV_VOUCHER_MASTER WHERE ID = " + second));
        assertEquals(1, num("SELECT COUNT(*) FROM KOT_MASTER WHERE MASTER_ID = " + first));
        // With both invoices made, T1 has no unbilled rows left.
        assertEquals(0, new Convert_to_Invoice("T1", refreshed::add).table.getRowCount());
    }

    /** Text typed into a field: its key-release listeners run as after a key press. */
    public static void type(JTextField tf, String text) {
        tf.setText(text);
        // The event's key code and character do not match the text, so only listeners that read
        // the field itself see what was typed.
        for (KeyListener l : tf.getKeyListeners()) l.keyReleased(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, 0, 'x'));
    }

    TakeAway takeAway(JDesktopPane desk) throws Exception {
        TakeAway ta = new TakeAway();
        desk.add(ta);
        // Waits up to 5 seconds (250 × 20 ms) for the FOOD button and does not fail if it never
        // comes.
        for (int i = 0; i < 250 && button(ta, "FOOD") == null; i++) Thread.sleep(20);
        flush();
        return ta;
    }

    void sell(TakeAway ta, String... codes) throws Exception {
        for (String code : codes) {
            type(ta.collect.tfSearch, code);
            // postActionEvent fires the field's action listeners, as pressing Enter does.
            ta.collect.tfSearch.postActionEvent();
        }
    }

    @Test
    void takeAwaySaleIsStoredAsAnInvoiceAndShowsItsNumberCountAndTotal() throws Exception {
        TakeAway ta = takeAway(new JDesktopPane());
        Utils__TakeAway c = ta.collect;
        button(ta, "FOOD").doClick();
        assertEquals(5, c.itemTable.getRowCount());
        assertEquals(2, c.categoryTable.getRowCount());
        type(c.tfSearch, "lassi");
        assertEquals(1, c.itemTable.getRowCount());
        assertEquals("SWEET LASSI", c.itemTable.getValueAt(0, 2));
        sell(ta, "101", "211", "201");
        JTable kot = c.kotTable;
        assertEquals(3, kot.getRowCount());
        kot.setRowSelectionInterval(0, 0);
        act(kot, "PLUS");
        act(kot, "PLUS");
        act(kot, "MINUS");
        // 1 + 1 + 1 − 1 = 2 portions on the first line.
        assertEquals(2, kot.getValueAt(0, 3));
        kot.setRowSelectionInterval(2, 2);
        // Removing the third line leaves 2 items: 2 × 210 + 63 = 483.
        act(kot, "DELETE");
        assertEquals("2", c.L_TotalItem.getText());
        assertEquals("483.00", c.l_totalAmount.getText());

        // Found before saving, because saving changes its text to the invoice number.
        JLabel invoiceNo = find(ta, JLabel.class, l -> "0000-00/0".equals(l.getText()));
        // Two saves run at the same time must still store only one invoice.
        Thread second = new Thread(ta.saveKot); // Ctrl+S and SAVE at once
        second.start();
        ta.saveKot.run();
        second.join();
        flush();
        assertEquals(1, num("SELECT COUNT(*) FROM INV_VOUCHER_MASTER"));
        long id = ta.posComponent.getMaster().getId();
        assertTrue(ta.invoiceSaved);
        assertEquals(483, num("SELECT GRAND_TOTAL FROM INV_VOUCHER_MASTER WHERE ID = " + id));
        // 2 + 1 units on the two remaining lines.
        assertEquals(3, num("SELECT SUM(QNTY_BILLED) FROM INV_VOUCHER WHERE MASTER_ID = " + id));
        assertEquals("1", invoiceNo.getText());
    }

    @Test
    void receiptRecordsCashAndBankOnTheTakeAwayInvoiceAndClearOpensAFreshOne() throws Exception {
        JDesktopPane desk = new JDesktopPane();
        TakeAway ta = takeAway(desk);
        sell(ta, "101", "211");
        ta.saveKot.run();
        long id = ta.posComponent.getMaster().getId();
        button(ta, "RECEIPT").doClick();
        Sale_Receipt r = frame(desk, Sale_Receipt.class);
        // Cash starts at the whole total, 210 + 63.
        assertEquals("273.00", r.tfCash.getText());
        r.tfCash.setText("200");
        r.tfBank.setText("73");
        button(r, "SAVE").doClick();
        String m = "FROM INV_VOUCHER_MASTER WHERE ID = " + id;
        assertEquals(200, num("SELECT RCPT_CASH " + m));
        assertEquals(1, num("SELECT RCPT_CASH_LEDGER_ID " + m));
        assertEquals(73, num("SELECT RCPT_BANK " + m));
        // The bank ledger must be the one whose GROUP_ID is 13 in the seed data.
        assertEquals(num("SELECT ID FROM ACC_LEDGER WHERE GROUP_ID = 13"), num("SELECT RCPT_BANK_LEDGER_ID " + m));

        // CLEAR closes this screen and opens a new, unsaved TakeAway on the same desktop.
        button(ta, "CLEAR").doClick();
        assertTrue(ta.isClosed());
        TakeAway fresh = frame(desk, TakeAway.class);
        assertNotSame(ta, fresh);
        assertFalse(fresh.invoiceSaved);
    }
}
