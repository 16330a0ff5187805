/*
 * Writes KOT_ITEMS rows. Most methods open their own connection from Kanexon, turn auto-commit
 * off, run one prepared statement and restore auto-commit before closing in finally. They report
 * failure through the return value instead of throwing. deleteItem instead goes through DbUpdater,
 * using one map for columns and one for the condition, while the JDBC methods reuse the shared
 * conn, stmt and rs fields.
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
import java.util.HashMap;
import java.util.Map;

import px.rms.db.model.KotItems;

public class Kot_Save {


    /**
     * Returns the generated key of the new row, or 0 when the insert fails or no key comes back;
     * the parameters must follow the placeholder order of KotItems.INSERT.
     */
    public long insert(KotItems kot){
        long ok = 0;

        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(KotItems.INSERT, Statement.RETURN_GENERATED_KEYS);
            stmt.setLong(1, kot.getMasterId());
            stmt.setLong(2, kot.getKotMasterId());
            stmt.setLong(3, kot.getItemId());
            stmt.setString(4, kot.getUnit());
            stmt.setDouble(5, kot.getPrice());
            stmt.setString(6, kot.getBatchNo());
            stmt.setInt(7, kot.getQntyBilled());
            stmt.setInt(8, kot.getQntyCanceled());
            stmt.setInt(9, kot.getQntyBilled());
            stmt.setDouble(10, kot.getTotal());
            stmt.setString(11, kot.getNote());
            stmt.setString(12, kot.getIsActive());

            stmt.executeUpdate();
            // Keys are available because the statement was prepared with RETURN_GENERATED_KEYS;
            // the first column of the first key row is the new id.
            rs = stmt.getGeneratedKeys();
            if (rs.next()) {
                ok = rs.getLong(1);
            }
        } catch (SQLException ex) {
            System.out.println(KotItems.INSERT + " TABLE SUCCESS FULLY NOT INSETRED");
        } finally {
            try {
                // turning auto-commit back on commits the pending insert
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
            }
        }
        return ok;
    }

    /**
     * Rewrites the editable columns of the item whose ID is kot.getId(); the KotMasterId value and
     * IS_ACTIVE are not written. Returns true only after the commit succeeds.
     */
    public boolean Update(KotItems kot){
        boolean ok = false;
        String UPDATE = "UPDATE KOT_ITEMS SET MASTER_ID = ?, ITEM_ID = ?, UNIT = ?, PRICE = ?, BATCH_NO = ?, QNTY_BILLED = ?, QNTY_CANCELED = ?, QNTY_SHIPPED = ?,  TOTAL = ?, NOTE = ? WHERE ID = ? ";
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(UPDATE);
            stmt.setLong(1, kot.getMasterId());
            stmt.setLong(2, kot.getItemId());
            stmt.setString(3, kot.getUnit());
            stmt.setDouble(4, kot.getPrice());
            stmt.setString(5, kot.getBatchNo());
            stmt.setInt(6, kot.getQntyBilled());
            stmt.setInt(7, kot.getQntyCanceled());
            stmt.setInt(8, kot.getQntyShipped());
            stmt.setDouble(9, kot.getTotal());
            stmt.setString(10, kot.getNote());
            stmt.setLong(11, kot.getId());
            // This is a single-entry batch, so executeBatch acts as one update.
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
            } catch (SQLException e) {
            }
        }
        return ok;
    }

    /**
     * A soft delete that sets IS_ACTIVE to NO instead of removing the row; it returns true even
     * when no row has that id, since the update count is ignored.
     */
    @Deprecated
    public boolean Delete(long id){
        boolean ok = false;
        String UPDATE = "UPDATE KOT_ITEMS SET IS_ACTIVE = ? WHERE ID = ? ";
        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(UPDATE);
            stmt.setString(1, "NO");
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
            } catch (SQLException e) {
            }
        }
        return ok;
    }

    /**
     * masterId binds first and kotMasterId second, so KotItems.UPDATE_MASTER_ID must place its
     * placeholders in that order. Returns true only after the commit.
     */
    public boolean UpdateMasterId(long masterId, long kotMasterId){
        boolean ok = false;

        try {
            conn = new Kanexon().db();
            conn.setAutoCommit(false);
            stmt = conn.prepareStatement(KotItems.UPDATE_MASTER_ID);
            stmt.setLong(1, masterId);
            stmt.setLong(2, kotMasterId);
            stmt.addBatch();

            stmt.executeBatch();
            conn.commit();
            ok = true;
        } catch (SQLException ex) {
            System.out.println(KotItems.INSERT + " TABLE SUCCESS FULLY NOT INSETRED");
        } finally {
            try {
                if (stmt != null) stmt.close();
                if (conn != null) conn.setAutoCommit(true);
                if (conn != null) conn.close();
            } catch (SQLException ex) {
            }
        }
        return ok;
    }


    /**
     * Does the same soft delete as Delete through DbUpdater, with the first map supplying the SET
     * columns and the second the ID condition. Returns true only when executeRow reports at least
     * one changed row.
     */
    public boolean deleteItem(long id){
        Map iCol = new HashMap();
        Map iPrm = new HashMap();
        iCol.put("IS_ACTIVE", "NO");
        iPrm.put("ID", id);

        DbUpdater item = new DbUpdater();
        item.setQuery("KOT_ITEMS", iCol, iPrm);
        int row = item.executeRow();

        return row > 0;
    }
    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement stmtt = null;
    PreparedStatement stmt = null;
}
