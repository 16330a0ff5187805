/*
 * Builds the window listing one table's KOTs over a date range, titled with the table name, which
 * is also given to Utils__RMS_TableDetail. The table and pickers, then the total label, go to the
 * utils through two setupUI calls; shortcuts are bound and the first load runs at construction,
 * and LOAD repeats it.
 */
package px.rms.ui.rmstable.ui;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.ui.UI;
import px.rms.ui.rmstable.utils.Utils__RMS_TableDetail;

/** KOTs of one table in a period. */
public class RMS_TableDetail extends JInternalFrame {

    public RMS_TableDetail(String tableName) {
        JTable table = UI.table("KOT NO", "DATE", "TIME", "TABLE", "AMOUNT");
        JXDatePicker dtFrom = UI.date(), dtTo = UI.date();
        JLabel lBilled = UI.label("0.00");
        Utils__RMS_TableDetail u = new Utils__RMS_TableDetail(this, tableName);
        UI.layout(this, "TABLE DETAIL | " + tableName,
                UI.row(UI.label("From"), dtFrom, UI.label("To"), dtTo, UI.button("LOAD", e -> u.loadAll())),
                UI.scroll(table, 700, 400),
                UI.row(UI.label("Total"), lBilled, UI.label("ENTER = Edit  CTRL+T = Move KOTs  CTRL+W = Change Waiter")));
        u.setupUI(table, dtFrom, dtTo);
        u.setupUI(lBilled);
        u.setShortcuts();
        u.loadAll();
    }
}
