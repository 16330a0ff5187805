/*
 * Lists Kot masters for a date range in a table, with separate loads for all, billed and unbilled
 * masters. It also shows the billed and unbilled totals for the same range in two labels. Both
 * setupUI overloads must run before any load, because a load fills the table and then writes to
 * the labels. Each row holds the id, date, time, table number and total amount. Keyboard shortcuts
 * read the id and table number from the selected row to open edit windows.
 */
package px.rms.ui.kot.utils;

import app.utils.xtra.DateTimes;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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

import px.rms.db.db.Kot_MasterCounter;
import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.model.KotMaster;
import px.rms.ui.kot.entr.Kot_ChangeTable;
import px.rms.ui.kot.ui.Kot_ChangeWaiter;
import px.rms.ui.kot.ui.Kot_Edit;

import uiAction.table.TableKeys;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Kot__DateWise {

	JInternalFrame frame;
	JTable table;
	DefaultTableModel model;
	JXDatePicker dtFrom;
	JXDatePicker dtTo;
	JLabel l_billed;
	JLabel l_unbilled;

	ArrayList<KotMaster> list;

	public Kot__DateWise(JInternalFrame frame) {
		this.frame = frame;
	}

	/**
	 * Styles and clears the table, right-aligns the amount column (index 4) and sets both pickers
	 * to today.
	 */
	public void setupUI(JTable table, JXDatePicker dtFrom, JXDatePicker dtTo) {
		this.table = table;
		this.model = (DefaultTableModel) table.getModel();
		this.dtFrom = dtFrom;
		this.dtTo = dtTo;

		TableStyle ts = new TableStyle(table);
		ts.changeHeader();
		ts.ClearRows();

		ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);

		ds.setDateToday(dtFrom);
		ds.setDateToday(dtTo);
	}

	public void setupUI(JLabel l_billed, JLabel l_unbilled) {
		this.l_billed = l_billed;
		this.l_unbilled = l_unbilled;
	}

	public void loadAll() {
		// Range bounds in milliseconds come from DateSetter applied to the From and To pickers.
		long from = ds.getFirstMillisOfDay(dtFrom);
		long to = ds.getLastMillisOfDay(dtTo);
		list = new Kot_MasterLoader().all(from, to).getMasters();
		populateTable();
		loadTotal();
	}

	public void LoadUnbilled() {
		long from = ds.getFirstMillisOfDay(dtFrom);
		long to = ds.getLastMillisOfDay(dtTo);
		list = new Kot_MasterLoader().unbilled(from, to).getMasters();
		populateTable();
		loadTotal();
	}

	public void LoadBilled() {
		long from = ds.getFirstMillisOfDay(dtFrom);
		long to = ds.getLastMillisOfDay(dtTo);
		list = new Kot_MasterLoader().billed(from, to).getMasters();
		populateTable();
		loadTotal();
	}

	private void populateTable() {
		// Clears existing rows first, so each load replaces the previous list instead of appending
		// to it.
		new TableStyle(table).ClearRows();
		for (KotMaster mst : list) {
			model.addRow(new Object[] { mst.getId(),
			        dtTime.getStrDate(mst.getLongDate()),
			        dtTime.getStrDate(mst.getLongDate(), timeFormat),
			        mst.getTableNo(), mst.getTotalAmount() });
		}
	}

	public void loadTotal() {
		long from = ds.getFirstMillisOfDay(dtFrom);
		long to = ds.getLastMillisOfDay(dtTo);

		// Totals are queried separately and cover both billed and unbilled Kots in the range,
		// whichever list is displayed.
		double billed = new Kot_MasterCounter().getBilledValue(from, to);
		double unbilled = new Kot_MasterCounter().getUnBilledValue(from, to);

		l_billed.setText(df.format(billed));
		l_unbilled.setText(df.format(unbilled));
	}

	public void setShortcuts() {
		// Each action reads the selected row's column 0 as the Kot id, so a row must be selected
		// when the key is pressed.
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
				long id = Long.parseLong(table.getValueAt(
				        table.getSelectedRow(), 0).toString());
				// Column 3 holds the table number, which is passed with the id to Kot_ChangeTable.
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
	DateTimes dtTime = new DateTimes();
	/**
	 * Pattern passed to DateTimes for the time column, while the date column uses its default
	 * format.
	 */
	String timeFormat = "hh:mm a";
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	/**
	 * Two fixed decimals for the total labels, so 1234.5 shows as 1234.50.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
}
