/*
 * Lists every waiter from the loader in an ID/NAME table and edits them with one name field and an
 * Active box. Selecting a row copies its name into the field; SAVE then updates that waiter, while
 * with no selection (NEW clears it) it inserts a new one, and either way the table is reloaded
 * afterwards. The list field and the table rows share indexes, so a selected row takes its waiter
 * straight from the list.
 */
package px.rms.ui.kot.ui;

import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.rms.db.db.RMSWaiter__Loader;
import px.rms.db.db.RmsWaiter__Save;
import px.rms.db.model.RMSWaiter;
import px.rms.ui.UI;

import uistyle.table.style.TableStyle;

/** The waiters of the KOTs: a selected one is edited (or made inactive), else SAVE adds a new one. */
public class Waiter_List extends JInternalFrame {

    public Waiter_List() {
        new TableStyle(table).changeHeader();
        table.getSelectionModel().addListSelectionListener(e -> {
            int row = table.getSelectedRow();
            tfName.setText(row < 0 ? "" : list.get(row).getName());
            // Each selection ticks Active again, so a waiter saved after selecting stays "Y"
            // unless the box is unticked first.
            chkActive.setSelected(true);
        });
        UI.layout(this, "WAITERS", UI.scroll(table, 400, 250),
                UI.row(UI.label("Name"), tfName, chkActive),
                UI.row(UI.button("NEW", e -> table.clearSelection()), UI.button("SAVE", e -> save()), lMessage));
        load();
    }

    private void load() {
        // The list is replaced before the rows are rebuilt, which keeps row i and list.get(i) the
        // same waiter.
        list = new RMSWaiter__Loader().getAll();
        new TableStyle(table).ClearRows();
        for (RMSWaiter w : list) {
            ((DefaultTableModel) table.getModel()).addRow(new Object[]{w.getId(), w.getName()});
        }
    }

    void save() {
        String name = tfName.getText().trim();
        if (name.isEmpty()) {
            lMessage.setText("Enter name.");
            return;
        }
        int row = table.getSelectedRow();
        RMSWaiter w = row < 0 ? new RMSWaiter() : list.get(row);
        w.setName(name);
        w.setIsActive(chkActive.isSelected() ? "Y" : "N");
        RmsWaiter__Save save = new RmsWaiter__Save(w);
        if (row < 0) {
            save.insert(rows -> lMessage.setText(rows > 0 ? "Waiter added." : "Waiter not saved."));
        } else {
            save.update(rows -> lMessage.setText(rows > 0 ? "Waiter saved." : "Waiter not saved."));
        }
        load();
    }

    ArrayList<RMSWaiter> list = new ArrayList<>();
    JTable table = UI.table("ID", "NAME");
    JTextField tfName = UI.field(20);
    JCheckBox chkActive = new JCheckBox("Active", true);
    JLabel lMessage = UI.label(" ");
}
