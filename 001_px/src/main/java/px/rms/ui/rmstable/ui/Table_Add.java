/*
 * Adds a restaurant table, or edits one when built with a positive id, storing name, type and
 * serial number. Known types fill the editable combo, so a new type can be typed; when editing,
 * the record's values are loaded and the type is locked. SAVE checks the input, refuses a name
 * held by another table, then updates or inserts, and the dashboard is reloaded after each update
 * and after each successful insert.
 */
package px.rms.ui.rmstable.ui;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import px.rms.db.db.Rms_TableLoader;
import px.rms.db.db.Rms_Table_Save;
import px.rms.db.model.RMSTable;
import px.rms.ui.UI;
import px.rms.ui.dboard.Dashboard;

/** A new table (id 0) or an existing one: name, type and serial no. */
public class Table_Add extends JInternalFrame {

    public Table_Add(long id) {
        this.id = id;
        for (String type : new Rms_TableLoader().getTypeList()) {
            cbxType.addItem(type);
        }
        cbxType.setEditable(true);
        // Starts blank, so a new table gets no type unless one is picked or typed.
        cbxType.setSelectedItem("");
        if (id > 0) {
            RMSTable t = new Rms_TableLoader().load_ById(id);
            tfName.setText(t.getName());
            cbxType.setSelectedItem(t.getType());
            cbxType.setEnabled(false);
            tfSerial.setText("" + t.getSerialNo());
        }
        UI.layout(this, id > 0 ? "EDIT TABLE" : "NEW TABLE",
                UI.row(UI.label("Name"), tfName), UI.row(UI.label("Type"), cbxType),
                UI.row(UI.label("Serial No."), tfSerial), UI.row(UI.button("SAVE", e -> save()), lMessage));
    }

    private void save() {
        String name = tfName.getText().trim();
        String type = cbxType.getSelectedItem() == null ? "" : cbxType.getSelectedItem().toString().trim();
        int serial;
        try {
            // An empty serial field saves as 0; any other text must parse as an int.
            serial = tfSerial.getText().trim().isEmpty() ? 0 : Integer.parseInt(tfSerial.getText().trim());
        } catch (NumberFormatException ex) {
            lMessage.setText("Serial no. must be a number.");
            return;
        }
        if (name.isEmpty() || type.isEmpty()) {
            lMessage.setText("Enter name and type.");
            return;
        }
        RMSTable found = new Rms_TableLoader().load_ByName(name);
        // A table that is not found has an empty name; the id test lets an edited table keep its
        // own name.
        if (!found.getName().isEmpty() && found.getId() != id) {
            lMessage.setText("Table " + name + " exists.");
            return;
        }
        RMSTable t = new RMSTable();
        t.setId(id);
        t.setName(name);
        t.setType(type);
        t.setSerialNo(serial);
        if (id > 0) {
            lMessage.setText(new Rms_Table_Save().Update(t) ? "Table saved." : "Table not saved.");
            Dashboard.reload(getDesktopPane());
            return;
        }
        t.setCreateOn(System.currentTimeMillis());
        if (new Rms_Table_Save().insert(t) > 0) {
            lMessage.setText("Table " + name + " added.");
            tfName.setText("");
            // Ready for the next table: saving serial 4 leaves 5 in the field.
            tfSerial.setText("" + (serial + 1));
            Dashboard.reload(getDesktopPane());
        } else {
            lMessage.setText("Table not saved.");
        }
    }

    long id;
    JTextField tfName = UI.field(15), tfSerial = UI.field(5);
    JComboBox<String> cbxType = new JComboBox<>();
    JLabel lMessage = UI.label(" ");
}
