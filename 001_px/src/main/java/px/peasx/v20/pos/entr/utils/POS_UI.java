/*
 * Snapshot of the item count, invoice number and grand total taken at save time and applied to
 * labels later on the event thread; the grand total shows with two decimals.
 */
package px.peasx.v20.pos.entr.utils;

import app.utils.xtra.Decimals;

import javax.swing.JLabel;

public class POS_UI {

    public POS_UI(int itemCount, String invoiceNo, double grandTotal) {
        this.itemCount = itemCount;
        this.invoiceNo = invoiceNo;
        this.grandTotal = grandTotal;
    }

    public void setItemCount(JLabel label) {
        label.setText("" + itemCount);
    }

    public void setInvoiceNo(JLabel label) {
        label.setText(invoiceNo);
    }

    public void setGrandTotal(JLabel label) {
        label.setText(Decimals.get2(grandTotal));
    }

    int itemCount;
    String invoiceNo;
    double grandTotal;
}
