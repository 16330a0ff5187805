/*
 * Shows an existing kitchen order ticket for editing: its header fields go into text fields and
 * its items into a table. Callers must first call setUI and setupUI, then loadKot and
 * loadKotItems, and only then setupKey. The key actions use the master and item list those loads
 * set. Pressing Delete removes the selected item through Save_To_KOT, redraws the table and
 * reloads the header so the total is refreshed. Ctrl+P prints the ticket.
 */
package rms.hack.sale;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.rms.db.db.KotItem_Loader;
import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.model.KotItems;
import px.rms.db.model.KotMaster;
import px.rms.ui.kot.utils.Save_To_KOT;

import uiAction.table.TableKeys;
import uiAction.win.WinKeysAction;

import uistyle.table.style.TableStyle;

public class Kot__Edit {

    public Kot__Edit(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The table model is cast to DefaultTableModel, so the table must use one. Columns 0 and 1
     * hold the row id and item id, which are hidden. Columns 3 and 5 hold quantity and price,
     * which are right-aligned.
     */
    public void setUI(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();
        ts.HideColumn(0);
        ts.HideColumn(1);

        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
    }

    public void setupUI(JTextField tf_kotNo, JTextField tf_kotTable,
            JTextField tf_kotTotal, JTextField tfWaiter) {

        this.tf_kotNo = tf_kotNo;
        this.tf_kotTable = tf_kotTable;
        this.tf_kotTotal = tf_kotTotal;
        this.tfWaiter = tfWaiter;

    }

    public void loadKot(long id) {

        master = new Kot_MasterLoader().getKotMaster(id);
        tf_kotNo.setText("" + master.getId());
        tf_kotTable.setText("" + master.getTableNo());
        // Amounts show with two decimals, so 12.5 appears as "12.50".
        tf_kotTotal.setText(df.format(master.getTotalAmount()));
        tfWaiter.setText(master.getWaiterName());

    }

    public void loadKotItems(long masterId) {

        kList = new KotItem_Loader().load_ByKotMaster(masterId);
        populateTable();
    }

    public void setupKey() {

        new TableKeys(table)
                .setKey(KeyEvent.VK_DELETE, "DELETE")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // The selected row index is used as a position in kList, which matches
                        // only while the table rows are in the same order as the list.
                        int selected = table.getSelectedRow();
                        Save_To_KOT save = new Save_To_KOT().setListItems(kList);
                        save.deleteFromKot(selected);
                        populateTable();
                        // The header is reloaded from the stored master id so the total field
                        // shows the value after the deletion.
                        loadKot(master.getId());
                    }
                });

        new WinKeysAction(frame).setCtrlP(() -> {

                        KOT_Print kotPrint = new KOT_Print(frame).setTable(table);
                     // The item count printed is the number of entries in kList, not the sum of
                     // their quantities.
                     kotPrint.PrintSilent("" + master.getId(), "" + kList.size(),
                        "" + master.getTotalAmount(), master.getTableNo(),master.getWaiterName());
                });
    }

    private void populateTable() {

        // Rows are cleared first so that a redraw after a delete does not add items twice. New
        // rows follow the column layout set up in setUI.
        new TableStyle(table).ClearRows();
        for (KotItems item : kList) {
            model.addRow(new Object[]{item.getId(), item.getItemId(), item.getItemName(),
                        item.getQntyBilled(), item.getUnit(), df.format(item.getPrice())});
        }

    }

    JTextField tf_kotNo, tf_kotTable, tf_kotTotal, tfWaiter;
    ArrayList<KotItems> kList;

    KotMaster master;

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    DecimalFormat df = new DecimalFormat("0.00");
}
