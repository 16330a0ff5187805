/*
 * Fills a Swing table with records from Rms_TableLoader and binds keyboard actions to it. setupUI
 * must run first, because it stores the table, its model and the count label that the other
 * methods use. LoadTable then replaces the cached list and rebuilds the rows. The hidden column 0
 * carries each record's id, and both key actions read it from the selected row.
 */
package px.rms.ui.rmstable.utils;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.rms.db.db.Rms_TableLoader;
import px.rms.db.db.Rms_Table_Save;
import px.rms.db.model.RMSTable;
import px.rms.ui.rmstable.ui.Table_Add;

import uiAction.table.TableKeys;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class RMS__Table__List {

    public RMS__Table__List(JInternalFrame frame) {
        this.frame = frame;
    }
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    public void setupUI(JTable table, JLabel l_Count) {
        this.table = table;
        this.l_Count = l_Count;
        // The cast requires the table to be backed by a DefaultTableModel, and populateTable adds
        // rows through this reference.
        this.model = (DefaultTableModel) table.getModel();
        tStyle = new TableStyle(table);
        tStyle.changeHeader();
        tStyle.ClearRows();
        // Column 0 holds the id that the key actions need, so it is hidden rather than left out of
        // the model.
        tStyle.HideColumn(0);
    }

    public void LoadTable() {
        list = new Rms_TableLoader().LoadList();
        populateTable();
    }

    private void populateTable() {
        // Existing rows are cleared first, so that calling LoadTable again does not append
        // duplicates.
        new TableStyle(table).ClearRows();

        for (RMSTable mst : list) {
            model.addRow(new Object[]{
                mst.getId(),
                mst.getSerialNo(),
                mst.getName(),
                mst.getType()
            });

        }

    }

    public void setShortcuts(JTable table) {
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e
                    ) {
                        // Reads the hidden id from column 0, so the action expects a row to be
                        // selected.
                        long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                        new WindowOpener(frame).OpenDown(new Table_Add(id));
                    }
                });

        new TableKeys(table).setKey(KeyEvent.VK_DELETE, "DELETE")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e
                    ) {

                        int row = table.getSelectedRow();
                        DefaultTableModel model = (DefaultTableModel) table.getModel();
                        long id = Long.parseLong(table.getValueAt(row, 0).toString());

                        // Any answer other than Yes leaves both the record and the row untouched,
                        // whether No, Cancel or closing the dialog.
                        int ans = JOptionPane.showConfirmDialog(null, "Item will be deleted. Proceed? ");
                        if (ans != JOptionPane.YES_OPTION) {
                            return;
                        }

                        Rms_Table_Save del = new Rms_Table_Save();
                        // The row is removed only when Delete reports success, so a failed delete
                        // keeps the table matching the stored data.
                        if (del.Delete(id)) {
                            model.removeRow(row);
                        }
                    }
                });

    }

    ArrayList<RMSTable> list;
    DateSetter ds = new DateSetter();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    JLabel l_Count;

    TableStyle tStyle;
}
