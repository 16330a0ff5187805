package px.rms.db.db;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 *
 * getItemTotal-- SUMS THE VALUE BASED ON KOT MASTER.
 * 
 */
public class KotItem_Counter {

    
    /**
     * getItemTotal-- SUMS THE VALUE BASED ON KOT MASTER.
     * @param kotMasterId id of the KOT master whose active items are summed
     * @return the summed total, or 0 if nothing was found
     */
    public double getItemTotal(long kotMasterId) {
        // Starts at 0, so an empty master and a failed query both return 0.
        double total = 0;
        
        String QUERY_GET_TOTAL = "SELECT SUM(TOTAL) AS TOTAL"
                + " FROM VIEW_KOT_ITEMS"
                + " WHERE KOT_MASTER_ID = ? AND IS_ACTIVE = 'YES' ";

        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(QUERY_GET_TOTAL);
            stmt.setLong(1, kotMasterId);
            rs = stmt.executeQuery();

            // SUM over no matching rows still gives one row with a NULL total, and getDouble reads
            // SQL NULL as 0.
            if (rs.next()) {
                total = rs.getDouble("TOTAL");
            }
        } catch (SQLException ex) {
            // Errors are printed, not thrown, so the caller still gets the running total.
            System.out.println("Error in Saving : " + ex.toString());
        } finally {
            try {
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
                System.out.println("Error in Saving : " + ex.toString());
            }
        }
        return total;
    }
    
    
    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement stmtt = null;
    PreparedStatement stmt = null;
}
