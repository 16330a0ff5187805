/*
 * Main window of the restaurant program: a desktop pane holding internal frames, and a menu bar
 * whose items each build a frame and pass it to open. main creates the window on the Swing event
 * thread and opens the dashboard at start.
 */
package px.rms.ui;

import app.utils.xtra.Duration;

import java.awt.Font;
import java.beans.PropertyVetoException;
import java.util.function.Supplier;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import px.rms.ui.dboard.Dashboard;
import px.rms.ui.kot.entr.TakeAway;
import px.rms.ui.kot.ui.Kot_DateWise;
import px.rms.ui.kot.ui.Kot_Item_List;
import px.rms.ui.kot.ui.Waiter_List;
import px.rms.ui.kot.ui.Waiter_Summary;
import px.rms.ui.rmstable.ui.RMS_TableSummary;
import px.rms.ui.rmstable.ui.RMS_Table_List;
import px.rms.ui.rmstable.ui.Table_Add;
import px.rms.ui.sale.ui.RMS_Receipt_FromSale;
import px.rms.ui.sale.ui.Receipt_LedgerSummary;

import uiAction.win.WindowOpener;

/** The main window: a desktop for the RMS frames and the menu that opens them. */
public class RMS_Main extends JFrame {

    public RMS_Main() {
        super("RESTAURANT MANAGEMENT");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setContentPane(desktop);
        JMenuBar bar = new JMenuBar();
        // Constructors are passed as suppliers, so each click builds a new frame instead of
        // reusing one.
        bar.add(menu("RESTAURANT", item("Dashboard", Dashboard::new), item("Take Away", TakeAway::new)));
        bar.add(menu("KOT", item("KOT Date-wise", Kot_DateWise::new), item("KOT Item Statement", Kot_Item_List::new),
                item("Waiter Summary", Waiter_Summary::new), item("Waiters", Waiter_List::new)));
        bar.add(menu("TABLES", item("Table List", RMS_Table_List::new), item("New Table", () -> new Table_Add(0)),
                item("Table Summary", RMS_TableSummary::new)));
        bar.add(menu("SALES", item("Receipts from Sale", RMS_Receipt_FromSale::new),
                item("Receipts by Ledger (today)", () -> new Receipt_LedgerSummary(new Duration().getToday()))));
        JMenuItem exit = new JMenuItem("Exit");
        exit.addActionListener(e -> System.exit(0));
        // Exit goes at the end of the first menu, after a separator; getMenu(0) is the RESTAURANT
        // menu because it was added first.
        bar.getMenu(0).addSeparator();
        bar.getMenu(0).add(exit);
        setJMenuBar(bar);
        setSize(1280, 800);
        // The 1280 by 800 size applies when the window is restored from maximized.
        setExtendedState(MAXIMIZED_BOTH);
    }

    public void open(JInternalFrame f) {
        WindowOpener.setFrameButtons(f);
        desktop.add(f);
        f.setVisible(true);
        try {
            // A veto of the selection is ignored; the frame stays open but is not selected.
            f.setSelected(true);
        } catch (PropertyVetoException ex) {
        }
    }

    private JMenu menu(String name, JMenuItem... items) {
        JMenu m = new JMenu(name);
        m.setFont(new Font("Tahoma", Font.PLAIN, 14));
        for (JMenuItem i : items) {
            m.add(i);
        }
        return m;
    }

    private JMenuItem item(String name, Supplier<JInternalFrame> frame) {
        JMenuItem i = new JMenuItem(name);
        i.setFont(new Font("Tahoma", Font.PLAIN, 14));
        // The supplier runs only when the item is chosen, on the event thread.
        i.addActionListener(e -> open(frame.get()));
        return i;
    }

    JDesktopPane desktop = new JDesktopPane();

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            RMS_Main main = new RMS_Main();
            main.setVisible(true);
            main.open(new Dashboard());
        });
    }
}
