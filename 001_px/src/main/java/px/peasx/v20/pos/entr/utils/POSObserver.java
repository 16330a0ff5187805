/*
 * Callbacks that a POS screen implements to follow changes to its invoice; POS_Components.addAll
 * calls updateUI on the Swing event thread after a successful save.
 */
package px.peasx.v20.pos.entr.utils;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;

public interface POSObserver {

    public void onItemAdd(InvVoucher vch);

    public void onItemUpdate(InvVoucher vch);

    public void onItemDelete(InvVoucher vch);

    public void onMasterUpdate(InvVoucherMaster vch);

    public void onLedgerChange(long ledgerId);

    public void onDateChange(long millis);

    public void onVchTypeChange(InvVoucherType vchType);

    public void updateUI(POS_UI pui);
}
