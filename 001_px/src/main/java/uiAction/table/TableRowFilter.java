/*
 * Installs a new row sorter on the table and resets its row filter after each key release in a
 * search field.
 */
package uiAction.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/** Shows only the rows holding the text of a field (any column, any case) as one types. */
public class TableRowFilter {

    public TableRowFilter(JTable table) {
        this.table = table;
    }

    public void filterOnKeyPress(JTextField tf) {
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(table.getModel());
        // Replaces any earlier sorter; once rows are filtered, view rows no longer match model
        // rows.
        table.setRowSorter(sorter);
        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                String text = tf.getText().trim();
                // Pattern.quote makes the text literal, so "1.5" does not match "125"; an empty
                // field shows all rows again.
                sorter.setRowFilter(text.isEmpty() ? null : RowFilter.regexFilter("(?i)" + Pattern.quote(text)));
            }
        });
    }

    JTable table;
}
