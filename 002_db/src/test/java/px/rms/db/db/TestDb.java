package px.rms.db.db;

import conf.Application;

import java.util.concurrent.atomic.AtomicInteger;

/** Points the program at a new, empty in-memory database. */
public class TestDb {

    static final AtomicInteger N = new AtomicInteger();

    public static void fresh() {
        // New name per call; DB_CLOSE_DELAY=-1 keeps it alive between connections.
        Application.DB_URL = "jdbc:h2:mem:rms" + N.incrementAndGet() + ";DB_CLOSE_DELAY=-1";
    }
}
