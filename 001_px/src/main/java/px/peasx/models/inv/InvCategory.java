/*
 * Holds one INV_CATEGORY row's id and name, filled through the @Column setters; CategoryList
 * returns lists of these for both groups and categories.
 */
package px.peasx.models.inv;

import app.db.schema.Column;

/** An item group (PARENT_ID 0) or category (INV_CATEGORY). */
public class InvCategory {

    private long id = 0;
    private String categoryName = "";

    @Column(name = "ID")
    public void setId(long id) {
        this.id = id;
    }

    @Column(name = "CATEGORY_NAME")
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getId() { return id; }
    public String getCategoryName() { return categoryName; }
}
