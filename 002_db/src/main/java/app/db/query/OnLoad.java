/*
 * Callback that receives a query's ResultSet so it can read the rows.
 */
package app.db.query;

import java.sql.ResultSet;

public interface OnLoad {

    public void result(ResultSet rs);
}
