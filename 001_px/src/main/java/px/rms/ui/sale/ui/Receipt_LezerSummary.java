package px.rms.ui.sale.ui;

import app.utils.xtra.DateTimes;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import px.rms.ui.UI;
import px.rms.ui.sale.utils.Utils__Receipt_LezerSummary;

/** Receipts of a period per cash and bank ledger, with the sale totals. */
public class Receipt_LezerSummary extends JInternalFrame {

    public Receipt_LezerSummary(long[] period) {
        JTable table = UI.table("ID", "LEDGER", "GROUP", "AMOUNT");
        JLabel lGrand = UI.label("0.00"), lCash = UI.label("0.00"), lBank = UI.label("0.00"),
                lBalance = UI.label("0.00");
        DateTimes dt = new DateTimes();
        UI.layout(this, "RECEIPTS BY LEDGER | " + dt.getStrDate(period[0]) + " - " + dt.getStrDate(period[1]),
                UI.scroll(table, 550, 300),
                UI.row(UI.label("Grand Total"), lGrand, UI.label("Cash"), lCash, UI.label("Bank"), lBank,
                        UI.label("Balance"), lBalance));
        Utils__Receipt_LezerSummary u = new Utils__Receipt_LezerSummary(this, period);
        u.setupTable(table);
        u.setupUI(null, null, lGrand, lCash, lBank, lBalance); // search field and invoice count: not used by the utils
        table.getModel().addTableModelListener(e -> u.loadCounter());
        u.loadLedgers();
    }
}
