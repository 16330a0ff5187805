/*
 * Reads the active lines of one invoice, either as JSON or as InvVoucher objects, both from the
 * same query.
 */
package px.peasx.posdb.vchitem;

import app.db.query.DbLoader;
import app.db.query.DbObject;

import java.util.ArrayList;

import org.json.JSONArray;

import px.peasx.models.pos.InvVoucher;

public class InvVoucher_Loader {

    /** The active lines of the invoice as JSON objects, one key per column. */
    public JSONArray byJMasterId(long masterId) {
        return new DbLoader().setQuery(QUERY_BY_MASTER).bindParam(masterId).getJSON();
    }

    /**
     * An invoice with no active lines gives an empty list; POS_Components.load fills its table
     * from this.
     */
    public ArrayList<InvVoucher> byMasterId(long masterId) {
        return new DbObject<>(InvVoucher.class).setQuery(QUERY_BY_MASTER).bindParam(masterId).getAll();
    }

    static final String QUERY_BY_MASTER = "SELECT * FROM INV_VOUCHER WHERE MASTER_ID = ? AND IS_ACTIVE = 'YES' ORDER BY ID";
}
