/*
 * Builds the per-waiter summary window: a date range with LOAD, a table of waiter, KOT count and
 * amount, and three total labels. The components are handed to Waiter__Summary through setupUI,
 * its shortcuts are bound, and the first load runs at once; LOAD reruns the same load for the
 * chosen dates.
 */
package px.rms.ui.kot.ui;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.ui.UI;
import px.rms.ui.kot.utils.Waiter__Summary;

/** KOT count and amount of each waiter in a period. */
public class Waiter_Summary extends JInternalFrame {

    public Waiter_Summary() {
        JTable table = UI.table("ID", "WAITER", "KOTS", "AMOUNT");
        JXDatePicker dtFrom = UI.date(), dtTo = UI.date();
        JLabel lWaiter = UI.label("0"), lKot = UI.label("0"), lAmount = UI.label("0.00");
        Waiter__Summary u = new Waiter__Summary(this);
        UI.layout(this, "WAITER SUMMARY",
                UI.row(UI.label("From"), dtFrom, UI.label("To"), dtTo, UI.button("LOAD", e -> u.LoadByDate())),
                UI.scroll(table, 600, 350),
                UI.row(UI.label("Waiters"), lWaiter, UI.label("KOTs"), lKot, UI.label("Amount"), lAmount,
                        UI.label("ENTER = Items  K = KOTs")));
        u.setupUI(dtFrom, dtTo, table, lWaiter, lKot, lAmount);
        u.setShortcuts();
        u.LoadByDate();
    }
}
