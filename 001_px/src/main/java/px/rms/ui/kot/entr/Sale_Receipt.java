/*
 * Records how a saved invoice was paid: a cash amount and a bank amount, each with the ledger it
 * went to. The constructor fills both ledger lists and pre-fills the fields from the master taken
 * from POS_Components. save writes the four receipt columns of that invoice's master row and, only
 * when a row changed, copies them into the same master object.
 */
package px.rms.ui.kot.entr;

import accounts.db.ledger.loader.LedgerList;
import accounts.models.Ledgers;

import app.db.query.DbUpdater;
import app.utils.xtra.Decimals;
import app.utils.xtra.KeyValue;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.rms.ui.UI;

/** Cash and bank receipt of a saved invoice: amounts and the ledgers they went to. */
public class Sale_Receipt extends JInternalFrame {

    public Sale_Receipt(POS_Components pos) {
        master = pos.getMaster();
        for (Ledgers l : new LedgerList().getCashNBank().get()) {
            (l.getGroupId() == 16 ? cbxCash : cbxBank).addItem(new KeyValue(l.getId(), l.getLedgerName()));
        }
        double cash = master.getRcptCash(), bank = master.getRcptBank();
        // With no receipt yet, the whole grand total is offered as cash: for a total of 450 the
        // fields show 450.00 and 0.00.
        if (cash + bank == 0) {
            cash = master.getGrandTotal();
        }
        tfCash.setText(Decimals.get2(cash));
        tfBank.setText(Decimals.get2(bank));
        select(cbxCash, master.getRcptCashLedgerId());
        select(cbxBank, master.getRcptBankLedgerId());
        UI.layout(this, "RECEIPT | INVOICE " + master.getVoucherNo(),
                UI.row(UI.label("Grand Total"), UI.label(Decimals.get2(master.getGrandTotal()))),
                UI.row(UI.label("Cash"), tfCash, cbxCash),
                UI.row(UI.label("Bank"), tfBank, cbxBank),
                UI.row(UI.button("SAVE", e -> save()), lMessage));
    }

    private void select(JComboBox<KeyValue> cbx, long ledgerId) {
        for (int i = 0; i < cbx.getItemCount(); i++) {
            // An id not in the list leaves the combo on its first item, and a repeated id ends on
            // its last match.
            if (cbx.getItemAt(i).getLong() == ledgerId) {
                cbx.setSelectedIndex(i);
            }
        }
    }

    private long ledger(JComboBox<KeyValue> cbx, double amount) {
        // A zero amount or an empty list stores ledger 0, so an unused payment mode keeps no
        // ledger.
        return amount == 0 || cbx.getSelectedItem() == null ? 0 : ((KeyValue) cbx.getSelectedItem()).getLong();
    }

    private void save() {
        double cash, bank;
        try {
            // Blank fields count as 0; anything else that does not parse stops the save with a
            // message.
            cash = tfCash.getText().trim().isEmpty() ? 0 : Double.parseDouble(tfCash.getText().trim());
            bank = tfBank.getText().trim().isEmpty() ? 0 : Double.parseDouble(tfBank.getText().trim());
        } catch (NumberFormatException ex) {
            lMessage.setText("Enter the amounts as numbers.");
            return;
        }
        Map cols = new HashMap();
        cols.put("RCPT_CASH", cash);
        cols.put("RCPT_CASH_LEDGER_ID", ledger(cbxCash, cash));
        cols.put("RCPT_BANK", bank);
        cols.put("RCPT_BANK_LEDGER_ID", ledger(cbxBank, bank));
        Map where = new HashMap();
        where.put("ID", master.getId());
        // One row of INV_VOUCHER_MASTER, the one with the master's ID, is updated; the in-memory
        // master changes only when that row was written.
        if (new DbUpdater().setQuery("INV_VOUCHER_MASTER", cols, where).executeRow() > 0) {
            master.setRcptCash(cash);
            master.setRcptCashLedgerId(ledger(cbxCash, cash));
            master.setRcptBank(bank);
            master.setRcptBankLedgerId(ledger(cbxBank, bank));
            lMessage.setText("Receipt saved.");
        } else {
            lMessage.setText("Receipt not saved.");
        }
    }

    InvVoucherMaster master;
    JTextField tfCash = UI.field(10), tfBank = UI.field(10);
    JComboBox<KeyValue> cbxCash = new JComboBox<>(), cbxBank = new JComboBox<>();
    JLabel lMessage = UI.label(" ");
}
