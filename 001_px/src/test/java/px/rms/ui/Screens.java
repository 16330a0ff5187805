/*
 * Works Swing screens on one shared desktop pane the way a user does. open puts a single frame on
 * the pane and shown finds it again. The lookups walk the component tree to click buttons, read
 * labelled values, set date ranges and fire key bindings on tables. kot fills a KOT master and its
 * item lines and saves them with the program's save classes. await polls a condition, then drains
 * the event queue.
 */
package px.rms.ui;

import java.awt.*;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.*;
import org.jdesktop.swingx.JXDatePicker;
import px.rms.db.db.kotitem.KotItem_Save;
import px.rms.db.db.kotmaster.Kot_Master_Save;
import px.rms.db.model.KotItems;
import px.rms.db.model.KotMaster;

/** Works screens on a desktop as the user does; saves KOTs as the program does. */
public class Screens {

    /**
     * One pane for every caller; open clears it, so only one screen is on it at a time.
     */
    public static final JDesktopPane DESK = new JDesktopPane();

    public static <T extends JInternalFrame> T open(T f) {
        // Clearing first leaves only the new frame for shown and getAllFrames to find.
        DESK.removeAll();
        DESK.add(f);
        f.setVisible(true);
        return f;
    }

    public static <T> T shown(Class<T> c) {
        // get throws NoSuchElementException when no frame of that class is on the desktop.
        return Arrays.stream(DESK.getAllFrames()).filter(c::isInstance).map(c::cast).findFirst().get();
    }

    /**
     * Depth-first, each parent before its children, so index 0 is the first match in that order.
     */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> l = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (type.isInstance(x)) l.add(type.cast(x));
            // The inside of a JXDatePicker is not searched, so its own buttons and text field stay
            // out of the results of click, table and after.
            if (x instanceof Container && !(x instanceof JXDatePicker)) l.addAll(all((Container) x, type));
        }
        return l;
    }

    public static JTable table(Container c) {
        return all(c, JTable.class).get(0);
    }

    public static void click(Container c, String text) {
        all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick();
    }

    /** The value shown right after the label with this text. */
    public static String after(Container c, String label) {
        JLabel l = all(c, JLabel.class).stream().filter(x -> label.equals(x.getText())).findFirst().get();
        // The value is the next sibling in the label's parent. It must be a JLabel or a
        // JTextField, or the cast fails; a label that is last in its parent makes this index fail.
        Component v = l.getParent().getComponent(Arrays.asList(l.getParent().getComponents()).indexOf(l) + 1);
        return v instanceof JLabel ? ((JLabel) v).getText() : ((JTextField) v).getText();
    }

    public static void period(Container c, long from, long to) {
        // The first picker in tree order takes the start of the period, the second the end.
        all(c, JXDatePicker.class).get(0).setDate(new Date(from));
        all(c, JXDatePicker.class).get(1).setDate(new Date(to));
    }

    public static void press(JTable t, int row, String key) {
        t.setRowSelectionInterval(row, row);
        // Finds the action bound to the key stroke and runs it directly with a null event. An
        // unbound key gives a null name and a NullPointerException.
        Object name = t.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(key));
        t.getActionMap().get(name).actionPerformed(null);
    }

    public static List<String> column(JTable t, int c) {
        List<String> l = new ArrayList<>();
        // Concatenation turns a null cell into the text "null".
        for (int r = 0; r < t.getRowCount(); r++) l.add("" + t.getValueAt(r, c));
        return l;
    }

    public static long day(int y, int m, int d) {
        // Midnight in the system time zone, in epoch milliseconds, the form period and kot take.
        return LocalDate.of(y, m, d).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static void await(BooleanSupplier done) throws Exception {
        // Waits up to about 5 seconds (100 × 50 ms) and does not fail on timeout. The empty
        // invokeAndWait then lets EDT work already queued finish before the caller asserts.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Saves a KOT with Kot_Master_Save and KotItem_Save; items: {itemId, qnty, price[, cancelled]}. */
    public static long kot(String table, long waiter, long date, int[]... items) {
        KotMaster m = new KotMaster();
        m.setTableNo(table);
        m.setWaiterId(waiter);
        m.setLongDate(date);
        ArrayList<KotItems> list = new ArrayList<>();
        for (int[] i : items) {
            KotItems k = new KotItems();
            k.setItemId(i[0]);
            k.setQntyBilled(i[1]);
            k.setPrice(i[2]);
            // The fourth element is optional; without it nothing is cancelled.
            k.setQntyCanceled(i.length > 3 ? i[3] : 0);
            // The total is billed quantity times price, with cancelled units not subtracted; {5,
            // 2, 84} gives 168.
            k.setTotal(i[1] * i[2]);
            // The master total is the running sum of its line totals.
            m.setTotalAmount(m.getTotalAmount() + k.getTotal());
            list.add(k);
        }
        // The master is saved first; the items are then saved with it once it has its id.
        m.setId(new Kot_Master_Save().insert(m));
        new KotItem_Save().insert(list, m);
        return m.getId();
    }
}
