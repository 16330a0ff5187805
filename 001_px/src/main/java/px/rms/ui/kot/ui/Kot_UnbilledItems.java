/*
 * Lists the unbilled KOT items of one table through Utils__Kot_UnbilledItems and keeps item count
 * and total in step with the table model. On close it refreshes the table's amount and tile as
 * Kot_Unbilled does.
 */
package px.rms.ui.kot.ui;

import app.utils.xtra.Decimals;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import px.rms.db.model.RMSTable;
import px.rms.ui.UI;
import px.rms.ui.kot.utils.Kot_Observer;
import px.rms.ui.kot.utils.Utils__Kot_UnbilledItems;

/** Unbilled KOT items of a table; DELETE removes an item. */
public class Kot_UnbilledItems extends JInternalFrame {

    public Kot_UnbilledItems(RMSTable rmsTable, Kot_Observer observer) {
        String name = rmsTable.getName();
        JTable table = UI.table("ID", "KOT NO", "ITEM_ID", "ITEM", "QNTY", "UNIT", "TOTAL");
        JTextField tfCount = UI.info(5), tfTable = UI.info(10), tfTotal = UI.info(8);
        UI.layout(this, "UNBILLED ITEMS | " + name,
                UI.row(UI.label("Table"), tfTable, UI.label("Items"), tfCount, UI.label("Total"), tfTotal),
                UI.scroll(table, 650, 350),
                UI.row(UI.label("DELETE = Delete Item")));
        tfTable.setText(name);
        // Registered before the first load so that load fills the fields; column 6 is TOTAL, so
        // lines of 120.00 and 80.00 give 200.00.
        table.getModel().addTableModelListener(e -> {
            tfCount.setText("" + table.getModel().getRowCount());
            tfTotal.setText(Decimals.get2(UI.sum(table, 6)));
        });
        Utils__Kot_UnbilledItems u = new Utils__Kot_UnbilledItems(this);
        u.setUI(table);
        u.setupUI(tfCount, tfTable, tfTotal, null);
        u.loadKotItems(name);
        u.setupKey();
        // The observer is required, since the close step calls it without a check.
        Kot_Unbilled.refreshOnClose(this, name, observer);
    }
}
