package px.peasx.posdb.inv_voucher_master;

import app.db.query.DbLoader;
import app.db.query.DbObject;

import java.util.ArrayList;

import org.json.JSONObject;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Both methods share one query on VIEW_INV_VOUCHER_MASTER, so the ledger group ids come with the
 * invoice.
 */
public class Vch_Master_Loader {

    /** The invoice as JSON, one key per column; empty when there is none. */
    public JSONObject byId(long id) {
        // optJSONObject(0) yields null for an empty result. That null is replaced below.
        JSONObject json = new DbLoader().setQuery(QUERY_BY_ID).bindParam(id).getJSON().optJSONObject(0);
        return json == null ? new JSONObject() : json;
    }

    /** The invoice; an empty InvVoucherMaster when there is none. */
    public InvVoucherMaster getById(long id) {
        ArrayList<InvVoucherMaster> list = new DbObject<>(InvVoucherMaster.class).setQuery(QUERY_BY_ID).bindParam(id).getAll();
        return list.isEmpty() ? new InvVoucherMaster() : list.get(0);
    }

    static final String QUERY_BY_ID = "SELECT * FROM VIEW_INV_VOUCHER_MASTER WHERE ID = ?";
}
