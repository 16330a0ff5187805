/*
 * Shows the restaurant's tables with a row count, and opens Table_Add with id 0 for a new one.
 * RMS__Table__List fills and reloads the table and binds its keys; this frame only keeps the count
 * label in step and refreshes the dashboard when rows are removed.
 */
package px.rms.ui.rmstable.ui;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import px.rms.ui.UI;
import px.rms.ui.dboard.Dashboard;
import px.rms.ui.rmstable.utils.RMS__Table__List;

import uiAction.win.WindowOpener;

/** The restaurant's tables; ENTER edits, DELETE removes, ADD makes a new one. */
public class RMS_Table_List extends JInternalFrame {

    public RMS_Table_List() {
        JTable table = UI.table("ID", "SERIAL NO", "NAME", "TYPE");
        JLabel lCount = UI.label("0");
        RMS__Table__List u = new RMS__Table__List(this);
        UI.layout(this, "TABLES",
                UI.row(UI.button("ADD", e -> new WindowOpener(this).OpenDown(new Table_Add(0))),
                        UI.button("REFRESH", e -> u.LoadTable())),
                UI.scroll(table, 500, 400),
                UI.row(UI.label("Tables"), lCount, UI.label("ENTER = Edit  DELETE = Delete")));
        // Added before the first LoadTable, so any row changes made by that load already update
        // the count.
        table.getModel().addTableModelListener(e -> {
            lCount.setText("" + table.getModel().getRowCount());
            if (e.getType() == TableModelEvent.DELETE) { // a table deleted (or the list reloaded)
                Dashboard.reload(getDesktopPane());
            }
        });
        u.setupUI(table, lCount);
        u.LoadTable();
        u.setShortcuts(table);
    }
}
