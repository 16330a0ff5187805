/*
 * Loads active VIEW_LEDGER rows into a list through DbObject and hands that list back, so
 * getCashNBank() must run before get(), which otherwise returns an empty list.
 */
package accounts.db.ledger.loader;

import accounts.models.Ledgers;

import app.db.query.DbObject;

import java.util.ArrayList;

public class LedgerList {

    /** Ledgers of the cash (16) and bank (13) groups or of their sub-groups. */
    public LedgerList getCashNBank() {
        list = new DbObject<>(Ledgers.class).setQuery(QUERY_CASH_N_BANK).getAll();
        return this;
    }

    public ArrayList<Ledgers> get() {
        return list;
    }

    ArrayList<Ledgers> list = new ArrayList<>();
    /**
     * PARENT_GROUP_ID reaches only direct sub-groups, so ledgers two levels below 13 or 16 are
     * left out.
     */
    static final String QUERY_CASH_N_BANK = "SELECT * FROM VIEW_LEDGER WHERE IS_ACTIVE = 'YES' "
            + " AND (GROUP_ID IN (13, 16) OR PARENT_GROUP_ID IN (13, 16)) ORDER BY GROUP_NAME, LEDGER_NAME";
}
