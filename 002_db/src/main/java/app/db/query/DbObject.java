/*
 * Loads rows as models of one class: the query and its parameters go to a DbLoader, and getAll
 * maps the ResultSet it passes back through Result.
 */
package app.db.query;

import java.util.ArrayList;

/** Loads the rows of a query as models of one class. */
public class DbObject<T> {

    public DbObject(Class<T> type) {
        this.type = type;
    }

    public DbObject<T> setQuery(String query) {
        loader.setQuery(query);
        return this;
    }

    public DbObject<T> bindParam(Object value) {
        loader.bindParam(value);
        return this;
    }

    public ArrayList<T> getAll() {
        // If the callback never runs, the empty list from the field initializer is returned.
        loader.load(rs -> list = new Result<>(type, rs).build().getList());
        return list;
    }

    Class<T> type;
    DbLoader loader = new DbLoader();
    ArrayList<T> list = new ArrayList<>();
}
