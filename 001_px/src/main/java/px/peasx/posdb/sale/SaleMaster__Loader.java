/*
 * Lists saved sale invoices for a date range, read through the master view so the ledger group IDs
 * come along.
 */
package px.peasx.posdb.sale;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

public class SaleMaster__Loader {

    /** Active sale invoices dated from..to (millis, both included), by date. */
    public ArrayList<InvVoucherMaster> loadByDate(long from, long to) {
        // Sorting by serial after date keeps invoices with the same timestamp in numbering order.
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM VIEW_INV_VOUCHER_MASTER WHERE VCH_GROUP = 'SALE' AND IS_ACTIVE = 'YES' "
                        + " AND LONGDATE >= ? AND LONGDATE <= ? ORDER BY LONGDATE, VCH_SERIAL")
                .bindParam(from).bindParam(to).getAll();
    }
}
