/*
 * Shows per-waiter KOT counts and amounts over a date range and opens detail windows for a chosen
 * waiter. setupUI stores the pickers, table and labels, sets the range to the first of this month
 * through today, and must run before LoadByDate or setShortcuts. LoadByDate turns the picker dates
 * into a millisecond span, loads one summary row per waiter and fills the table and the three
 * total labels. Enter and K on a row open two different detail windows for the same waiter and
 * span.
 */
package px.rms.ui.kot.utils;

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
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.model.KotMaster;
import px.rms.ui.kot.ui.Kot_Datewise_By_Waiter;
import px.rms.ui.kot.ui.Kot_Items_By_Waiter;

import uiAction.table.TableKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Waiter__Summary {

    public Waiter__Summary(JInternalFrame frame){
        this.frame = frame;
    }

    DateSetter ds = new DateSetter();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);

    JInternalFrame frame;

    JTable table;
    DefaultTableModel model;
    JXDatePicker dtFrom, dtTo;

    public void setupUI(JXDatePicker dtFrom, JXDatePicker dtTo, JTable table,
                        JLabel L_Waiter, JLabel L_Kot, JLabel L_Amount){

        this.dtFrom = dtFrom;
        this.dtTo = dtTo;
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.L_Waiter = L_Waiter;this.L_Kot = L_Kot; this.L_Amount = L_Amount;

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();ts.ClearRows();
        ts.HideColumn(0);
        // Column 2 holds the KOT count and column 3 the amount; column 0, the id, is hidden but
        // kept for lookups.
        ts.cellAlign(2, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);

        ds.setFirstDateOfMonth(dtFrom);
        ds.setDateToday(dtTo);
    }

    JLabel L_Waiter, L_Kot, L_Amount;
    ArrayList<KotMaster> list;

    DecimalFormat df = new DecimalFormat("0.00");

    public void LoadByDate(){
        // Taking the first millisecond of the from day and the last of the to day makes both end
        // dates inclusive.
        long from = ds.getFirstMillisOfDay(dtFrom);
        long to = ds.getLastMillisOfDay(dtTo);
        list = new Kot_MasterLoader().waiterSummary(from, to).getMasters();

        // The totals are reset here because populateTable only adds to them; otherwise a second
        // load would add onto the previous sums.
        totalKot = 0; billed = 0;
        populateTable();
    }

    /**
     * Running totals across all rows of the last load.
     */
    int totalKot;
    double billed;

    private void populateTable() {

        new TableStyle(table).ClearRows();
        for (KotMaster mst : list){
            totalKot += mst.getTotalKot();
            billed += mst.getTotalAmount();

            model.addRow(new Object[]{
                    mst.getId(),
                    mst.getWaiterName(),
                    mst.getTotalKot(),
                    mst.getTotalAmount()
            });
        }
        // The labels show the summed amount as a raw double, the summed KOT count, and the number
        // of rows loaded; e.g. rows with 3 and 5 KOTs give 8.
        L_Amount.setText(billed+"");
        L_Kot.setText(totalKot+"");
        L_Waiter.setText(list.size()+"");

        model.fireTableDataChanged();
    }

    public void setShortcuts(){

        WinKeysAction wKey = new WinKeysAction(frame);
        wKey.setFocusOnTable(table);
        wKey.setFocusDuration(dtFrom);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        int row = table.getSelectedRow();
                        // The span is read from the pickers at key press, not taken from the last
                        // load.
                        long id = list.get(row).getId();
                        String name = list.get(row).getWaiterName();
                        long from = ds.getFirstMillisOfDay(dtFrom);
                        long to = ds.getLastMillisOfDay(dtTo);
                        new WindowOpener(frame).OpenDown(new Kot_Items_By_Waiter(id, from, to, name));
                    }
                });

        new TableKeys(table).setKey(KeyEvent.VK_K, "K")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        int row = table.getSelectedRow();
                        // Same lookup as Enter, but opens the datewise view for the waiter instead
                        // of the items view.
                        long id = list.get(row).getId();
                        String name = list.get(row).getWaiterName();
                        long from = ds.getFirstMillisOfDay(dtFrom);
                        long to = ds.getLastMillisOfDay(dtTo);
                        new WindowOpener(frame).OpenDown(new Kot_Datewise_By_Waiter(id, from, to, name));
                    }
                });

    }

}
