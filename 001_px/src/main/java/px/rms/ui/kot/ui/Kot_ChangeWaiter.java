/*
 * Lists all waiters and reassigns one KOT, given by id, to the selected waiter through
 * Kot_Master_Save, reporting the result below.
 */
package px.rms.ui.kot.ui;

import app.utils.xtra.KeyValue;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import px.rms.db.db.RMSWaiter__Loader;
import px.rms.db.db.kotmaster.Kot_Master_Save;
import px.rms.db.model.RMSWaiter;
import px.rms.ui.UI;

/** Gives a KOT to another waiter. */
public class Kot_ChangeWaiter extends JInternalFrame {

    public Kot_ChangeWaiter(long kotId) {
        this.kotId = kotId;
        for (RMSWaiter w : new RMSWaiter__Loader().getAll()) {
            cbxWaiter.addItem(new KeyValue(w.getId(), w.getName()));
        }
        UI.layout(this, "CHANGE WAITER | KOT NO. " + kotId,
                UI.row(UI.label("Waiter"), cbxWaiter, UI.button("SAVE", e -> save())),
                UI.row(lMessage));
    }

    private void save() {
        KeyValue kv = (KeyValue) cbxWaiter.getSelectedItem();
        // Null when no waiter exists.
        if (kv == null) {
            return;
        }
        boolean ok = new Kot_Master_Save().updateWaiter(kotId, kv.getLong());
        // The success message shows the chosen KeyValue's text; a false result shows the failure
        // message instead.
        lMessage.setText(ok ? "KOT given to " + kv : "Waiter not changed.");
    }

    long kotId;
    JComboBox<KeyValue> cbxWaiter = new JComboBox<>();
    JLabel lMessage = UI.label(" ");
}
