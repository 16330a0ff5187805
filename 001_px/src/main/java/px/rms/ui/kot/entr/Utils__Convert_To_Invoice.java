/*
 * Gathers the unbilled ticket items of a named table so they can be turned into an invoice.
 * LoadItems loads them, builds a "/"-joined list of their distinct master ids and fills the table
 * while summing the amount and line count that loadTotal shows. Enter on a row opens ChangeQnty on
 * the frame's glass pane, and Ctrl+P prints the POS sale. setupTable, setPOSComponent and
 * registerKeys must be called before these handlers fire, because the handlers use table and pos.
 */
package px.rms.ui.kot.entr;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_Print;
import px.rms.db.db.KotItem_Loader;
import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.db.Rms_Table_Save;
import px.rms.db.db.kotmaster.Kot_Master_Save;
import px.rms.db.model.KotItems;
import px.rms.ui.kot.utils.Kot_Reloader;

import rms.parts.kot.ChangeQnty;

import uiAction.table.TableKeys;
import uiAction.win.WinKeysAction;

import uistyle.table.style.TableStyle;

public class Utils__Convert_To_Invoice {

    public Utils__Convert_To_Invoice(JInternalFrame frame, Kot_Reloader kotReloader) {
        this.frame = frame;
        this.kotReloader = kotReloader;
    }

    long invoiceId = 0;

    ArrayList<KotItems> kotList;
    ArrayList<KotItems> forConvert;
    List<Long> masterList;
    String kotNumbers = "";
    JInternalFrame frame;
    JTable table;
    Kot_Reloader kotReloader;
    ChangeQnty changeQnty = new ChangeQnty();
    POS_Components pos;

    public void setPOSComponent(POS_Components pos) {
        this.pos = pos;
    }

    public void setupTable(JTable table) {
        this.table = table;

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();

    }

    public void registerKeys() {

        WinKeysAction wKey = new WinKeysAction(frame);
        wKey.setFocusOnTable(table);
        // A master id of 0 means the sale has not been saved, so Ctrl+P does nothing until it has
        // one. It prints without a preview.
        wKey.setCtrlP(() -> {
            if (pos.getMaster().getId() == 0) {
                return;
            }
            print(false);
        });

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {

                        if (table.getSelectedRow() < 0) {
                            return;
                        }
                        // Column 1 holds each line's getId as placed by populateTable. It is
                        // passed to LoadDefault after the glass pane is swapped in and shown.
                        long kotId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 1).toString());
                        frame.setGlassPane(changeQnty);
                        frame.getGlassPane().setVisible(true);
                        changeQnty.getTF_ItemName().grabFocus();
                        changeQnty.LoadDefault(kotReloader, kotId);

                    }
                });

    }

    public void LoadItems(String TableName) {

        kotList = new KotItem_Loader().load_Unbilled(TableName).get();

        List<Long> kotIds = new ArrayList<Long>();

        for (KotItems items : kotList) {

            kotIds.add(items.getKotMasterId());

        }

        // The HashSet drops repeated master ids, so the string follows set order, not load order.
        // For example, ids 5, 5 and 7 give "5/7/" or "7/5/", each with a trailing slash.
        Set<Long> set = new HashSet<Long>(kotIds);

        kotIds = new ArrayList<Long>(set);

        kotNumbers = "";

        for (Long kotId : kotIds) {
            kotNumbers = kotNumbers + kotId + "/";
        }

        populateTable();
    }

    public void print(boolean showPreview) {
        POS_Print pos_Print = new POS_Print(frame, pos);
        pos_Print.Sale(showPreview);
    }

    double totalAmount = 0;
    int totalItem = 0;

    /**
     * Rows are appended without clearing the model, which setupTable cleared. An empty list
     * returns early and leaves masterList and both totals from the previous call.
     */
    private void populateTable() {

        if (kotList.isEmpty()) {
            return;
        }

        masterList = new ArrayList<>();
        DefaultTableModel mdl = (DefaultTableModel) table.getModel();
        totalAmount = 0;
        // totalItem counts item lines. masterList gets one master id per line, so it keeps
        // duplicates.
        totalItem = kotList.size();

        for (KotItems items : kotList) {
            masterList.add(items.getKotMasterId());
            totalAmount += items.getTotal();

            mdl.addRow(new Object[]{
                items.getItemId(),
                items.getId(),
                items.getItemName(),
                items.getPrice(),
                items.getQntyShipped(),
                items.getUnit(),
                items.getBatchNo(),
                0,
                items.getTotal(),});

        }

    }

    public void loadTotal(JLabel TotalAmount, JLabel TotalItem) {
        TotalItem.setText("" + totalItem);
        // The amount is written as raw double text, such as "226.5".
        TotalAmount.setText("" + totalAmount);
    }

    /**
     * Reads the unpaid total for the table from the ticket masters and writes it to the table's
     * record.
     */
    public void updateTable(String tableName) {
        double amount = new Kot_MasterLoader().getUnpaidTotal(tableName);
        new Rms_Table_Save().changeAmount(tableName, amount);
    }

    public void updateKot(String TableNo, long masterId) {

        new Kot_Master_Save().UpdateMasterId(masterId, TableNo);

    }

    /**
     * Uses a separate query from load_Unbilled, and keeps its result in forConvert.
     */
    public ArrayList<KotItems> getToConvert(String tableName) {
        forConvert = new KotItem_Loader().load_ToConvert(tableName).get();
        return forConvert;
    }

    public ArrayList<KotItems> getKotList() {
        return kotList;
    }

    public String getKotNumbers() {
        return kotNumbers;
    }

}
