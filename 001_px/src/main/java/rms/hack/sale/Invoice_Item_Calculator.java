/*
 * Builds one sale invoice line from an item, a batch, a quantity, a unit, a price and a line
 * total. getVoucher loads the stock record for the item and batch, copies its item, pricing and
 * tax details into a new InvVoucher, and fills the quantity and amount fields from the constructor
 * values. A stored preference, read once in the constructor, decides whether the tax is taken out
 * of the total or worked out on top of it.
 */
package rms.hack.sale;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import preference.models.Preference;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;

public class Invoice_Item_Calculator {

    /**
     * Preference value 11 must equal "YES" exactly (case-sensitive) for the total to count as
     * tax-inclusive. Any other value makes tax a percentage added on top of the total.
     */
    public Invoice_Item_Calculator(long itemId, String batchNo, int qnty, String unit, double price, double total){
        this.itemId   = itemId;
        this.batchNo  = batchNo;
        this.qnty     = qnty;
        this.unit     = unit;
        this.price    = price;
        this.total    = total;
        this.priceIsInclusiveOfTax = Preference.getValue(11).equals("YES");
    }
    
    public InvVoucher getVoucher(){
        // Each call reloads the stock row and overwrites the inventory field, so it always holds
        // the row from the latest call.
        inventory = new InventoryLoader().getInventory(itemId, batchNo);
        
        InvVoucher v = new InvVoucher();
                   v.setItemId(inventory.getItemId());
                   v.setItemCode(inventory.getItemCode());
                   v.setItemName(inventory.getItemName());

                   v.setItemGroupId(inventory.getGroupId());
                   v.setItemCategoryId(inventory.getCategoryId());
                   v.setHsnCode(inventory.getHsnCode());

                   // Item price and MRP both take the stock MRP, while setPrice below takes the
                   // selling price the caller passed in.
                   v.setItemPrice(inventory.getMRP());
                   v.setItemMRP(inventory.getMRP());
                   v.setItemCurrency(inventory.getCurrency());
                   v.setConversionRate(1.0);
                   v.setItemPricingId(inventory.getPricingId());   
                   v.setItemStockId(inventory.getId());
                   v.setBatchNo(inventory.getBatchNo());

                   // Billed, shipped and sub-unit quantities all equal qnty and unbilled is zero,
                   // so the line counts as fully delivered at sale time.
                   v.setUnit(unit);
                   v.setPrice(price);
                   v.setQntyBilledd(qnty);
                   v.setQntyShipped(qnty);
                   v.setQntyUnbilled(0);
                   v.setIO_QntySubUnit(qnty);

                   // No discount is applied, so the amount after discount, billed, shipped and
                   // total amounts all equal the caller's total.
                   v.setDiscPercentage(0);
                   v.setDiscAmount(0);
                   v.setAmountAfterDiscount(total);

                   v.setBilledAmount(total);
                   v.setShippedAmount(total);
                   v.setUnbilledAmount(0);

                   v.setTaxClass(inventory.getTaxClass());
                   v.setTaxName(inventory.getTaxName());
                   v.setTaxType(inventory.getTaxType());
                   v.setTaxPercentage(inventory.getTaxPercentage());
                   v.setCessPercentage(inventory.getCessPercentage());
                   // Tax is worked out on the same total that is stored as the line total, so the
                   // total itself never changes with the tax mode.
                   v.setTaxAmount(getTaxAmount(inventory.getTaxPercentage(), total));
                   v.setTotalAmount(total);
                   v.setInventoryIO("OUT");
        return v;
    }
    
    private double getTaxAmount(double taxPercentage, double amount){
        
        // The rate fraction is rounded to six decimals before it is multiplied. For example, rate
        // 5 and amount 105 give 5/105 = 0.047619, times 105 = 4.999995.
        if(priceIsInclusiveOfTax){
            // tax contained in a tax-inclusive amount: amount * rate / (100 + rate)
            BigDecimal amountValue = new BigDecimal(amount);
            BigDecimal taxRate = new BigDecimal(taxPercentage);
            BigDecimal divisor = new BigDecimal(taxPercentage).add(new BigDecimal("100"));
            BigDecimal taxValue = taxRate.divide(divisor, 6, RoundingMode.HALF_EVEN).multiply(amountValue);
            return taxValue.doubleValue();  
        } else {
            // For example, rate 5 and amount 105 give 5/100 = 0.05, times 105 = 5.25 of tax added
            // on top.
            BigDecimal amountValue = new BigDecimal(amount);
            BigDecimal rateValue = new BigDecimal(taxPercentage);
            BigDecimal taxValue = rateValue.divide(new BigDecimal("100"), 6, RoundingMode.HALF_EVEN).multiply(amountValue);
            return taxValue.doubleValue();
        }
    }
    
    public ArrayList<InvVoucher> getTempList(){
        return tempList;
    }
    
    ArrayList<InvVoucher> tempList = new ArrayList<>();
    
    long    itemId   = 0;
    String  batchNo  = "";
    String  unit     = "";
    
    int     qnty     = 0;
    double  price;
    double  total;
    
    ViewInventory inventory;
    
    boolean priceIsInclusiveOfTax = false;
}
