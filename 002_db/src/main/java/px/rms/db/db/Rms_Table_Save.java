/*
 * Writes RMS_TABLE rows: insert adds a row and returns its generated key, Update changes NAME and
 * SERIAL_NO, changeAmount and changeStatus set or add to AMOUNT, and Delete marks a row inactive.
 * Most methods open a connection from Kanexon, turn auto-commit off, run one statement and commit.
 * In the finally block they turn auto-commit back on and close the statement and connection, which
 * are held in the shared instance fields. changeStatus instead gives its query to DbUpdater.
 */
package px.rms.db.db;

import app.db.query.DbUpdater;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import px.rms.db.model.RMSTable;

public class Rms_Table_Save {

    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement stmtt = null;
    PreparedStatement stmt = null;

    /**
     * Returns the first generated key, or 0 when the insert fails or no key comes back.
     */
    public long insert(RMSTable table) {
        long ok = 0;
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new ID.
            stmt = conn.prepareStatement(RMSTable.INSERT, Statement.RETURN_GENERATED_KEYS);
            stmt.setString(1, table.getName());
            stmt.setString(2, table.getType());
            stmt.setInt(3, table.getSerialNo());
            stmt.setLong(4,table.getStatus());
            stmt.setLong(5,table.getCreateOn());
            stmt.setDouble(6,table.getAmount());
            stmt.setString(7,table.getIsActive());
            stmt.executeUpdate();
            rs = stmt.getGeneratedKeys();
            if (rs.next()) {
                ok = rs.getLong(1);
            }
        } catch (SQLException ex) {
            System.out.println(RMSTable.INSERT + " TABLE SUCCESS FULLY NOT INSETRED");
          
        } finally {
            try {
                // There is no explicit commit in insert; under JDBC, switching auto-commit back on
                // during a transaction commits it, so this line is what makes the row stick.
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
            }
        }
        return ok;
    }

    /**
     * Returns true when no SQLException occurs, even if no row has the given ID.
     */
    public boolean Update(RMSTable table) {
        boolean ok = false;
        final String UPDATE = "UPDATE RMS_TABLE SET NAME = ?, SERIAL_NO = ? WHERE ID = ? ";
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(UPDATE);
            stmt.setString(1, table.getName());
            stmt.setInt(2, table.getSerialNo());
            stmt.setLong(3, table.getId());
            // A batch of one row, sent by executeBatch and then committed.
            stmt.addBatch();
            stmt.executeBatch();
            conn.commit();
            ok = true;
        } catch (SQLException ex) {
            System.out.println("Error: " + ex.toString());
        } finally {
            try {
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
            }
        }
        return ok;
    }
    
    /**
     * Replaces AMOUNT on every row whose NAME matches; nothing is reported back when no row
     * matches or the update fails.
     */
    public void changeAmount(String tableName, double amount) {
        final String RESET = "UPDATE RMS_TABLE SET AMOUNT =  ? WHERE NAME = ? ";
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(RESET);
            stmt.setDouble(1, amount);
            stmt.setString(2,tableName);
            stmt.addBatch();
            stmt.executeBatch();
            conn.commit();
            
        } catch (SQLException ex) {
            System.out.println("Error: " + ex.toString());
        } finally {
            try {
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
            }
        }
    }

    public void changeStatus(String tableName, long masterId, double amount, boolean reset) {
        final String CHANGE = "UPDATE RMS_TABLE SET STATUS = ?, AMOUNT = AMOUNT + ? WHERE NAME = ? ";
        // With a current AMOUNT of 100 and amount 25, CHANGE leaves 125 and RESET leaves 25; both
        // set STATUS to masterId.
        final String RESET = "UPDATE RMS_TABLE SET STATUS = ?, AMOUNT =  ? WHERE NAME = ? ";
        
        DbUpdater updater = new DbUpdater();
        
        // STATUS takes the master id; the amount is either added or replaced
        updater.setQuery(reset?RESET:CHANGE).bindParam(masterId).bindParam(amount).bindParam(tableName);
        updater.execute();
        
    }

    /**
     * Marks the row with IS_ACTIVE 'N' instead of removing it, and returns true whenever no
     * SQLException occurs, whether or not the ID exists.
     */
    public boolean Delete(long id) {
        boolean ok = false;
        final String UPDATE = "UPDATE RMS_TABLE SET IS_ACTIVE = ? WHERE ID = ? ";
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(UPDATE);
            stmt.setString(1, "N");
            stmt.setLong(2, id);
            stmt.executeUpdate();
            conn.commit();
            ok = true;
        } catch (SQLException ex) {
            System.out.println("Error: " + ex.toString());
        } finally {
            try {
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
            }
        }
        return ok;
    }
}
