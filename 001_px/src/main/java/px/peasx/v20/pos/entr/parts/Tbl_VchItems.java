/*
 * Read-only table that shows invoice lines; POS_Components passes its current lines to setItems
 * after a save or a load.
 */
package px.peasx.v20.pos.entr.parts;

import app.utils.xtra.Decimals;

import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucher;

import uistyle.table.style.TableStyle;

/** The lines of an invoice: item, quantity, unit, price, tax and amount (price x quantity). */
public class Tbl_VchItems extends JTable {

    public Tbl_VchItems() {
        model = new DefaultTableModel(new Object[][]{},
                new String[]{"ITEM", "QNTY", "UNIT", "PRICE", "TAX %", "TAX", "AMOUNT"}) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        setModel(model);
        setFont(new Font("Tahoma", Font.PLAIN, 14));
        setRowHeight(26);
        setFillsViewportHeight(true);
        ts = new TableStyle(this);
        ts.changeHeader();
        // Columns 1 to 6 hold numbers and are right-aligned; the item name in column 0 keeps the
        // default alignment.
        for (int i = 1; i < 7; i++) {
            ts.cellAlign(i, TableStyle.CELL_ALIGN_RIGHT);
        }
    }

    public void setItems(ArrayList<InvVoucher> items) {
        // Clears the old rows first, so each call replaces the lines rather than appending to
        // them.
        ts.ClearRows();
        for (InvVoucher v : items) {
            model.addRow(new Object[]{
                v.getItemName(),
                qf.format(v.getQntyBilled()),
                v.getUnit(),
                Decimals.get2(v.getPrice()),
                qf.format(v.getTaxPercentage()),
                Decimals.get2(v.getTaxAmount()),
                Decimals.get2(v.getTotalAmount())
            });
        }
    }

    DefaultTableModel model;
    TableStyle ts;
    /**
     * Quantities and tax percentages show up to three decimals with no trailing zeros: 2.5 stays
     * 2.5, and 3.0 shows as 3.
     */
    DecimalFormat qf = new DecimalFormat("0.###");
}
