/*
 * Gives each test its own H2 in-memory database and loads the shared ERP script into it. It also
 * runs raw SQL and inserts restaurant tables through the program's own save class. Tests call
 * fresh first, then sql and table.
 */
package px.rms;

import conf.Application;

import data.Kanexon;

import java.sql.Connection;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicInteger;

import px.rms.db.db.Rms_Table_Save;
import px.rms.db.model.RMSTable;

/** A new in-memory database for each test, with the stand-in ERP data (menu, ledgers, company). */
public class TestErp {

    static final AtomicInteger N = new AtomicInteger();

    public static void fresh() {
        // The counter gives each database a new name, so no rows carry over between tests.
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after sql closes its connection.
        Application.DB_URL = "jdbc:h2:mem:px" + N.incrementAndGet() + ";DB_CLOSE_DELAY=-1";
        sql("RUNSCRIPT FROM 'stubs/erp_data.sql'");
    }

    public static void sql(String sql) {
        try (Connection c = new Kanexon().db(); Statement st = c.createStatement()) {
            st.execute(sql);
        } catch (Exception ex) {
            // Wraps checked exceptions so callers need no throws clause; any SQL error fails the
            // calling test.
            throw new IllegalStateException(ex);
        }
    }

    public static long table(String name, String type) {
        RMSTable t = new RMSTable();
        t.setName(name);
        t.setType(type);
        return new Rms_Table_Save().insert(t);
    }
}
