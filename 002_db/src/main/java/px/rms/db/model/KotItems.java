/*
 * Holds one KOT line item: the SQL for KOT_ITEMS plus a bean whose annotated setters receive query
 * columns and whose getters expose them. Each line links to its KOT header through KOT_MASTER_ID
 * and to a billing master through MASTER_ID, which UPDATE_MASTER_ID sets for all lines of one
 * header at once. TOTAL and IS_ACTIVE feed the header total that Kot_Master_Save.UpdateAmount
 * recomputes, counting only lines marked YES.
 */
package px.rms.db.model;

import app.db.schema.Column;

public class KotItems {

    public static final String TABLE_NAME = "KOT_ITEMS";
    public static final String VIEW_NAME = "VIEW_KOT_ITEMS";

    /**
     * Twelve placeholders bound in the listed column order, from MASTER_ID through IS_ACTIVE; ID
     * is not among them.
     */
    public static  String INSERT
            = "INSERT INTO KOT_ITEMS(MASTER_ID , KOT_MASTER_ID , ITEM_ID , UNIT , PRICE , BATCH_NO , QNTY_BILLED , QNTY_CANCELED , QNTY_SHIPPED , TOTAL , NOTE , IS_ACTIVE) VALUES ( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ?) ";

    /**
     * Binds the master id first, then the KOT header id, so every line of that header changes
     * together.
     */
    public static  String UPDATE_MASTER_ID
            = "UPDATE KOT_ITEMS SET MASTER_ID = ? WHERE KOT_MASTER_ID = ? ";

    public static  String QUERY_SELECT_ALL_BY_ID
            = "SELECT * FROM KOT_ITEMS WHERE ID = ? ";

    private long id = 0;
    private long masterId = 0;
    /**
     * Matches KOT_MASTER.ID; delete and UpdateAmount in Kot_Master_Save select lines by this
     * column.
     */
    private long kotMasterId = 0;
    private long itemId = 0;
    private String unit = "";
    private String batchNo = "";
    private double price = 0;
    private int qntyBilled = 0;
    private int qntyCanceled = 0;
    private int qntyShipped = 0;
    /**
     * Summed into KOT_MASTER.TOTAL_AMOUNT while isActive is YES.
     */
    private double total = 0;
    private String note = "";
    /**
     * Defaults to YES, the value the header-total query compares against; Kot_Master_Save.delete
     * writes NO here.
     */
    private String isActive = "YES";

    public long getId() {
        return id;
    }

    public long getMasterId() {
        return masterId;
    }

    public long getKotMasterId() {
        return kotMasterId;
    }

    public long getItemId() {
        return itemId;
    }

    public String getUnit() {
        return unit;
    }

    public double getPrice() {
        return price;
    }

    public int getQntyBilled() {
        return qntyBilled;
    }

    public int getQntyCanceled() {
        return qntyCanceled;
    }

    public int getQntyShipped() {
        return qntyShipped;
    }

    public double getTotal() {
        return total;
    }

    public String getNote() {
        return note;
    }

    public String getIsActive() {
        return isActive;
    }

    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }

    @Column(name = "MASTER_ID")
    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    @Column(name = "KOT_MASTER_ID")
    public void setKotMasterId(long kotMasterId) {
        this.kotMasterId = kotMasterId;
    }

    @Column(name = "ITEM_ID")
    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @Column(name = "UNIT")
    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Column(name = "PRICE")
    public void setPrice(double price) {
        this.price = price;
    }

    @Column(name = "QNTY_BILLED")
    public void setQntyBilled(int qntyBilled) {
        this.qntyBilled = qntyBilled;
    }

    @Column(name = "QNTY_CANCELED")
    public void setQntyCanceled(int qntyCanceled) {
        this.qntyCanceled = qntyCanceled;
    }

    @Column(name = "QNTY_SHIPPED")
    public void setQntyShipped(int qntyShipped) {
        this.qntyShipped = qntyShipped;
    }

    @Column(name = "TOTAL")
    public void setTotal(double total) {
        this.total = total;
    }

    @Column(name = "NOTE")
    public void setNote(String note) {
        this.note = note;
    }

    @Column(name = "IS_ACTIVE")
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
    /**
     * NAME, INVOICE_ID and TABLE_NO are not in the INSERT column list, so itemName, invoiceId and
     * tableName are only filled by setters from query results.
     */
    private String itemName = "";
    
    public String getItemName() {
        return itemName;
    }

    @Column(name = "NAME")
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    @Column(name = "BATCH_NO")
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
    
    private long invoiceId = 0;

    public long getInvoiceId() {
        return invoiceId;
    }
    private String tableName = "";

    public String getTableName() {
        return tableName;
    }

    @Column(name = "INVOICE_ID")
    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    @Column(name = "TABLE_NO")
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    
}
