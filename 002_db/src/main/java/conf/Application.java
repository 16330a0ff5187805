package conf;

/**
 * Settings of the program. Each can be changed with a system property
 * (-Drms.db.url=..., -Drms.msg.url=...).
 */
public class Application {

    public static String USERNAME = System.getProperty("rms.user", "admin");

    public static String DATE_FORMAT = "dd-MM-yyyy";

    /**
     * The default is a file database in ./data, relative to the working directory.
     */
    public static String DB_URL = System.getProperty("rms.db.url", "jdbc:h2:./data/rms");

    public static String DB_USER = System.getProperty("rms.db.user", "sa");

    /**
     * These fields are public and can be reassigned at run time; Kanexon reads DB_URL on every
     * connection.
     */
    public static String DB_PASSWORD = System.getProperty("rms.db.password", "");

    public static String MSG_URL = System.getProperty("rms.msg.url", "http://127.0.0.1:8099/");
}
