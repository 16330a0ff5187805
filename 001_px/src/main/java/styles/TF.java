/*
 * Makes a text field in 14-point plain Tahoma with a grey line border and 3/5-pixel padding inside
 * it.
 */
package styles;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

public class TF {

    public JTextField TF2() {
        JTextField tf = new JTextField();
        tf.setFont(new Font("Tahoma", Font.PLAIN, 14));
        tf.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)),
                BorderFactory.createEmptyBorder(3, 5, 3, 5)));
        return tf;
    }
}
