/*
 * Runs VIEW_INVENTORY queries and returns each result as a new list of ViewInventory, sorted by
 * item name and then batch, so the batches of one item sit together.
 */
package px.peasx.invdb.master;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.ViewInventory;

public class InventoryLists {

    public ArrayList<ViewInventory> getAll() {
        return new DbObject<>(ViewInventory.class).setQuery(SELECT + ORDER_BY_NAME).getAll();
    }

    /** Items whose name or code contains the text (any case); forSale: goods only. */
    public ArrayList<ViewInventory> getItemsForSale(String text, boolean forSale) {
        // Upper-casing both sides makes the match case-insensitive: "ab" becomes "%AB%" and
        // matches names like "Tab Set"; any % or _ in text also acts as a wildcard.
        String like = "%" + text.toUpperCase() + "%";
        // The pattern is bound twice, once for each placeholder.
        return new DbObject<>(ViewInventory.class)
                .setQuery(SELECT + " WHERE (UPPER(ITEM_NAME) LIKE ? OR UPPER(ITEM_CODE) LIKE ?)"
                        + (forSale ? " AND SUPPLY_TYPE = 'GOODS'" : "") + ORDER_BY_NAME)
                .bindParam(like).bindParam(like).getAll();
    }

    public ArrayList<ViewInventory> getByGroup(long groupId) {
        return new DbObject<>(ViewInventory.class).setQuery(SELECT + " WHERE GROUP_ID = ?" + ORDER_BY_NAME).bindParam(groupId).getAll();
    }

    public ArrayList<ViewInventory> getByCategory(long categoryId) {
        return new DbObject<>(ViewInventory.class).setQuery(SELECT + " WHERE CATEGORY_ID = ?" + ORDER_BY_NAME).bindParam(categoryId).getAll();
    }

    static final String SELECT = "SELECT * FROM VIEW_INVENTORY";
    static final String ORDER_BY_NAME = " ORDER BY ITEM_NAME, BATCH_NO";
}
