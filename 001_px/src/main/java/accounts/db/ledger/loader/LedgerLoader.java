package accounts.db.ledger.loader;

import app.db.query.DbLoader;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.json.JSONObject;

public class LedgerLoader {

    /** The ledger row (with its group) as JSON, one key per column; empty when there is none. */
    public JSONObject getJLedger(long id) {
        JSONObject json = new JSONObject();
        new DbLoader().setQuery("SELECT * FROM VIEW_LEDGER WHERE ID = ?").bindParam(id).load(rs -> {
            try {
                if (rs.next()) {
                    ResultSetMetaData md = rs.getMetaData();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        json.put(md.getColumnLabel(i), rs.getObject(i) == null ? JSONObject.NULL : rs.getObject(i));
                    }
                }
            } catch (SQLException ex) {
                System.out.println("Ledger cannot be loaded: " + ex.toString());
            }
        });
        return json;
    }
}
