package data;

import conf.Application;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Opens connections to the database of conf.Application.DB_URL; the first one of each
 * URL creates the schema (db/schema.sql) when it is not there yet.
 */
public class Kanexon {

    /**
     * The URL the schema script last ran for. Changing DB_URL makes the next connection run it
     * again.
     */
    private static String createdFor = "";

    public Connection db() throws SQLException {
        Connection conn = DriverManager.getConnection(Application.DB_URL, Application.DB_USER, Application.DB_PASSWORD);
        // The lock keeps two first connections from running the script at once. Opening the
        // connection stays outside the lock.
        synchronized (Kanexon.class) {
            if (!createdFor.equals(Application.DB_URL)) {
                try (Statement st = conn.createStatement()) {
                    // This runs once per URL per process, also on a database that already has the
                    // schema, so the script has to allow that.
                    st.execute("RUNSCRIPT FROM 'classpath:/db/schema.sql'");
                } catch (SQLException ex) {
                    // On failure the connection is closed and createdFor is left unchanged, so the
                    // next call tries again.
                    conn.close();
                    throw ex;
                }
                createdFor = Application.DB_URL;
            }
        }
        return conn;
    }
}
