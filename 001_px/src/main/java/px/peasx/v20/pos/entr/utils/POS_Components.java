/*
 * Holds the invoice a POS screen works on: its master, its lines and the table that shows them.
 * addAll totals the lines, numbers the master within its voucher group, inserts the master, then
 * batch-inserts the lines under the new ID, and removes the master again if the lines fail; only
 * then does it refresh the table and the observer. load instead replaces the master and lines from
 * the database. Setters that write into the master act on the current object, so calling setMaster
 * or load afterwards discards what they wrote.
 */
package px.peasx.v20.pos.entr.utils;

import app.db.query.DbLoader;
import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.DbUpdaterBatch;
import app.db.query.OnUpdate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;
import px.peasx.v20.pos.entr.parts.Tbl_VchItems;

/** The invoice of a POS screen: its master and lines, saved together by addAll or loaded by load. */
public class POS_Components {

    /**
     * frame is the parent of the error dialog; observer receives updateUI after each successful
     * save, so addAll needs it set.
     */
    public POS_Components(JInternalFrame frame, POSObserver observer) {
        this.frame = frame;
        this.observer = observer;
    }

    public void setupUI(Tbl_VchItems table) {
        this.table = table;
    }

    public void setMaster(InvVoucherMaster master) {
        this.master = master;
    }

    public InvVoucherMaster getMaster() {
        return master;
    }

    public ArrayList<InvVoucher> getItems() {
        return items;
    }

    public void setLedgerVchType(int ledgerVchType) {
        this.ledgerVchType = ledgerVchType;
    }

    /**
     * Writes into the current master; the group chosen here decides which serial sequence addAll
     * counts in.
     */
    public void setInvVoucherType(String group, int vchTypeId) {
        this.vchTypeId = vchTypeId;
        master.setVchGroup(group);
    }

    /**
     * The boolean drives the totals in addAll; the master keeps only the text form.
     */
    public void setInclusiveOfTax(boolean inclusive) {
        this.inclusive = inclusive;
        master.setInclusiveOfTaxes(inclusive ? "YES" : "NO");
    }

    /** Saves the master (next serial of its voucher group, totals) and then its lines. */
    public void addAll(ArrayList<InvVoucher> list) {
        // BigDecimal sums avoid the drift of adding many doubles before rounding.
        BigDecimal amount = BigDecimal.ZERO, tax = BigDecimal.ZERO;
        for (InvVoucher v : list) {
            amount = amount.add(BigDecimal.valueOf(v.getTotalAmount()));
            tax = tax.add(BigDecimal.valueOf(v.getTaxAmount()));
        }
        // line amounts include their tax when prices are tax inclusive, else the tax comes on top
        tax = tax.setScale(2, RoundingMode.HALF_UP);
        amount = amount.setScale(2, RoundingMode.HALF_UP);
        // Inclusive example: lines summing 118.00 with tax 18.00 give total 100.00 and grand total
        // 118.00. Exclusive: lines of 100.00 plus 18.00 tax give total 100.00 and grand total
        // 118.00.
        BigDecimal total = inclusive ? amount.subtract(tax) : amount;
        // Next serial for the group is MAX plus one, and 1 when the group has no invoices yet,
        // because COALESCE turns the empty MAX into 0.
        long serial = (long) new DbLoader()
                .setQuery("SELECT COALESCE(MAX(VCH_SERIAL), 0) + 1 FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = ?")
                .bindParam(master.getVchGroup()).getSum();
        master.setVchSerial(serial);
        master.setVoucherNo("" + serial);
        master.setItemCount(list.size());
        master.setTotalAmount(total.doubleValue());
        master.setTaxAmount(tax.doubleValue());
        master.setGrandTotal(total.add(tax).doubleValue());

        // Reset so that an insert which never reports an ID leaves 0, which the check below reads
        // as failure.
        master.setId(0);
        new DbUpdater().setQuery("INV_VOUCHER_MASTER", masterCols(master), true)
                .execute((OnUpdate.OnExecuteID) id -> master.setId(id));
        if (master.getId() == 0) {
            failed();
            return;
        }
        // Each line is stamped with the new master ID before it is turned into a column map.
        ArrayList<Map> rows = new ArrayList<>();
        for (InvVoucher v : list) {
            v.setMasterId(master.getId());
            rows.add(itemCols(v));
        }
        DbQuery q = new DbQuery("INV_VOUCHER").build(rows);
        // A result count that differs from the number of lines counts as failure: the master row
        // just inserted is deleted and the ID reset, so no header is left without its lines.
        if (new DbUpdaterBatch().setQuery(q.getQuery()).bindParam(q.getColumnValueList()).executeBatch().length != rows.size()) {
            new DbUpdater().setQuery("DELETE FROM INV_VOUCHER_MASTER WHERE ID = ?").bindParam(master.getId()).execute();
            master.setId(0);
            failed();
            return;
        }
        // Lines are kept only after both inserts succeed; the label values are captured in POS_UI
        // now and applied later on the Swing event thread.
        items = list;
        POS_UI pui = new POS_UI(master.getItemCount(), master.getVoucherNo(), master.getGrandTotal());
        SwingUtilities.invokeLater(() -> {
            showItems();
            observer.updateUI(pui);
        });
    }

    /**
     * An unknown ID gives an empty master with ID 0 and no lines; the inclusive flag keeps its
     * earlier value.
     */
    public void load(long invoiceId) {
        master = new Vch_Master_Loader().getById(invoiceId);
        items = new InvVoucher_Loader().byMasterId(invoiceId);
        showItems();
    }

    private void showItems() {
        // Nothing is shown until setupUI has attached a table.
        if (table != null) {
            table.setItems(items);
        }
    }

    private void failed() {
        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(frame, "Invoice could not be saved."));
    }

    /**
     * ID is left out, and the new ID comes back through the callback in addAll; the two ledger
     * group IDs are not written here either.
     */
    private static Map masterCols(InvVoucherMaster m) {
        Map c = new HashMap();
        c.put("VCH_SERIAL", m.getVchSerial());
        c.put("VOUCHER_NO", m.getVoucherNo());
        c.put("VCH_GROUP", m.getVchGroup());
        c.put("VCH_TYPE", m.getVchType());
        c.put("ORDER_NO", m.getOrderNo());
        c.put("LONGDATE", m.getLongDate());
        c.put("LEDGER_ID", m.getLedgerId());
        c.put("LEDGER_NAME", m.getLedgerName());
        c.put("PHONE_NO", m.getPhoneNo());
        c.put("INVOICE_HEADER", m.getInvoiceHeader());
        c.put("INVENTORY_IO", m.getInventoryIO());
        c.put("TAX_IO", m.getTaxIO());
        c.put("INCLUSIVE_OF_TAXES", m.getInclusiveOfTaxes());
        c.put("ITEM_COUNT", m.getItemCount());
        c.put("TOTAL_AMOUNT", m.getTotalAmount());
        c.put("TAX_AMOUNT", m.getTaxAmount());
        c.put("GRAND_TOTAL", m.getGrandTotal());
        c.put("RCPT_CASH", m.getRcptCash());
        c.put("RCPT_CASH_LEDGER_ID", m.getRcptCashLedgerId());
        c.put("RCPT_BANK", m.getRcptBank());
        c.put("RCPT_BANK_LEDGER_ID", m.getRcptBankLedgerId());
        c.put("IS_ACTIVE", m.getIsActive());
        return c;
    }

    /**
     * Maps every stored line field, including MASTER_ID, which addAll sets just before calling
     * this.
     */
    private static Map itemCols(InvVoucher v) {
        Map c = new HashMap();
        c.put("MASTER_ID", v.getMasterId());
        c.put("ITEM_ID", v.getItemId());
        c.put("ITEM_CODE", v.getItemCode());
        c.put("ITEM_NAME", v.getItemName());
        c.put("ITEM_GROUP_ID", v.getItemGroupId());
        c.put("ITEM_CATEGORY_ID", v.getItemCategoryId());
        c.put("HSN_CODE", v.getHsnCode());
        c.put("ITEM_PRICE", v.getItemPrice());
        c.put("ITEM_MRP", v.getItemMRP());
        c.put("ITEM_CURRENCY", v.getItemCurrency());
        c.put("CONVERSION_RATE", v.getConversionRate());
        c.put("ITEM_PRICING_ID", v.getItemPricingId());
        c.put("ITEM_STOCK_ID", v.getItemStockId());
        c.put("BATCH_NO", v.getBatchNo());
        c.put("UNIT", v.getUnit());
        c.put("PRICE", v.getPrice());
        c.put("QNTY_BILLED", v.getQntyBilled());
        c.put("QNTY_SHIPPED", v.getQntyShipped());
        c.put("QNTY_UNBILLED", v.getQntyUnbilled());
        c.put("IO_QNTY_SUB_UNIT", v.getIO_QntySubUnit());
        c.put("DISC_PERCENTAGE", v.getDiscPercentage());
        c.put("DISC_AMOUNT", v.getDiscAmount());
        c.put("AMOUNT_AFTER_DISCOUNT", v.getAmountAfterDiscount());
        c.put("BILLED_AMOUNT", v.getBilledAmount());
        c.put("SHIPPED_AMOUNT", v.getShippedAmount());
        c.put("UNBILLED_AMOUNT", v.getUnbilledAmount());
        c.put("TAX_CLASS", v.getTaxClass());
        c.put("TAX_NAME", v.getTaxName());
        c.put("TAX_TYPE", v.getTaxType());
        c.put("TAX_PERCENTAGE", v.getTaxPercentage());
        c.put("CESS_PERCENTAGE", v.getCessPercentage());
        c.put("TAX_AMOUNT", v.getTaxAmount());
        c.put("TOTAL_AMOUNT", v.getTotalAmount());
        c.put("INVENTORY_IO", v.getInventoryIO());
        c.put("IS_ACTIVE", v.getIsActive());
        return c;
    }

    JInternalFrame frame;
    POSObserver observer;
    Tbl_VchItems table;
    InvVoucherMaster master = new InvVoucherMaster();
    ArrayList<InvVoucher> items = new ArrayList<>();
    int ledgerVchType = 0;
    int vchTypeId = 0;
    boolean inclusive = false;
}
