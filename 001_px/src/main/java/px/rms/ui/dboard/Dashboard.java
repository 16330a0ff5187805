/*
 * Shows every restaurant table grouped by type, each as a KotTable tile, inside a scroll pane with
 * a refresh button. load rebuilds all tiles from the table loader and keeps them by name, so
 * setData can redraw a single tile when a KOT screen reports a change. The static reload rebuilds
 * every dashboard open on a desktop.
 */
package px.rms.ui.dboard;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import px.rms.db.db.Rms_TableLoader;
import px.rms.db.model.RMSTable;
import px.rms.ui.UI;
import px.rms.ui.dboard.parts.KotTable;
import px.rms.ui.kot.utils.Kot_Observer;

/** Every table of the restaurant by type, each with its KOT state and amount. */
public class Dashboard extends JInternalFrame implements Kot_Observer {

    public Dashboard() {
        // pnlTables is already set here, since field initializers run before the constructor body.
        JScrollPane scroll = UI.scroll(pnlTables, 1060, 600);
        // Scrolls 16 pixels per wheel step.
        scroll.getVerticalScrollBar().setUnitIncrement(16);
        UI.layout(this, "DASHBOARD", UI.row(UI.button("REFRESH", e -> load())), scroll);
        load();
    }

    /** Builds a panel per table type with a KotTable per table. */
    public void load() {
        pnlTables.removeAll();
        // Both are cleared first so a refresh does not duplicate tiles or keep names of tables
        // that are gone.
        tables.clear();
        Rms_TableLoader loader = new Rms_TableLoader();
        int y = 0;
        for (String type : loader.getTypeList()) {
            // Zero rows with five columns: tiles fill rows of five, with as many rows as needed.
            JPanel p = new JPanel(new GridLayout(0, 5, 5, 5));
            TitledBorder b = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(UI.TEAL), type);
            b.setTitleFont(new Font("Tahoma", Font.BOLD, 16));
            b.setTitleColor(UI.TEAL);
            p.setBorder(b);
            for (RMSTable t : loader.LoadListByType(type)) {
                KotTable kt = new KotTable(t.getName(), this, this);
                // Keyed by name; two tables with the same name would both be shown, but setData
                // reaches only the later tile.
                tables.put(t.getName(), kt);
                p.add(kt);
                kt.setData();
            }
            // Type panels stack top-down, anchored north, with no vertical weight.
            pnlTables.add(p, new GridBagConstraints(0, y++, 1, 1, 1.0, 0, GridBagConstraints.NORTH,
                    GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        }
        // This empty filler takes all spare height, which keeps the type panels at the top.
        pnlTables.add(new JPanel(), new GridBagConstraints(0, y, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Needed because the panel may already be showing when a refresh replaces its children.
        pnlTables.revalidate();
        pnlTables.repaint();
    }

    /** Reloads the dashboards open on this desktop (a table was added, renamed or deleted). */
    public static void reload(JDesktopPane desk) {
        // A null desktop means there is nothing to reload.
        for (JInternalFrame f : desk == null ? new JInternalFrame[0] : desk.getAllFrames()) {
            if (f instanceof Dashboard) {
                ((Dashboard) f).load();
            }
        }
    }

    @Override
    public void setData(String tname) {
        // Queued on the event thread so callers on any thread may report a change; a name with no
        // tile, such as a table added since the last load, is ignored.
        SwingUtilities.invokeLater(() -> {
            KotTable t = tables.get(tname);
            if (t != null) {
                t.setData();
            }
        });
    }

    JPanel pnlTables = new JPanel(new GridBagLayout());
    Map<String, KotTable> tables = new HashMap<>();
}
