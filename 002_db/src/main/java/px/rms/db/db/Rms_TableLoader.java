/*
 * Reads rows of RMS_TABLE: a count for one type, the list of types, all rows or those of one type,
 * and single rows by ID or by NAME. Some methods open a connection from Kanexon and run JDBC
 * themselves, while others give a query constant to DbObject or DbLoader. The JDBC methods keep
 * their connection, statement and result set in the instance fields, which each call overwrites
 * and then closes in its finally block. On a SQLException they print the error and return their
 * starting value.
 */
package px.rms.db.db;

import app.db.query.DbLoader;
import app.db.query.DbObject;
import app.db.query.OnLoad;
import app.db.query.Result;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import px.rms.db.model.RMSTable;

public class Rms_TableLoader {

    /**
     * Reads only the first row's TOTAL column, so the result is 0 when the query returns no row or
     * fails.
     */
    public int getTotal(String type) {
        int total = 0;
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(RMSTable.QUERY_GET_TOTAL);
            stmt.setString(1, type);
            rs = stmt.executeQuery();
            if (rs.next()) {
                total = rs.getInt("TOTAL");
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
        return total;
    }

    /**
     * DbObject builds the RMSTable list from QUERY_LOAD_ALL.
     */
    public ArrayList<RMSTable> LoadList() {
        DbObject<RMSTable> db = new DbObject(RMSTable.class);
        
        db.setQuery(RMSTable.QUERY_LOAD_ALL);
        return db.getAll();
    }

    /**
     * Returns what it has gathered so far when a row fails, so the list may be partial or empty.
     */
    public List<String> getTypeList() {
        List<String> types = new ArrayList<>();
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(RMSTable.QUERY_LOAD_TYPES);
            rs = stmt.executeQuery();
            while (rs.next()) {
                types.add(rs.getString("TYPE"));
            }
        } catch (SQLException ex) {
            System.out.println("Error in Saving : " + ex.toString());
        } finally {
            try {
                // Turning auto-commit back on here matches the save methods, although this method
                // only reads.
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
                System.out.println("Error in Saving : " + ex.toString());
            }
        }
        return types;
    }

    /**
     * The type is bound as the only parameter of QUERY_LOAD_ALL_BY_TYPE.
     */
    public ArrayList<RMSTable> LoadListByType(String type) {
        DbObject<RMSTable> db = new DbObject(RMSTable.class);
        
        db.setQuery(RMSTable.QUERY_LOAD_ALL_BY_TYPE).bindParam(type);
        return db.getAll();
    }

    /**
     * Copies ID, SERIAL_NO, NAME, TYPE and STATUS from each remaining row into a new RMSTable and
     * adds it to the given list, which is also returned.
     */
    private ArrayList<RMSTable> getList(ArrayList<RMSTable> list, ResultSet rs) throws SQLException {
        while (rs.next()) {
            RMSTable master = new RMSTable();
            master.setId(rs.getLong("ID"));
            master.setSerialNo(rs.getInt("SERIAL_NO"));
            master.setName(rs.getString("NAME"));
            master.setType(rs.getString("TYPE"));
            master.setStatus(rs.getLong("STATUS"));
            list.add(master);
        }
        return list;
    }

    /**
     * Starts from an empty RMSTable, so a missing ID or an error gives back an object with its
     * default values rather than null.
     */
    public RMSTable load_ById(long id) {
        RMSTable item = new RMSTable();
        String query = "SELECT * FROM RMS_TABLE WHERE ID = ? ";
        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(query);
            stmt.setLong(1, id);
            rs = stmt.executeQuery();
            item = setModel(item, rs);
        } catch (SQLException ex) {
            System.out.println("Error: " + ex.toString());
        } finally {
            try {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
            }
        }
        return item;
    }

    /**
     * The callback writes into the item field, so the returned value is whatever that field holds
     * after load: the new row's model, or the object left there by an earlier call or at
     * construction.
     */
    public RMSTable load_ByName(String tableName) {
        String query = "SELECT * FROM RMS_TABLE WHERE NAME = ? ";
        DbLoader loader = new DbLoader().setQuery(query).bindParam(1, tableName);
        
        // the loaded row is stored in the item field
        loader.load(new OnLoad() {

            @Override
            public void result(ResultSet resultSet) {
               Result<RMSTable> result = new Result(RMSTable.class).setResult(resultSet).build();
               item = result.getModel();
            }

        });
        return item;
    }

    /**
     * Fills the model only when there is a first row; any later rows are ignored and an empty
     * result leaves it unchanged.
     */
    private RMSTable setModel(RMSTable master, ResultSet r) throws SQLException {
        if (r.next()) {
            master.setId(rs.getLong("ID"));
            master.setSerialNo(rs.getInt("SERIAL_NO"));
            master.setName(rs.getString("NAME"));
            master.setType(rs.getString("TYPE"));
            master.setStatus(rs.getLong("STATUS"));
        }
        return master;
    }

    /**
     * Shared with load_ByName's anonymous callback, which has to assign to a field because it
     * cannot assign to a local variable.
     */
    RMSTable item = new RMSTable();
    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement stmtt = null;
    PreparedStatement stmt = null;
}
