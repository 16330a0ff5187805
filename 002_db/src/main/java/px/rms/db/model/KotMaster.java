/*
 * Describes a KOT header row in KOT_MASTER along with the queries that list it. A header with
 * MASTER_ID 0 is open. Once billing stamps it with a master id, the billed queries reach it by
 * joining that id to INV_VOUCHER_MASTER and filtering on the voucher's date. Annotated setters
 * receive result columns, including WAITER_NAME and TOTAL_KOT, which Kot_Master_Save.getCols never
 * writes.
 */
package px.rms.db.model;

import app.db.schema.Column;

/**
 * MASTER_ID : is inventory master id
 */
public class KotMaster {

    public static final String TABLE_NAME = "KOT_MASTER";

    /**
     * Open headers, meaning not yet billed and not soft-deleted.
     */
    public static  String QUERY_LOAD_UNBILLED
            = "SELECT * FROM KOT_MASTER WHERE MASTER_ID = 0 AND IS_ACTIVE = 'YES' ";


    public static  String QUERY_SELECT_ALL_BY_ID
            = "SELECT * FROM KOT_MASTER WHERE ID = ? ";

    /**
     * Two placeholders give the lower and then the upper LONGDATE bound, both inclusive, and they
     * are compared with the voucher's date, not the KOT's own LONGDATE.
     */
    public static  String QUERY_LOAD_BILLED
            = "SELECT KOT.* , MST.LONGDATE "
            + " FROM KOT_MASTER KOT "
            + " INNER JOIN INV_VOUCHER_MASTER MST ON MST.ID = KOT.MASTER_ID "
            + " WHERE KOT.IS_ACTIVE = 'YES' AND (MST.LONGDATE >= ? AND MST.LONGDATE <= ?) ";

    /**
     * Uses the same join and date range as QUERY_LOAD_BILLED, returning the count of billed
     * headers and the sum of their totals.
     */
    public static  String QUERY_GET_TOTAL
            = "SELECT COUNT(KOT.ID) AS TOTAL_QNTY, "
            + " SUM(KOT.TOTAL_AMOUNT) AS TOTAL_AMOUNT "
            + " FROM KOT_MASTER KOT "
            + " INNER JOIN INV_VOUCHER_MASTER MST ON MST.ID = KOT.MASTER_ID "
            + " WHERE KOT.IS_ACTIVE = 'YES' AND (MST.LONGDATE >= ? AND MST.LONGDATE <= ?) ";

    private long id = 0;
    private long masterId = 0;
    private long longDate = 0;
    private String tableNo = "";
    /**
     * Starts at 1, so an insert that never calls setWaiterId writes waiter 1.
     */
    long waiterId = 1;
    String waiterName = "";
    /**
     * Kept in step with the active items by Kot_Master_Save.UpdateAmount.
     */
    private double totalAmount = 0;
    private String isActive = "YES";
    private long invDate = 0;
    private int totalKot = 0;
    private String kotNumbers = "";

    public long getId() {
        return id;
    }

    public long getMasterId() {
        return masterId;
    }

    public long getLongDate() {
        return longDate;
    }

    public String getTableNo() {
        return tableNo;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public String getIsActive() {
        return isActive;
    }
    
    public long getWaiterId() {return waiterId;}
    
    public String getWaiterName() {return waiterName;}
    
    public int getTotalKot() {
        return totalKot;
    }
    
    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }

    @Column(name = "MASTER_ID")
    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    @Column(name = "LONGDATE")
    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }

    @Column(name = "TABLE_NO")
    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    @Column(name = "TOTAL_AMOUNT")
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Column(name = "IS_ACTIVE")
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
    
    @Column(name = "WAITER_ID")
    public void setWaiterId(long waiterId) {this.waiterId = waiterId;}
    
    @Column(name = "WAITER_NAME")
    public void setWaiterName(String name) {this.waiterName = name;}

    @Column(name = "TOTAL_KOT")
    public void setTotalKot(int totalKot) {this.totalKot = totalKot;}
    
}
