/*
 * Status codes written to RMS_TABLE.STATUS, as changeTable does when open KOTs move.
 */
package px.rms.db.model;

public class RMSStatus {
    public interface TableStatus {
        public static final int KOT_NOT_CREATED = 0;
        public static final int KOT_CREATED = -1;
        public static final int INVOICE_CREATED = 1;
    }
}
