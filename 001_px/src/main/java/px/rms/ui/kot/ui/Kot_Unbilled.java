/*
 * Lists the unbilled KOTs of one table, with Utils__Kot_Unbilled loading them and handling keys,
 * while count and total follow the table model. When the frame closes, refreshOnClose brings the
 * table's stored amount and its dashboard tile up to date. Kot_UnbilledItems uses the same close
 * step.
 */
package px.rms.ui.kot.ui;

import app.utils.xtra.Decimals;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.db.Rms_TableLoader;
import px.rms.db.db.Rms_Table_Save;
import px.rms.db.model.RMSTable;
import px.rms.ui.UI;
import px.rms.ui.kot.utils.Kot_Observer;
import px.rms.ui.kot.utils.Utils__Kot_Unbilled;

/** Unbilled KOTs of a table; DELETE removes a KOT with its items. */
public class Kot_Unbilled extends JInternalFrame {

    public Kot_Unbilled(RMSTable rmsTable, Kot_Observer observer) {
        String name = rmsTable.getName();
        JTable table = UI.table("KOT NO", "DATE", "TIME", "TABLE", "AMOUNT");
        JTextField tfCount = UI.info(5), tfTable = UI.info(10), tfTotal = UI.info(8);
        UI.layout(this, "UNBILLED KOTS | " + name,
                UI.row(UI.label("Table"), tfTable, UI.label("KOTs"), tfCount, UI.label("Total"), tfTotal),
                UI.scroll(table, 650, 350),
                UI.row(UI.label("DELETE = Delete KOT")));
        tfTable.setText(name);
        // Added before loadKots, so the first load and each later delete update count and total;
        // column 4 is AMOUNT.
        table.getModel().addTableModelListener(e -> {
            tfCount.setText("" + table.getModel().getRowCount());
            tfTotal.setText(Decimals.get2(UI.sum(table, 4)));
        });
        Utils__Kot_Unbilled u = new Utils__Kot_Unbilled(this);
        u.setUI(table);
        u.setupUI(tfCount, tfTable, tfTotal, null);
        u.loadKots(name);
        u.setupKey();
        refreshOnClose(this, name, observer);
    }

    /** Once the frame closes: the open table's amount is its unbilled total again, and the dashboard shows it. */
    static void refreshOnClose(JInternalFrame f, String name, Kot_Observer observer) {
        UI.onClose(f, () -> {
            // Only a table whose stored status is negative gets its amount reset to the unpaid KOT
            // total.
            if (new Rms_TableLoader().load_ByName(name).getStatus() < 0) {
                new Rms_Table_Save().changeAmount(name, new Kot_MasterLoader().getUnpaidTotal(name));
            }
            // Called on every close, so observer must not be null.
            observer.setData(name);
        });
    }
}
