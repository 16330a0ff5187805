/*
 * Builds the per-table summary window: a date range with LOAD, a table of table name, KOT count
 * and amount, and a total label. Utils__RMS_TableSummary receives the table and pickers, then the
 * total label, binds its shortcuts and loads once at construction; LOAD repeats that load.
 */
package px.rms.ui.rmstable.ui;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.ui.UI;
import px.rms.ui.rmstable.utils.Utils__RMS_TableSummary;

/** KOT count and amount of each table in a period. */
public class RMS_TableSummary extends JInternalFrame {

    public RMS_TableSummary() {
        JTable table = UI.table("TABLE", "KOTS", "AMOUNT");
        JXDatePicker dtFrom = UI.date(), dtTo = UI.date();
        JLabel lTotal = UI.label("0.00");
        Utils__RMS_TableSummary u = new Utils__RMS_TableSummary(this);
        UI.layout(this, "TABLE SUMMARY",
                UI.row(UI.label("From"), dtFrom, UI.label("To"), dtTo, UI.button("LOAD", e -> u.loadAll())),
                UI.scroll(table, 550, 400),
                UI.row(UI.label("Total"), lTotal, UI.label("ENTER = Table Detail")));
        u.setupUI(table, dtFrom, dtTo);
        u.setupUI(lTotal);
        u.setShortcuts();
        u.loadAll();
    }
}
