/*
 * Edits the billed, cancelled and shipped quantities and the note of one Kot item, found by the id
 * given to the constructor. Callers pass in the fields, label and button through the two setupUI
 * overloads. They then call loadItem to fetch the item and fill the fields, and finally Save,
 * which reads the fields back, writes the item and refreshes its master's amount. Save works on
 * the item field that loadItem sets, so loadItem must run first.
 */
package px.rms.ui.kot.utils;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import px.rms.db.db.KotItem_Loader;
import px.rms.db.db.Kot_Save;
import px.rms.db.db.kotmaster.Kot_Master_Save;
import px.rms.db.model.KotItems;

import uiAction.focus.TField;

public class Change__Qnty {

	long id = 0;
	JTextField TF_ItemName;
	JTextField TF_BilledQnty;
	JTextField TF_Price;
	JTextField TF_CancelledQnty;
	JTextField TF_ShippedQnty;
	JTextField TF_Note;

	JButton BtnSave;
	JLabel L_KotNo;
	JLabel L_Message;

	KotItems item;

	public Change__Qnty(long kotItemId) {
		this.id = kotItemId;
	}

	public void setupUI(JTextField TF_ItemName, JTextField TF_BilledQnty,
	        JTextField TF_Price, JTextField TF_CancelledQnty,
	        JTextField TF_ShippedQnty, JTextField TF_Note) {

		this.TF_ItemName = TF_ItemName;
		this.TF_BilledQnty = TF_BilledQnty;
		this.TF_Price = TF_Price;
		this.TF_CancelledQnty = TF_CancelledQnty;
		this.TF_ShippedQnty = TF_ShippedQnty;
		this.TF_Note = TF_Note;
	}

	public void setupUI(JLabel L_KotNo, JLabel L_Message, JButton BtnSave) {
		this.L_KotNo = L_KotNo;
		this.L_Message = L_Message;
		this.BtnSave = BtnSave;
	}

	public void setFocus() {
		// Chains focus from the name field to cancelled quantity, then note, then the save button,
		// skipping the other fields.
		new TField(TF_ItemName).moveTo(TF_CancelledQnty);
		new TField(TF_CancelledQnty).moveTo(TF_Note);
		new TField(TF_Note).moveTo(BtnSave);
	}

	public void loadItem() {
		item = new KotItem_Loader().load_ById(id);
		TF_ItemName.setText(item.getItemName());
		TF_BilledQnty.setText(item.getQntyBilled() + "");
		TF_CancelledQnty.setText(item.getQntyCanceled() + "");
		TF_ShippedQnty.setText(item.getQntyShipped() + "");
		TF_Price.setText(item.getPrice() + "");
		TF_Note.setText("" + item.getNote());
	}

	public void Save() {
		if (!savable())
			return;
		// An empty field counts as 0; any other non-numeric text makes parseInt throw.
		int billed = TF_BilledQnty.getText().isEmpty() ? 0 : Integer
		        .parseInt(TF_BilledQnty.getText());
		int cancelled = TF_CancelledQnty.getText().isEmpty() ? 0 : Integer
		        .parseInt(TF_CancelledQnty.getText());
		int shipped = TF_ShippedQnty.getText().isEmpty() ? 0 : Integer
		        .parseInt(TF_ShippedQnty.getText());

		item.setQntyBilled(billed);
		item.setQntyShipped(shipped);
		item.setQntyCanceled(cancelled);

		// The stored total uses the shipped quantity, not the billed one: shipped 3 at price 50
		// gives 150.
		item.setTotal(shipped * item.getPrice());
		item.setNote("" + TF_Note.getText());
		new Kot_Save().Update(item);
		// The item row is updated before a zero-shipped item is deleted, and the master amount is
		// recomputed last in either case.
		if (shipped == 0)
			new Kot_Save().deleteItem(id);

		new Kot_Master_Save().UpdateAmount(item.getKotMasterId());
	}

	private boolean savable() {
		int b = TF_BilledQnty.getText().isEmpty() ? 0 : Integer
		        .parseInt(TF_BilledQnty.getText());
		int c = TF_CancelledQnty.getText().isEmpty() ? 0 : Integer
		        .parseInt(TF_CancelledQnty.getText());
		// Only cancelled above billed is rejected: billed 2 with cancelled 3 stops the save, while
		// equal values pass.
		if (c > b) {
			L_Message.setText("Something is wrong.");
			return false;
		}
		return true;
	}
}
