/*
 * Checks the receipt screens over sales saved through the POS components: five sales around today,
 * three of them inside today. The receipt list filters, exports to XLS and opens a sale, and the
 * ledger summary sums receipts per cash and bank ledger. The second test drives
 * Utils__Receipt_LedgerSummary directly, to show how a sale with no recorded receipt is split by
 * its ledger.
 */
package px.rms.ui.sale.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.rms.ui.Screens.*;

import app.utils.files.Table_XLSExport;
import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import javax.swing.*;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import px.peasx.models.pos.*;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.utils.*;
import px.rms.TestErp;
import px.rms.ui.sale.utils.Utils__Receipt_LedgerSummary;

/** Receipts of today's sales (the screen's default period) and by cash / bank ledger. */
class ReceiptsTest {

    /**
     * T0 is the start of today, the screen's default period.
     */
    static final long DAY = 86_400_000, T0 = new globals.DateSetter().getFirstMillisOfDay();

    /** A sale to ledger 1 CASH, 2 STATE BANK or 3 RAHUL SHARMA, saved by the POS. */
    static void sale(long date, long ledger, double amount, double cash, double bank) {
        InvVoucherMaster m = new InvVoucherMaster();
        m.setLongDate(date);
        m.setLedgerId(ledger);
        m.setLedgerName(ledger == 3 ? "RAHUL SHARMA" : "");
        m.setRcptCash(cash);
        m.setRcptCashLedgerId(1);
        m.setRcptBank(bank);
        m.setRcptBankLedgerId(2);
        InvVoucher v = new InvVoucher();
        v.setTotalAmount(amount);
        // Every observer call returns null, so the POS runs without a screen.
        POS_Components pos = new POS_Components(null, (POSObserver) Proxy.newProxyInstance(
                POSObserver.class.getClassLoader(), new Class[]{POSObserver.class}, (p, f, a) -> null));
        pos.setMaster(m);
        // Adding the voucher line saves the sale, which the data setup relies on.
        pos.addAll(new ArrayList<>(List.of(v)));
    }

    @BeforeEach
    void data() {
        TestErp.fresh();
        // One millisecond before today, outside the period.
        sale(T0 - 1, 1, 1000, 1000, 0);
        sale(T0, 1, 500, 500, 0);
        sale(T0 + DAY / 2, 3, 300, 0, 200);
        sale(T0 + DAY - 1, 2, 150, 0, 0);
        // The start of tomorrow, outside the period.
        sale(T0 + DAY, 1, 700, 700, 0);
    }

    @Test
    void receiptsListSalesOfThePeriodFilterOpenExportAndSumPerLedger(@TempDir File dir) throws Exception {
        RMS_Receipt_FromSale f = open(new RMS_Receipt_FromSale());
        JTable t = table(f);
        await(() -> t.getRowCount() == 3);
        // Voucher numbers 2 to 4 are today's three sales.
        assertEquals(List.of("2", "3", "4"), column(t, 2));
        // 500 + 300 + 150 = 950; cash is 500, from the first of these sales only; bank is 200,
        // from RAHUL SHARMA's sale.
        assertEquals("3 950.00 500.00 200.00", after(f, "Invoices") + " " + after(f, "Grand Total") + " "
                + after(f, "Cash") + " " + after(f, "Bank"));
        click(f, "EXPORT");
        File xls = new File(dir, "x.xls");
        shown(Table_XLSExport.class).export(xls);
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls))) {
            // A header plus three rows makes the last row index 3.
            assertEquals(3, wb.getSheetAt(0).getLastRowNum());
            List<String> row = new ArrayList<>();
            wb.getSheetAt(0).getRow(2).forEach(c -> row.add("" + c));
            // RAHUL SHARMA's row: 300 sold, 200 by bank, 100 left.
            assertEquals(List.of(t.getValueAt(1, 1), "3", "RAHUL SHARMA", "300.00", "0.00", "200.00", "100.00"), row);
        }
        JTextField search = all(f, JTextField.class).get(0);
        search.setText("rahul");
        // The listener is called with a null event and filters on the field's text.
        search.getKeyListeners()[0].keyReleased(null);
        assertEquals(1, t.getRowCount());
        press(t, 0, "ENTER");
        // Label 5 of the sale screen holds the ledger name.
        assertEquals("RAHUL SHARMA", all(shown(Sale.class), JLabel.class).get(5).getText());
        click(f, "LEDGERS");
        JTable l = table(shown(Receipt_LedgerSummary.class));
        // Waits for the amount column to be filled as well as for the rows.
        await(() -> l.getRowCount() == 2 && !"".equals(l.getValueAt(1, 3)));
        assertEquals("[STATE BANK A/C, CASH][200.00, 500.00]", "" + column(l, 1) + column(l, 3));
    }

    @Test
    void withNoReceiptTheLedgerGroupMakesTheSaleCashOrBank() throws Exception {
        long d = day(2024, 3, 10);
        sale(d, 1, 500, 0, 0);
        sale(d + 1, 2, 150, 0, 0);
        sale(d + 2, 3, 300, 0, 0);
        // Ledger 1 with a recorded bank receipt of 80 stays bank, not cash.
        sale(d + 3, 1, 80, 0, 80); // a recorded receipt stands
        JTable t = new JTable(0, 8);
        // The period runs from d to the last millisecond of that day.
        Utils__Receipt_LedgerSummary u = new Utils__Receipt_LedgerSummary(null, new long[]{d, d + DAY - 1});
        u.setupTable(t);
        // Null parents and spare labels are enough for loadDatewise to fill the table.
        u.setupUI(null, null, new JLabel(), new JLabel(), new JLabel(), new JLabel());
        u.loadDatewise();
        await(() -> t.getRowCount() == 4);
        assertEquals(List.of("500.00", "0.00", "0.00", "0.00"), column(t, 5)); // cash
        assertEquals(List.of("0.00", "150.00", "0.00", "80.00"), column(t, 6)); // bank
        assertEquals(List.of("0.00", "0.00", "300.00", "0.00"), column(t, 7)); // balance
    }
}
