package print;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

/**
 * Fills a compiled Jasper report with the rows of a table (fields COLUMN_0..COLUMN_n or the
 * column names) and the map as parameters, and prints it on the default printer.
 */
public class PrintingTable {

    public PrintingTable(JTable table) {
        this.table = table;
    }

    public PrintingTable setData(Map data) {
        this.data = data;
        return this;
    }

    /** silent: print straight to the default printer; false shows the print dialog first. */
    public void PrintSilent(String jasperFile, boolean silent) {
        try {
            // The data source reads the model, so every row prints in model order, not as the
            // table is sorted or filtered.
            JasperPrint print = JasperFillManager.fillReport(jasperFile, new HashMap<String, Object>(data),
                    new JRTableModelDataSource(table.getModel()));
            // The second argument asks for the print dialog, hence !silent.
            JasperPrintManager.printReport(print, !silent);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures end as a dialog over the table; nothing reaches the caller.
            JOptionPane.showMessageDialog(table, "Printing failed: " + e.getMessage());
        }
    }

    JTable table;
    Map data = new HashMap();
}
