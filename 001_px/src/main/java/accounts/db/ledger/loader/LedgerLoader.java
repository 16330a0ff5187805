package accounts.db.ledger.loader;

import app.db.query.DbLoader;

import org.json.JSONObject;

public class LedgerLoader {

    /** The ledger row (with its group) as JSON, one key per column; empty when there is none. */
    public JSONObject getJLedger(long id) {
        // optJSONObject(0) is null when no row matches; returning an empty object spares callers a
        // null check.
        JSONObject json = new DbLoader().setQuery("SELECT * FROM VIEW_LEDGER WHERE ID = ?").bindParam(id).getJSON().optJSONObject(0);
        return json == null ? new JSONObject() : json;
    }
}
