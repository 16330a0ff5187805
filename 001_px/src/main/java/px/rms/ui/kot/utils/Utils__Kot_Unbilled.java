/*
 * Shows the unbilled KOT masters of a table and lets Delete remove the selected one together with
 * its items. loadKots fetches the masters into kList and redraws the table from it. The delete
 * handler removes the master in the database, then the same index from kList, then redraws, so
 * table rows and list entries must stay in the same order. setUI must run before loading or
 * setupKey, since both use the table and model it stores.
 */
package px.rms.ui.kot.utils;

import app.utils.xtra.DateTimes;

import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.db.kotmaster.Kot_Master_Save;
import px.rms.db.model.KotMaster;

import uiAction.table.TableKeysAction;

import uistyle.table.style.TableStyle;

public class Utils__Kot_Unbilled {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tf_kotNo, tf_kotTable, tf_kotTotal, tfWaiter;

    public Utils__Kot_Unbilled(JInternalFrame frame) {
        this.frame = frame;
    }

    public void setUI(JTable table){
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();ts.ClearRows();
        // Column 4 holds the two-decimal total, so it is right aligned.
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
    }

    public void setupUI(JTextField tf_kotNo, JTextField tf_kotTable, JTextField tf_kotTotal, JTextField tfWaiter){
        this.tf_kotNo = tf_kotNo;
        this.tf_kotTable = tf_kotTable;
        this.tf_kotTotal = tf_kotTotal;
        this.tfWaiter = tfWaiter;
    }

    ArrayList<KotMaster> kList;
    public void loadKots(String tableName){
        kList = new Kot_MasterLoader().unbilled(tableName).getMasters();
        populateTable();
    }


    public void setupKey(){

        TableKeysAction tKeys = new TableKeysAction(table);
        tKeys.runOnKey(KeyEvent.VK_DELETE, ()->{

            // Nothing happens without a selected row or without a Yes answer to the prompt.
            int row = table.getSelectedRow();
            if (row < 0){
                return;
            }
            int ans = JOptionPane.showConfirmDialog(null, "KOT with all items will be deleted. Proceed?");
            if (ans != JOptionPane.YES_OPTION){
                return;
            }

            boolean success = new Kot_Master_Save().delete(kList.get(row).getId());
            // The list entry is dropped only after the database delete reports success, so list
            // and rows stay matched.
            if (success){
                kList.remove(row);
                populateTable();
            }

        });
    }

    DateTimes dTimes = new DateTimes();
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Rebuilds every row from kList: id, date and time both taken from the same stored millis,
     * table number, and the total with two decimals, e.g. 250.5 shows as 250.50.
     */
    private void populateTable() {

        new TableStyle(table).ClearRows();
        for (KotMaster item : kList){
            model.addRow(new Object[]{
                    item.getId(),
                    dTimes.getStrDate(item.getLongDate()),
                    dTimes.getStrTime(item.getLongDate()),
                    item.getTableNo(),
                    df.format(item.getTotalAmount())
            });
        }
    }

}
