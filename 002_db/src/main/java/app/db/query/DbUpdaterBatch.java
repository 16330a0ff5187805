package app.db.query;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one statement for each list of values, as a batch in one transaction: all rows are saved,
 * or none (rolled back, and an empty array is returned, which callers tell by their row count).
 */
public class DbUpdaterBatch {

    public DbUpdaterBatch setQuery(String query) {
        this.query = query;
        return this;
    }

    public DbUpdaterBatch bindParam(List<List> rows) {
        this.rows.addAll(rows);
        return this;
    }

    public int[] executeBatch() {
        // With no rows no connection is opened. The empty array is the same as on failure.
        if (rows.isEmpty()) {
            return new int[0];
        }
        try (Connection conn = new Kanexon().db();
                PreparedStatement stmt = conn.prepareStatement(query)) {
            // Auto-commit is off so the whole batch commits once or not at all.
            conn.setAutoCommit(false);
            try {
                for (List row : rows) {
                    // Each row binds again from position 1, so every row needs one value per
                    // placeholder.
                    DbUpdater.bind(stmt, row);
                    stmt.addBatch();
                }
                // One count per row, in row order. A driver may give Statement.SUCCESS_NO_INFO
                // instead of a count.
                int[] done = stmt.executeBatch();
                conn.commit();
                return done;
            } catch (SQLException ex) {
                conn.rollback();
                throw ex;
            }
        } catch (SQLException ex) {
            System.out.println("Error in Saving : " + ex.toString());
            return new int[0];
        }
    }

    String query = "";
    List<List> rows = new ArrayList<>();
}
