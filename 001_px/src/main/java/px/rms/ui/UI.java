/*
 * Static helpers that build the styled Swing pieces of the RMS screens and lay them out. A screen
 * calls layout once with its title and its rows, where each row is usually made by row and the
 * data area is a table wrapped by scroll. The shared Tahoma font and TEAL colour keep all screens
 * alike. The other helpers make labels, buttons, fields, date pickers and read-only tables, sum a
 * table column, and hook a task to a frame's close.
 */
package px.rms.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/** Controls of the RMS screens, styled like Kot_Create (Tahoma, Color(0, 102, 102)). */
public class UI {

    /**
     * Border, label and title colour shared by the screens built here and by the dashboard's type
     * borders.
     */
    public static final Color TEAL = new Color(0, 102, 102);

    /** A closable frame: the title as headline, then the rows one under the other (scroll panes take the free space). */
    public static void layout(JInternalFrame f, String title, JComponent... rows) {
        f.setTitle(title);
        f.setClosable(true);
        f.setResizable(true);
        f.setMaximizable(true);
        f.setIconifiable(true);
        // Rows go in one GridBag column, the headline at gridy 0 and row i at gridy i + 1, and
        // each gets weightx 1 so it stretches to the frame's width.
        f.getContentPane().setLayout(new GridBagLayout());
        add(f.getContentPane(), label(title, 24), 0, 0, 0, new Insets(10, 10, 5, 10));
        for (int i = 0; i < rows.length; i++) {
            // Only scroll panes get weighty 1, so on resize the extra height goes to the table
            // while fixed rows keep their height; two scroll panes would share it equally.
            boolean grow = rows[i] instanceof JScrollPane;
            add(f.getContentPane(), rows[i], 0, i + 1, grow ? 1 : 0, new Insets(5, 10, 5, 10));
        }
        // pack sizes the frame to the rows' preferred sizes, so the rows must be complete before
        // this call; anything added later is not counted.
        f.pack();
    }

    /** The components side by side, left aligned. */
    public static JPanel row(Component... cs) {
        JPanel p = new JPanel(new GridBagLayout());
        for (int i = 0; i < cs.length; i++) {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = i;
            c.fill = GridBagConstraints.BOTH;
            // Internal padding makes each cell 5 pixels wider and taller than its component's
            // preferred size, and the right inset of 8 spaces the components apart.
            c.ipadx = 5;
            c.ipady = 5;
            c.insets = new Insets(2, 2, 2, 8);
            p.add(cs[i], c);
        }
        // A last empty label with weightx 1 takes all spare width; without it GridBag would centre
        // the components, whose weights are 0.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = cs.length;
        c.weightx = 1.0;
        p.add(new JLabel(), c);
        return p;
    }

    /**
     * Puts one component at cell x, y, stretched both ways, with full horizontal weight and the
     * given vertical weight.
     */
    private static void add(java.awt.Container p, Component comp, int x, int y, double wy, Insets in) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = wy;
        c.insets = in;
        p.add(comp, c);
    }

    public static JLabel label(String text) {
        return label(text, 14);
    }

    public static JLabel label(String text, int size) {
        JLabel l = new JLabel(text);
        // Style 0 is Font.PLAIN and 1 is Font.BOLD: sizes above 14 are plain, so the size-24
        // headline is plain and the default size-14 label is bold.
        l.setFont(new Font("Tahoma", size > 14 ? 0 : 1, size));
        l.setForeground(TEAL);
        return l;
    }

    public static JButton button(String text, ActionListener action) {
        JButton b = new JButton(text);
        b.setFont(new Font("Tahoma", Font.PLAIN, 14));
        b.setBorder(BorderFactory.createLineBorder(TEAL));
        // With the content area not filled, only the teal line border shows, and the preferred
        // size of 110 by 30 gives each button the same footprint in a row.
        b.setContentAreaFilled(false);
        b.setPreferredSize(new Dimension(110, 30));
        b.addActionListener(action);
        return b;
    }

    public static JTextField field(int columns) {
        JTextField t = new JTextField(columns);
        t.setFont(new Font("Tahoma", Font.PLAIN, 14));
        return t;
    }

    /** A field that only shows a value. */
    public static JTextField info(int columns) {
        JTextField t = field(columns);
        t.setEditable(false);
        return t;
    }

    /** Sum of a column of numbers (shown as text). */
    public static double sum(JTable t, int column) {
        double d = 0;
        // Each cell of the column must hold a value whose text parses as a double, or the parse
        // throws; an empty table sums to 0, and rows of 120.50 and 80 give 200.5.
        for (int i = 0; i < t.getModel().getRowCount(); i++) {
            d += Double.parseDouble(t.getModel().getValueAt(i, column).toString());
        }
        return d;
    }

    /** Runs the task once the frame is closed. */
    public static void onClose(JInternalFrame f, Runnable task) {
        f.addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                task.run();
            }
        });
    }

    public static JXDatePicker date() {
        // The picker starts on the current date and time.
        JXDatePicker d = new JXDatePicker(new Date());
        d.setFont(new Font("Tahoma", Font.PLAIN, 14));
        return d;
    }

    /** A table of read-only cells with these columns. */
    public static JTable table(String... columns) {
        JTable t = new JTable(new DefaultTableModel(new Object[][]{}, columns) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        t.setFont(new Font("Tahoma", Font.PLAIN, 14));
        t.setRowHeight(26);
        // The table stretches to the scroll pane's full height even when it has few rows.
        t.setFillsViewportHeight(true);
        return t;
    }

    public static JScrollPane scroll(Component c, int width, int height) {
        JScrollPane s = new JScrollPane(c);
        s.setPreferredSize(new Dimension(width, height));
        return s;
    }
}
