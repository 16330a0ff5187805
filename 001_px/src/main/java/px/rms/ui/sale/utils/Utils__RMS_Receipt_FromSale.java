/*
 * Lists sales vouchers dated within the range chosen in two date pickers. Each row shows the
 * invoice total, its cash and bank receipts and the remaining balance, and labels show running
 * totals. Callers set it up in order: setupTable and setupUI store the table, model and labels,
 * and setDate stores the pickers. loadDatewise then loads vouchers off the event thread and, on
 * success, fills the table and totals from the shared list field. addShortcut adds focus keys,
 * search filtering and an Enter key that opens the selected voucher, and exportXls hands the
 * visible columns to a spreadsheet export window.
 */
package px.rms.ui.sale.utils;

import app.utils.files.Table_XLSExport;
import app.utils.xtra.DateTimes;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.sale.SaleMaster__Loader;
import px.peasx.v20.pos.entr.ui.Sale;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__RMS_Receipt_FromSale {

    DateTimes dTime = new DateTimes();
    DecimalFormat df = new DecimalFormat("0.00");
    BigDecimal totalAmount = BigDecimal.ZERO;
    /**
     * Filled only by loadDatewise and null until the first successful load, so populateTable and
     * loadCounter must not run before one.
     */
    ArrayList<InvVoucherMaster> list;

    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tfSearch;
    JLabel L_Invoice;
    JLabel L_GrandTotal;
    JLabel L_rcptCash;
    JLabel L_rcptBank;

    TableStyle ts;
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    int showPaid = 0;

    public Utils__RMS_Receipt_FromSale(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Must run before any load, since it sets model and ts, which populateTable uses; the ID
     * column keeps the voucher id for Enter-to-open but is hidden from view.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(ID);
        ts.cellAlign(INV_AMOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(CASH_RCPT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(BANK_RCPT, TableStyle.CELL_ALIGN_RIGHT);
        ts.clearRows();
        ts.autoResize();
    }

    public void setupUI(JTextField tfSearch,
            JLabel L_Invoice,
            JLabel L_GrandTotal,
            JLabel L_rcptCash,
            JLabel L_rcptBank
    ) {
        this.tfSearch = tfSearch;
        this.L_Invoice = L_Invoice;
        this.L_GrandTotal = L_GrandTotal;
        this.L_rcptCash = L_rcptCash;
        this.L_rcptBank = L_rcptBank;
    }

    public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo,
            long from, long to) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;

        // If either bound is zero, both fall back to the pair from Duration.getToday(), using
        // element 0 as the start and element 1 as the end; two nonzero values are used as given.
        if (from == 0 || to == 0) {
            long[] month = new Duration().getToday();
            this.dateFrom.setDateInMillis(month[0]);
            this.dateTo.setDateInMillis(month[1]);
        } else {
            this.dateFrom.setDateInMillis(from);
            this.dateTo.setDateInMillis(to);

        }
    }

    public void loadDatewise() {

        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {

                // Widens the picked days to the first millisecond of the start day and the last
                // millisecond of the end day, so picking one day covers all of it.
                DateSetter ds = new DateSetter();
                long from = ds.getFirstMillisOfDay(dateFrom);
                long to = ds.getLastMillisOfDay(dateTo);
                list = new SaleMaster__Loader().loadByDate(from, to);

                return null;
            }

            @Override
            protected void done() {
                // get() rethrows any exception from doInBackground; on failure only the dialog is
                // shown, and the table and totals keep their previous contents.
                try {
                    get();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(frame, "Sales could not be loaded: " + ex.getMessage());
                    return;
                }
                // done() runs on the event dispatch thread, where Swing components may be updated;
                // the table is filled before the totals.
                populateTable();
                loadCounter();
            }

        };
        task.execute();

    }

    /**
     * Sums each voucher's double amounts as BigDecimal and formats each sum to two decimals, so
     * invoices of 100.50 and 49.50 show a grand total of 150.00; this sets the three totals labels
     * only.
     */
    public void loadCounter() {
        BigDecimal grandTotal = BigDecimal.ZERO;
        BigDecimal cashRcpt = BigDecimal.ZERO;
        BigDecimal bankRcpt = BigDecimal.ZERO;

        for (InvVoucherMaster vch : list) {
            grandTotal = grandTotal.add(new BigDecimal(vch.getGrandTotal()));
            cashRcpt = cashRcpt.add(new BigDecimal(vch.getRcptCash()));
            bankRcpt = bankRcpt.add(new BigDecimal(vch.getRcptBank()));
        }

        L_GrandTotal.setText(Decimals.get2(grandTotal.doubleValue()));
        L_rcptCash.setText(Decimals.get2(cashRcpt.doubleValue()));
        L_rcptBank.setText(Decimals.get2(bankRcpt.doubleValue()));
    }

    public void addShortcut() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        // Enter reads the voucher id from the ID column of the selected row, parses it as a long
        // and opens that voucher in a Sale window.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new WindowOpener(frame).OpenDown(
                                new Sale(Long.parseLong(table.getValueAt(table.getSelectedRow(), ID).toString()))
                        );
                    }
                });

        // Typing in the search field filters the table's rows as keys are pressed.
        new TableRowFilter(table).filterOnKeyPress(tfSearch);

    }

    public void populateTable() {
        // Old rows are cleared before the empty check, so an empty result leaves an empty table
        // rather than the previous period's rows.
        ts.ClearRows();

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster vch : list) {
            // Values follow the column constants below; the balance is the total minus cash and
            // bank receipts, so 500 - 200 - 150 gives 150.00.
            model.addRow(new Object[]{
                vch.getId(),
                dTime.getStrDate(vch.getLongDate()),
                vch.getVoucherNo(),
                vch.getLedgerName(),
                Decimals.get2(vch.getGrandTotal()),
                Decimals.get2(vch.getRcptCash()),
                Decimals.get2(vch.getRcptBank()),
                Decimals.get2(vch.getGrandTotal() - vch.getRcptCash() - vch.getRcptBank())
            });
        }
    }

    public void exportXls() {
        String[] headers = {
            "DATE",
            "VCH_NO",
            "LEDGER A/C",
            "INVOICE TOTAL",
            "CASH",
            "BANK",
            "BALANCE"
        };

        // Every column except the hidden ID, in the same order as headers, since the export pairs
        // headers and columns by position.
        int[] columns = {DATE, VCH_NO, DR_LEDGER, INV_AMOUNT, CASH_RCPT, BANK_RCPT, BALANCE};
        Table_XLSExport export = new Table_XLSExport(table, headers, columns);
        new WindowOpener(frame).OpenDown(export);

    }

    /**
     * Model column indices; they must match the order of the values added in populateTable.
     */
    private static final int ID = 0;
    private static final int DATE = 1;
    private static final int VCH_NO = 2;
    private static final int DR_LEDGER = 3;
    private static final int INV_AMOUNT = 4;
    private static final int CASH_RCPT = 5;
    private static final int BANK_RCPT = 6;
    private static final int BALANCE = 7;

}
