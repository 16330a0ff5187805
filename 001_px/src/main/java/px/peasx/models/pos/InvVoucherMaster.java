/*
 * Holds one invoice header row: identity, numbering, date, party, flags and totals. Rows are read
 * into it from VIEW_INV_VOUCHER_MASTER by the loaders, filled in and saved by
 * POS_Components.addAll, and read back by Sale, POS_Print and POS_UI. The setters carry column
 * names, while masterCols in POS_Components maps the getters to columns by hand, so a new column
 * must be added in both places.
 */
package px.peasx.models.pos;

import app.db.schema.Column;

/** An invoice (INV_VOUCHER_MASTER; the ledger groups from VIEW_INV_VOUCHER_MASTER). */
public class InvVoucherMaster {

    /**
     * 0 means not saved or not found: Vch_Master_Loader returns a fresh object when no row
     * matches, and addAll resets it to 0 and treats 0 after the insert as failure.
     */
    private long id = 0;
    /**
     * Set by addAll to one more than the highest serial already stored for the same voucher group,
     * so a group with no invoices starts at 1.
     */
    private long vchSerial = 0;
    /**
     * Written by addAll as the serial in text, so serial 42 gives "42".
     */
    private String voucherNo = "";
    /**
     * The voucher group selects which serial sequence addAll counts in; SaleMaster__Loader lists
     * only rows whose group is SALE.
     */
    private String vchGroup = "SALE";
    private String vchType = "SALE";
    private String orderNo = "";
    /**
     * Epoch milliseconds: POS_Print turns it into a Date, and SaleMaster__Loader compares it
     * against millisecond bounds.
     */
    private long longDate = 0;
    private long ledgerId = 1;
    private String ledgerName = "";
    private String phoneNo = "";
    private String invoiceHeader = "";
    private String inventoryIO = "OUT";
    private String taxIO = "IN";
    /**
     * Kept as YES or NO text by POS_Components.setInclusiveOfTax; addAll works out the totals from
     * its own boolean, not from this field.
     */
    private String inclusiveOfTaxes = "NO";
    private int itemCount = 0;
    /**
     * Sum of the line amounts to two decimals, with the line tax taken out when prices include
     * tax; see addAll.
     */
    private double totalAmount = 0;
    private double taxAmount = 0;
    /**
     * totalAmount plus taxAmount, so 100.00 and 18.00 give 118.00.
     */
    private double grandTotal = 0;
    private double rcptCash = 0;
    private long rcptCashLedgerId = 0;
    private double rcptBank = 0;
    private long rcptBankLedgerId = 0;
    /**
     * Only rows with YES are listed by SaleMaster__Loader; the line query applies the same rule to
     * its own table.
     */
    private String isActive = "YES";
    /**
     * Filled only when read from the view; masterCols leaves both group IDs out, so they are never
     * written back.
     */
    private long ledgerGroupId = 0;
    private long ledgerPGroupId = 0;

    /**
     * Each setter names the column it takes its value from when a row is mapped into this object.
     */
    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }

    @Column(name = "VCH_SERIAL")
    public void setVchSerial(long vchSerial) {
        this.vchSerial = vchSerial;
    }

    @Column(name = "VOUCHER_NO")
    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    @Column(name = "VCH_GROUP")
    public void setVchGroup(String vchGroup) {
        this.vchGroup = vchGroup;
    }

    @Column(name = "VCH_TYPE")
    public void setVchType(String vchType) {
        this.vchType = vchType;
    }

    @Column(name = "ORDER_NO")
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Column(name = "LONGDATE")
    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }

    @Column(name = "LEDGER_ID")
    public void setLedgerId(long ledgerId) {
        this.ledgerId = ledgerId;
    }

    @Column(name = "LEDGER_NAME")
    public void setLedgerName(String ledgerName) {
        this.ledgerName = ledgerName;
    }

    @Column(name = "PHONE_NO")
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Column(name = "INVOICE_HEADER")
    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    @Column(name = "INVENTORY_IO")
    public void setInventoryIO(String inventoryIO) {
        this.inventoryIO = inventoryIO;
    }

    @Column(name = "TAX_IO")
    public void setTaxIO(String taxIO) {
        this.taxIO = taxIO;
    }

    @Column(name = "INCLUSIVE_OF_TAXES")
    public void setInclusiveOfTaxes(String inclusiveOfTaxes) {
        this.inclusiveOfTaxes = inclusiveOfTaxes;
    }

    @Column(name = "ITEM_COUNT")
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Column(name = "TOTAL_AMOUNT")
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Column(name = "TAX_AMOUNT")
    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    @Column(name = "GRAND_TOTAL")
    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    @Column(name = "RCPT_CASH")
    public void setRcptCash(double rcptCash) {
        this.rcptCash = rcptCash;
    }

    @Column(name = "RCPT_CASH_LEDGER_ID")
    public void setRcptCashLedgerId(long rcptCashLedgerId) {
        this.rcptCashLedgerId = rcptCashLedgerId;
    }

    @Column(name = "RCPT_BANK")
    public void setRcptBank(double rcptBank) {
        this.rcptBank = rcptBank;
    }

    @Column(name = "RCPT_BANK_LEDGER_ID")
    public void setRcptBankLedgerId(long rcptBankLedgerId) {
        this.rcptBankLedgerId = rcptBankLedgerId;
    }

    @Column(name = "IS_ACTIVE")
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    @Column(name = "LEDGER_GROUP_ID")
    public void setLedgerGroupId(long ledgerGroupId) {
        this.ledgerGroupId = ledgerGroupId;
    }

    @Column(name = "LEDGER_PGROUP_ID")
    public void setLedgerPGroupId(long ledgerPGroupId) {
        this.ledgerPGroupId = ledgerPGroupId;
    }

    public long getId() { return id; }
    public long getVchSerial() { return vchSerial; }
    public String getVoucherNo() { return voucherNo; }
    public String getVchGroup() { return vchGroup; }
    public String getVchType() { return vchType; }
    public String getOrderNo() { return orderNo; }
    public long getLongDate() { return longDate; }
    public long getLedgerId() { return ledgerId; }
    public String getLedgerName() { return ledgerName; }
    public String getPhoneNo() { return phoneNo; }
    public String getInvoiceHeader() { return invoiceHeader; }
    public String getInventoryIO() { return inventoryIO; }
    public String getTaxIO() { return taxIO; }
    public String getInclusiveOfTaxes() { return inclusiveOfTaxes; }
    public int getItemCount() { return itemCount; }
    public double getTotalAmount() { return totalAmount; }
    public double getTaxAmount() { return taxAmount; }
    public double getGrandTotal() { return grandTotal; }
    public double getRcptCash() { return rcptCash; }
    public long getRcptCashLedgerId() { return rcptCashLedgerId; }
    public double getRcptBank() { return rcptBank; }
    public long getRcptBankLedgerId() { return rcptBankLedgerId; }
    public String getIsActive() { return isActive; }
    public long getLedgerGroupId() { return ledgerGroupId; }
    public long getLedgerPGroupId() { return ledgerPGroupId; }
}
