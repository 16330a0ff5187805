package px.peasx.posdb.vchitem;

import app.db.query.DbLoader;
import app.db.query.DbObject;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import px.peasx.models.pos.InvVoucher;

public class InvVoucher_Loader {

    /** The active lines of the invoice as JSON objects, one key per column. */
    public JSONArray byJMasterId(long masterId) {
        JSONArray items = new JSONArray();
        new DbLoader().setQuery(QUERY_BY_MASTER).bindParam(masterId).load(rs -> {
            try {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject json = new JSONObject();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        json.put(md.getColumnLabel(i), rs.getObject(i) == null ? JSONObject.NULL : rs.getObject(i));
                    }
                    items.put(json);
                }
            } catch (SQLException ex) {
                System.out.println("Invoice items cannot be loaded: " + ex.toString());
            }
        });
        return items;
    }

    public ArrayList<InvVoucher> byMasterId(long masterId) {
        return new DbObject<>(InvVoucher.class).setQuery(QUERY_BY_MASTER).bindParam(masterId).getAll();
    }

    static final String QUERY_BY_MASTER = "SELECT * FROM INV_VOUCHER WHERE MASTER_ID = ? AND IS_ACTIVE = 'YES' ORDER BY ID";
}
