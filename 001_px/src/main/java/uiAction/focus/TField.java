package uiAction.focus;

import java.awt.Component;

import javax.swing.JTextField;

/** Enter in the field (after running onEnter, if given) moves the focus to the next component. */
public class TField {

    public TField(JTextField tf) {
        this.tf = tf;
    }

    public void moveTo(Component next) {
        moveTo(next, null);
    }

    /**
     * Each call adds another listener, so calling it twice on one field runs both on Enter.
     */
    public void moveTo(Component next, OnEnter onEnter) {
        tf.addActionListener(e -> {
            if (onEnter != null) {
                onEnter.run();
            }
            next.requestFocusInWindow();
        });
    }

    JTextField tf;
}
