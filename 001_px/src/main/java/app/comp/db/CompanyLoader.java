package app.comp.db;

import app.db.query.DbLoader;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.json.JSONObject;

public class CompanyLoader {

    public static final String QUERY_COMPANY = "SELECT * FROM COMPANY ORDER BY ID LIMIT 1";

    public JSONObject getCompany() {
        JSONObject json = new JSONObject();
        new DbLoader().setQuery(QUERY_COMPANY).load(rs -> {
            try {
                if (rs.next()) {
                    ResultSetMetaData md = rs.getMetaData();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        json.put(md.getColumnLabel(i), rs.getObject(i) == null ? JSONObject.NULL : rs.getObject(i));
                    }
                }
            } catch (SQLException ex) {
                System.out.println("Company cannot be loaded: " + ex.toString());
            }
        });
        return json;
    }
}
