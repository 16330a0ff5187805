/*
 * Turns maps of column values into SQL with ? placeholders, plus value lists in the same order.
 * Each build overwrites the query, columns and value fields, and the getters read whatever the
 * last build left.
 */
package app.db.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Builds INSERT and UPDATE statements with ? placeholders from maps of column values. */
public class DbQuery {

    public DbQuery(String table) {
        this.table = table;
    }

    public DbQuery build(Map cols) {
        // The map's key order fixes both the column order in the SQL and the value order, so both
        // come from this one list.
        columns = new ArrayList<>(cols.keySet());
        query = "INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", java.util.Collections.nCopies(columns.size(), "?")) + ")";
        columnValues = valuesOf(cols, columns);
        return this;
    }

    public DbQuery build(Map cols, Map where) {
        columns = new ArrayList<>(cols.keySet());
        List<String> keys = new ArrayList<>(where.keySet());
        // Example: cols {A, B} and where {ID} give UPDATE T SET A = ?, B = ? WHERE ID = ?, bound
        // as the column values and then the where values.
        query = "UPDATE " + table + " SET " + String.join(" = ?, ", columns) + " = ? WHERE "
                + String.join(" = ? AND ", keys) + " = ?";
        columnValues = valuesOf(cols, columns);
        paramValues = valuesOf(where, keys);
        return this;
    }

    public DbQuery build(ArrayList<Map> rows) {
        columnValueList = new ArrayList<>();
        if (rows.isEmpty()) {
            return this;
        }
        // The INSERT, columns and columnValues come from the first row, and every row's values are
        // read by those columns, so a key missing from a row gives null.
        build(rows.get(0));
        for (Map row : rows) {
            columnValueList.add(valuesOf(row, columns));
        }
        return this;
    }

    private static List valuesOf(Map map, List<String> keys) {
        List values = new ArrayList();
        for (String k : keys) {
            values.add(map.get(k));
        }
        return values;
    }

    public String getQuery() {
        return query;
    }

    public List getColumnValues() {
        return columnValues;
    }

    public List getParamValues() {
        return paramValues;
    }

    public List<List> getColumnValueList() {
        return columnValueList;
    }

    String table;
    String query = "";
    List<String> columns = new ArrayList<>();
    List columnValues = new ArrayList();
    List paramValues = new ArrayList();
    List<List> columnValueList = new ArrayList<>();
}
