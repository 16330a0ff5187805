/*
 * Tests invoice numbering, whole-number billing and tax on prices with and without tax, each test
 * on fresh data. sell drives POS_Components as the screens do, with an observer proxy whose every
 * method does nothing and returns null, and it reads the inclusive-price flag from preference 11
 * at each call.
 */
package px.peasx.v20.pos.entr.utils;

import static org.junit.jupiter.api.Assertions.*;
import static px.rms.ui.kot.entr.InvoicesTest.num;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import preference.models.Preference;
import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.rms.TestErp;

public class InvoiceRulesTest {

    /** One line of the stub menu's batch B1 sold and saved as the POS screens do; returns the saved master. */
    public static InvVoucherMaster sell(String group, long itemId, double price, int qnty) {
        POSObserver none = (POSObserver) Proxy.newProxyInstance(POSObserver.class.getClassLoader(),
                new Class<?>[]{POSObserver.class}, (p, m, a) -> null);
        POS_Components pos = new POS_Components(null, none);
        InvVoucherMaster m = new InvVoucherMaster();
        m.setLedgerId(1L);
        m.setLedgerName("CASH");
        m.setVchType("SALE");
        pos.setMaster(m);
        pos.setInvVoucherType(group, 0);
        pos.setInclusiveOfTax(Preference.getValue(11).equals("YES"));
        pos.addAll(new ArrayList<>(List.of(new POS_InvVoucher().setInv(new InventoryLoader().getInventory(itemId, "B1"))
                .setPOS(pos).setPrice(BigDecimal.valueOf(price), BigDecimal.valueOf(price))
                .setQnty(BigDecimal.valueOf(qnty), BigDecimal.ZERO, "PLATE").calculate().getInvVoucher())));
        return pos.getMaster();
    }

    @BeforeEach
    void db() {
        // Each test starts from fresh data, so voucher numbers begin at 1.
        TestErp.fresh();
    }

    @Test
    void invoiceNumbersFollowOnWithinTheirVoucherGroup() {
        assertEquals("1", sell("SALE", 1, 210, 1).getVoucherNo());
        assertEquals("2", sell("SALE", 1, 210, 1).getVoucherNo());
        assertEquals("1", sell("SALE RETURN", 1, 210, 1).getVoucherNo());
        InvVoucherMaster third = sell("SALE", 1, 210, 1);
        assertEquals("3", third.getVoucherNo());
        // Numbers run per voucher group: SALE gives 1 and 2, SALE RETURN starts again at 1, and
        // the next SALE is 3, which is also stored as VCH_SERIAL.
        assertEquals(3, num("SELECT VCH_SERIAL FROM INV_VOUCHER_MASTER WHERE ID = " + third.getId()));
    }

    @Test
    void aLineBillsTheWholeQuantityThatItStores() {
        InvVoucher v = new POS_InvVoucher().setInv(new InventoryLoader().getInventory(1, "B1"))
                .setPrice(BigDecimal.valueOf(210), BigDecimal.valueOf(210))
                .setQnty(new BigDecimal("1.5"), BigDecimal.ZERO, "PLATE").calculate().getInvVoucher();
        // 1.5 plates become 1.0 billed, charged 1 × 210 = 210.0.
        assertEquals("1.0 210.0", v.getQntyBilled() + " " + v.getTotalAmount());
    }

    /** Stored master total, tax, grand total, and the line's tax and amount. */
    static String[] stored(InvVoucherMaster m) {
        String vch = " FROM INV_VOUCHER_MASTER WHERE ID = " + m.getId(), line = " FROM INV_VOUCHER WHERE MASTER_ID = " + m.getId();
        // The line tax is rounded to two places, so a stored 19.999 compares as 20.0.
        return new String[]{"" + num("SELECT TOTAL_AMOUNT" + vch), "" + num("SELECT TAX_AMOUNT" + vch),
            "" + num("SELECT GRAND_TOTAL" + vch), "" + Math.round(num("SELECT TAX_AMOUNT" + line) * 100) / 100.0,
            "" + num("SELECT TOTAL_AMOUNT" + line)};
    }

    @Test
    void taxIsTakenOutOfInclusivePricesAndAddedOnExclusiveOnes() {
        // PANEER TIKKA, GST 5%: 210 with tax, 200 without
        assertArrayEquals(new String[]{"400.0", "20.0", "420.0", "20.0", "420.0"}, stored(sell("SALE", 1, 210, 2)));
        TestErp.sql("UPDATE PREFERENCE SET PREF_VALUE = 'NO' WHERE ID = 11");
        // Exclusive: 2 × 200 = 400 net, 20 tax on top, grand total 420; the line amount is 400.
        assertArrayEquals(new String[]{"400.0", "20.0", "420.0", "20.0", "400.0"}, stored(sell("SALE", 1, 200, 2)));
    }
}
