/*
 * Shows item totals for the KOTs in a date range, with Kot__Item_List doing the loading and
 * filling the four read-only count fields.
 */
package px.rms.ui.kot.ui;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.ui.UI;
import px.rms.ui.kot.utils.Kot__Item_List;

/** Item statement of the KOTs of a period: ordered, cancelled and billed quantities. */
public class Kot_Item_List extends JInternalFrame {

    public Kot_Item_List() {
        JTable table = UI.table("ITEM_ID", "ITEM", "BATCH", "PRICE", "UNIT", "ORDERED", "CANCELLED", "BILLED", "AMOUNT");
        JXDatePicker dtFrom = UI.date(), dtTo = UI.date();
        JTextField tfItems = UI.info(5), tfOrder = UI.info(5), tfCancel = UI.info(5), tfBilled = UI.info(5);
        Kot__Item_List u = new Kot__Item_List(this);
        UI.layout(this, "KOT ITEM STATEMENT",
                UI.row(UI.label("From"), dtFrom, UI.label("To"), dtTo, UI.button("LOAD", e -> u.LoadByDate())),
                UI.scroll(table, 850, 400),
                UI.row(UI.label("Items"), tfItems, UI.label("Ordered"), tfOrder, UI.label("Cancelled"), tfCancel,
                        UI.label("Billed"), tfBilled));
        // The pickers start at the current date, so the first load covers today; the fields are
        // handed over before LoadByDate, which fills them.
        u.setupUI(dtFrom, dtTo, table, tfItems, tfOrder, tfCancel, tfBilled);
        u.LoadByDate();
        u.setShortcuts();
    }
}
