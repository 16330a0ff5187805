/*
 * Shows, for a period given as two millisecond bounds, the receipts per cash and bank ledger above
 * the sales of that period with their receipts. Two Utils__Receipt_LedgerSummary objects share the
 * period: one fills the ledger table, the other the sales table, the totals, the export and the
 * ENTER shortcut.
 */
package px.rms.ui.sale.ui;

import app.utils.xtra.DateTimes;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import px.rms.ui.UI;
import px.rms.ui.sale.utils.Utils__Receipt_LedgerSummary;

/** Receipts of a period per cash and bank ledger, and the sales of the period with their receipts. */
public class Receipt_LedgerSummary extends JInternalFrame {

    public Receipt_LedgerSummary(long[] period) {
        JTable ledgers = UI.table("ID", "LEDGER", "GROUP", "AMOUNT");
        JTable sales = UI.table("ID", "DATE", "VCH NO", "LEDGER A/C", "INVOICE TOTAL", "CASH", "BANK", "BALANCE");
        JLabel lGrand = UI.label("0.00"), lCash = UI.label("0.00"), lBank = UI.label("0.00"),
                lBalance = UI.label("0.00");
        Utils__Receipt_LedgerSummary byLedger = new Utils__Receipt_LedgerSummary(this, period);
        Utils__Receipt_LedgerSummary bySale = new Utils__Receipt_LedgerSummary(this, period);
        DateTimes dt = new DateTimes();
        // period[0] and period[1] are the start and end shown in the title, so the array must hold
        // both.
        UI.layout(this, "RECEIPTS BY LEDGER | " + dt.getStrDate(period[0]) + " - " + dt.getStrDate(period[1]),
                UI.scroll(ledgers, 700, 150), UI.scroll(sales, 700, 250),
                UI.row(UI.label("Grand Total"), lGrand, UI.label("Cash"), lCash, UI.label("Bank"), lBank,
                        UI.label("Balance"), lBalance, UI.button("EXPORT", e -> bySale.exportXls()),
                        UI.label("ENTER = Invoice")));
        byLedger.setupTable(ledgers);
        byLedger.loadLedgers();
        bySale.setupTable(sales);
        bySale.setupUI(null, null, lGrand, lCash, lBank, lBalance); // search field and invoice count: not used by the utils
        bySale.loadDatewise();
        // Only the sales table gets the shortcut, bound after its first load.
        bySale.addShortcut();
    }
}
