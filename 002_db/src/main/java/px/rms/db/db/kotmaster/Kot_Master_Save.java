/*
 * Writes KOT_MASTER rows and keeps related rows in step with them. insert adds a KOT header and
 * returns its new id, and UpdateAmount recomputes the header total from its active KOT_ITEMS.
 * UpdateMasterId stamps a table's open KOTs with a billing master id, and changeTable moves open
 * KOTs and swaps the RMS_TABLE statuses. updateWaiter reassigns the waiter, and delete deactivates
 * a header together with its items. A KOT is open while MASTER_ID is still 0, and the methods that
 * act on open KOTs filter on that value, so a KOT stops following its table once it carries a
 * non-zero master id.
 */
package px.rms.db.db.kotmaster;

import app.db.query.DbUpdater;
import app.db.query.OnUpdate;

import java.util.HashMap;
import java.util.Map;

import px.rms.db.model.KotItems;
import px.rms.db.model.KotMaster;
import px.rms.db.model.RMSStatus;
import px.rms.db.model.RMSTable;

public class Kot_Master_Save {
    
    /**
     * Receives the id from the insert callback; it starts at 0 and stays on the instance between
     * calls.
     */
    long kotMasterId = 0;

    
    /**
     * The generated id arrives through the OnExecuteID callback into kotMasterId, and that field's
     * value is what gets returned.
     */
    public long insert(KotMaster kot) {
        Map cols = getCols(kot);


        DbUpdater db = new DbUpdater();
        db.setQuery(KotMaster.TABLE_NAME, cols, true);
        db.execute((OnUpdate.OnExecuteID) id -> {
            kotMasterId = id;
        });

        return kotMasterId;
    }

    /**
     * ID is left out, so the same map can serve an insert and the update pair built by getColumns.
     */
    private Map getCols(KotMaster kot) {
        Map cols = new HashMap();
        cols.put("MASTER_ID", kot.getMasterId());
        cols.put("LONGDATE", kot.getLongDate());
        cols.put("TABLE_NO", kot.getTableNo());
        cols.put("WAITER_ID", kot.getWaiterId());
        cols.put("TOTAL_AMOUNT", kot.getTotalAmount());
        cols.put("IS_ACTIVE", kot.getIsActive());
        return cols;
    }
    
    /**
     * Returns the new column values first and the ID match second, the same two-map shape that
     * changeTable and delete pass to setQuery.
     */
    private Map[] getColumns(KotMaster kot) {
        Map col = getCols(kot);
        Map prm = new HashMap();
        prm.put("ID", kot.getId());
        return new Map[] { col, prm };
    }
    
    public boolean UpdateAmount(long id) {
        // The subquery sums TOTAL over the header's active items only, and under standard SQL a
        // KOT with no active items gets NULL rather than 0. Example: active items of 120 and 80
        // plus a deactivated one of 50 give 200.
        String Q = "UPDATE KOT_MASTER SET TOTAL_AMOUNT = ( " +
"SELECT SUM(TOTAL) FROM KOT_ITEMS"+
" WHERE KOT_MASTER_ID = " + id + " AND IS_ACTIVE = 'YES' ) WHERE ID = " + id;
        
        DbUpdater upd = new DbUpdater().setQuery(Q);
        int row = upd.executeRow();
        return row > 0 ;
    }

    /**
     * master_id and tableName bind to the two placeholders in that order. Only rows with MASTER_ID
     * 0 are touched, so KOTs already billed on the same table keep their master id.
     */
    public boolean UpdateMasterId(long master_id, String tableName) {
        
        System.out.println("Updating master id: " + master_id + " on table: " + tableName);
        String UPDATE_MASTER_ID = "UPDATE KOT_MASTER SET MASTER_ID = ? WHERE MASTER_ID = 0 AND TABLE_NO = ? ";
        DbUpdater updater = new DbUpdater()
                .setQuery(UPDATE_MASTER_ID)
                .bindParam(master_id)
                .bindParam(tableName);
        
        int rows = updater.executeRow();
        String update = (rows > 0) ? " Kot Master Id Updated " + master_id : " Kot Master Id not updated";
        System.out.println(update);
        return rows > 0;
    }

    public boolean changeTable(String oldTable, String newTable) {
    Map cols = new HashMap();
    Map prm = new HashMap();
    
    // Only open KOTs (MASTER_ID 0) on oldTable move; billed ones stay on their table.
    cols.put("TABLE_NO", newTable);
    prm.put("TABLE_NO", oldTable);
    prm.put("MASTER_ID", 0);
    
    
    DbUpdater updater = new DbUpdater();
    updater.setQuery(KotMaster.TABLE_NAME, cols, prm);
    int row = updater.executeRow(); 
    // RMS_TABLE statuses change only when at least one KOT moved. Example: two KOTs moved and each
    // table row updated gives row 4 and true, while nothing moved gives 0, leaves both tables
    // untouched and returns false.
    if(row > 0){
       Map t1cols = new HashMap();
       Map t1prm = new HashMap();
       Map t2cols = new HashMap();
       Map t2prm = new HashMap();
       
       // The old table goes back to KOT_NOT_CREATED and the new one becomes KOT_CREATED, both with
       // AMOUNT reset to 0.
       t1cols.put("STATUS", RMSStatus.TableStatus.KOT_NOT_CREATED);
       t1cols.put("AMOUNT", 0);
       t1prm.put("NAME", oldTable);
       
       t2cols.put("STATUS", RMSStatus.TableStatus.KOT_CREATED);
       t2cols.put("AMOUNT", 0);
       t2prm.put("NAME", newTable);
       
       DbUpdater t1 = new DbUpdater();
       t1.setQuery(RMSTable.TABLE_NAME, t1cols, t1prm);
       row += t1.executeRow();
       
       DbUpdater t2 = new DbUpdater();
       t2.setQuery(RMSTable.TABLE_NAME, t2cols, t2prm);
       row += t2.executeRow();
    }
    return row > 0;
}


    public boolean updateWaiter(long id, long waiterId) {
        // waiterId binds to the first placeholder and id to the second, matching SET then WHERE.
        String UPDATE_WAITER = "UPDATE KOT_MASTER SET WAITER_ID = ? WHERE ID = ? ";
        DbUpdater updater = new DbUpdater()
                .setQuery(UPDATE_WAITER)
                .bindParam(waiterId)
                .bindParam(id);
        
        int rows = updater.executeRows();
        return rows > 0;
    }

    public boolean delete(long id) {
       Map mCol = new HashMap();
       Map mPrm = new HashMap();
       
       Map iCol = new HashMap();
       Map iPrm = new HashMap();
       
       // Soft delete: the header's IS_ACTIVE becomes NO, then its items matched by KOT_MASTER_ID
       // do too. This drops the items from UpdateAmount's sum and the header from the unbilled
       // list.
       mCol.put("IS_ACTIVE", "NO");
       mPrm.put("ID", id);
       
       iCol.put("IS_ACTIVE", "NO");
       iPrm.put("KOT_MASTER_ID", id);
       
       DbUpdater master = new DbUpdater();
       master.setQuery(KotMaster.TABLE_NAME, mCol, mPrm);
       int row = master.executeRow();
       // Items are deactivated only when the header row was found, so the result is true exactly
       // when the header changed.
       if(row > 0){
           DbUpdater items = new DbUpdater();
           items.setQuery(KotItems.TABLE_NAME, iCol, iPrm);
           row += items.executeRow();
       }
       return row > 0;
    }
}
