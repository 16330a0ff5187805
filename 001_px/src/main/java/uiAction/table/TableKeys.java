/*
 * Binds one key stroke of a table to a named Action, live while the table or any component inside
 * it has focus. setKey stores the stroke and name and returns this, so setAction, which must come
 * after it, can put both in the table's maps.
 */
package uiAction.table;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/** A table key (overrides JTable's own binding of it): new TableKeys(table).setKey(code, name).setAction(action). */
public class TableKeys {

    public TableKeys(JTable table) {
        this.table = table;
    }

    public TableKeys setKey(int keyCode, String name) {
        return setKey(keyCode, 0, name);
    }

    public TableKeys setKey(int keyCode, int modifiers, String name) {
        this.key = KeyStroke.getKeyStroke(keyCode, modifiers);
        this.name = name;
        return this;
    }

    public void setAction(Action action) {
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, name);
        table.getActionMap().put(name, action);
    }

    JTable table;
    KeyStroke key;
    String name;
}
