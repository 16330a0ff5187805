/*
 * Reads KOT_MASTER rows in two styles. The older methods, LoadUnpaid through getKotMaster, each
 * open a connection from Kanexon, run one prepared query, map the rows into KotMaster objects by
 * hand and close the connection in finally. On a SQLException they print it and return an empty
 * list, zero or a blank object instead of throwing. The chainable methods from all to tableSummary
 * only store a DbLoader with its query and bound parameters, and a later getMasters call runs it
 * and maps rows through Result. A builder must therefore be called before getMasters, and every
 * JDBC method reuses the conn, stmt and rs fields.
 */
package px.rms.db.db;

import app.db.query.DbLoader;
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

import px.rms.db.model.KotMaster;

public class Kot_MasterLoader {


    /**
     * Sums TOTAL_AMOUNT per table over active rows whose MASTER_ID is 0, giving one KotMaster per
     * table that holds only TableNo and TotalAmount; for example, two such rows of 100 and 50 for
     * table T1 give one entry, T1 = 150.
     */
    public ArrayList<KotMaster> LoadUnpaid(){
        ArrayList<KotMaster> list = new ArrayList();
        String query = "SELECT SUM(TOTAL_AMOUNT) AS TOTAL, TABLE_NO FROM KOT_MASTER WHERE MASTER_ID = 0 AND IS_ACTIVE = 'YES'  GROUP BY TABLE_NO ";
        try{
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(query);
            rs = stmt.executeQuery();
            while(rs.next()){
                KotMaster km = new KotMaster();
                km.setTotalAmount(rs.getDouble("TOTAL"));
                km.setTableNo(rs.getString("TABLE_NO"));
                list.add(km);
            }
        }catch(SQLException ex){
            // The error is only printed, so the caller gets whatever the list held so far,
            // possibly empty.
            System.out.println("Error in Saving : " + ex.toString());
        }finally{
            try {
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
                System.out.println("Error in Saving : " + ex.toString());
            }
        }
        return list;
    }

    /**
     * Uses the same filter as LoadUnpaid without grouping, so the query yields a single row; SUM
     * over no rows is SQL NULL, which getDouble reads as 0, so having no unpaid rows gives 0.
     */
    public double LoadUnpaidTotal(){
        double total = 0;
        String query = "SELECT SUM(TOTAL_AMOUNT) AS TOTAL FROM KOT_MASTER WHERE MASTER_ID = 0 AND IS_ACTIVE = 'YES' ";
        try{
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(query);
            rs = stmt.executeQuery();
            // The loop keeps the last row's value; with no GROUP BY there is only one row.
            while(rs.next()){
                total = rs.getDouble("TOTAL");
            }
        }catch(SQLException ex){
            System.out.println("Error in Saving : " + ex.toString());
        }finally{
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

    /**
     * Runs KotMaster.QUERY_LOAD_UNBILLED, a constant of the model class rather than this class's
     * field of the same name, and maps the rows through getList.
     */
    public ArrayList<KotMaster> LoadUnpaidList(){
        ArrayList<KotMaster> list = new ArrayList();
        try{
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(KotMaster.QUERY_LOAD_UNBILLED);
            rs = stmt.executeQuery();
            list = getList(list, rs);
        }catch(SQLException ex){
            System.out.println("Error in Saving : " + ex.toString());
        }finally{
            try {
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
                System.out.println("Error in Saving : " + ex.toString());
            }
        }
        return list;
    }

    /**
     * Binds from and to as parameters 1 and 2 of KotMaster.QUERY_LOAD_BILLED, then maps the rows
     * through getList.
     */
    public ArrayList<KotMaster> LoadPaidList(long from, long to){
        ArrayList<KotMaster> list = new ArrayList();
        try{
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(KotMaster.QUERY_LOAD_BILLED);
            stmt.setLong(1, from);
            stmt.setLong(2, to);
            rs = stmt.executeQuery();
            list = getList(list, rs);
        }catch(SQLException ex){
            System.out.println("Error in Saving : " + ex.toString());
        }finally{
            try {
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
                System.out.println("Error in Saving : " + ex.toString());
            }
        }
        return list;
    }

    /**
     * Gives the unbilled total for one table; if TableNo has no active rows with MASTER_ID 0, SUM
     * is NULL and the result is 0.
     */
    public double getUnpaidTotal(String TableNo){
        double d = 0;
        String query = "SELECT  SUM(TOTAL_AMOUNT) AS TOTAL  FROM KOT_MASTER WHERE TABLE_NO = ? AND MASTER_ID = 0 AND IS_ACTIVE = 'YES' ";
        try{
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(query);
            stmt.setString(1, TableNo);
            rs = stmt.executeQuery();
            if(rs.next()){
                d = rs.getDouble("TOTAL");
            }

        }catch(SQLException ex){
            System.out.println("Error in Saving : " + ex.toString());
        }finally{
            try {
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
                System.out.println("Error in Saving : " + ex.toString());
            }
        }
        return d;
    }


    /**
     * Returns a new, unfilled KotMaster rather than null when no row matches or the query fails,
     * so callers should not test the result for null. The LEFT JOIN keeps KOTs with no matching
     * waiter and leaves WaiterName null for them.
     */
    public KotMaster getKotMaster(long id){
        KotMaster km = new KotMaster();
        String query = "SELECT  M.*, W.NAME AS WAITER_NAME  FROM KOT_MASTER M LEFT JOIN RMS_WAITER W ON W.ID = M.WAITER_ID WHERE M.ID = ? ";
        try{
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(query);
            stmt.setLong(1, id);
            rs = stmt.executeQuery();
            if(rs.next()){
                km.setId(rs.getLong("ID"));
                km.setTableNo(rs.getString("TABLE_NO"));
                km.setTotalAmount(rs.getDouble("TOTAL_AMOUNT"));
                km.setWaiterName(rs.getString("WAITER_NAME"));
            }

        }catch(SQLException ex){
            System.out.println("Error in Saving : " + ex.toString());
        }finally{
            try {
                if (conn != null) conn.setAutoCommit(true);
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
                System.out.println("Error in Saving : " + ex.toString());
            }
        }
        return km;
    }
    /**
     * Appends one KotMaster per remaining row to the given list and returns that same list; it
     * reads only ID, TABLE_NO, TOTAL_AMOUNT and LONGDATE, so the result set must contain those
     * columns.
     */
    private ArrayList<KotMaster> getList(ArrayList<KotMaster> list, ResultSet rs) throws SQLException{
        while(rs.next()){
            KotMaster km = new KotMaster();
            km.setId(rs.getLong("ID"));
            km.setTableNo(rs.getString("TABLE_NO"));
            km.setTotalAmount(rs.getDouble("TOTAL_AMOUNT"));
            km.setLongDate(rs.getLong("LONGDATE"));
            list.add(km);
        }
        return list;
    }

    /**
     * Prepares, without running, all active KOTs whose LONGDATE lies between f and t inclusive;
     * call getMasters to execute.
     */
    public Kot_MasterLoader all(long f, long t){
        dbLoader = new DbLoader().setQuery(QUERY_ALL)
                .bindParam(1, f)
                .bindParam(2, t);
        return this;
    }
    /**
     * Values bind in the placeholder order of QUERY_LOAD_BY_TABLE: the table number, then the
     * lower and upper LONGDATE bounds.
     */
    public Kot_MasterLoader byTable(String tableName, long f, long t){
        dbLoader = new DbLoader().setQuery(QUERY_LOAD_BY_TABLE)
                .bindParam(tableName)
                .bindParam(f)
                .bindParam(t);
        return this;
    }
    public Kot_MasterLoader unbilled(long f, long t){

        dbLoader = new DbLoader().setQuery(QUERY_LOAD_UNBILLED)
                .bindParam(1, f)
                .bindParam(2, t);
        return this;
    }
    /**
     * Has no date bounds, so it selects every active unbilled KOT for the table regardless of
     * LONGDATE.
     */
    public Kot_MasterLoader unbilled(String tableName){
        dbLoader = new DbLoader().setQuery(QUERY_LOAD_UNBILLED_BY_TABLE)
                .bindParam(1, tableName);
        return this;
    }

    public Kot_MasterLoader billed(long f, long t){
        dbLoader = new DbLoader().setQuery(QUERY_LOAD_BILLED)
                .bindParam(1, f)
                .bindParam(2, t);
        return this;
    }

    /**
     * Appends the waiter filter after QUERY_ALL's date range, so the bind order f, t, waiterId
     * matches the three placeholders from left to right.
     */
    public Kot_MasterLoader byWaiter(long waiterId, long f, long t){
        dbLoader = new DbLoader().setQuery(QUERY_ALL + " AND WAITER_ID = ? ORDER BY ID ")
                .bindParam(f).bindParam(t).bindParam(waiterId);
        return this;
    }

    /**
     * The INNER JOIN drops KOTs without a matching waiter; each row gives a waiter's id, name, KOT
     * count and amount sum within the range, sorted by name.
     */
    public Kot_MasterLoader waiterSummary(long f, long t){
        String query = "SELECT W.ID, W.NAME AS WAITER_NAME, COUNT(K.ID) AS TOTAL_KOT, SUM(K.TOTAL_AMOUNT) AS TOTAL_AMOUNT "
                + " FROM KOT_MASTER K INNER JOIN RMS_WAITER W ON W.ID = K.WAITER_ID "
                + " WHERE K.IS_ACTIVE = 'YES' AND (K.LONGDATE >= ? AND K.LONGDATE <= ?) GROUP BY W.ID, W.NAME ORDER BY W.NAME ";
        dbLoader = new DbLoader().setQuery(query).bindParam(f).bindParam(t);
        return this;
    }

    public Kot_MasterLoader tableSummary(long f, long t){
        // The count is aliased ID, so whatever reads the ID column of these rows gets the number
        // of KOTs per table, not a KOT id.
        String query = "SELECT TABLE_NO, COUNT(ID) AS ID, SUM(TOTAL_AMOUNT) AS TOTAL_AMOUNT  FROM KOT_MASTER WHERE IS_ACTIVE = 'YES' AND (LONGDATE >= ? AND LONGDATE <= ?)  GROUP BY TABLE_NO ";
        dbLoader = new DbLoader().setQuery(query)
                .bindParam(1, f)
                .bindParam(2, t);
        return this;
    }




    /**
     * Executes the query the last builder stored in dbLoader. The callback replaces kotMasters
     * with the list Result maps from the rows, and the method returns the value kotMasters holds
     * once load returns.
     */
    public ArrayList<KotMaster> getMasters(){
        dbLoader.load(new OnLoad() {
            @Override
            public void result(ResultSet rs) {
                Result<KotMaster> res = new Result(KotMaster.class, rs).build();
                kotMasters = res.getList();
            }
        });
        return kotMasters;
    }

    /**
     * Holds the rows from the latest getMasters callback and starts out empty.
     */
    ArrayList<KotMaster> kotMasters = new ArrayList<>();
    /**
     * Created without setQuery; a builder method must replace it before getMasters is called.
     */
    DbLoader dbLoader = new DbLoader();
    public static final String TABLE_NAME = "KOT_MASTER";

    /**
     * Both LONGDATE bounds are inclusive. byWaiter appends to this string, so it must end inside
     * the WHERE clause with no ORDER BY.
     */
    public static String QUERY_ALL = "SELECT *  FROM KOT_MASTER KOT  WHERE IS_ACTIVE = 'YES' AND (LONGDATE >= ? AND LONGDATE <= ?) ";
    /**
     * MASTER_ID != 0 separates billed rows from the MASTER_ID = 0 rows that the unbilled queries
     * select.
     */
    public static String QUERY_LOAD_BILLED = "SELECT *  FROM KOT_MASTER KOT  WHERE IS_ACTIVE = 'YES' AND MASTER_ID != 0 AND (LONGDATE >= ? AND LONGDATE <= ?) ";
    public static String QUERY_LOAD_UNBILLED = "SELECT *  FROM KOT_MASTER KOT  WHERE IS_ACTIVE = 'YES' AND MASTER_ID = 0 AND (LONGDATE >= ? AND LONGDATE <= ?) ";
    public static String QUERY_LOAD_UNBILLED_BY_TABLE = "SELECT *  FROM KOT_MASTER KOT  WHERE IS_ACTIVE = 'YES' AND TABLE_NO = ? AND MASTER_ID = 0 ";
    public static String QUERY_LOAD_BY_TABLE = "SELECT * FROM KOT_MASTER KOT  WHERE IS_ACTIVE = 'YES' AND TABLE_NO = ? AND (LONGDATE >= ? AND LONGDATE <= ?) ";


    /**
     * These fields are shared by every JDBC method of the instance and each call overwrites them,
     * so one instance should not run two of these methods at the same time.
     */
    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement stmtt = null;
    PreparedStatement stmt = null;
}
