/*
 * Models a waiter row in RMS_WAITER, carrying only ID, NAME and IS_ACTIVE. Its statements follow
 * the RMSTable pattern for inserting, renaming and listing through VIEW_RMS_WAITER.
 */
package px.rms.db.model;

import app.db.schema.Column;

public class RMSWaiter {

    public static final String TABLE_NAME = "RMS_WAITER";
    public static final String VIEW_NAME  = "VIEW_RMS_WAITER";

    /**
     * Seven placeholders bound in the listed column order, starting with NAME.
     */
    public static  String INSERT
            = "INSERT INTO RMS_WAITER(NAME , TYPE, SERIAL_NO, STATUS , CREATE_ON , AMOUNT, IS_ACTIVE) VALUES (? , ? , ? , ?, ?, ?, ?) ";

    /**
     * Binds the new name first, then the row ID.
     */
    public static  String UPDATE_MASTER_ID
            = "UPDATE RMS_WAITER SET NAME = ? WHERE ID = ? ";

    public static  String QUERY_SELECT_ALL_BY_ID
            = "SELECT * FROM RMS_WAITER WHERE ID = ? ";

    /**
     * Orders by TYPE, then by SERIAL_NO within each type.
     */
    public static  String QUERY_LOAD_ALL
            = "SELECT * FROM VIEW_RMS_WAITER ORDER BY TYPE ASC, SERIAL_NO ASC ";

    public static  String QUERY_LOAD_TYPES
            = "SELECT DISTINCT TYPE FROM VIEW_RMS_WAITER ORDER BY TYPE ASC ";

    /**
     * Binds one TYPE and returns rows ordered by NAME.
     */
    public static  String QUERY_LOAD_ALL_BY_TYPE
            = "SELECT * FROM VIEW_RMS_WAITER WHERE TYPE = ? ORDER BY NAME ASC ";
    
    /**
     * Binds one TYPE and counts matching rows in the base table.
     */
    public static  String QUERY_GET_TOTAL
            = "SELECT COUNT(ID) AS TOTAL "
            + " FROM RMS_WAITER WHERE TYPE = ? ";
    
    private long id = 0;
    private String name = "";
    /**
     * Defaults to "Y".
     */
    private String isActive = "Y";
    
    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }
    
    @Column(name = "NAME")
    public void setName(String name) {
        this.name = name;
    }

    
    @Column(name = "IS_ACTIVE")
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
    
    
    public long getId(){
        return id;
    }
    public String getName() {
        return name;
    }

    public String getIsActive() {
        return isActive;
    }
    
}
