/*
 * Holds one KOT_REFERANCE row tied to an invoice item, with plain getters and setters and no
 * column annotations. Audit fields are stamped when the object is built: both timestamps take the
 * current time in milliseconds and both user fields take Application.USERNAME. An edited record
 * therefore needs setModify_on and setModify_by called explicitly to show a later change.
 */
package px.rms.db.model;

import conf.Application;

public class Kot_Referance {

    public static final String TABLE_NAME = "KOT_REFERANCE";
    public static final String VIEW_NAME = "VIEW_INV_VOUCHER";

    /**
     * Binds one INV_ITEM_ID value.
     */
    public static  String QUERY_SELECT_ALL_BY_INV_ID
            = "SELECT * FROM KOT_REFERANCE WHERE INV_ITEM_ID = ? ";

    private long id = 0;
    /**
     * The key matched by QUERY_SELECT_ALL_BY_INV_ID.
     */
    private long inv_item_id = 0;
    private int qnty = 0;
    private String canel_by = "";
    private String note = "";
    private String resone = "";
    /**
     * Evaluated per instance at construction, not when the row is saved.
     */
    private long create_on = System.currentTimeMillis();
    /**
     * Takes whatever Application.USERNAME holds at construction; a later change of user does not
     * reach existing objects.
     */
    private String create_by = Application.USERNAME;
    private long modify_on = System.currentTimeMillis();
    private String modify_by = Application.USERNAME;
    /**
     * Defaults to YES, the same active flag the KOT tables filter on.
     */
    private String is_active = "YES";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getInv_item_id() {
        return inv_item_id;
    }

    public void setInv_item_id(long inv_item_id) {
        this.inv_item_id = inv_item_id;
    }

    public int getQnty() {
        return qnty;
    }

    public void setQnty(int qnty) {
        this.qnty = qnty;
    }

    public String getCanel_by() {
        return canel_by;
    }

    public void setCanel_by(String canel_by) {
        this.canel_by = canel_by;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getResone() {
        return resone;
    }

    public void setResone(String resone) {
        this.resone = resone;
    }

    public long getCreate_on() {
        return create_on;
    }

    public void setCreate_on(long create_on) {
        this.create_on = create_on;
    }

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public long getModify_on() {
        return modify_on;
    }

    public void setModify_on(long modify_on) {
        this.modify_on = modify_on;
    }

    public String getModify_by() {
        return modify_by;
    }

    public void setModify_by(String modify_by) {
        this.modify_by = modify_by;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }
    
    
    
}
