/*
 * Builds the window of sale invoices in a date range with their cash and bank receipts, a search
 * field, export and totals. Utils__RMS_Receipt_FromSale gets the table, then the search field and
 * total labels, sets the two pickers, binds its shortcut and loads once at construction; LOAD
 * reloads and EXPORT writes the rows out.
 */
package px.rms.ui.sale.ui;

import globals.DateSetter;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.ui.UI;
import px.rms.ui.sale.utils.Utils__RMS_Receipt_FromSale;

import uiAction.win.WindowOpener;

/** Sale invoices of a period with their cash and bank receipts. */
public class RMS_Receipt_FromSale extends JInternalFrame {

    public RMS_Receipt_FromSale() {
        JTable table = UI.table("ID", "DATE", "VCH NO", "LEDGER A/C", "INVOICE TOTAL", "CASH", "BANK", "BALANCE");
        JXDatePicker dtFrom = UI.date(), dtTo = UI.date();
        JTextField tfSearch = UI.field(15);
        JLabel lInvoice = UI.label("0"), lGrand = UI.label("0.00"), lCash = UI.label("0.00"), lBank = UI.label("0.00");
        Utils__RMS_Receipt_FromSale u = new Utils__RMS_Receipt_FromSale(this);
        DateSetter ds = new DateSetter();
        UI.layout(this, "RECEIPTS FROM SALE",
                UI.row(UI.label("From"), dtFrom, UI.label("To"), dtTo, UI.button("LOAD", e -> u.loadDatewise()),
                        UI.label("Search"), tfSearch, UI.button("EXPORT", e -> u.exportXls()),
                        UI.button("LEDGERS", e -> new WindowOpener(this).OpenDown(new Receipt_LedgerSummary(
                                new long[]{ds.getFirstMillisOfDay(dtFrom), ds.getLastMillisOfDay(dtTo)})))),
                UI.scroll(table, 900, 400),
                UI.row(UI.label("Invoices"), lInvoice, UI.label("Grand Total"), lGrand, UI.label("Cash"), lCash,
                        UI.label("Bank"), lBank, UI.label("ENTER = Invoice")));
        // The invoice count follows every change of the table model, loads and clears alike.
        table.getModel().addTableModelListener(e -> lInvoice.setText("" + table.getModel().getRowCount()));
        u.setupTable(table);
        u.setupUI(tfSearch, lInvoice, lGrand, lCash, lBank);
        u.setDate(dtFrom, dtTo, 0, 0);
        u.addShortcut();
        u.loadDatewise();
    }
}
