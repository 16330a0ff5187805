/*
 * Returns the first COMPANY row as JSON, or an empty JSONObject when the table has no rows.
 */
package app.comp.db;

import app.db.query.DbLoader;

import org.json.JSONObject;

public class CompanyLoader {

    public static final String QUERY_COMPANY = "SELECT * FROM COMPANY ORDER BY ID LIMIT 1";

    public JSONObject getCompany() {
        JSONObject json = new DbLoader().setQuery(QUERY_COMPANY).getJSON().optJSONObject(0);
        return json == null ? new JSONObject() : json;
    }
}
