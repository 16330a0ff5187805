/*
 * Carries one INV_VOUCHER row as plain values: every setter takes the column named by its @Column
 * tag, and every getter returns the stored field unchanged. No field is computed from another
 * here, so discount, tax and total figures are only what was set. Many fields mirror
 * ViewInventory's: itemCode, itemName, hsnCode, batchNo and the tax fields share its names, while
 * itemGroupId, itemCategoryId, itemMRP, itemCurrency and itemPricingId match its groupId,
 * categoryId, mrp, currency and pricingId.
 */
package px.peasx.models.pos;

import app.db.schema.Column;

/** An invoice line (INV_VOUCHER). */
public class InvVoucher {

    /**
     * Every number starts at 0 and every text starts empty, except the four fields with their own
     * defaults: itemCurrency, conversionRate, inventoryIO and isActive.
     */
    private long id = 0;
    private long masterId = 0;
    private long itemId = 0;
    private String itemCode = "";
    private String itemName = "";
    private long itemGroupId = 0;
    private long itemCategoryId = 0;
    private String hsnCode = "";
    private double itemPrice = 0;
    private double itemMRP = 0;
    /**
     * Starts as "INR", the same as ViewInventory's currency default.
     */
    private String itemCurrency = "INR";
    /**
     * Defaults to 1, unlike the other numbers, so an unset rate is one rather than zero.
     */
    private double conversionRate = 1;
    private long itemPricingId = 0;
    private long itemStockId = 0;
    private String batchNo = "";
    private String unit = "";
    /**
     * price is kept apart from itemPrice; both are stored as given, and this class never compares
     * them or copies one into the other.
     */
    private double price = 0;
    /**
     * The billed, shipped and unbilled quantities are three separate columns, and nothing here
     * keeps any sum between them.
     */
    private double qntyBilled = 0;
    private double qntyShipped = 0;
    private double qntyUnbilled = 0;
    /**
     * ioQntySubUnit is reached through setIO_QntySubUnit and getIO_QntySubUnit, whose names differ
     * in form from the field's.
     */
    private double ioQntySubUnit = 0;
    /**
     * The discount is held both as a percentage and as an amount, and the two are not reconciled
     * here.
     */
    private double discPercentage = 0;
    private double discAmount = 0;
    private double amountAfterDiscount = 0;
    /**
     * The billed, shipped and unbilled amounts parallel the three quantities and are just as
     * independent of each other.
     */
    private double billedAmount = 0;
    private double shippedAmount = 0;
    private double unbilledAmount = 0;
    private String taxClass = "";
    private String taxName = "";
    private String taxType = "";
    private double taxPercentage = 0;
    private double cessPercentage = 0;
    /**
     * taxAmount and totalAmount hold stored results, not values this class computes from price,
     * quantity or percentages.
     */
    private double taxAmount = 0;
    /**
     * As doubles, amounts carry binary rounding; Decimals.get2 rounds them to two places half up,
     * so 2.675 gives "2.68" because BigDecimal.valueOf works from the double's shortest decimal
     * text.
     */
    private double totalAmount = 0;
    /**
     * Defaults to "OUT" before any setter runs.
     */
    private String inventoryIO = "OUT";
    /**
     * Defaults to "YES", the same flag value that the IS_ACTIVE filters in CategoryList and
     * LedgerList match.
     */
    private String isActive = "YES";

    /**
     * Each setter writes only its own field, so the order of filling does not matter, and a setter
     * that is never called leaves that field's default.
     */
    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }

    @Column(name = "MASTER_ID")
    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    @Column(name = "ITEM_ID")
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @Column(name = "ITEM_CODE")
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Column(name = "ITEM_NAME")
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @Column(name = "ITEM_GROUP_ID")
    public void setItemGroupId(long itemGroupId) {
        this.itemGroupId = itemGroupId;
    }

    @Column(name = "ITEM_CATEGORY_ID")
    public void setItemCategoryId(long itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    @Column(name = "HSN_CODE")
    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    @Column(name = "ITEM_PRICE")
    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    @Column(name = "ITEM_MRP")
    public void setItemMRP(double itemMRP) {
        this.itemMRP = itemMRP;
    }

    @Column(name = "ITEM_CURRENCY")
    public void setItemCurrency(String itemCurrency) {
        this.itemCurrency = itemCurrency;
    }

    @Column(name = "CONVERSION_RATE")
    public void setConversionRate(double conversionRate) {
        this.conversionRate = conversionRate;
    }

    @Column(name = "ITEM_PRICING_ID")
    public void setItemPricingId(long itemPricingId) {
        this.itemPricingId = itemPricingId;
    }

    @Column(name = "ITEM_STOCK_ID")
    public void setItemStockId(long itemStockId) {
        this.itemStockId = itemStockId;
    }

    @Column(name = "BATCH_NO")
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    @Column(name = "UNIT")
    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Column(name = "PRICE")
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * The setter is named setQntyBilledd while the getter is getQntyBilled, so code that pairs
     * them by name must use both spellings as written.
     */
    @Column(name = "QNTY_BILLED")
    public void setQntyBilledd(double qntyBilled) {
        this.qntyBilled = qntyBilled;
    }

    @Column(name = "QNTY_SHIPPED")
    public void setQntyShipped(double qntyShipped) {
        this.qntyShipped = qntyShipped;
    }

    @Column(name = "QNTY_UNBILLED")
    public void setQntyUnbilled(double qntyUnbilled) {
        this.qntyUnbilled = qntyUnbilled;
    }

    @Column(name = "IO_QNTY_SUB_UNIT")
    public void setIO_QntySubUnit(double ioQntySubUnit) {
        this.ioQntySubUnit = ioQntySubUnit;
    }

    @Column(name = "DISC_PERCENTAGE")
    public void setDiscPercentage(double discPercentage) {
        this.discPercentage = discPercentage;
    }

    @Column(name = "DISC_AMOUNT")
    public void setDiscAmount(double discAmount) {
        this.discAmount = discAmount;
    }

    @Column(name = "AMOUNT_AFTER_DISCOUNT")
    public void setAmountAfterDiscount(double amountAfterDiscount) {
        this.amountAfterDiscount = amountAfterDiscount;
    }

    @Column(name = "BILLED_AMOUNT")
    public void setBilledAmount(double billedAmount) {
        this.billedAmount = billedAmount;
    }

    @Column(name = "SHIPPED_AMOUNT")
    public void setShippedAmount(double shippedAmount) {
        this.shippedAmount = shippedAmount;
    }

    @Column(name = "UNBILLED_AMOUNT")
    public void setUnbilledAmount(double unbilledAmount) {
        this.unbilledAmount = unbilledAmount;
    }

    @Column(name = "TAX_CLASS")
    public void setTaxClass(String taxClass) {
        this.taxClass = taxClass;
    }

    @Column(name = "TAX_NAME")
    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    @Column(name = "TAX_TYPE")
    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    /**
     * Percentages are stored as given, not divided by 100.
     */
    @Column(name = "TAX_PERCENTAGE")
    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    @Column(name = "CESS_PERCENTAGE")
    public void setCessPercentage(double cessPercentage) {
        this.cessPercentage = cessPercentage;
    }

    @Column(name = "TAX_AMOUNT")
    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    @Column(name = "TOTAL_AMOUNT")
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Any text is accepted; nothing here limits INVENTORY_IO to particular values.
     */
    @Column(name = "INVENTORY_IO")
    public void setInventoryIO(String inventoryIO) {
        this.inventoryIO = inventoryIO;
    }

    @Column(name = "IS_ACTIVE")
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public long getId() { return id; }
    public long getMasterId() { return masterId; }
    public long getItemId() { return itemId; }
    public String getItemCode() { return itemCode; }
    public String getItemName() { return itemName; }
    public long getItemGroupId() { return itemGroupId; }
    public long getItemCategoryId() { return itemCategoryId; }
    public String getHsnCode() { return hsnCode; }
    public double getItemPrice() { return itemPrice; }
    public double getItemMRP() { return itemMRP; }
    public String getItemCurrency() { return itemCurrency; }
    public double getConversionRate() { return conversionRate; }
    public long getItemPricingId() { return itemPricingId; }
    public long getItemStockId() { return itemStockId; }
    public String getBatchNo() { return batchNo; }
    public String getUnit() { return unit; }
    public double getPrice() { return price; }
    public double getQntyBilled() { return qntyBilled; }
    public double getQntyShipped() { return qntyShipped; }
    public double getQntyUnbilled() { return qntyUnbilled; }
    public double getIO_QntySubUnit() { return ioQntySubUnit; }
    public double getDiscPercentage() { return discPercentage; }
    public double getDiscAmount() { return discAmount; }
    public double getAmountAfterDiscount() { return amountAfterDiscount; }
    public double getBilledAmount() { return billedAmount; }
    public double getShippedAmount() { return shippedAmount; }
    public double getUnbilledAmount() { return unbilledAmount; }
    public String getTaxClass() { return taxClass; }
    public String getTaxName() { return taxName; }
    public String getTaxType() { return taxType; }
    public double getTaxPercentage() { return taxPercentage; }
    public double getCessPercentage() { return cessPercentage; }
    public double getTaxAmount() { return taxAmount; }
    public double getTotalAmount() { return totalAmount; }
    public String getInventoryIO() { return inventoryIO; }
    public String getIsActive() { return isActive; }
}
