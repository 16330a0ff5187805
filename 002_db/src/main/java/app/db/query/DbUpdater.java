/*
 * Runs write statements over connections from Kanexon in two ways. setQuery and bindParam fill a
 * single statement that run() executes, while addQuery collects built DbQuery objects that
 * executeAll runs in one transaction. Parameters accumulate in call order and are bound by
 * position, and nothing here clears them between executions.
 */
package app.db.query;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Runs INSERT / UPDATE / DELETE statements with bound parameters. */
public class DbUpdater {

    public DbUpdater setQuery(String query) {
        this.query = query;
        return this;
    }

    public DbUpdater setQuery(String table, Map cols, boolean insert) {
        DbQuery q = new DbQuery(table).build(cols);
        // With insert false no WHERE is added, so the UPDATE sets these columns on every row of
        // the table.
        query = insert ? q.getQuery() : "UPDATE " + table + " SET " + String.join(" = ?, ", q.columns) + " = ?";
        return bindParam(q.getColumnValues());
    }

    public DbUpdater setQuery(String table, Map cols, Map where) {
        DbQuery q = new DbQuery(table).build(cols, where);
        query = q.getQuery();
        // Column values are bound before where values, matching the ? order of the SET part and
        // then the WHERE part.
        return bindParam(q.getColumnValues()).bindParam(q.getParamValues());
    }

    public DbUpdater bindParam(Object value) {
        params.add(value);
        return this;
    }

    public DbUpdater bindParam(List values) {
        params.addAll(values);
        return this;
    }

    public DbUpdater addQuery(String table, Map cols, Map where) {
        queries.add(new DbQuery(table).build(cols, where));
        return this;
    }

    /** Runs the queries added with addQuery in one transaction; returns the rows changed. */
    public int executeAll() {
        int rows = 0;
        try (Connection conn = new Kanexon().db()) {
            // Auto-commit is off so that all the statements commit together at the end.
            conn.setAutoCommit(false);
            try {
                for (DbQuery q : queries) {
                    try (PreparedStatement stmt = conn.prepareStatement(q.getQuery())) {
                        List values = new ArrayList(q.getColumnValues());
                        values.addAll(q.getParamValues());
                        bind(stmt, values);
                        rows += stmt.executeUpdate();
                    }
                }
                conn.commit();
            } catch (SQLException ex) {
                // Rollback undoes the statements already run. The rethrow then reaches the outer
                // catch, which prints the error and returns 0 even if counts were already added.
                conn.rollback();
                throw ex;
            }
        } catch (SQLException ex) {
            System.out.println("Error in Saving : " + ex.toString());
            rows = 0;
        }
        return rows;
    }

    public void execute() {
        executeRow();
    }

    public void execute(OnUpdate.OnExecuteID onExecute) {
        // run(true) passes the first generated key, or 0 when there is none or the statement
        // failed.
        onExecute.onExecute(run(true));
    }

    public void execute(OnUpdate.OnExecuteRow onExecute) {
        onExecute.onExecute((int) run(false));
    }

    public int executeRow() {
        return (int) run(false);
    }

    public int executeRows() {
        return executeRow();
    }

    // returns the generated id (when asked) or the rows changed; 0 on error
    private long run(boolean generatedId) {
        // Generated keys are requested only in id mode; the resources close in reverse order, the
        // statement before the connection.
        try (Connection conn = new Kanexon().db();
                PreparedStatement stmt = generatedId
                        ? conn.prepareStatement(query, Statement.RETURN_GENERATED_KEYS)
                        : conn.prepareStatement(query)) {
            bind(stmt, params);
            int rows = stmt.executeUpdate();
            if (!generatedId) {
                return rows;
            }
            try (ResultSet rs = stmt.getGeneratedKeys()) {
                return rs.next() ? rs.getLong(1) : 0;
            }
        } catch (SQLException ex) {
            System.out.println("Error in Saving : " + ex.toString());
            // A failure returns the same 0 as a statement that matched no row.
            return 0;
        }
    }

    /**
     * JDBC parameter indexes start at 1, so list element i goes to index i + 1.
     */
    static void bind(PreparedStatement stmt, List values) throws SQLException {
        for (int i = 0; i < values.size(); i++) {
            stmt.setObject(i + 1, values.get(i));
        }
    }

    String query = "";
    List params = new ArrayList();
    List<DbQuery> queries = new ArrayList<>();
}
