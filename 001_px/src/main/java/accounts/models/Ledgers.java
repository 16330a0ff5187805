/*
 * Holds one VIEW_LEDGER row: each setter carries the @Column name of the column it takes, and the
 * getters read the values back unchanged.
 */
package accounts.models;

import app.db.schema.Column;

/** A ledger with its group (VIEW_LEDGER). */
public class Ledgers {

    /**
     * Defaults of 0 and empty text stay until a setter runs, so an object that is never filled
     * reads id 0 and blank names.
     */
    private long id = 0;
    private String ledgerName = "";
    private long groupId = 0;
    private String groupName = "";

    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }

    @Column(name = "LEDGER_NAME")
    public void setLedgerName(String ledgerName) {
        this.ledgerName = ledgerName;
    }

    @Column(name = "GROUP_ID")
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Column(name = "GROUP_NAME")
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getId() { return id; }
    public String getLedgerName() { return ledgerName; }
    public long getGroupId() { return groupId; }
    public String getGroupName() { return groupName; }
}
