/*
 * Lists one waiter's Kot masters for a date range. The table gets id, date, 24-hour time, table
 * number and formatted amount, and two labels get the row count and the summed amount. setupUI
 * must run before LoadByDate, which resets the running amount and then lets populateTable add each
 * master's total to it. The Enter, Ctrl+T and Ctrl+W shortcuts open the edit, change-table and
 * change-waiter windows for the selected row.
 */
package px.rms.ui.kot.utils;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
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
import px.rms.ui.kot.ui.Kot_Edit;

import uiAction.table.TableKeys;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Kot__DateWise__By__Waiter {

	JInternalFrame frame;
	JTable table;
	DefaultTableModel model;
	JXDatePicker dtFrom;
	JXDatePicker dtTo;
	JLabel L_Kot;
	JLabel L_Amount;
	double amount;

	ArrayList<KotMaster> list;

	public Kot__DateWise__By__Waiter(JInternalFrame frame) {
		this.frame = frame;
	}

	public void setupUI(JTable table, JXDatePicker dtFrom, JXDatePicker dtTo,
	        JLabel L_Kot, JLabel L_Amount) {
		this.table = table;
		this.model = (DefaultTableModel) table.getModel();
		this.dtFrom = dtFrom;
		this.dtTo = dtTo;
		this.L_Kot = L_Kot;
		this.L_Amount = L_Amount;

		TableStyle ts = new TableStyle(table);
		ts.changeHeader();
		ts.ClearRows();

		ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);

		ds.setDateToday(dtFrom);
		ds.setDateToday(dtTo);
	}

	public void LoadByDate(long waiterId) {
		long from = ds.getFirstMillisOfDay(dtFrom);
		long to = ds.getLastMillisOfDay(dtTo);
		list = new Kot_MasterLoader().byWaiter(waiterId, from, to).getMasters();
		// Reset here because populateTable only adds to amount; without the reset, repeated loads
		// would keep growing the total.
		amount = 0;
		populateTable();
	}

	private void populateTable() {
		new TableStyle(table).ClearRows();
		// Kot, Date, Time, TBL, amt
		sdfTime.setTimeZone(TimeZone.getTimeZone("IST"));
		for (KotMaster mst : list) {
			// Amounts are summed from the raw doubles before formatting, so totals 120.5 and 80
			// give 200.50 with a count of 2.
			amount += mst.getTotalAmount();
			model.addRow(new Object[] { mst.getId(),
			        ds.LongToStrDate(mst.getLongDate()),
			        sdfTime.format(mst.getLongDate()), mst.getTableNo(),
			        df.format(mst.getTotalAmount()) });
		}
		L_Amount.setText(df.format(amount));
		L_Kot.setText(list.size() + "");
	}

	public void setShortcuts() {
		new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(
		        new AbstractAction() {

			        @Override
			        public void actionPerformed(ActionEvent e) {
				        long id = Long.parseLong(table.getValueAt(
				                table.getSelectedRow(), 0).toString());
				        new WindowOpener(frame).OpenDown(new Kot_Edit(id));
			        }
		        });

		new TableKeys(table).setKey(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK,
		        "CTRL_T").setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Column 0 is the Kot id and column 3 the table number; a row must be selected.
				long id = Long.parseLong(table.getValueAt(
				        table.getSelectedRow(), 0).toString());
				String tNo = table.getValueAt(table.getSelectedRow(), 3)
				        .toString();
				new WindowOpener(frame).OpenDown(new Kot_ChangeTable(id, tNo));
			}
		});
		new TableKeys(table).setKey(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK, "CTRL_W").setAction(
		        new AbstractAction() {

			        @Override
			        public void actionPerformed(ActionEvent e) {
				        long id = Long.parseLong(table.getValueAt(
				                table.getSelectedRow(), 0).toString());
				        new WindowOpener(frame)
				                .OpenDown(new Kot_ChangeWaiter(id));
			        }
		        });
	}

	DateSetter ds = new DateSetter();

	/**
	 * 24-hour pattern, so a time shows as 14:05 rather than 02:05 PM.
	 */
	SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	DecimalFormat df = new DecimalFormat("0.00");
}
