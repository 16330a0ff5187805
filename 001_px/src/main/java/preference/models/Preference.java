/*
 * Looks up one PREFERENCE value by ID and gives empty text when the row is missing, the value is
 * NULL, or reading fails.
 */
package preference.models;

import app.db.query.DbLoader;

import java.sql.SQLException;

/** Settings stored in PREFERENCE (e.g. 11: "YES" when prices include tax). */
public class Preference {

    public static String getValue(int id) {
        // A one-element array lets the lambda pass the value out.
        String[] value = {""};
        new DbLoader().setQuery("SELECT PREF_VALUE FROM PREFERENCE WHERE ID = ?").bindParam(id).load(rs -> {
            try {
                if (rs.next() && rs.getString(1) != null) {
                    value[0] = rs.getString(1);
                }
            } catch (SQLException ex) {
                System.out.println("Error in loading : " + ex);
            }
        });
        return value[0];
    }
}
