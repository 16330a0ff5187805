/*
 * Shows per-table totals of KOT master records for a date range, with a grand total beneath them.
 * setupUI with the table and date pickers must run first, and it sets both pickers to today.
 * setupUI with the label must also run before loadAll, since populateTable writes the grand total
 * there. loadAll fetches Kot_MasterLoader's table summary from the start of the From day to the
 * end of the To day and rebuilds the rows. In each row, column 0 is the table number, column 1 the
 * id as text and column 2 the amount. Pressing Enter on a row opens RMS_TableDetail for that table
 * number.
 */
package px.rms.ui.rmstable.utils;

import app.utils.xtra.DateTimes;
import app.utils.xtra.Decimals;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.model.KotMaster;
import px.rms.ui.kot.entr.Kot_ChangeTable;
import px.rms.ui.kot.ui.Kot_ChangeWaiter;
import px.rms.ui.rmstable.ui.RMS_TableDetail;

import uiAction.table.TableKeys;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__RMS_TableSummary {


    public Utils__RMS_TableSummary(JInternalFrame frame) {
        this.frame = frame;
    }
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dtFrom;
    JXDatePicker dtTo;
    JLabel l_grandTotal;

    public void setupUI(JTable table, JXDatePicker dtFrom, JXDatePicker dtTo) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.dtFrom = dtFrom;
        this.dtTo = dtTo;
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();
        // Column 2 is the amount column, so its values are aligned right.
        ts.cellAlign(2, TableStyle.CELL_ALIGN_RIGHT);
        ds.setDateToday(dtFrom);
        ds.setDateToday(dtTo);

    }

    public void setupUI(JLabel l_grandTotal) {
        this.l_grandTotal = l_grandTotal;
    }

    public void loadAll() {
        long from = ds.getFirstMillisOfDay(dtFrom);
        long to = ds.getLastMillisOfDay(dtTo);
        // Both bounds take in whole days, so choosing the same day in both pickers covers exactly
        // that day.
        list = new Kot_MasterLoader().tableSummary(from, to).getMasters();

        populateTable();
    }
    BigDecimal totalAmount = BigDecimal.ZERO;
    private void populateTable() {
        // The field is reset before summing so that a reload does not add to the previous grand
        // total.
        totalAmount = BigDecimal.ZERO;
        new TableStyle(table).ClearRows();
        sdfTime.setTimeZone(TimeZone.getTimeZone("IST"));
        for (KotMaster mst : list) {
            totalAmount = totalAmount.add(new BigDecimal(mst.getTotalAmount()));
            // Each amount goes into the model as text formatted by Decimals.get2, while the sum
            // keeps the full BigDecimal value and is formatted only once at the end.
            model.addRow(new Object[]{                
                mst.getTableNo(),
                String.valueOf(mst.getId()),
                Decimals.get2(mst.getTotalAmount())
            });

        }
        l_grandTotal.setText(Decimals.get2(totalAmount));

    }


    public void setShortcuts() {

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e
                    ) {
                        String tNo=table.getValueAt(table.getSelectedRow(), 0).toString();
                        // The table number from column 0 is the only value passed to the detail
                        // window.
                        new WindowOpener(frame).OpenDown(new RMS_TableDetail(tNo));
                    }
                });

        new TableKeys(table).setKey(KeyEvent.VK_T, java.awt.event.InputEvent.CTRL_DOWN_MASK, "CTRL_T")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e
                    ) {
                        String tNo = table.getValueAt(table.getSelectedRow(), 0).toString();
                        // Passes the table number with a null second argument, whereas the detail
                        // screen's Ctrl+T passes a record id and a table number.
                        new WindowOpener(frame).OpenDown(new Kot_ChangeTable(tNo, null));
                    }
                });
        new TableKeys(table).setKey(KeyEvent.VK_W, java.awt.event.InputEvent.CTRL_DOWN_MASK, "CTRL_W")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e
                    ) {
                        long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                        new WindowOpener(frame).OpenDown(new Kot_ChangeWaiter(id));
                    }
                });

    }
    ArrayList<KotMaster> list;
    DateSetter ds = new DateSetter();
    DateTimes dtTime = new DateTimes();
    String timeFormat = "HH:mm a";
    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");

}
