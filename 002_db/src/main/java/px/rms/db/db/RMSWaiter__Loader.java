/*
 * Loads every row of VIEW_RMS_WAITER ordered by NAME ascending and maps the rows to RMSWaiter
 * through DbLoader and Result.
 */
package px.rms.db.db;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import java.sql.ResultSet;
import java.util.ArrayList;

import px.rms.db.model.RMSWaiter;

public class RMSWaiter__Loader {

    public ArrayList<RMSWaiter> getAll(){

        DbLoader loader = new DbLoader().setQuery(SELECT + ORDER_BY_NAME);
        loader.load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {
                Result<RMSWaiter> result =  new Result(RMSWaiter.class)
                        .setResult(rs)
                        .build();
                list = result.getList();
            }
        });

        return list;
    }


    /**
     * Stays null until the load callback assigns it, so getAll can return null if that callback
     * does not run.
     */
    ArrayList<RMSWaiter> list;
    String SELECT = "SELECT * FROM VIEW_RMS_WAITER";
    String ORDER_BY_NAME = " ORDER BY NAME ASC";
}
