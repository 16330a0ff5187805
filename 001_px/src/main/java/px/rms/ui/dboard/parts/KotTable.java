/*
 * Shows one restaurant table as a dashboard tile with its amount, its name and ORDER, INVOICE and
 * CLEAR buttons, whose visibility and enabled state follow the table's stored status. setData
 * reloads the record by name through Rms_TableLoader and keeps it in rmsTable. The invoice, hover
 * and popup handlers all read rmsTable, so they rely on setData having run at least once. The
 * buttons either open Kot_Create or Convert_to_Invoice in the host frame through WindowOpener, or
 * reset the table through Rms_Table_Save and reload. Hovering over a table with negative status
 * recomputes its unpaid total, and a popup trigger opens PopUp_KotTable for the loaded record.
 */
package px.rms.ui.dboard.parts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import px.rms.db.db.Kot_MasterLoader;
import px.rms.db.db.Rms_TableLoader;
import px.rms.db.db.Rms_Table_Save;
import px.rms.db.model.RMSStatus;
import px.rms.db.model.RMSTable;
import px.rms.ui.kot.entr.Convert_to_Invoice;
import px.rms.ui.kot.entr.Kot_Create;
import px.rms.ui.kot.utils.Kot_Observer;

import uiAction.win.WindowOpener;

public class KotTable extends javax.swing.JPanel {

    private JButton btnClear;
    private JButton btnInvoice;
    private JButton btnOrder;
    private JPanel jPanel1;
    private JLabel l_Amount;
    private JLabel l_TableName;
    private JPanel tblPnl;

    /**
     * Holds the record from the most recent setData call; the popup menu is given this same
     * object, not a fresh copy from the database.
     */
    RMSTable rmsTable;

    /**
     * Only builds the widgets and sets the name label, loading nothing; the name label is set
     * after initComponents because that method writes a placeholder text into it.
     */
    public KotTable(String tableName, Kot_Observer observer, JInternalFrame frame) {

        this.tableName = tableName;
        this.observer = observer;
        this.frame = frame;
        initComponents();
        l_TableName.setText(tableName);
    }

    /**
     * Re-reads the table on each call and picks one of three button layouts from its status; the
     * amount is always shown with two decimals, so 12.5 displays as "12.50".
     */
    public void setData() {
        rmsTable = new Rms_TableLoader().load_ByName(tableName);
        DecimalFormat df = new DecimalFormat("0.00");

        // An empty name from the loader is treated as no matching table: every child of the
        // content panel is removed and the status branches are skipped.
        if (rmsTable.getName().isEmpty()) {
            tblPnl.removeAll();
            tblPnl.invalidate();
            tblPnl.revalidate();
            tblPnl.repaint();
            return;
        }

        // A table with no KOT shows a grey amount, and only ORDER can be pressed; INVOICE is
        // visible but disabled.
        if (rmsTable.getStatus() == RMSStatus.TableStatus.KOT_NOT_CREATED) {
            l_Amount.setText(df.format(rmsTable.getAmount()));
            l_Amount.setForeground(Color.lightGray);
            btnOrder.setVisible(true);
            btnInvoice.setVisible(true);
            btnClear.setVisible(false);
            
            btnOrder.setEnabled(true);
            btnInvoice.setEnabled(false);
            btnClear.setEnabled(false);
        } else if (rmsTable.getStatus() > 0) {
            l_Amount.setText(df.format(rmsTable.getAmount()));
            l_Amount.setForeground(Color.red);
            btnOrder.setVisible(false);
            btnInvoice.setVisible(true);
            btnClear.setVisible(true);

            btnOrder.setEnabled(false);
            btnInvoice.setEnabled(true);
            btnClear.setEnabled(true);

        } else { // status is negative
            l_Amount.setText(df.format(rmsTable.getAmount()));
            l_Amount.setForeground(Color.red);
            btnOrder.setVisible(true);
            btnInvoice.setVisible(true);
            btnClear.setVisible(false);
            
            btnOrder.setEnabled(true);
            btnInvoice.setEnabled(true);
            btnClear.setEnabled(false);

        }

        // Revalidating and repainting makes the visibility changes made above appear on screen
        // without waiting for an unrelated repaint.
        tblPnl.invalidate();
        tblPnl.revalidate();
        tblPnl.repaint();
    }

    /**
     * Lays out the tile in one bordered panel: amount in row 0, name in row 1 and the button strip
     * in row 2, so the amount sits above the name.
     */
    private void initComponents() {

        tblPnl = new JPanel();
        l_TableName = new JLabel();
        l_Amount = new JLabel();
        jPanel1 = new JPanel();
        btnOrder = new JButton();
        btnInvoice = new JButton();
        btnClear = new JButton();

        // Fixes the tile height at 150 pixels while letting its width grow without limit in the
        // parent layout.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, 150));
        setMinimumSize(new Dimension(200, 150));
        setPreferredSize(new Dimension(200, 150));
        setLayout(new GridBagLayout());

        tblPnl.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        // Press and release both go to the popup check, because Swing reports isPopupTrigger on
        // press on some platforms and on release on others.
        tblPnl.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                tblPnlMouseEntered(evt);
            }
            public void mousePressed(MouseEvent evt) {
                tblPnlMouseReleased(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                tblPnlMouseReleased(evt);
            }
        });
        tblPnl.setLayout(new GridBagLayout());

        l_TableName.setFont(new Font("Tahoma", Font.PLAIN, 18)); 
        l_TableName.setForeground(new Color(0, 102, 102));
        l_TableName.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder only; the constructor replaces it with the real table name.
        l_TableName.setText("Table Name");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        tblPnl.add(l_TableName, gridBagConstraints);

        l_Amount.setFont(new Font("Tahoma", Font.PLAIN, 18)); 
        l_Amount.setForeground(new Color(255, 0, 0));
        l_Amount.setHorizontalAlignment(SwingConstants.RIGHT);
        l_Amount.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        tblPnl.add(l_Amount, gridBagConstraints);

        jPanel1.setLayout(new GridBagLayout());

        btnOrder.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        btnOrder.setText("ORDER");
        btnOrder.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnOrder.setContentAreaFilled(false);
        btnOrder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOrderActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Each button gets the same padding and a weightx of 1.0, so the three share the strip's
        // spare width equally.
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 12;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(btnOrder, gridBagConstraints);

        btnInvoice.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        btnInvoice.setText("INVOICE");
        btnInvoice.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnInvoice.setContentAreaFilled(false);
        btnInvoice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInvoiceActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 12;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(btnInvoice, gridBagConstraints);

        btnClear.setFont(new Font("Tahoma", Font.PLAIN, 14)); 
        btnClear.setText("CLEAR");
        btnClear.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnClear.setContentAreaFilled(false);
        btnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 12;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        jPanel1.add(btnClear, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        tblPnl.add(jPanel1, gridBagConstraints);

        // The content panel fills the whole tile with a 5-pixel margin on every side.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(tblPnl, gridBagConstraints);
    }

    /**
     * Opens the KOT entry window for this table name; the tile itself is not reloaded here.
     */
    private void btnOrderActionPerformed(ActionEvent evt) {
        new WindowOpener(frame).OpenDown(new Kot_Create(tableName, observer));
    }

    /**
     * The invoice window is opened by status number when the status is positive, so status 12
     * gives Convert_to_Invoice(12, observer), and by table name for any other status.
     */
    private void btnInvoiceActionPerformed(ActionEvent evt) {
        if(rmsTable.getStatus() > 0){
        new WindowOpener(frame).OpenDown(new Convert_to_Invoice(rmsTable.getStatus(), observer));
        }else{
        new WindowOpener(frame).OpenDown(new Convert_to_Invoice(tableName, observer));
        }
    }

    /**
     * Writes status KOT_NOT_CREATED and amount 0.0 for this table, then reloads so the tile
     * switches to the ORDER layout straight away.
     */
    private void btnClearActionPerformed(ActionEvent evt) {
        new Rms_Table_Save().changeStatus(tableName, RMSStatus.TableStatus.KOT_NOT_CREATED, 0.0, true);
        setData();
    }

    /**
     * Only tables with negative status are touched, and each mouse entry queries the unpaid total,
     * saves it as the table amount and reloads the tile.
     */
    private void tblPnlMouseEntered(MouseEvent evt) {
        if (rmsTable.getStatus() < 0) {
            double d = new Kot_MasterLoader().getUnpaidTotal(tableName);
            new Rms_Table_Save().changeAmount(tableName, d);
            setData();
        }
    }

    /**
     * A new menu is built on every trigger from the current rmsTable, so it reflects the last
     * setData.
     */
    private void tblPnlMouseReleased(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            PopUp_KotTable pop = new PopUp_KotTable(rmsTable, observer, frame);
            pop.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }
    
   

    /**
     * Default value that the constructor always overwrites with its argument.
     */
    String tableName = "TableName";
    JInternalFrame frame;
    Kot_Observer observer;
}
