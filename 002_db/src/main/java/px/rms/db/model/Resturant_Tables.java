/*
 * Holds a RESTURANT_TABLE row plus two statements: one inserts a table with its master id, number,
 * empty flag and waiter, and one sets the empty flag by table number. Fields use plain getters and
 * setters without column annotations.
 */
package px.rms.db.model;

public class Resturant_Tables {
    
    /**
     * Four placeholders bound as MASTER_ID, TABLE_NO, IS_EMPTY, WAITER.
     */
    public static String QUERY_INSERT
            = "INSERT INTO RESTURANT_TABLE(MASTER_ID , TABLE_NO , IS_EMPTY , WAITER) VALUES ( ? , ? , ? , ?) ";
    
    /**
     * Binds the flag value first, then TABLE_NO; every row with that number changes.
     */
    public static String QUERY_UPDATE_IS_EMPTY
            = "UPDATE RESTURANT_TABLE SET IS_EMPTY = ? WHERE TABLE_NO = ? ";
    
    private long id = 0;
    private long masterId = 0;
    private String tableNo = "";
    /**
     * Starts as YES; waiter below holds a string rather than an id.
     */
    private String isEmpty = "YES";
    private String waiter = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMasterId() {
        return masterId;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public String getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(String isEmpty) {
        this.isEmpty = isEmpty;
    }

    public String getWaiter() {
        return waiter;
    }

    public void setWaiter(String waiter) {
        this.waiter = waiter;
    }
    
    
    
}
