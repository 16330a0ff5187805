/*
 * Carries one VIEW_INVENTORY row: each setter is tagged with the @Column name of the column it
 * takes, and each getter returns the stored value with no computation in between. InventoryLists
 * and InventoryLoader return these objects, and InventoryLoader hands back an unfilled one when no
 * batch matches.
 */
package px.peasx.models.inv;

import app.db.schema.Column;

/** A stock batch of an item with its prices and tax (VIEW_INVENTORY). */
public class ViewInventory {

    /**
     * id and the other numbers start at 0 and text starts empty, so an unfilled object reads id 0
     * and blank names rather than null.
     */
    private long id = 0;
    private long itemId = 0;
    private String itemCode = "";
    private String itemName = "";
    /**
     * groupId and categoryId are the values that InventoryLists.getByGroup and getByCategory
     * filter on.
     */
    private long groupId = 0;
    private long categoryId = 0;
    private String hsnCode = "";
    private double mrp = 0;
    /**
     * Starts as "INR", which stays whenever the CURRENCY setter is not called.
     */
    private String currency = "INR";
    private long pricingId = 0;
    /**
     * itemId together with batchNo picks the row in InventoryLoader.getInventory, so one item can
     * appear once per batch.
     */
    private String batchNo = "";
    private String subUnit = "";
    /**
     * InventoryLists.getItemsForSale keeps only rows whose SUPPLY_TYPE is exactly GOODS when
     * forSale is true.
     */
    private String supplyType = "";
    /**
     * Two prices are kept, one with tax and one without; this class derives neither from the other
     * or from taxPercentage.
     */
    private double priceWithTaxSU = 0;
    private double priceWithoutTaxSU = 0;
    private String taxClass = "";
    private String taxName = "";
    private String taxType = "";
    /**
     * taxPercentage and cessPercentage are stored as given; nothing here checks their range or
     * turns them into fractions.
     */
    private double taxPercentage = 0;
    private double cessPercentage = 0;

    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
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

    @Column(name = "GROUP_ID")
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Column(name = "CATEGORY_ID")
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Column(name = "HSN_CODE")
    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    /**
     * setMRP and getMRP use upper case while the field is mrp, so callers must use the method
     * names as written.
     */
    @Column(name = "MRP")
    public void setMRP(double mrp) {
        this.mrp = mrp;
    }

    @Column(name = "CURRENCY")
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Column(name = "PRICING_ID")
    public void setPricingId(long pricingId) {
        this.pricingId = pricingId;
    }

    @Column(name = "BATCH_NO")
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    @Column(name = "SUB_UNIT")
    public void setSubUnit(String subUnit) {
        this.subUnit = subUnit;
    }

    @Column(name = "SUPPLY_TYPE")
    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    @Column(name = "PRICE_WITH_TAX_SU")
    public void setPriceWithTaxSU(double priceWithTaxSU) {
        this.priceWithTaxSU = priceWithTaxSU;
    }

    @Column(name = "PRICE_WITHOUT_TAX_SU")
    public void setPriceWithoutTaxSU(double priceWithoutTaxSU) {
        this.priceWithoutTaxSU = priceWithoutTaxSU;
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

    @Column(name = "TAX_PERCENTAGE")
    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    @Column(name = "CESS_PERCENTAGE")
    public void setCessPercentage(double cessPercentage) {
        this.cessPercentage = cessPercentage;
    }

    public long getId() { return id; }
    public long getItemId() { return itemId; }
    public String getItemCode() { return itemCode; }
    public String getItemName() { return itemName; }
    public long getGroupId() { return groupId; }
    public long getCategoryId() { return categoryId; }
    public String getHsnCode() { return hsnCode; }
    public double getMRP() { return mrp; }
    public String getCurrency() { return currency; }
    public long getPricingId() { return pricingId; }
    public String getBatchNo() { return batchNo; }
    public String getSubUnit() { return subUnit; }
    public String getSupplyType() { return supplyType; }
    public double getPriceWithTaxSU() { return priceWithTaxSU; }
    public double getPriceWithoutTaxSU() { return priceWithoutTaxSU; }
    public String getTaxClass() { return taxClass; }
    public String getTaxName() { return taxName; }
    public String getTaxType() { return taxType; }
    public double getTaxPercentage() { return taxPercentage; }
    public double getCessPercentage() { return cessPercentage; }
}
