/*
 * Runs a take-away counter sale window with three tables: categories, menu items and the current
 * order. A Utils__TakeAway helper fills these tables, handles search and key events, and collects
 * the ordered lines. Saving starts from the SAVE button or Ctrl+S and runs on its own thread. It
 * turns each collected KotItems into an inventory voucher line priced through POS_InvVoucher and
 * posts all the lines to one shared POS_Components, which reports back through updateUI. The
 * invoiceSaved flag is set only by a save that had at least one line, and it controls re-saving,
 * KOT printing and clearing. Receipt and invoice printing both work from the same POS_Components.
 */
package px.rms.ui.kot.entr;

import globals.DateSetter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import preference.models.Preference;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.v20.pos.entr.parts.Tbl_VchItems;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_InvVoucher;
import px.peasx.v20.pos.entr.utils.POS_Print;
import px.peasx.v20.pos.entr.utils.POS_UI;
import px.peasx.v20.pos.entr.utils.POS_UIActions;
import px.rms.db.model.KotItems;
import px.rms.ui.kot.utils.Kot_Observer;

import styles.TF;

import uiAction.win.OnWinKey;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

/**
 * Implements POSObserver so the POS_Components built with this frame can call back into it. Of the
 * callbacks below, only updateUI does any work; the item, master, ledger, date and voucher type
 * callbacks have empty bodies.
 */
public class TakeAway extends JInternalFrame implements POSObserver{

    /**
     * Widgets are built first because loadDefault passes those widgets to the helper. Field
     * initializers such as posComponent and saveKot have already run when this body starts, since
     * Java runs instance initializers before the constructor body.
     */
    public TakeAway() {
        initComponents();
        loadDefault();
    }

    /**
     * Wires the helper in a fixed order. Tables, labels and the group panel are handed over before
     * the category list (loaded with the argument 0L) and the item list are loaded, and key events
     * and search are attached after the data is in. PRINT KOT starts disabled and is enabled by
     * the save path.
     */
    private void loadDefault(){
        // collect is assigned only here, so every handler that uses it, such as
        // btnAllItemsActionPerformed and Save_KOT, depends on the constructor having finished.
        collect = new Utils__TakeAway(this);
        collect.setupTable(Table_Item, Table_Order, Table_Category);
        collect.setupUI(L_TotalItems, l_GrandTotal, TF_ItemSearch);
        collect.setGPanel(pnlGroups);
        collect.LoadCategoryList(0L);
        collect.LoadItemList();
        collect.setKeyEvents();
        collect.searchItem();
        btnPrint.setEnabled(false);
        // Key bindings are registered last, after the helper and the tables are fully set up.
        setActions();
    }

    private void setActions(){
        // Ctrl+S does the same as the SAVE button: both start a new thread on the same saveKot
        // object. A second press while a save is running waits on that object's lock, then returns
        // at the invoiceSaved check if the first save posted lines.
        WinKeysAction wKey = new WinKeysAction(this);
        wKey.runOnKey(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK, "CTRL_S", new OnWinKey() {
            @Override
            public void run() {
                new Thread(saveKot).start();
            }
        });
        // Ctrl+P calls print_KOT directly on the thread that handles the key, and print_KOT prints
        // nothing until invoiceSaved is true.
        wKey.runOnKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P", new OnWinKey() {
            @Override
            public void run() {
               print_KOT();
            }
        });
    }

    /**
     * One Runnable is shared by both save triggers. Because run is synchronized on this single
     * object, two saves never run at the same time. The invoiceSaved check at the top turns any
     * trigger after a successful save into a no-op.
     */
    Runnable saveKot = new Runnable() {
        @Override
        public synchronized void run() {
            if(invoiceSaved){
                return;
            }
            // SAVE is disabled before the work starts, so further clicks cannot start more threads
            // during the save. Save_KOT enables it again only when the order had no lines.
            btnSave.setEnabled(false);
            Save_KOT();
            // The KOT observer is given tableName only when an observer has been set; without one
            // the save still completes.
            if (observer != null) observer.setData(tableName);
            // This runs after Save_KOT returns on either of its paths, including the empty-order
            // path. print_KOT still checks invoiceSaved itself, so an enabled button does not by
            // itself produce a print.
            btnPrint.setEnabled(true);
        }
    };

   /**
    * Builder-generated layout with three rows. The top row holds the close label, title and
    * invoice number. The middle holds the search box, grand total box, group strip, the three
    * tables and two hint bars. The bottom holds the item count, preview checkbox and action
    * buttons. Nothing here loads data; loadDefault does that afterwards.
    */
   @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        L_Headline = new JLabel();
        l_InvoiceNo = new JLabel();
        jPanel3 = new JPanel();
        jPanel13 = new JPanel();
        jPanel7 = new JPanel();
        jLabel45 = new JLabel();
        jLabel19 = new JLabel();
        TF_ItemSearch = new TF().TF2()
        ;
        jPanel14 = new JPanel();
        l_GrandTotal = new JLabel();
        jLabel54 = new JLabel();
        pnlGroups = new JPanel();
        btnAllItems = new JButton();
        jPanel5 = new JPanel();
        jScrollPane4 = new JScrollPane();
        Table_Category = new JTable();
        jScrollPane1 = new JScrollPane();
        Table_Item = new JTable();
        jScrollPane2 = new JScrollPane();
        Table_Order = new JTable();
        jPanel11 = new JPanel();
        jLabel49 = new JLabel();
        L_HintAddItem = new JLabel();
        jPanel12 = new JPanel();
        jLabel50 = new JLabel();
        L_HintDeleteItem = new JLabel();
        jLabel51 = new JLabel();
        L_HintChangeQnty = new JLabel();
        jSeparator2 = new JSeparator();
        jPanel4 = new JPanel();
        jPanel9 = new JPanel();
        btnSave = new JButton();
        jLabel48 = new JLabel();
        L_TotalItems = new JLabel();
        btnPrint = new JButton();
        L_HintSave = new JLabel();
        jLabel52 = new JLabel();
        btnClear = new JButton();
        btnReceipt = new JButton();
        chk_Preview = new JCheckBox();
        btnPrintInvoice = new JButton();

        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        // The [x] label works as the window's close control. Its click handler calls
        // doDefaultCloseAction, so the frame's configured close operation applies.
        jLabel1.setText("[x]");
        jLabel1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        // gridBagConstraints is reassigned to a new object before each add, so no setting such as
        // insets, weight or gridwidth carries over from one component to the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel2.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        L_Headline.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        L_Headline.setForeground(new Color(0, 102, 102));
        L_Headline.setText("TAKE AWAY | COUNTER SALES | INVOICE NO. ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel2.add(L_Headline, gridBagConstraints);

        // Uses the same 24-point font as the headline so the number reads as part of it. updateUI
        // hands this label to POS_UI together with the item count and grand total labels.
        l_InvoiceNo.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        l_InvoiceNo.setForeground(new Color(204, 51, 0));
        l_InvoiceNo.setText("0000-00/0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 5, 10);
        jPanel2.add(l_InvoiceNo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel2, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        jPanel13.setLayout(new GridBagLayout());

        jPanel7.setBorder(BorderFactory.createEtchedBorder());
        jPanel7.setLayout(new GridBagLayout());

        jLabel45.setBackground(new Color(204, 204, 204));
        jLabel45.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        jLabel45.setForeground(new Color(0, 102, 102));
        jLabel45.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel45.setText("Menu Item List");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        jPanel7.add(jLabel45, gridBagConstraints);

        jLabel19.setBackground(new Color(204, 204, 204));
        jLabel19.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel19.setText(" Search Here");
        jLabel19.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 10, 1);
        jPanel7.add(jLabel19, gridBagConstraints);

        TF_ItemSearch.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 10);
        jPanel7.add(TF_ItemSearch, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 3);
        jPanel13.add(jPanel7, gridBagConstraints);

        jPanel14.setBorder(BorderFactory.createEtchedBorder());
        // Minimum and preferred sizes match, so the grand total box does not shrink below 200 by
        // 79 pixels when the window narrows.
        jPanel14.setMinimumSize(new Dimension(200, 79));
        jPanel14.setPreferredSize(new Dimension(200, 79));
        jPanel14.setLayout(new GridBagLayout());

        l_GrandTotal.setBackground(new Color(204, 204, 204));
        l_GrandTotal.setFont(new Font("Tahoma", Font.BOLD, 20)); // NOI18N
        l_GrandTotal.setForeground(new Color(0, 102, 102));
        l_GrandTotal.setHorizontalAlignment(SwingConstants.CENTER);
        l_GrandTotal.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        jPanel14.add(l_GrandTotal, gridBagConstraints);

        jLabel54.setBackground(new Color(204, 204, 204));
        jLabel54.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        jLabel54.setForeground(new Color(0, 102, 102));
        jLabel54.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel54.setText("Grand Total");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel14.add(jLabel54, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 3, 0, 10);
        jPanel13.add(jPanel14, gridBagConstraints);

        // The group strip is held at 30 pixels high, with ALL ITEMS in its first cell. The panel
        // is passed to collect.setGPanel in loadDefault.
        pnlGroups.setMinimumSize(new Dimension(73, 30));
        pnlGroups.setPreferredSize(new Dimension(73, 30));
        pnlGroups.setLayout(new GridBagLayout());

        btnAllItems.setBackground(new Color(255, 153, 51));
        btnAllItems.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnAllItems.setText("ALL ITEMS");
        btnAllItems.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnAllItems.setContentAreaFilled(false);
        btnAllItems.setOpaque(true);
        // ALL ITEMS calls the same LoadItemList that loadDefault uses for the first fill of the
        // item table.
        btnAllItems.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAllItemsActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(0, 3, 0, 3);
        pnlGroups.add(btnAllItems, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel13.add(pnlGroups, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel13, gridBagConstraints);

        jPanel5.setMinimumSize(new Dimension(280, 300));
        jPanel5.setPreferredSize(new Dimension(280, 300));
        jPanel5.setLayout(new GridBagLayout());

        jScrollPane4.setMinimumSize(new Dimension(250, 23));
        jScrollPane4.setPreferredSize(new Dimension(250, 402));

        Table_Category.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        // The category table has two columns, ID and CATEGORY, with 35-pixel rows. The four
        // all-null rows are the model this table has before loadDefault runs.
        Table_Category.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "ID", "CATEGORY"
            }
        ));
        Table_Category.setRowHeight(35);
        jScrollPane4.setViewportView(Table_Category);
        // This guard skips the width setup when the model has no columns. With the model set just
        // above there are always two, so ID is pinned to 30 pixels and CATEGORY takes the rest.
        if (Table_Category.getColumnModel().getColumnCount() > 0) {
            Table_Category.getColumnModel().getColumn(0).setMinWidth(30);
            Table_Category.getColumnModel().getColumn(0).setPreferredWidth(30);
            Table_Category.getColumnModel().getColumn(0).setMaxWidth(30);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 0.6;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jScrollPane4, gridBagConstraints);

        Table_Item.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        Table_Item.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "ID", "CODE", "NAME", "PRICE", "UNIT", "BATCH"
            }
        ) {
            // Every cell of the item list is read-only, so a click or Enter selects a row instead
            // of starting an edit. canEdit is indexed by column and has six entries for the six
            // columns.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // setFillsViewportHeight makes the table cover the whole scroll area, so the empty space
        // below the last row still belongs to the table.
        Table_Item.setFillsViewportHeight(true);
        Table_Item.setRowHeight(30);
        jScrollPane1.setViewportView(Table_Item);
        // ID, CODE and PRICE get fixed widths of 80, 100 and 100 pixels, and NAME takes what
        // remains. UNIT and BATCH have minimum, preferred and maximum widths of 0, so their values
        // stay in the model but take no space on screen.
        if (Table_Item.getColumnModel().getColumnCount() > 0) {
            Table_Item.getColumnModel().getColumn(0).setMinWidth(80);
            Table_Item.getColumnModel().getColumn(0).setPreferredWidth(80);
            Table_Item.getColumnModel().getColumn(0).setMaxWidth(80);
            Table_Item.getColumnModel().getColumn(1).setMinWidth(100);
            Table_Item.getColumnModel().getColumn(1).setPreferredWidth(100);
            Table_Item.getColumnModel().getColumn(1).setMaxWidth(100);
            Table_Item.getColumnModel().getColumn(3).setMinWidth(100);
            Table_Item.getColumnModel().getColumn(3).setPreferredWidth(100);
            Table_Item.getColumnModel().getColumn(3).setMaxWidth(100);
            Table_Item.getColumnModel().getColumn(4).setMinWidth(0);
            Table_Item.getColumnModel().getColumn(4).setPreferredWidth(0);
            Table_Item.getColumnModel().getColumn(4).setMaxWidth(0);
            Table_Item.getColumnModel().getColumn(5).setMinWidth(0);
            Table_Item.getColumnModel().getColumn(5).setPreferredWidth(0);
            Table_Item.getColumnModel().getColumn(5).setMaxWidth(0);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 5);
        // The item table sits in grid column 1 between the categories in column 0 and the order in
        // column 2. Its weightx of 1.0 lets it share spare width with the order table.
        jPanel5.add(jScrollPane1, gridBagConstraints);

        Table_Order.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        Table_Order.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null},
                {null, null, null, null, null, null}
            },
            new String [] {
                "ID", "ITEM_ID", "NAME", "QNTY", "UNIT", "PRICE"
            }
        ) {
            // No cell of the order table can be edited in place; all six canEdit entries are
            // false.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        Table_Order.setFillsViewportHeight(true);
        Table_Order.setRowHeight(30);
        jScrollPane2.setViewportView(Table_Order);
        // NAME is the only order column without a fixed width, so it absorbs extra width. The
        // fixed widths are ID 30, ITEM_ID 40, QNTY 50, UNIT 50 and PRICE 100 pixels.
        if (Table_Order.getColumnModel().getColumnCount() > 0) {
            Table_Order.getColumnModel().getColumn(0).setMinWidth(30);
            Table_Order.getColumnModel().getColumn(0).setPreferredWidth(30);
            Table_Order.getColumnModel().getColumn(0).setMaxWidth(30);
            Table_Order.getColumnModel().getColumn(1).setMinWidth(40);
            Table_Order.getColumnModel().getColumn(1).setPreferredWidth(40);
            Table_Order.getColumnModel().getColumn(1).setMaxWidth(40);
            Table_Order.getColumnModel().getColumn(3).setMinWidth(50);
            Table_Order.getColumnModel().getColumn(3).setPreferredWidth(50);
            Table_Order.getColumnModel().getColumn(3).setMaxWidth(50);
            Table_Order.getColumnModel().getColumn(4).setMinWidth(50);
            Table_Order.getColumnModel().getColumn(4).setPreferredWidth(50);
            Table_Order.getColumnModel().getColumn(4).setMaxWidth(50);
            Table_Order.getColumnModel().getColumn(5).setMinWidth(100);
            Table_Order.getColumnModel().getColumn(5).setPreferredWidth(100);
            Table_Order.getColumnModel().getColumn(5).setMaxWidth(100);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 10);
        jPanel5.add(jScrollPane2, gridBagConstraints);

        // The two yellow bars under the tables show key hints only; no listener is attached to
        // them here. This one spans the category and item columns, and the second sits under the
        // order table.
        jPanel11.setBackground(new Color(255, 204, 0));
        jPanel11.setLayout(new GridBagLayout());

        jLabel49.setBackground(new Color(204, 204, 204));
        jLabel49.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel49.setForeground(new Color(204, 0, 0));
        jLabel49.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel49.setText("ENTER / CLICK =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel49, gridBagConstraints);

        L_HintAddItem.setBackground(new Color(204, 204, 204));
        L_HintAddItem.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        L_HintAddItem.setForeground(new Color(0, 102, 102));
        L_HintAddItem.setHorizontalAlignment(SwingConstants.LEFT);
        L_HintAddItem.setText("ADD ITEM");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel11.add(L_HintAddItem, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 10, 0, 10);
        jPanel5.add(jPanel11, gridBagConstraints);

        jPanel12.setBackground(new Color(255, 204, 0));
        jPanel12.setLayout(new GridBagLayout());

        jLabel50.setBackground(new Color(204, 204, 204));
        jLabel50.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel50.setForeground(new Color(204, 0, 0));
        jLabel50.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel50.setText("DELETE =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel12.add(jLabel50, gridBagConstraints);

        L_HintDeleteItem.setBackground(new Color(204, 204, 204));
        L_HintDeleteItem.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        L_HintDeleteItem.setForeground(new Color(0, 102, 102));
        L_HintDeleteItem.setHorizontalAlignment(SwingConstants.LEFT);
        L_HintDeleteItem.setText("DELETE ITEM");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel12.add(L_HintDeleteItem, gridBagConstraints);

        jLabel51.setBackground(new Color(204, 204, 204));
        jLabel51.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel51.setForeground(new Color(204, 0, 0));
        jLabel51.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel51.setText("+ / - =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel12.add(jLabel51, gridBagConstraints);

        L_HintChangeQnty.setBackground(new Color(204, 204, 204));
        L_HintChangeQnty.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        L_HintChangeQnty.setForeground(new Color(0, 102, 102));
        L_HintChangeQnty.setHorizontalAlignment(SwingConstants.LEFT);
        L_HintChangeQnty.setText("CHANGE QNTY");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel12.add(L_HintChangeQnty, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(3, 10, 0, 10);
        jPanel5.add(jPanel12, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel3.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel3.add(jSeparator2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jPanel3, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        jPanel9.setLayout(new GridBagLayout());

        btnSave.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnSave.setText("SAVE");
        btnSave.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnSave.setContentAreaFilled(false);
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        // Bottom-bar grid columns, left to right: Total items label, count, CTRL+S hint, SAVE
        // hint, preview checkbox at 6, SAVE at 7, PRINT KOT at 8, PRINT INVOICE at 9, RECEIPT at
        // 10 and CLEAR at 11. Columns 4 and 5 hold nothing and take no width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(btnSave, gridBagConstraints);

        jLabel48.setBackground(new Color(204, 204, 204));
        jLabel48.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        jLabel48.setForeground(new Color(0, 102, 102));
        jLabel48.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel48.setText("Total items");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(jLabel48, gridBagConstraints);

        L_TotalItems.setBackground(new Color(204, 204, 204));
        L_TotalItems.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        L_TotalItems.setForeground(new Color(0, 102, 102));
        L_TotalItems.setHorizontalAlignment(SwingConstants.LEFT);
        L_TotalItems.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(L_TotalItems, gridBagConstraints);

        btnPrint.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnPrint.setText("PRINT KOT");
        btnPrint.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnPrint.setContentAreaFilled(false);
        btnPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(btnPrint, gridBagConstraints);

        L_HintSave.setBackground(new Color(204, 204, 204));
        L_HintSave.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        L_HintSave.setForeground(new Color(0, 102, 102));
        L_HintSave.setHorizontalAlignment(SwingConstants.LEFT);
        L_HintSave.setText("SAVE");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(L_HintSave, gridBagConstraints);

        jLabel52.setBackground(new Color(204, 204, 204));
        jLabel52.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        jLabel52.setForeground(new Color(204, 0, 0));
        jLabel52.setHorizontalAlignment(SwingConstants.LEFT);
        // This hint matches the Ctrl+S binding registered in setActions.
        jLabel52.setText("CTRL+S =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanel9.add(jLabel52, gridBagConstraints);

        btnClear.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnClear.setText("CLEAR");
        btnClear.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnClear.setContentAreaFilled(false);
        btnClear.setOpaque(true);
        btnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnClearActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(btnClear, gridBagConstraints);

        btnReceipt.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnReceipt.setText("RECEIPT");
        btnReceipt.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnReceipt.setContentAreaFilled(false);
        btnReceipt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReceiptActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(btnReceipt, gridBagConstraints);

        // The checkbox is read at the moment of each print, in both print_KOT and
        // btnPrintInvoiceActionPerformed, so preview can be switched on or off between prints.
        chk_Preview.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        chk_Preview.setText("Show Print Preview");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel9.add(chk_Preview, gridBagConstraints);

        btnPrintInvoice.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnPrintInvoice.setText("PRINT INVOICE");
        btnPrintInvoice.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnPrintInvoice.setContentAreaFilled(false);
        btnPrintInvoice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrintInvoiceActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(btnPrintInvoice, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel4.add(jPanel9, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        // pack runs before any data is loaded, so the initial frame size comes from the preferred
        // sizes set above and the empty tables.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jLabel1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
       doDefaultCloseAction();
    }//GEN-LAST:event_jLabel1MouseClicked

    /**
     * Starts a save on a separate thread, so the inventory lookups and posting in Save_KOT do not
     * run on the event thread.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
       new Thread(saveKot).start();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnPrintActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrintActionPerformed
        print_KOT();
    }//GEN-LAST:event_btnPrintActionPerformed

    /**
     * CLEAR replaces this window with a new TakeAway, which has its own helper, voucher master and
     * POS_Components, and then closes this one. Before a successful save the button does nothing.
     */
    private void btnClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnClearActionPerformed
        if(invoiceSaved){
            // The new window is opened before this one closes.
            new WindowOpener(this).OpenDown(new TakeAway());
            doDefaultCloseAction();
        }
    }//GEN-LAST:event_btnClearActionPerformed

    private void btnReceiptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnReceiptActionPerformed
        // The receipt window opens only when the master held by posComponent has a non-zero id;
        // while the id is 0 the click is ignored. Sale_Receipt is given this same POS_Components
        // object.
        if(posComponent.getMaster().getId() == 0) {
            return;
        }
        new WindowOpener(this).OpenDown(new Sale_Receipt(posComponent));
    }//GEN-LAST:event_btnReceiptActionPerformed

    private void btnAllItemsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAllItemsActionPerformed
      collect.LoadItemList();
    }//GEN-LAST:event_btnAllItemsActionPerformed

    /**
     * Prints through POS_Print in the same way as print_KOT, but without checking invoiceSaved. It
     * uses whatever state posComponent holds at the moment of the click.
     */
    private void btnPrintInvoiceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrintInvoiceActionPerformed
        POS_Print pos = new POS_Print(this, posComponent);
        pos.Sale(chk_Preview.isSelected());
    }//GEN-LAST:event_btnPrintInvoiceActionPerformed


   /**
    * Builds a cash sale from the collected KOT lines. It fills the voucher master, configures
    * posComponent, converts each line into an InvVoucher, and posts all lines in one addAll call.
    * It is called only from saveKot.run, which both triggers start on a new thread.
    */
   private void Save_KOT(){
      ArrayList<KotItems> kotList = collect.getKotList();
      ArrayList<InvVoucher> vchList = new ArrayList<>();
      // Every take-away sale is booked to ledger id 1 named CASH. TableNo, which starts as N/A, is
      // written as the order number.
      VchMaster.setLedgerId(1L);
      VchMaster.setLedgerName("CASH");
      VchMaster.setVchGroup(VOUCHER_GROUP);
      VchMaster.setOrderNo(this.TableNo);
      VchMaster.setVchType(VOUCHER_TYPE);
      // The voucher date is two milliseconds after the value DateSetter.getFirstMillisOfDay
      // returns, so the time is derived from that value and not read from the clock at the moment
      // of saving.
      VchMaster.setLongDate(new DateSetter().getFirstMillisOfDay() + 2L);
      VchMaster.setInvoiceHeader("TAX INVOICE");
      VchMaster.setInventoryIO(this.IO_TYPE);
      VchMaster.setTaxIO(this.TAX_IO);
      // The raw text of preference 11 is stored on the master. posComponent gets it as a boolean
      // that is true only for the exact text YES: String.equals is case-sensitive, so "yes" gives
      // false.
      VchMaster.setInclusiveOfTaxes(Preference.getValue(11));
      // posComponent is configured before any line is built, because each POS_InvVoucher below
      // receives posComponent through setPOS before calculate runs.
      posComponent.setupUI(tblVchItem);
      posComponent.setMaster(VchMaster);
      posComponent.setLedgerVchType(1);
      posComponent.setInvVoucherType(this.VOUCHER_GROUP, 0);
      posComponent.setInclusiveOfTax(Preference.getValue(11).equals("YES"));

      // Builds one voucher line per KOT line: the inventory row is looked up by item id and batch
      // number, then price and quantity are set. For a line of 3 at 45.5, BigDecimal.valueOf(45.5)
      // gives exactly 45.5 because it goes through the double's string form, and new BigDecimal(3)
      // gives 3.
      for(int i = 0 ; i < kotList.size(); i++){
         KotItems item = kotList.get(i);
         long itemId = item.getItemId();
         String batchNo = item.getBatchNo();
         double price = item.getPrice();
         int qnty = item.getQntyBilled();
         String unit = item.getUnit();
         // A new InventoryLoader is created for each line, so an order of n lines makes n separate
         // inventory lookups.
         ViewInventory inv = new InventoryLoader().getInventory(itemId, batchNo);
         // The same price is passed in both price arguments. The quantity call receives the billed
         // quantity, a zero second amount, and the line's unit text.
         POS_InvVoucher posVch = new POS_InvVoucher()
         .setInv(inv)
         .setPOS(posComponent)
         .setPrice(BigDecimal.valueOf(price), BigDecimal.valueOf(price))
         .setQnty(new BigDecimal(qnty), BigDecimal.ZERO, unit)
         ;
         posVch.calculate();
         InvVoucher vch = posVch.getInvVoucher();
         vchList.add(vch);
      }
      // Lines are posted only when there is at least one. An empty order re-enables SAVE and
      // returns with invoiceSaved still false, so the user can add items and save again. After
      // addAll, VchMaster is replaced by the master that posComponent holds, which is also the
      // object the receipt handler checks for a non-zero id.
      if(!vchList.isEmpty()){
         posComponent.addAll(vchList);
         VchMaster = posComponent.getMaster();
         // From this point saveKot returns at once, print_KOT prints, and CLEAR opens a fresh
         // window.
         invoiceSaved = true;
      } else {
         btnSave.setEnabled(true);
         return;
      }
       // removeEvents runs only after a successful save; the empty-order path returns before it
       // and leaves the helper's events in place.
       collect.removeEvents();
       btnPrint.setEnabled(true);
   }
   
   /**
    * KOT printing is refused until the sale has been posted. After that it prints the same
    * POS_Components sale, with the preview choice read at the time of the call.
    */
   private void print_KOT(){
      if(!invoiceSaved){return;}
      POS_Print print = new POS_Print(this, posComponent);
      print.Sale(chk_Preview.isSelected());
  }

    long master_id = 0;
    /**
     * Written on the save thread and read on the event thread by the CLEAR and print handlers;
     * volatile makes the write visible there without further locking.
     */
    volatile boolean invoiceSaved = false;

    @Override
    public void onItemAdd(InvVoucher vch) {
   
    }

    @Override
    public void onItemUpdate(InvVoucher vch) {
       
    }

    @Override
    public void onItemDelete(InvVoucher vch) {
       
    }

    @Override
    public void onMasterUpdate(InvVoucherMaster vch) {
     
    }

    @Override
    public void onLedgerChange(long ledgerId) {
       
    }

    @Override
    public void onDateChange(long millis) {
       
    }

    @Override
    public void onVchTypeChange(InvVoucherType vchType) {
       
    }

    /**
     * The only callback that does work. It hands POS_UI the item count, invoice number and grand
     * total labels. The count and total labels are the same ones given to collect.setupUI, so the
     * helper and POS_UI write to the same two labels.
     */
    @Override
    public void updateUI(POS_UI pui) {
       pui.setItemCount(L_TotalItems);
       pui.setInvoiceNo(l_InvoiceNo);
       pui.setGrandTotal(l_GrandTotal);
    }

    /**
     * TableNo becomes the master's order number in Save_KOT.
     */
    String TableNo = "N/A";
    long masterId = 0;
    /**
     * Voucher type and voucher group are both SALE. The group is also passed to
     * posComponent.setInvVoucherType during a save.
     */
    String VOUCHER_TYPE = "SALE";
    String VOUCHER_GROUP = "SALE";
    String VOUCHER_NO = "";
    /**
     * IO_TYPE and TAX_IO are written into the master through setInventoryIO and setTaxIO on each
     * save.
     */
    String IO_TYPE = "OUT";
    String TAX_IO = "IN";
    /**
     * Save_KOT fills this master in place and then replaces it with the master posComponent holds
     * after posting.
     */
    InvVoucherMaster VchMaster = new InvVoucherMaster();
    ArrayList<ViewInventory> invList = new ArrayList<>();
    /**
     * Receives this frame for both constructor arguments. It is the single POS_Components used for
     * saving, receipts and both print paths, and CLEAR gives the replacement window its own.
     */
    POS_Components posComponent = new POS_Components(this, this);
    POS_UIActions uiAction = new POS_UIActions(this);
    /**
     * Passed to posComponent.setupUI on each save; it is not added to this window's layout.
     */
    Tbl_VchItems tblVchItem = new Tbl_VchItems();
    DecimalFormat df = new DecimalFormat("0.00");
    ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
    Utils__Convert_To_Invoice convert;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel L_Headline;
    private JLabel L_TotalItems;
    private JLabel L_HintAddItem;
    private JLabel L_HintDeleteItem;
    private JLabel L_HintChangeQnty;
    private JLabel L_HintSave;
    private JTextField TF_ItemSearch;
    private JTable Table_Category;
    private JTable Table_Item;
    private JTable Table_Order;
    private JButton btnPrint;
    private JButton btnClear;
    private JButton btnReceipt;
    private JButton btnPrintInvoice;
    private JButton btnSave;
    private JButton btnAllItems;
    private JCheckBox chk_Preview;
    private JLabel jLabel1;
    private JLabel jLabel19;
    private JLabel jLabel45;
    private JLabel jLabel48;
    private JLabel jLabel49;
    private JLabel jLabel50;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel54;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JPanel pnlGroups;
    private JLabel l_GrandTotal;
    private JLabel l_InvoiceNo;
    // End of variables declaration//GEN-END:variables
    Utils__TakeAway collect;
    String tableName;
    String waiterName;
    /**
     * When set, receives tableName after each save attempt; when it is null the notification is
     * skipped.
     */
    Kot_Observer observer;
}
