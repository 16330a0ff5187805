/*
 * Builds one waiter's item statement for a date range, by default from the first date of the month
 * through today. Rows show the item with its id hidden, batch, price, unit, three quantities and
 * the stored line total. Text fields get the quantity sums and row count, and a label gets the
 * summed total. setupUI must run before LoadByDate, which resets all four accumulators and then
 * calls populateTable. The value column reads each item's stored total, which Change__Qnty sets as
 * shipped times price, rather than computing it here.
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
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.rms.db.db.KotItem_Loader;
import px.rms.db.model.KotItems;

import uiAction.table.TableKeys;
import uiAction.win.WinKeysAction;

import uistyle.table.style.TableStyle;

public class Kot__Item__By__Waiter {

	JInternalFrame frame;
	JTable table;
	DefaultTableModel model;
	JXDatePicker dtFrom;
	JXDatePicker dtTo;

	JTextField TF_Total_Item;
	JTextField TF_Order_Qnty;
	JTextField TF_Cancel_Qnty;
	JTextField TF_Billed_Qnty;
	JLabel L_Amount;

	int order;
	int cencel;
	int billed;
	double amount;

	ArrayList<KotItems> list;

	public Kot__Item__By__Waiter(JInternalFrame frame) {
		this.frame = frame;
	}

	public void setupUI(JXDatePicker dtFrom, JXDatePicker dtTo, JTable table,
	        JTextField TF_Total_Item, JTextField TF_Order_Qnty,
	        JTextField TF_Cancel_Qnty, JTextField TF_Billed_Qnty,
	        JLabel L_Amount) {

		this.dtFrom = dtFrom;
		this.dtTo = dtTo;

		this.table = table;
		this.model = (DefaultTableModel) table.getModel();

		this.TF_Total_Item = TF_Total_Item;
		this.TF_Order_Qnty = TF_Order_Qnty;
		this.TF_Cancel_Qnty = TF_Cancel_Qnty;
		this.TF_Billed_Qnty = TF_Billed_Qnty;
		this.L_Amount = L_Amount;

		TableStyle ts = new TableStyle(table);
		ts.changeHeader();
		ts.ClearRows();

		ts.HideColumn(0);
		ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);

		// From is set through setFirstDateOfMonth and To to today, both via DateSetter.
		ds.setFirstDateOfMonth(dtFrom);
		ds.setDateToday(dtTo);

	}

	public void LoadByDate(long waiterId) {
		long from = ds.getFirstMillisOfDay(dtFrom);
		long to = ds.getLastMillisOfDay(dtTo);
		list = new KotItem_Loader().load_ByWaiter(waiterId, from, to).get();
		// Accumulators are reset here rather than in populateTable, so calling populateTable alone
		// would add onto the previous load.
		order = 0;
		cencel = 0;
		billed = 0;
		amount = 0;
		populateTable();
	}

	private void populateTable() {
		new TableStyle(table).ClearRows();
		for (KotItems mst : list) {
			// order sums billed quantity, cencel sums cancelled quantity and billed sums shipped
			// quantity; amount sums stored totals, so totals 91 and 40.5 give 131.50.
			order += mst.getQntyBilled();
			cencel += mst.getQntyCanceled();
			billed += mst.getQntyShipped();
			amount += mst.getTotal();
			model.addRow(new Object[] { mst.getItemId(), mst.getItemName(),
			        mst.getBatchNo(), mst.getPrice(), mst.getUnit(),
			        mst.getQntyBilled(), mst.getQntyCanceled(),
			        mst.getQntyShipped(), df.format(mst.getTotal()) });
		}
		TF_Order_Qnty.setText(order + "");
		TF_Cancel_Qnty.setText(cencel + "");
		TF_Billed_Qnty.setText(billed + "");
		TF_Total_Item.setText(list.size() + "");
		L_Amount.setText(df.format(amount));
		model.fireTableDataChanged();
	}

	public void setShortcuts() {
		// Passes the frame, the table and the From picker to WinKeysAction for its window key
		// handling.
		WinKeysAction wKey = new WinKeysAction(frame);
		wKey.setFocusOnTable(table);
		wKey.setFocusDuration(dtFrom);

		new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(
		        new AbstractAction() {

			        @Override
			        public void actionPerformed(ActionEvent e) {
				        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
				                .setAction(new AbstractAction() {
					                @Override
					                public void actionPerformed(ActionEvent e) {
						                ds.getFirstMillisOfFiscalYear();
						                ds.getFirstMillisOfDay();
						                Long.parseLong(table
						                        .getValueAt(
						                                table.getSelectedRow(),
						                                0).toString());
						                table
						                        .getValueAt(
						                                table.getSelectedRow(),
						                                1).toString();
					                }
				                });
			        }
		        });
	}

	DateSetter ds = new DateSetter();
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	DecimalFormat df = new DecimalFormat("0.00");
	long ledgerId = 0;

}
