/*
 * Lists the unbilled KOT items of a table and lets Delete remove the selected item through
 * Save_To_KOT, which also recomputes the amount of that item's master. loadKotItems fetches the
 * items into kList and fills the table. The same list object is handed to Save_To_KOT, so an item
 * it removes is already gone when this class redraws.
 */
package px.rms.ui.kot.utils;

import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.rms.db.db.KotItem_Loader;
import px.rms.db.model.KotItems;
import px.rms.db.model.KotMaster;

import uiAction.table.TableKeysAction;

import uistyle.table.style.TableStyle;

public class Utils__Kot_UnbilledItems {


    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tf_kotNo, tf_kotTable, tf_kotTotal, tfWaiter;

    public Utils__Kot_UnbilledItems(JInternalFrame frame) {
        this.frame = frame;
    }

    public void setUI(JTable table){
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();ts.ClearRows();
        // Columns 0 and 2 carry the item id and the menu item id and are hidden; columns 4 and 6
        // hold quantity and the two-decimal total.
        ts.HideColumn(0);
        ts.HideColumn(2);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
    }

    public void setupUI(JTextField tf_kotNo, JTextField tf_kotTable, JTextField tf_kotTotal, JTextField tfWaiter){
        this.tf_kotNo = tf_kotNo;
        this.tf_kotTable = tf_kotTable;
        this.tf_kotTotal = tf_kotTotal;
        this.tfWaiter = tfWaiter;
    }

    ArrayList<KotItems> kList;
    KotMaster master;



    public void loadKotItems(String tableName){
        this.kList = new KotItem_Loader().load_Unbilled(tableName).get();
        populateTable();
    }




    public void setupKey(){

        TableKeysAction tKeys = new TableKeysAction(table);
        tKeys.runOnKey(KeyEvent.VK_DELETE, ()->{
            int selected = table.getSelectedRow();
            // kList itself is passed, not a copy, so the removal done in deleteFromKot shows in
            // the redraw below; if the database delete fails the list is unchanged and the same
            // rows return.
            Save_To_KOT save = new Save_To_KOT().setListItems(kList);
            save.deleteFromKot(selected);

            populateTable();
        });
    }

    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Rows follow kList order, which lets the selected row index double as a list index on delete.
     */
    private void populateTable() {

        new TableStyle(table).ClearRows();
        for (KotItems item : kList){
            model.addRow(new Object[]{
                    item.getId(),
                    item.getKotMasterId(),
                    item.getItemId(),
                    item.getItemName(),
                    item.getQntyBilled(),
                    item.getUnit(),
                    df.format(item.getTotal())
            });
        }
    }
}
