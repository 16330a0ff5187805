/*
 * Runs a given task after every key release in a text field, with no check of which key was
 * released.
 */
package uiAction.tfield;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

public class TFieldKeys {

    public TFieldKeys(JTextField tf) {
        this.tf = tf;
    }

    public void onKeyRelease(Runnable run) {
        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                run.run();
            }
        });
    }

    JTextField tf;
}
