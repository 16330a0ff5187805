package px.peasx.v20.pos.entr.utils;

import java.math.BigDecimal;

import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;

import rms.hack.sale.Invoice_Item_Calculator;

/** One invoice line of an inventory item; amount and tax come from Invoice_Item_Calculator. */
public class POS_InvVoucher {

    public POS_InvVoucher setInv(ViewInventory inv) {
        this.inv = inv;
        return this;
    }

    public POS_InvVoucher setPOS(POS_Components pos) {
        this.pos = pos;
        return this;
    }

    /** mrp: the calculator takes the item's MRP from the inventory itself. */
    public POS_InvVoucher setPrice(BigDecimal price, BigDecimal mrp) {
        this.price = price;
        return this;
    }

    /** free: no free quantity is billed or stored by the POS lines. */
    public POS_InvVoucher setQnty(BigDecimal qnty, BigDecimal free, String unit) {
        this.qnty = qnty;
        this.unit = unit;
        return this;
    }

    /**
     * Needs setInv, setPrice and setQnty first. The calculator gets price times quantity as the
     * line amount: 12.50 x 4 = 50.00.
     */
    public POS_InvVoucher calculate() {
        vch = new Invoice_Item_Calculator(inv.getItemId(), inv.getBatchNo(), qnty.intValue(), unit,
                price.doubleValue(), price.multiply(BigDecimal.valueOf(qnty.intValue())).doubleValue()).getVoucher();
        return this;
    }

    /**
     * null until calculate has run.
     */
    public InvVoucher getInvVoucher() {
        return vch;
    }

    ViewInventory inv;
    POS_Components pos;
    BigDecimal price = BigDecimal.ZERO;
    BigDecimal qnty = BigDecimal.ZERO;
    String unit = "";
    InvVoucher vch;
}
