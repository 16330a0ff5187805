/*
 * Checks that a Sale window opened on a saved invoice shows its values: after two sales it opens
 * the second, expects labels "2", "CASH" and "126.00" (2 × 63), and one item row for 2 SWEET
 * LASSI.
 */
package px.peasx.v20.pos.entr.ui;

import static org.junit.jupiter.api.Assertions.*;
import static px.peasx.v20.pos.entr.utils.InvoiceRulesTest.sell;
import static px.rms.ui.kot.entr.InvoicesTest.find;

import javax.swing.JLabel;
import org.junit.jupiter.api.Test;
import px.rms.TestErp;

class SaleTest {

    @Test
    void saleShowsTheSavedInvoice() {
        TestErp.fresh();
        sell("SALE", 1, 210, 1);
        long id = sell("SALE", 8, 63, 2).getId();
        Sale s = new Sale(id);
        for (String text : new String[]{"2", "CASH", "126.00"}) {
            assertNotNull(find(s, JLabel.class, l -> text.equals(l.getText())), text);
        }
        assertEquals(1, s.tblItems.getRowCount());
        assertEquals("SWEET LASSI", s.tblItems.getValueAt(0, 0));
        assertEquals("2", s.tblItems.getValueAt(0, 1));
    }
}
