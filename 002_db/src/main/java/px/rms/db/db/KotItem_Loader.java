/*
 * Reads kitchen-order (KOT) item rows from the VIEW_KOT_ITEMS view in two styles. The load_
 * builder methods store a DbLoader with its query and bound parameters in the loader field and
 * return this, so a caller chains one of them with get(), which runs the query and maps rows into
 * KotItems through Result. The remaining public methods open their own connection via Kanexon, map
 * rows by hand, and close everything in finally. The conn, stmt and rs fields are reused by every
 * direct-JDBC method and are reassigned on each call.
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

import px.rms.db.model.KotItems;

public class KotItem_Loader {

    /**
     * Selects every active row for the given table that has no invoice yet (INVOICE_ID = 0), that
     * is, items still waiting to be billed. It only prepares the query; nothing runs until get()
     * is called.
     */
    public KotItem_Loader load_Unbilled(String TableName) {

        String QUERY_UNBILLED_BY_CODE = "SELECT * FROM VIEW_KOT_ITEMS " + " WHERE INVOICE_ID = 0 AND TABLE_NO = ? AND IS_ACTIVE = 'YES' ";

        loader = new DbLoader()
                .setQuery(QUERY_UNBILLED_BY_CODE)
                .bindParam(1, TableName);

        return this;
    }

    /**
     * Groups the table's unbilled active rows by item, unit, batch and price and sums quantity and
     * total. For example, two rows for the same item at price 50 with QNTY_SHIPPED 2 and 3 come
     * back as one row with QNTY_SHIPPED 5 and the two totals added. Rows for the same item at
     * different prices stay separate.
     */
    public KotItem_Loader load_ToConvert(String TableName) {

        String QUERY_UNBILLED_BY_CODE = "SELECT ITEM_ID, NAME, UNIT, BATCH_NO, PRICE,  SUM(QNTY_SHIPPED) AS QNTY_SHIPPED,  "
                + "SUM(TOTAL) AS TOTAL FROM VIEW_KOT_ITEMS "
                + " WHERE INVOICE_ID = 0 AND TABLE_NO = ? AND IS_ACTIVE = 'YES' "
                + " GROUP BY ITEM_ID, NAME, UNIT, BATCH_NO, PRICE ";

        loader = new DbLoader()
                .setQuery(QUERY_UNBILLED_BY_CODE)
                .bindParam(1, TableName);

        return this;
    }

    /**
     * Sums billed, canceled and shipped quantities and totals per item for one waiter, ordered by
     * name. Both date bounds are inclusive LONGDATE values. Parameters are bound in order (waiter,
     * from, to), which must match the three placeholders.
     */
    public KotItem_Loader load_ByWaiter(long waiterId, long from, long to) {
        String query = "SELECT ITEM_ID, NAME, BATCH_NO, PRICE, UNIT, SUM(QNTY_BILLED) AS QNTY_BILLED, "
                + " SUM(QNTY_CANCELED) AS QNTY_CANCELED, SUM(QNTY_SHIPPED) AS QNTY_SHIPPED, SUM(TOTAL) AS TOTAL "
                + " FROM VIEW_KOT_ITEMS WHERE WAITER_ID = ? AND LONGDATE >= ? AND LONGDATE <= ? AND IS_ACTIVE = 'YES' "
                + " GROUP BY ITEM_ID, NAME, BATCH_NO, PRICE, UNIT ORDER BY NAME ";
        loader = new DbLoader().setQuery(query).bindParam(waiterId).bindParam(from).bindParam(to);
        return this;
    }

    /**
     * Requires one of the load_ builder methods to have set loader first. Otherwise loader is null
     * when load is called.
     */
    public ArrayList<KotItems> get() {
        loader.load(new OnLoad() {
            @Override
            public void result(ResultSet resultSet) {
                Result<KotItems> result = new Result<>(KotItems.class)
                        .setResult(resultSet)
                        .build();
                // The list is handed out from inside the callback through the field. If no row is
                // mapped, kotItemList keeps its previous value, which starts as an empty list.
                kotItemList = result.getList();
            }
        });

        return kotItemList;
    }

    /**
     * Returns every active item of one KOT master, mapped field by field through addToList. On an
     * SQLException the error is printed and the list built so far (possibly empty) is returned.
     */
    public ArrayList<KotItems> load_ByKotMaster(long kotMasterId) {
        ArrayList<KotItems> list = new ArrayList<KotItems>();

        String QUERY_LOAD_BY_KOT_MASTER_ID = "SELECT * FROM VIEW_KOT_ITEMS "
                + " WHERE KOT_MASTER_ID = ? AND IS_ACTIVE = 'YES' ";

        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(QUERY_LOAD_BY_KOT_MASTER_ID);
            stmt.setLong(1, kotMasterId);

            rs = stmt.executeQuery();

            list = addToList(list, rs);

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

        return list;
    }

    /**
     * Looks up one row by primary key, with no IS_ACTIVE filter. If no row matches, or the query
     * fails, the caller still gets a non-null KotItems left in its freshly constructed state, so a
     * missing id is not signalled by null.
     */
    public KotItems load_ById(long id) {
        KotItems item = new KotItems();

        String QUERY_LOAD_BY_ID = "SELECT * FROM VIEW_KOT_ITEMS WHERE ID = ? ";

        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(QUERY_LOAD_BY_ID);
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
     * Item statement for a date range, both ends inclusive. Unlike the other queries it does not
     * filter on IS_ACTIVE, so inactive rows are summed as well. TOTAL is not selected, so the
     * total of each returned item is left unset.
     */
    public ArrayList<KotItems> Kot_Item_StateMent(long dateFrom, long dateTo) {
        String QUERY_KOT_STATEMENT = "SELECT ITEM_ID, UNIT, PRICE, NAME, BATCH_NO, "
                + " SUM(QNTY_BILLED) AS QNTY_BILLED, SUM(QNTY_CANCELED) AS QNTY_CANCELED, "
                + "SUM(QNTY_SHIPPED) AS QNTY_SHIPPED FROM VIEW_KOT_ITEMS "
                + " WHERE LONGDATE >= ? AND LONGDATE <= ? "
                + " GROUP BY ITEM_ID, UNIT, PRICE, NAME, BATCH_NO ";

        ArrayList<KotItems> list = new ArrayList<KotItems>();

        try {
            conn = new Kanexon().db();
            stmt = conn.prepareStatement(QUERY_KOT_STATEMENT);
            stmt.setLong(1, dateFrom);
            stmt.setLong(2, dateTo);

            rs = stmt.executeQuery();

            while (rs.next()) {
                KotItems io = new KotItems();
                io.setItemId(rs.getLong("ITEM_ID"));
                io.setUnit(rs.getString("UNIT"));
                io.setPrice(rs.getDouble("PRICE"));
                io.setItemName(rs.getString("NAME"));
                io.setBatchNo(rs.getString("BATCH_NO"));
                io.setQntyBilled(rs.getInt("QNTY_BILLED"));
                io.setQntyCanceled(rs.getInt("QNTY_CANCELED"));
                io.setQntyShipped(rs.getInt("QNTY_SHIPPED"));
                list.add(io);
            }

        } catch (SQLException ex) {
            System.out.println(" cannot be loaded." + ex.toString());
        } finally {
            try {
                if (rs != null) rs.close();
                if (stmt != null) stmt.close();
                if (conn != null) conn.close();
            } catch (SQLException ex) {
            }
        }

        return list;
    }

    /**
     * Appends one KotItems per remaining row of r and returns the same list it was given. The
     * caller's query must supply every column read here, which SELECT * from the view does.
     */
    private ArrayList<KotItems> addToList(ArrayList<KotItems> list, ResultSet r) throws SQLException {

        KotItems kot;

        while (r.next()) {
            kot = new KotItems();
            kot.setId(r.getLong("ID"));
            kot.setMasterId(r.getLong("MASTER_ID"));
            kot.setKotMasterId(r.getLong("KOT_MASTER_ID"));
            kot.setInvoiceId(r.getLong("INVOICE_ID"));
            kot.setTableName(r.getString("TABLE_NO"));
            kot.setItemId(r.getLong("ITEM_ID"));
            kot.setItemName(r.getString("NAME"));
            kot.setUnit(r.getString("UNIT"));
            kot.setBatchNo(r.getString("BATCH_NO"));
            kot.setPrice(r.getDouble("PRICE"));
            kot.setQntyBilled(r.getInt("QNTY_BILLED"));
            kot.setQntyCanceled(r.getInt("QNTY_CANCELED"));
            kot.setQntyShipped(r.getInt("QNTY_SHIPPED"));
            kot.setTotal(r.getDouble("TOTAL"));
            kot.setNote(r.getString("NOTE"));
            kot.setIsActive(r.getString("IS_ACTIVE"));

            list.add(kot);
        }

        return list;
    }

    /**
     * Reads at most the first row. Any further rows in r are ignored.
     */
    private KotItems setModel(KotItems kot, ResultSet r) throws SQLException {

        if (r.next()) {
            kot.setId(r.getLong("ID"));
            kot.setMasterId(r.getLong("MASTER_ID"));
            kot.setKotMasterId(r.getLong("KOT_MASTER_ID"));
            kot.setInvoiceId(r.getLong("INVOICE_ID"));
            kot.setTableName(r.getString("TABLE_NO"));
            kot.setItemId(r.getLong("ITEM_ID"));
            kot.setItemName(r.getString("NAME"));
            kot.setUnit(r.getString("UNIT"));
            kot.setBatchNo(r.getString("BATCH_NO"));
            kot.setPrice(r.getDouble("PRICE"));
            kot.setQntyBilled(r.getInt("QNTY_BILLED"));
            kot.setQntyCanceled(r.getInt("QNTY_CANCELED"));
            kot.setQntyShipped(r.getInt("QNTY_SHIPPED"));
            kot.setTotal(r.getDouble("TOTAL"));
            kot.setNote(r.getString("NOTE"));
            kot.setIsActive(r.getString("IS_ACTIVE"));
        }

        return kot;
    }

    /**
     * Starts as an empty list, so get() returns an empty list rather than null when the callback
     * assigns nothing.
     */
    ArrayList<KotItems> kotItemList = new ArrayList<KotItems>();
    DbLoader loader;

    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement stmtt = null;
    PreparedStatement stmt = null;
}
