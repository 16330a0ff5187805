/*
 * Lists the KOTs of a date range in a table, with billed and unbilled totals; Kot__DateWise does
 * the loading and key handling, and the buttons choose all, unbilled or billed KOTs.
 */
package px.rms.ui.kot.ui;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.ui.UI;
import px.rms.ui.kot.utils.Kot__DateWise;

/** All, unbilled or billed KOTs of a period with the billed and unbilled totals. */
public class Kot_DateWise extends JInternalFrame {

    public Kot_DateWise() {
        JTable table = UI.table("KOT NO", "DATE", "TIME", "TABLE", "AMOUNT");
        JXDatePicker dtFrom = UI.date(), dtTo = UI.date();
        JLabel lBilled = UI.label("0.00"), lUnbilled = UI.label("0.00");
        Kot__DateWise u = new Kot__DateWise(this);
        UI.layout(this, "KOT DATE-WISE",
                UI.row(UI.label("From"), dtFrom, UI.label("To"), dtTo, UI.button("ALL", e -> u.loadAll()),
                        UI.button("UNBILLED", e -> u.LoadUnbilled()), UI.button("BILLED", e -> u.LoadBilled())),
                UI.scroll(table, 750, 400),
                UI.row(UI.label("Billed"), lBilled, UI.label("Unbilled"), lUnbilled,
                        UI.label("ENTER = Edit  CTRL+T = Move KOTs  CTRL+W = Change Waiter")));
        // The helper gets the table, pickers and labels before it loads anything; the first load
        // covers today, since both pickers start at the current date.
        u.setupUI(table, dtFrom, dtTo);
        u.setupUI(lBilled, lUnbilled);
        u.setShortcuts();
        u.loadAll();
    }
}
