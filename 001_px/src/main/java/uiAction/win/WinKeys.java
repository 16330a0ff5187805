/*
 * Binds one unmodified key of an internal frame's root pane to a named Action, live while focus is
 * anywhere in that window. setKey stores the stroke and name and returns this; setAction, called
 * after it, fills the maps.
 */
package uiAction.win;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/** A frame-wide key: new WinKeys(frame).setKey(code, name).setAction(action). */
public class WinKeys {

    public WinKeys(JInternalFrame frame) {
        this.frame = frame;
    }

    public WinKeys setKey(int keyCode, String name) {
        this.key = KeyStroke.getKeyStroke(keyCode, 0);
        this.name = name;
        return this;
    }

    public void setAction(Action action) {
        JRootPane root = frame.getRootPane();
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
        root.getActionMap().put(name, action);
    }

    JInternalFrame frame;
    KeyStroke key;
    String name;
}
