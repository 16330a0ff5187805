/*
 * Loads active INV_CATEGORY rows, sorted by name, into a list that each load method replaces, so
 * getList() returns only the latest load's result.
 */
package px.peasx.invdb.category;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.InvCategory;

/** Groups are the top-level categories (PARENT_ID 0); categories hang under a group. */
public class CategoryList {

    public CategoryList loadGroup() {
        list = new DbObject<>(InvCategory.class).setQuery(SELECT + " AND PARENT_ID = 0" + ORDER_BY_NAME).getAll();
        return this;
    }

    public CategoryList loadCategory() {
        // Returns every non-group category, whichever group it sits under.
        list = new DbObject<>(InvCategory.class).setQuery(SELECT + " AND PARENT_ID <> 0" + ORDER_BY_NAME).getAll();
        return this;
    }

    public CategoryList loadCategory(long groupId) {
        // groupId is bound as a parameter; passing 0 returns the groups themselves, since they
        // have PARENT_ID 0.
        list = new DbObject<>(InvCategory.class).setQuery(SELECT + " AND PARENT_ID = ?" + ORDER_BY_NAME).bindParam(groupId).getAll();
        return this;
    }

    public ArrayList<InvCategory> getList() {
        return list;
    }

    ArrayList<InvCategory> list = new ArrayList<>();
    static final String SELECT = "SELECT * FROM INV_CATEGORY WHERE IS_ACTIVE = 'YES'";
    static final String ORDER_BY_NAME = " ORDER BY CATEGORY_NAME";
}
