/*
 * Binds runnables to key strokes of a table through its input and action maps. Several keys can
 * share an action name, and the action map keeps only the last action put under a name, so each
 * bound action looks up which key fired it and runs the runnable stored for that key code. runs
 * holds one runnable per key code and lastOfName the latest one per name, used when no key event
 * is at hand.
 */
package uiAction.table;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Keys of a table, bound in its WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map. Action names are
 * "ENTER", "DELETE", "PLUS" (+ and numpad +), "MINUS" (- and numpad -), else "KEY_" + code:
 * removing an action name from the table's ActionMap disables all its keys.
 */
public class TableKeysAction {

    public TableKeysAction(JTable table) {
        this.table = table;
    }

    public void setENTER(Runnable run) {
        runOnKey(KeyEvent.VK_ENTER, run);
    }

    public void setBACK_SPACE(Runnable run) {
        runOnKey(KeyEvent.VK_BACK_SPACE, run);
    }

    public void setRight(Runnable run) {
        runOnKey(KeyEvent.VK_RIGHT, run);
    }

    public void setLeft(Runnable run) {
        runOnKey(KeyEvent.VK_LEFT, run);
    }

    public void setPlus(Runnable run) {
        runOnKey(KeyEvent.VK_PLUS, run);
        // Recorded under VK_EQUALS, so Shift+= still runs this lambda after setAdd rebinds "PLUS".
        bind(KeyEvent.VK_EQUALS, InputEvent.SHIFT_DOWN_MASK, "PLUS", run); // '+' of a US keyboard
    }

    public void setAdd(Runnable run) {
        runOnKey(KeyEvent.VK_ADD, run);
    }

    public void setMinus(Runnable run) {
        runOnKey(KeyEvent.VK_MINUS, run);
    }

    public void setSubtract(Runnable run) {
        runOnKey(KeyEvent.VK_SUBTRACT, run);
    }

    public void setDELETE(Runnable run) {
        runOnKey(KeyEvent.VK_DELETE, run);
    }

    public void runOnKey(int keyCode, Runnable run) {
        // Modifiers are 0 here; only setPlus binds a modified stroke.
        bind(keyCode, 0, NAMES.getOrDefault(keyCode, "KEY_" + keyCode), run);
    }

    private void bind(int keyCode, int modifiers, String name, Runnable run) {
        // A later binding of the same key code replaces this runnable.
        runs.put(keyCode, run);
        lastOfName.put(name, run);
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(keyCode, modifiers), name);
        table.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // keys sharing a name each run their own lambda
                AWTEvent ev = EventQueue.getCurrentEvent();
                // Example: after setPlus(a) and setAdd(b) both keys map to "PLUS", yet numpad +
                // finds b by its code VK_ADD and + finds a; the code lookup ignores modifiers.
                Runnable r = ev instanceof KeyEvent ? runs.get(((KeyEvent) ev).getKeyCode()) : null;
                (r != null ? r : lastOfName.get(name)).run();
            }
        });
    }

    static final Map<Integer, String> NAMES = Map.of(KeyEvent.VK_ENTER, "ENTER", KeyEvent.VK_DELETE, "DELETE",
            KeyEvent.VK_PLUS, "PLUS", KeyEvent.VK_ADD, "PLUS", KeyEvent.VK_MINUS, "MINUS", KeyEvent.VK_SUBTRACT, "MINUS");

    JTable table;
    Map<Integer, Runnable> runs = new HashMap<>();
    Map<String, Runnable> lastOfName = new HashMap<>();
}
