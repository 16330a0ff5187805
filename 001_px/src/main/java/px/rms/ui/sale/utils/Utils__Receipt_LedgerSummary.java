/*
 * Shows two views of sales receipts over a date range passed in as a two-element millisecond
 * array. loadLedgers fetches the cash and bank ledgers and that range's sales in the background,
 * lists one row per ledger, then fills each row with the receipts booked to it. loadDatewise
 * instead reloads the sales, lists one row per voucher with its total, cash, bank and balance, and
 * fills the totals labels. Both share the voucher list field, and setupTable and setupUI must run
 * first because they supply the model, style helper and labels.
 */
package px.rms.ui.sale.utils;

import accounts.db.ledger.loader.LedgerList;
import accounts.models.Ledgers;

import app.utils.files.Table_XLSExport;
import app.utils.xtra.DateTimes;
import app.utils.xtra.Decimals;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.sale.SaleMaster__Loader;
import px.peasx.v20.pos.entr.ui.Sale;

import uiAction.table.TableKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Receipt_LedgerSummary {

    DateTimes dTime = new DateTimes();
    DecimalFormat df = new DecimalFormat("0.00");
    BigDecimal totalAmount = BigDecimal.ZERO;
    /**
     * Both lists start empty, so loops that run over them before a load find nothing instead of
     * failing.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    ArrayList<Ledgers> ledgerList = new ArrayList<>();
    /**
     * Element 0 is the range start and element 1 the end; the constructor keeps the caller's array
     * itself, so each load reads whatever it holds at that moment.
     */
    long[] duration = {0, 0};

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JLabel L_Invoice;
    JLabel L_GrandTotal;
    JLabel L_rcptCash;
    JLabel L_rcptBank;
    JLabel L_balance;

    public Utils__Receipt_LedgerSummary(JInternalFrame frame, long[] duration) {
        this.frame = frame;
        this.duration = duration;
    }

    TableStyle ts;

    /**
     * Column indices for the ledger view: the hidden ledger id, its name and group, and the amount
     * that setItems fills in.
     */
    private static final int ID = 0;
    private static final int LEDGER_NAME = 1;
    private static final int LEDGER_GROUP = 2;
    private static final int AMOUNT = 3;

    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(ID);
        ts.cellAlign(AMOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.clearRows();
        ts.autoResize();

    }

    public void setupUI(
            JTextField tfSearch,
            JLabel L_Invoice,
            JLabel L_GrandTotal,
            JLabel L_rcptCash,
            JLabel L_rcptBank,
            JLabel L_balance
    ) {
        this.L_Invoice = L_Invoice;
        this.L_GrandTotal = L_GrandTotal;
        this.L_rcptCash = L_rcptCash;
        this.L_rcptBank = L_rcptBank;
        this.L_balance = L_balance;
    }

    public void loadLedgers() {

        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Both lists are fetched in the same background run, so setItems matches ledgers
                // against vouchers of the same range.
                ledgerList = new LedgerList().getCashNBank().get();
                list = new SaleMaster__Loader().loadByDate(
                        duration[0], duration[1]
                );

                return null;
            }

            @Override
            protected void done() {
                // get() rethrows a background failure; the dialog then takes the place of the
                // table update and the previous rows stay.
                try {
                    get();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(frame, "Ledgers could not be loaded: " + ex.getMessage());
                    return;
                }
                // setTableItems must run first, because setItems reads each ledger id and group
                // back out of the rows it adds.
                setTableItems();
                setItems();
            }

        };
        task.execute();
    }

    private void setTableItems() {

        ts.clearRows();

        for (Ledgers l : ledgerList) {
            // The id is stored as a string and the amount starts blank until setItems fills it.
            model.addRow(new Object[]{
                String.valueOf(l.getId()),
                l.getLedgerName(),
                l.getGroupName(),
                ""});
        }
    }

    private void setItems() {

        // The group text picks the receipt kind: a group containing the upper-case text CASH sums
        // cash receipts, and any other group sums bank receipts.
        for (int i = 0; i < table.getRowCount(); i++) {
            long lId = ts.getLong(i, ID);
            String grp = ts.getString(i, LEDGER_GROUP);
            double totalVal = getValue(lId, grp.contains("CASH"));
            table.setValueAt(Decimals.get2(totalVal), i, AMOUNT);
        }

    }

    /**
     * Adds up one receipt kind over every loaded voucher whose matching ledger id equals ledgerId.
     * For example, vouchers with cash ledger 5 and cash receipts of 200 and 300 give 500 for
     * ledger 5 when isCash is true, and their bank receipts are ignored.
     */
    private double getValue(long ledgerId, boolean isCash) {
        double val = 0;
        if (isCash) {
            for (InvVoucherMaster mst : list) {
                if (mst.getRcptCashLedgerId() == ledgerId) {
                    val = val + mst.getRcptCash();
                }
            }
        } else {
            for (InvVoucherMaster mst : list) {
                if (mst.getRcptBankLedgerId() == ledgerId) {
                    val = val + mst.getRcptBank();
                }
            }
        }
        return val;
    }

    public void loadDatewise() {

        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {

                // Reloads only the vouchers for the stored range; the ledger list keeps its
                // earlier contents.
                list = new SaleMaster__Loader().loadByDate(
                        duration[0], duration[1]
                );

                return null;
            }

            @Override
            protected void done() {
                populateTable();
                loadCounter();
            }

        };
        task.execute();

    }

    /**
     * The balance is the grand total less the sum of cash and bank receipts, all added as
     * BigDecimal, so totals of 1000, 400 and 250 show a balance of 350.00. These sums use the
     * recorded receipts only, not the group-based amounts that populateTable may display.
     */
    public void loadCounter() {
        BigDecimal grandTotal = BigDecimal.ZERO;
        BigDecimal cashRcpt = BigDecimal.ZERO;
        BigDecimal bankRcpt = BigDecimal.ZERO;
        BigDecimal shivam = BigDecimal.ZERO;

        for (InvVoucherMaster vch : list) {
            grandTotal = grandTotal.add(new BigDecimal(vch.getGrandTotal()));
            cashRcpt = cashRcpt.add(new BigDecimal(vch.getRcptCash()));
            bankRcpt = bankRcpt.add(new BigDecimal(vch.getRcptBank()));
        }

        shivam = grandTotal.subtract(cashRcpt.add(bankRcpt));

        L_GrandTotal.setText(Decimals.get2(grandTotal.doubleValue()));
        L_rcptCash.setText(Decimals.get2(cashRcpt.doubleValue()));
        L_rcptBank.setText(Decimals.get2(bankRcpt.doubleValue()));
        L_balance.setText(Decimals.get2(shivam.doubleValue()));

    }

    public void addShortcut() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);

        // Enter reads the id in the ID column of the selected row and opens that voucher in a Sale
        // window.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new WindowOpener(frame).OpenDown(
                                new Sale(Long.parseLong(table.getValueAt(table.getSelectedRow(), ID).toString()))
                        );
                    }
                });
    }

    public void populateTable() {
        // Old rows are cleared before the empty check, so an empty period leaves no rows.
        ts.ClearRows();

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster vch : list) {
            // Local copies let the fallback below change what is shown without changing the
            // voucher itself.
            double rcptCash = vch.getRcptCash();
            double rcptBank = vch.getRcptBank();
            double rcptTotal = rcptCash + rcptBank;

            // no receipt recorded: settle the whole invoice by the ledger's group (13 -> bank, 16 -> cash)
            if (rcptTotal == 0) {
                if(vch.getLedgerGroupId() == 13 || vch.getLedgerPGroupId() ==13){
                    rcptCash = 0;
                    rcptBank = vch.getGrandTotal();
                    rcptTotal = rcptCash + rcptBank;
                }
                
                // This check runs after the group 13 check, so a voucher that matches both shows
                // its whole total as cash. A voucher that matches neither keeps zero receipts and
                // its full total as balance; a 750 invoice in group 16 shows cash 750.00, bank
                // 0.00 and balance 0.00.
                if(vch.getLedgerGroupId() == 16 || vch.getLedgerPGroupId() ==16){
                    rcptCash = vch.getGrandTotal();
                    rcptBank = 0;
                    rcptTotal = rcptCash + rcptBank;
                }
            }

            // The balance uses the receipts after any substitution, so it is zero for every
            // voucher settled by the group fallback.
            model.addRow(new Object[]{
                vch.getId(),
                dTime.getStrDate(vch.getLongDate()),
                vch.getVoucherNo(),
                vch.getLedgerName(),
                Decimals.get2(vch.getGrandTotal()),
                Decimals.get2(rcptCash),
                Decimals.get2(rcptBank),
                Decimals.get2(vch.getGrandTotal() - rcptTotal)
            });
        }
    }

    public void exportXls() {
        String[] headers = {
            "DATE",
            "VCH_NO",
            "LEDGER A/C",
            "INVOICE TOTAL",
            "CASH RECEIPT",
            "BANK RECEIPT",
            "BALANCE"
        };

        // Seven columns that skip index 0, paired by position with the seven headers.
        int[] columns = {1, 2, 3, 4, 5, 6, 7};
        Table_XLSExport export = new Table_XLSExport(table, headers, columns);
        new WindowOpener(frame).OpenDown(export);

    }

    public void print() {
    }

}
