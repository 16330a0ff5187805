/*
 * Turns the unbilled KOT items of one table into a sale invoice, or opens an invoice already
 * saved. The table-name constructor fills the KOT item table through Utils__Convert_To_Invoice.
 * INVOICE builds vouchers from those items, hands them with a cash sale master to POS_Components,
 * then ties the KOTs and the table to the new invoice and tells the observer. Once an invoice
 * exists, showInvoice swaps the view to the voucher lines and enables printing and sharing. The id
 * constructor skips the KOT steps and goes straight to showInvoice.
 */
package px.rms.ui.kot.entr;

import app.utils.xtra.Decimals;

import globals.DateSetter;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import preference.models.Preference;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.v20.pos.entr.parts.Tbl_VchItems;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_UI;
import px.rms.db.db.Rms_Table_Save;
import px.rms.db.model.KotItems;
import px.rms.ui.UI;
import px.rms.ui.kot.utils.Kot_Observer;
import px.rms.ui.kot.utils.Kot_Reloader;

import rms.hack.sale.Invoice_Item_Calculator;

import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

/** The unbilled KOT items of a table made into one sale invoice, or a saved invoice shown for printing and sharing. */
public class Convert_to_Invoice extends JInternalFrame implements Kot_Reloader, POSObserver {

    public Convert_to_Invoice(String tableName, Kot_Observer observer) {
        this.tableName = tableName;
        this.observer = observer;
        init("INVOICE | " + tableName);
        // utils is built inside init, so the KOT lines can only be loaded after it.
        utils.LoadItems(tableName);
        utils.loadTotal(lTotal, lItems);
        utils.registerKeys();
    }

    public Convert_to_Invoice(long invoiceId, Kot_Observer observer) {
        this.observer = observer;
        init("INVOICE");
        utils.registerKeys();
        // tableName stays empty in this constructor, and the INVOICE button is turned off from the
        // start.
        btnInvoice.setEnabled(false);
        pos.setupUI(tblVchItem);
        pos.load(invoiceId);
        // If the loaded master's id is 0, showInvoice leaves the frame as init built it.
        showInvoice();
    }

    private void init(String title) {
        table = UI.table("ITEM_ID", "KOT ITEM", "ITEM", "PRICE", "QNTY", "UNIT", "BATCH", "DISC", "TOTAL");
        scroll = UI.scroll(table, 800, 380);
        btnInvoice = UI.button("INVOICE", e -> makeInvoice());
        // The lambdas read utils and pos at click time, so utils being assigned further down in
        // init is enough.
        btnPrint = UI.button("PRINT", e -> utils.print(chkPreview.isSelected()));
        btnShare = UI.button("SHARE", e -> new WindowOpener(this).OpenDown(new ShareInvoices(pos)));
        // Print and share stay off until showInvoice finds a saved invoice.
        btnPrint.setEnabled(false);
        btnShare.setEnabled(false);
        UI.layout(this, title, scroll,
                UI.row(UI.label("Items"), lItems, UI.label("Total"), lTotal, UI.label("Invoice No."), lInvoiceNo,
                        UI.label("Grand Total"), lGrandTotal),
                UI.row(UI.label("ENTER = Change Qnty  CTRL+P = Print"), chkPreview, btnInvoice, btnPrint, btnShare));
        // Created after the layout and before setupTable, which uses it; the frame is passed to it
        // twice.
        utils = new Utils__Convert_To_Invoice(this, this);
        utils.setPOSComponent(pos);
        utils.setupTable(table);
        TableStyle ts = new TableStyle(table);
        // ITEM_ID and KOT ITEM stay in the model but are hidden from view.
        ts.HideColumn(0);
        ts.HideColumn(1);
    }

    private void makeInvoice() {
        // A non-zero master id means this frame already made an invoice, so a second click makes
        // none.
        if (pos.getMaster().getId() != 0) {
            return;
        }
        ArrayList<InvVoucher> vchList = new ArrayList<>();
        // Each unbilled KOT item becomes one voucher line built from its item, batch, shipped
        // quantity, unit, price and total.
        for (KotItems k : utils.getToConvert(tableName)) {
            vchList.add(new Invoice_Item_Calculator(k.getItemId(), k.getBatchNo(), k.getQntyShipped(), k.getUnit(),
                    k.getPrice(), k.getTotal()).getVoucher());
        }
        if (vchList.isEmpty()) {
            JOptionPane.showMessageDialog(this, "No unbilled KOT item on " + tableName);
            return;
        }
        InvVoucherMaster m = new InvVoucherMaster();
        m.setLedgerId(1L);
        m.setLedgerName("CASH");
        m.setVchGroup("SALE");
        m.setVchType("SALE");
        m.setOrderNo(tableName);
        // The date is the first millisecond of today plus 2 ms.
        m.setLongDate(new DateSetter().getFirstMillisOfDay() + 2L);
        m.setInvoiceHeader("TAX INVOICE");
        m.setInventoryIO("OUT");
        m.setTaxIO("IN");
        // Preference 11 sets the master's inclusive flag as text, and the same value compared with
        // YES sets the POS inclusive mode below.
        m.setInclusiveOfTaxes(Preference.getValue(11));
        pos.setupUI(tblVchItem);
        pos.setMaster(m);
        pos.setLedgerVchType(1);
        pos.setInvVoucherType("SALE", 0);
        pos.setInclusiveOfTax(Preference.getValue(11).equals("YES"));
        pos.addAll(vchList);

        // The id is read after addAll; if it is still 0 no invoice was recorded, and the KOTs and
        // the table stay unbilled.
        long invoiceId = pos.getMaster().getId();
        if (invoiceId == 0) {
            return;
        }
        // The KOT lines are tied to the invoice first, then the table gets the invoice id, the
        // grand total and the true flag, and only then is the observer told, so the redraw reads
        // the new state.
        utils.updateKot(tableName, invoiceId);
        new Rms_Table_Save().changeStatus(tableName, invoiceId, pos.getMaster().getGrandTotal(), true);
        if (observer != null) {
            observer.setData(tableName);
        }
        showInvoice();
    }

    private void showInvoice() {
        // A master id of 0 means nothing is saved yet, and the KOT view stays.
        InvVoucherMaster m = pos.getMaster();
        if (m.getId() == 0) {
            return;
        }
        setTitle("INVOICE | " + m.getVoucherNo());
        updateUI(new POS_UI(m.getItemCount(), m.getVoucherNo(), m.getGrandTotal()));
        lTotal.setText(Decimals.get2(m.getGrandTotal()));
        // The scroll pane now shows the voucher lines instead of the KOT lines.
        scroll.setViewportView(tblVchItem);
        btnInvoice.setEnabled(false);
        btnPrint.setEnabled(true);
        btnShare.setEnabled(true);
    }

    @Override
    public void reloadKot(String tno) {
        // Rows are cleared before reloading so the lines are not doubled.
        new TableStyle(table).ClearRows();
        utils.totalAmount = utils.totalItem = 0; // LoadItems keeps the old totals when no line is left
        // Lines and totals are reloaded for this frame's table, then the table is updated and the
        // observer told.
        utils.LoadItems(tableName);
        utils.loadTotal(lTotal, lItems);
        utils.updateTable(tableName);
        if (observer != null) {
            observer.setData(tableName);
        }
        // Focus returns to the table for the next key.
        table.requestFocusInWindow();
    }

    @Override
    public void updateUI(POS_UI pui) {
        // POS_UI writes its item count, voucher number and grand total into the three labels.
        pui.setItemCount(lItems);
        pui.setInvoiceNo(lInvoiceNo);
        pui.setGrandTotal(lGrandTotal);
    }

    @Override
    public void onItemAdd(InvVoucher vch) {}

    @Override
    public void onItemUpdate(InvVoucher vch) {}

    @Override
    public void onItemDelete(InvVoucher vch) {}

    @Override
    public void onMasterUpdate(InvVoucherMaster vch) {}

    @Override
    public void onLedgerChange(long ledgerId) {}

    @Override
    public void onDateChange(long millis) {}

    @Override
    public void onVchTypeChange(InvVoucherType vchType) {}

    /**
     * Empty by default, which is what the invoice-id constructor keeps.
     */
    String tableName = "";
    Kot_Observer observer;
    Utils__Convert_To_Invoice utils;
    /**
     * Built by its field initializer before the constructor body runs, with the frame passed
     * twice.
     */
    POS_Components pos = new POS_Components(this, this);
    Tbl_VchItems tblVchItem = new Tbl_VchItems();
    JTable table;
    JScrollPane scroll;
    JButton btnInvoice, btnPrint, btnShare;
    JCheckBox chkPreview = new JCheckBox("Preview");
    JLabel lItems = UI.label("0"), lTotal = UI.label("0.00"), lInvoiceNo = UI.label("-"), lGrandTotal = UI.label("0.00");
}
