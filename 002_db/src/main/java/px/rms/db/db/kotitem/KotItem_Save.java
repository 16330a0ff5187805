/*
 * Stores KOT_ITEMS rows for a KOT. insert stamps each item with the master's ID, turns the items
 * into column-to-value maps and has DbQuery build a statement that DbUpdaterBatch runs as one
 * batch. update queues one PRICE and TOTAL change per item, matched on ID, and runs them all
 * through DbUpdater.
 */
package px.rms.db.db.kotitem;

import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.DbUpdaterBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import px.rms.db.model.KotItems;
import px.rms.db.model.KotMaster;

public class KotItem_Save {

    public void insert(final ArrayList<KotItems> items, final KotMaster master) {
        ArrayList<Map> maps = new ArrayList<Map>();
        for (KotItems kot : items) {
            // Changes the caller's objects, so the items keep the master's ID after the call.
            kot.setKotMasterId(master.getId());
            Map cols = new HashMap<String, Object>();
            cols.put("MASTER_ID", kot.getMasterId());
            cols.put("KOT_MASTER_ID", kot.getKotMasterId());
            cols.put("ITEM_ID", kot.getItemId());
            cols.put("UNIT", kot.getUnit());
            cols.put("PRICE", kot.getPrice());
            cols.put("BATCH_NO", kot.getBatchNo());
            cols.put("QNTY_BILLED", kot.getQntyBilled());
            cols.put("QNTY_CANCELED", kot.getQntyCanceled());
            cols.put("QNTY_SHIPPED", kot.getQntyBilled());
            cols.put("TOTAL", kot.getTotal());
            cols.put("NOTE", kot.getNote());
            cols.put("IS_ACTIVE", kot.getIsActive());
            maps.add(cols);
        }
        
        // The map keys are the KOT_ITEMS column names that DbQuery builds the query and its value
        // list from.
        final DbQuery query = new DbQuery("KOT_ITEMS").build(maps);
        
        final DbUpdaterBatch updater = new DbUpdaterBatch().setQuery(query.getQuery()).bindParam(query.getColumnValueList());
        updater.executeBatch();
    }

    public void update(final ArrayList<KotItems> items) {

        final DbUpdater updater = new DbUpdater();
        
        for (KotItems kot : items) {
            final Map cols = new HashMap<String, Object>();
            final Map parm = new HashMap<String, Object>();
            
            cols.put("PRICE", kot.getPrice());
            cols.put("TOTAL", kot.getTotal());
            
            parm.put("ID", kot.getId());
            
            // PRICE and TOTAL go in the column map and ID in the parameter map, giving one queued
            // query per item, and executeAll runs them after the loop.
            updater.addQuery("KOT_ITEMS", cols,parm);
        }
        updater.executeAll();
    }
}
