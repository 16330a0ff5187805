/*
 * Plain holder for a voucher type's id, name and the voucher group it belongs to;
 * POSObserver.onVchTypeChange passes one around.
 */
package px.peasx.models.pos;

/** A voucher type (SALE, CHALLAN, ...) of a voucher group. */
public class InvVoucherType {

    private long id = 0;
    private String name = "";
    private String vchGroup = "";

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVchGroup(String vchGroup) {
        this.vchGroup = vchGroup;
    }

    public long getId() { return id; }
    public String getName() { return name; }
    public String getVchGroup() { return vchGroup; }
}
