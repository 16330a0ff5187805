/*
 * Shows one KOT's header fields and item lines, with Kot__Edit loading them and handling the keys.
 */
package px.rms.ui.kot.ui;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import px.rms.ui.UI;

import rms.hack.sale.Kot__Edit;

/** One KOT with its items; DELETE removes the selected item, Ctrl+P prints the KOT. */
public class Kot_Edit extends JInternalFrame {

    public Kot_Edit(long kotId) {
        JTable table = UI.table("ID", "ITEM_ID", "ITEM", "QNTY", "UNIT", "PRICE");
        JTextField tfKotNo = UI.info(6), tfTable = UI.info(10), tfTotal = UI.info(8), tfWaiter = UI.info(10);
        UI.layout(this, "KOT NO. " + kotId,
                UI.row(UI.label("KOT No."), tfKotNo, UI.label("Table"), tfTable, UI.label("Total"), tfTotal,
                        UI.label("Waiter"), tfWaiter),
                UI.scroll(table, 650, 350),
                UI.row(UI.label("DELETE = Delete Item | CTRL+P = Print")));
        // The helper gets the table and fields before loading; the header is loaded before the
        // items, and the keys are bound last.
        Kot__Edit u = new Kot__Edit(this);
        u.setUI(table);
        u.setupUI(tfKotNo, tfTable, tfTotal, tfWaiter);
        u.loadKot(kotId);
        u.loadKotItems(kotId);
        u.setupKey();
    }
}
