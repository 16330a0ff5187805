/*
 * Offers a right-click menu of actions on one table's KOTs: viewing unbilled items or KOTs, moving
 * KOTs, recalculating the amount and invoicing. Most items open a window in the given frame
 * through WindowOpener and pass along the observer. Recalculate instead writes the unpaid total
 * through Rms_Table_Save. The RMSTable passed in is kept as given, so every status check uses the
 * values loaded before the menu was built. init must run before actions because actions attaches
 * listeners to the items init creates.
 */
package px.rms.ui.dboard.parts;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.db.Rms_Table_Save;
import px.rms.db.model.RMSStatus;
import px.rms.db.model.RMSTable;
import px.rms.ui.kot.entr.Convert_to_Invoice;
import px.rms.ui.kot.entr.Kot_ChangeTable;
import px.rms.ui.kot.ui.Kot_Unbilled;
import px.rms.ui.kot.ui.Kot_UnbilledItems;
import px.rms.ui.kot.utils.Kot_Observer;

import uiAction.win.WindowOpener;

public class PopUp_KotTable extends JPopupMenu{
    
    /**
     * The table name is read once from the record and reused by every action.
     */
    public PopUp_KotTable(RMSTable rmsTable, Kot_Observer observer, JInternalFrame frame){
        this.frame = frame;
        this.observer = observer;
        this.rmsTable = rmsTable;
        this.tableName = rmsTable.getName();
        init();
        actions();
    }

    /**
     * Builds the items, gives them a shared font and 5-pixel margins, and adds them to the menu in
     * the order shown.
     */
    private void init() {
        showKotItems = new JMenuItem("Show Unbilled Items");
        showKots = new JMenuItem("Show Unbilled KOTs");
        changeTable = new JMenuItem("Move KOTs");
        createInvoice = new JMenuItem("Invoice");
        recalculate = new JMenuItem("Recalculate Amount");
        clearTable = new JMenuItem("Clear Table");
        
        Font f = new Font("Tahoma", Font.PLAIN, 14);
        Insets insets =new Insets(5, 5, 5, 5);
        
        showKotItems.setFont(f);
        showKots.setFont(f);
        changeTable.setFont(f);
        recalculate.setFont(f);
        createInvoice.setFont(f);
        clearTable.setFont(f);
        
        showKotItems.setMargin(insets);
        showKots.setMargin(insets);
        changeTable.setMargin(insets);
        recalculate.setMargin(insets);
        createInvoice.setMargin(insets);
        clearTable.setMargin(insets);
        
        add(showKotItems);
        add(showKots);
        add(changeTable);
        add(recalculate);
        add(createInvoice);
        
        
    }
    
    private void actions(){
        // Applies only to negative status; it saves the unpaid total as the table amount, then
        // passes the table name to the observer's setData.
        recalculate.addActionListener(e -> {
            if (rmsTable.getStatus() < 0) {
                new Rms_Table_Save().changeAmount(tableName, new Kot_MasterLoader().getUnpaidTotal(tableName));
                observer.setData(tableName);
            }
        });
        changeTable.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
              new WindowOpener(frame).OpenDown(new Kot_ChangeTable(tableName, observer));
          }
        });
        
        createInvoice.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // Positive status opens the invoice by number and KOT_CREATED opens it by table name;
            // any other status shows a message. This differs from the tile's INVOICE button, which
            // uses the name for every non-positive status.
            if (rmsTable.getStatus() > 0) {
              new WindowOpener(frame).OpenDown(new Convert_to_Invoice(rmsTable.getStatus(), observer));
            } else if (rmsTable.getStatus() == RMSStatus.TableStatus.KOT_CREATED) {
              new WindowOpener(frame).OpenDown(new Convert_to_Invoice(tableName, observer));
            } else {
              // With a null parent, JOptionPane uses a default frame, so the dialog is not tied to
              // the dashboard window.
              JOptionPane.showMessageDialog(null, "No KOT found");
            }
          }
        });
        
        showKotItems.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // Passes the whole record, not just the name, so the window receives the status as
            // loaded when the menu was built.
            new WindowOpener(frame).OpenDown(new Kot_UnbilledItems(rmsTable, observer));
          }
        });
        
        showKots.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            new WindowOpener(frame).OpenDown(new Kot_Unbilled(rmsTable, observer));
          }
        });
    }
    
    JMenuItem changeTable, createInvoice, recalculate, clearTable, showKotItems, showKots;    
    RMSTable rmsTable; String tableName; Kot_Observer observer;
    JInternalFrame frame;

}
