/*
 * Prints a kitchen order ticket (KOT) silently from a Swing table through a compiled report
 * template. The company name and address plus the ticket header values go into a parameter map.
 * The names of the table's first six columns are mapped to the template's column placeholders.
 * setTable must be called before PrintSilent.
 */
package rms.hack.sale;

import app.comp.db.CompanyData;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import print.PrintingTable;

public class KOT_Print {

    public KOT_Print(JInternalFrame frame) {
        this.frame = frame;
    }

    public KOT_Print setTable(JTable table) {
        this.table = table;
        return this;
    }

    public void PrintSilent(String kotNo,String totalItem,String totalAmount,String TableNo,String waiterName) {

        Map hm = new HashMap();

        // The "" + prefix turns a null value into the text "null" instead of putting null into the
        // map.
        hm.put("COMPANY_NAME", "" + CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", "" + CompanyData.getCompany().getAddress());

        hm.put("KOT_NO", "" + kotNo);
        hm.put("TOTAL_ITEM", "" + totalItem);
        hm.put("TOTAL_AMOUNT", "" + totalAmount);
        hm.put("TABLE_NO", "" + TableNo);
        hm.put("WAITER_NAME", "" + waiterName);

        // Each key is a column name and each value a fixed placeholder. The table must have at
        // least six columns, and if two columns share a name the later placeholder replaces the
        // earlier one.
        hm.put(table.getColumnName(0), "COLUMN_0");
        hm.put(table.getColumnName(1), "COLUMN_1");
        hm.put(table.getColumnName(2), "COLUMN_2");
        hm.put(table.getColumnName(3), "COLUMN_3");
        hm.put(table.getColumnName(4), "COLUMN_4");
        hm.put(table.getColumnName(5), "COLUMN_5");

        System.out.println("Checking printers...");
        // This is a relative path, so it is resolved against the working directory of the running
        // program.
        String fileName = "info/print/001_kot.jasper";
        
        PrintingTable pt = new PrintingTable(table).setData(hm);
        pt.PrintSilent(fileName, true);
    }
    
    JInternalFrame frame;
    JTable table;
}
