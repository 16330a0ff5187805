/*
 * Runs one SQL query on a new Kanexon connection per load, binds the stored parameters in index
 * order, and passes the open ResultSet to a callback. getSum and getJSON are built on load, and
 * the query and parameters stay set, so the same loader can run again. An SQLException is printed,
 * not thrown, so callers get whatever the callback produced before the failure.
 */
package app.db.query;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** Runs one query with bound parameters and hands its ResultSet over. */
public class DbLoader {

    public DbLoader setQuery(String query) {
        this.query = query;
        return this;
    }

    /**
     * Binding an index again replaces its value.
     */
    public DbLoader bindParam(int index, Object value) {
        params.put(index, value);
        return this;
    }

    /**
     * The next index is the count plus one: after bindParam(a) and bindParam(b) the indexes are 1
     * and 2, but after bindParam(2, x) alone the next index is 2 again and replaces x.
     */
    public DbLoader bindParam(Object value) {
        params.put(params.size() + 1, value);
        return this;
    }

    public void load(OnLoad onLoad) {
        try (Connection conn = new Kanexon().db();
                PreparedStatement stmt = conn.prepareStatement(query)) {
            for (Map.Entry<Integer, Object> p : params.entrySet()) {
                stmt.setObject(p.getKey(), p.getValue());
            }
            try (ResultSet rs = stmt.executeQuery()) {
                // The result set is open only during the callback and is closed after it returns.
                onLoad.result(rs);
            }
        } catch (SQLException ex) {
            System.out.println("Error in loading : " + ex.toString());
        }
    }

    /**
     * Gives the first column of the first row, or 0 when there are no rows, the value is SQL NULL,
     * or loading fails.
     */
    public double getSum() {
        final double[] sum = {0};
        load(rs -> {
            try {
                if (rs.next()) {
                    sum[0] = rs.getDouble(1);
                }
            } catch (SQLException ex) {
                System.out.println("Error in loading : " + ex.toString());
            }
        });
        return sum[0];
    }

    /** The rows as JSON objects, one key per column. */
    public JSONArray getJSON() {
        JSONArray rows = new JSONArray();
        load(rs -> {
            try {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    JSONObject row = new JSONObject();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        // Column labels make aliases the keys, and SQL NULL becomes
                        // JSONObject.NULL so the key stays in the row.
                        row.put(md.getColumnLabel(i), rs.getObject(i) == null ? JSONObject.NULL : rs.getObject(i));
                    }
                    rows.put(row);
                }
            } catch (SQLException ex) {
                System.out.println("Error in loading : " + ex.toString());
            }
        });
        return rows;
    }

    String query = "";
    /**
     * The TreeMap keeps the indexes sorted for binding.
     */
    Map<Integer, Object> params = new TreeMap<>();
}
