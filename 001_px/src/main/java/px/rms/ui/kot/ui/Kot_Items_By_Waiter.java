/*
 * Shows item totals for one waiter's KOTs in a date range, with item counts and an amount, using
 * Kot__Item__By__Waiter for loading and keys.
 */
package px.rms.ui.kot.ui;

import java.util.Date;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.ui.UI;
import px.rms.ui.kot.utils.Kot__Item__By__Waiter;

/** Items of the KOTs of one waiter in a period. */
public class Kot_Items_By_Waiter extends JInternalFrame {

    public Kot_Items_By_Waiter(long waiterId, long from, long to, String name) {
        JTable table = UI.table("ITEM_ID", "ITEM", "BATCH", "PRICE", "UNIT", "ORDERED", "CANCELLED", "BILLED", "AMOUNT");
        JXDatePicker dtFrom = UI.date(), dtTo = UI.date();
        JTextField tfItems = UI.info(5), tfOrder = UI.info(5), tfCancel = UI.info(5), tfBilled = UI.info(5);
        JLabel lAmount = UI.label("0.00");
        Kot__Item__By__Waiter u = new Kot__Item__By__Waiter(this);
        UI.layout(this, "ITEMS BY WAITER | " + name,
                UI.row(UI.label("From"), dtFrom, UI.label("To"), dtTo, UI.button("LOAD", e -> u.LoadByDate(waiterId))),
                UI.scroll(table, 850, 400),
                UI.row(UI.label("Items"), tfItems, UI.label("Ordered"), tfOrder, UI.label("Cancelled"), tfCancel,
                        UI.label("Billed"), tfBilled, UI.label("Amount"), lAmount));
        u.setupUI(dtFrom, dtTo, table, tfItems, tfOrder, tfCancel, tfBilled, lAmount);
        // The given period replaces the pickers' default of today before the first load; LOAD
        // reloads the same waiter for whatever dates are then in the pickers.
        dtFrom.setDate(new Date(from));
        dtTo.setDate(new Date(to));
        u.setShortcuts();
        u.LoadByDate(waiterId);
    }
}
