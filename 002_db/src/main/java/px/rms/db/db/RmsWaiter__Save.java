/*
 * Saves one RMSWaiter to RMS_WAITER: insert writes NAME and IS_ACTIVE, and update writes the same
 * columns where ID matches the waiter's id. Each method reports through the callback it is given.
 */
package px.rms.db.db;

import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.OnUpdate;

import java.util.HashMap;
import java.util.Map;

import px.rms.db.model.RMSWaiter;

public class RmsWaiter__Save {

    public RmsWaiter__Save(RMSWaiter waiter) {
        this.waiter = waiter;
    }

    public void insert(OnUpdate.OnExecuteRow onExecute){
        DbQuery query = new DbQuery("RMS_WAITER").build(
                getCols()
        );
        DbUpdater upd = new DbUpdater()
                .setQuery(query.getQuery())
                .bindParam(query.getColumnValues());

        upd.execute(onExecute);
    }

    public void update(OnUpdate.OnExecuteRow onExecute){
        DbQuery query = new DbQuery("RMS_WAITER").build(
                getCols(),
                getParams()
        );
        // Column values bind before the ID value, matching the SET placeholders that come ahead of
        // the WHERE ones.
        DbUpdater upd = new DbUpdater()
                .setQuery(query.getQuery())
                .bindParam(query.getColumnValues())
                .bindParam(query.getParamValues());

        upd.execute(onExecute);
    }

    /**
     * Rebuilt on every call, so changes made to the waiter between an insert and an update are
     * picked up.
     */
    private Map getCols(){
        cols = new HashMap<>();
        cols.put("NAME", waiter.getName());
        cols.put("IS_ACTIVE", waiter.getIsActive());
        return cols;
    }

    private Map getParams(){
        prms = new HashMap<>();
        prms.put("ID", waiter.getId());
        return prms;
    }

    RMSWaiter waiter;
    Map cols;
    Map prms;
}
