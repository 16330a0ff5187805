/*
 * Shows the KOTs one waiter took in a date range, with their count and amount, using
 * Kot__DateWise__By__Waiter for loading and keys.
 */
package px.rms.ui.kot.ui;

import java.util.Date;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.ui.UI;
import px.rms.ui.kot.utils.Kot__DateWise__By__Waiter;

/** KOTs of one waiter in a period. */
public class Kot_Datewise_By_Waiter extends JInternalFrame {

    public Kot_Datewise_By_Waiter(long waiterId, long from, long to, String name) {
        JTable table = UI.table("KOT NO", "DATE", "TIME", "TABLE", "AMOUNT");
        JXDatePicker dtFrom = UI.date(), dtTo = UI.date();
        JLabel lKot = UI.label("0"), lAmount = UI.label("0.00");
        Kot__DateWise__By__Waiter u = new Kot__DateWise__By__Waiter(this);
        UI.layout(this, "KOTS BY WAITER | " + name,
                UI.row(UI.label("From"), dtFrom, UI.label("To"), dtTo, UI.button("LOAD", e -> u.LoadByDate(waiterId))),
                UI.scroll(table, 700, 400),
                UI.row(UI.label("KOTs"), lKot, UI.label("Amount"), lAmount,
                        UI.label("ENTER = Edit  CTRL+T = Move KOTs  CTRL+W = Change Waiter")));
        u.setupUI(table, dtFrom, dtTo, lKot, lAmount);
        // The given period replaces the pickers' default of today before the first load; LOAD
        // later reads whatever dates are then set, always for the same waiter id.
        dtFrom.setDate(new Date(from));
        dtTo.setDate(new Date(to));
        u.setShortcuts();
        u.LoadByDate(waiterId);
    }
}
