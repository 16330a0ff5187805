/*
 * Binds frame-wide keys by putting a stroke and an action name in the root pane's maps, with each
 * action just running the given task. The helpers use fixed names, so calling one twice on the
 * same frame leaves only the later task bound.
 */
package uiAction.win;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Frame-wide keys (the frame's root pane, WHEN_IN_FOCUSED_WINDOW):
 * F3 focuses the table, Ctrl+F the search field, F4 the date picker, Ctrl+P prints.
 */
public class WinKeysAction {

    public WinKeysAction(JInternalFrame frame) {
        this.frame = frame;
    }

    public void runOnKey(int keyCode, int modifiers, String name, OnWinKey onKey) {
        JRootPane root = frame.getRootPane();
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(keyCode, modifiers), name);
        root.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onKey.run();
            }
        });
    }

    public void setFocusOnTable(JTable table) {
        runOnKey(KeyEvent.VK_F3, 0, "FOCUS_TABLE", () -> {
            table.requestFocusInWindow();
            // An existing selection is left alone; with rows but none selected, row 0 is selected,
            // and an empty table only gets the focus.
            if (table.getSelectedRow() < 0 && table.getRowCount() > 0) {
                table.setRowSelectionInterval(0, 0);
            }
        });
    }

    public void setFocusOnSearch(JTextField tfSearch) {
        runOnKey(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK, "FOCUS_SEARCH", () -> {
            tfSearch.requestFocusInWindow();
            // Selecting the old text lets the next keystroke replace it.
            tfSearch.selectAll();
        });
    }

    public void setFocusDuration(JXDatePicker picker) {
        // Focus goes to the picker's text editor, so a date can be typed at once.
        runOnKey(KeyEvent.VK_F4, 0, "FOCUS_DURATION", () -> picker.getEditor().requestFocusInWindow());
    }

    public void setCtrlP(OnWinKey onKey) {
        runOnKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P", onKey);
    }

    JInternalFrame frame;
}
