/*
 * Models a dining table in RMS_TABLE, with statements for creating and renaming tables and for
 * listing them by type through VIEW_RMS_TABLE. STATUS holds one of the RMSStatus.TableStatus codes
 * and AMOUNT a money figure. Kot_Master_Save.changeTable rewrites both when open KOTs move between
 * tables, matching rows by NAME.
 */
package px.rms.db.model;

import app.db.schema.Column;

public class RMSTable {

    public static final String TABLE_NAME = "RMS_TABLE";
    public static final String VIEW_NAME  = "VIEW_RMS_TABLE";

    /**
     * Seven placeholders in column order: NAME, TYPE, SERIAL_NO, STATUS, CREATE_ON, AMOUNT,
     * IS_ACTIVE.
     */
    public static  String INSERT
            = "INSERT INTO RMS_TABLE(NAME , TYPE, SERIAL_NO, STATUS , CREATE_ON , AMOUNT, IS_ACTIVE) VALUES (? , ? , ? , ?, ?, ?, ?) ";

    /**
     * Binds the new name first, then the row ID.
     */
    public static  String UPDATE_MASTER_ID
            = "UPDATE RMS_TABLE SET NAME = ? WHERE ID = ? ";

    public static  String QUERY_SELECT_ALL_BY_ID
            = "SELECT * FROM RMS_TABLE WHERE ID = ? ";

    /**
     * Groups rows by TYPE, then orders them by SERIAL_NO within each type.
     */
    public static  String QUERY_LOAD_ALL
            = "SELECT * FROM VIEW_RMS_TABLE ORDER BY TYPE ASC, SERIAL_NO ASC ";

    public static  String QUERY_LOAD_TYPES
            = "SELECT DISTINCT TYPE FROM VIEW_RMS_TABLE ORDER BY TYPE ASC ";

    /**
     * Binds one TYPE; rows come back ordered by NAME instead of serial number.
     */
    public static  String QUERY_LOAD_ALL_BY_TYPE
            = "SELECT * FROM VIEW_RMS_TABLE WHERE TYPE = ? ORDER BY NAME ASC ";
    
    /**
     * Binds one TYPE and counts rows in the base table rather than the view.
     */
    public static  String QUERY_GET_TOTAL
            = "SELECT COUNT(ID) AS TOTAL "
            + " FROM RMS_TABLE WHERE TYPE = ? ";
    
    private long id = 0;
    /**
     * changeTable finds the row by this value, compared against KOT_MASTER.TABLE_NO.
     */
    private String name = "";
    private int serialNo = 0;
    private String type = "";
    /**
     * Holds a TableStatus code: 0 for no KOT, -1 for KOT created, 1 for invoice created.
     */
    private long status = 0;
    private double amount = 0;
    private long createOn = 0;
    /**
     * Defaults to "Y".
     */
    private String isActive = "Y";
    
    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }
    @Column(name = "SERIAL_NO")
    public void setSerialNo(int sno) {
        this.serialNo = sno;
    }
    
    @Column(name = "NAME")
    public void setName(String name) {
        this.name = name;
    }
    @Column(name = "TYPE")
    public void setType(String type) {
        this.type = type;
    }
    @Column(name = "STATUS")
    public void setStatus(long status) {
        this.status = status;
    }
    
    @Column(name = "CREATE_ON")
    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }
    
    @Column(name = "IS_ACTIVE")
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
    
    @Column(name = "AMOUNT")
    public void setAmount(double amount) {
        this.amount = amount;
    }
    
    public long getId(){
        return id;
    }
    public String getName() {
        return name;
    }
    public String getType() {
        return type;
    }
    public long getStatus(){
        return status;
    }
    public long getCreateOn() {
        return createOn;
    }
    public String getIsActive() {
        return isActive;
    }
    public int getSerialNo() {
        return serialNo;
    }
    public double getAmount() {
        return amount;
    }
}
