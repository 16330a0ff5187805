package px.peasx.invdb.master;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.ViewInventory;

public class InventoryLoader {

    /** The batch of the item; an empty ViewInventory when there is none. */
    public ViewInventory getInventory(long itemId, String batchNo) {
        ArrayList<ViewInventory> list = new DbObject<>(ViewInventory.class)
                .setQuery("SELECT * FROM VIEW_INVENTORY WHERE ITEM_ID = ? AND BATCH_NO = ?")
                .bindParam(itemId).bindParam(batchNo).getAll();
        // Only the first row counts if ITEM_ID and BATCH_NO repeat; batchNo must match exactly, ""
        // included.
        return list.isEmpty() ? new ViewInventory() : list.get(0);
    }
}
