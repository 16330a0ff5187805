/*
 * Moves every unbilled KOT of one table to another table chosen from a list of the other tables.
 * It then resets the target table's amount to its unpaid KOT total and asks a Kot_Observer to
 * redraw both tables.
 */
package px.rms.ui.kot.entr;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.db.Rms_TableLoader;
import px.rms.db.db.Rms_Table_Save;
import px.rms.db.db.kotmaster.Kot_Master_Save;
import px.rms.db.model.RMSTable;
import px.rms.ui.UI;
import px.rms.ui.kot.utils.Kot_Observer;

/** Moves the unbilled KOTs of a table to another table. */
public class Kot_ChangeTable extends JInternalFrame {

    public Kot_ChangeTable(String tableName, Kot_Observer observer) {
        this(tableName, observer, "MOVE KOTS | " + tableName);
    }

    /**
     * Opened for a KOT, this passes no observer, so move looks one up among the desktop's frames.
     */
    public Kot_ChangeTable(long kotId, String tableNo) {
        this(tableNo, null, "MOVE KOTS | KOT NO. " + kotId + " | " + tableNo);
    }

    private Kot_ChangeTable(String tableName, Kot_Observer observer, String title) {
        this.tableName = tableName;
        this.observer = observer;
        for (RMSTable t : new Rms_TableLoader().LoadList()) {
            // The current table is left out, so it cannot be chosen as its own target.
            if (!t.getName().equals(tableName)) {
                cbxTable.addItem(t.getName());
            }
        }
        UI.layout(this, title,
                UI.row(UI.label("Move to table"), cbxTable, UI.button("MOVE", e -> move())),
                UI.row(lMessage));
    }

    private void move() {
        String newTable = (String) cbxTable.getSelectedItem();
        // Null when there is no other table to choose.
        if (newTable == null) {
            return;
        }
        // false means no unbilled KOT was moved, and nothing else is changed.
        if (!new Kot_Master_Save().changeTable(tableName, newTable)) {
            lMessage.setText("No unbilled KOT on " + tableName + ".");
            return;
        }
        new Rms_Table_Save().changeAmount(newTable, new Kot_MasterLoader().getUnpaidTotal(newTable));
        Kot_Observer o = observer;
        // Keeps the given observer; without one, the first frame on the desktop that is a
        // Kot_Observer is used, and a frame outside a desktop finds none.
        for (JInternalFrame f : getDesktopPane() == null ? new JInternalFrame[0] : getDesktopPane().getAllFrames()) {
            o = o == null && f instanceof Kot_Observer ? (Kot_Observer) f : o; // the dashboard, when none was given
        }
        if (o != null) {
            // Both tiles are redrawn, the old table and the new one.
            o.setData(tableName);
            o.setData(newTable);
        }
        lMessage.setText("KOTs moved from " + tableName + " to " + newTable + ".");
    }

    String tableName;
    Kot_Observer observer;
    JComboBox<String> cbxTable = new JComboBox<>();
    JLabel lMessage = UI.label(" ");
}
