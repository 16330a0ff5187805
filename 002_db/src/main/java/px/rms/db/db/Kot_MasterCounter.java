/*
 * Computes kitchen-order totals over a LONGDATE range from the KOT_MASTER table. The two
 * DbLoader-based methods return summed amounts split by whether MASTER_ID is zero. getTotal runs
 * its own JDBC query through the conn, stmt and rs fields and closes them in finally.
 */
package px.rms.db.db;

import app.db.query.DbLoader;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import px.rms.db.model.KotMaster;

public class Kot_MasterCounter {

    /**
     * Sums TOTAL_AMOUNT of active masters with a nonzero MASTER_ID between the two inclusive
     * bounds. Together with getUnBilledValue this splits the active rows in the range by
     * MASTER_ID.
     */
    public double getBilledValue(long dtFrom, long dtTo) {
        String QUERY_GET_TOTAL = "SELECT SUM(TOTAL_AMOUNT) AS TOTAL "
                + " FROM KOT_MASTER KOT "
                + " WHERE IS_ACTIVE = 'YES' AND MASTER_ID != 0 AND (LONGDATE >= ? AND LONGDATE <= ?) ";

        DbLoader loader = new DbLoader()
                .setQuery(QUERY_GET_TOTAL)
                .bindParam(1, dtFrom)
                .bindParam(2, dtTo);

        return loader.getSum();
    }

    /**
     * Same sum, restricted to active masters whose MASTER_ID is 0.
     */
    public double getUnBilledValue(long dtFrom, long dtTo) {
        String QUERY_GET_TOTAL = "SELECT SUM(TOTAL_AMOUNT) AS TOTAL "
                + " FROM KOT_MASTER KOT "
                + " WHERE IS_ACTIVE = 'YES' AND MASTER_ID = 0 AND (LONGDATE >= ? AND LONGDATE <= ?) ";

        DbLoader loader = new DbLoader()
                .setQuery(QUERY_GET_TOTAL)
                .bindParam(1, dtFrom)
                .bindParam(2, dtTo);

        return loader.getSum();
    }

    /**
     * Returns a two-element array: a boxed Integer quantity at index 0 and a boxed Double amount
     * at index 1. If there is no row or the query fails, both stay 0, so callers cannot tell an
     * error from an empty range.
     */
    public Object[] getTotal(long datFrom, long datTo) {
        int totalQnty = 0;
        double totalAmount = 0;

        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(KotMaster.QUERY_GET_TOTAL);

            stmt.setLong(1, datFrom);
            stmt.setLong(2, datTo);

            rs = stmt.executeQuery();

            if (rs.next()) {
                totalQnty = rs.getInt("TOTAL_QNTY");
                totalAmount = rs.getDouble("TOTAL_AMOUNT");
            }

        } catch (SQLException ex) {
            System.out.println("RESTURANT TABLE cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
            }
        }
        return new Object[]{
            totalQnty, totalAmount
        };
    }

    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement stmtt = null;
    PreparedStatement stmt = null;
}
