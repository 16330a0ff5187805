/*
 * Builds the internal window in which a kitchen order ticket (KOT) is taken for one table, and
 * saves and prints it. The constructor runs initComponents and then loadDefault, which hands the
 * group, item and order tables and the total labels, search field and waiter combo to a
 * Kot__Collect. That collector fills the lists and handles the key input that builds the order.
 * Saving runs saveKot on a new thread: it writes the collected items with the chosen waiter, marks
 * the table as KOT_CREATED with the order total, notifies the observer and then enables printing.
 * The volatile kotSaved flag is shared by the save and print paths: it stops a second save and
 * blocks printing until the first save has finished.
 */
package px.rms.ui.kot.entr;

import app.utils.xtra.KeyValue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import px.rms.db.db.Rms_Table_Save;
import px.rms.db.model.KotItems;
import px.rms.db.model.RMSStatus;
import px.rms.ui.kot.utils.Kot_Observer;
import px.rms.ui.kot.utils.Save_To_KOT;

import rms.hack.sale.KOT_Print;

import styles.TF;

import uiAction.win.OnWinKey;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

/**
 * Internal frame for one table's order, holding the widgets and the save and print state; the
 * table name and observer passed in are used again for saving, for the invoice window and for the
 * notification after a save.
 */
public class Kot_Create extends JInternalFrame {

    /**
     * initComponents must run before loadDefault, because loadDefault passes the widget fields to
     * the collector and sets their text; in the other order those fields would still be null.
     */
    public Kot_Create(String tableName, Kot_Observer observer) {
        this.tableName = tableName;
        this.observer = observer;
        initComponents();
        loadDefault();
    }

    private void loadDefault() {

        // The collector gets this frame and the same observer, so it can work with the window and
        // report to the same listener that saveKot later calls.
        collect = new Kot__Collect(this, observer);

        // The argument order is item list, order list, group list, which differs from the
        // left-to-right screen order of group, item, order.
        collect.setupTable(Table_Item, Table_Order, Table_Group);
        // These are the widgets the collector updates while the order changes: the item count
        // label, the amount label that Save_KOT later parses, the search field and the waiter
        // combo that Save_KOT reads.
        collect.setupUI(L_TotalItems, l_KOTTotal, TF_ItemSearch, cbxWaiter);

        // Groups, items and waiters are loaded before setKeyEvents, so the key handlers start with
        // filled tables and a filled waiter list.
        collect.LoadGroupList();
        collect.LoadItemList();
        collect.loadWaiter();

        collect.setKeyEvents();

        // Replaces the layout placeholder "TABLE NO. 1"; print_KOT later sends this label's text
        // as the table on the ticket.
        l_TableNo.setText(tableName);
        // Printing starts disabled and is enabled only at the end of saveKot, so the PRINT button
        // can't be used before a save has finished.
        btnPrint.setEnabled(false);

        // Key bindings for the whole frame, matching the CTRL+S and CTRL+P hints in the bottom
        // bar.
        WinKeysAction wKey = new WinKeysAction(this);
        wKey.runOnKey(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK, "CTRL_S", new OnWinKey() {
            @Override
            public void run() {
                // Ctrl+S does the same as the SAVE button: it starts a new thread so the database
                // work does not block the event thread while the progress bar runs.
                new Thread(saveKot).start();
            }
        });
        wKey.runOnKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P", new OnWinKey() {
            @Override
            public void run() {
                // Ctrl+P works even while the PRINT button is disabled, so the kotSaved check
                // inside print_KOT is what stops a print before saving.
                print_KOT();
            }
        });

    }

    /**
     * One shared Runnable for both the button and the shortcut; because run is synchronized on
     * this single instance, two quick saves are handled one after the other instead of at the same
     * time.
     */
    Runnable saveKot = new Runnable() {
        @Override
        public synchronized void run() {
            // Example: SAVE pressed twice starts two threads; the second waits for the lock, then
            // sees kotSaved set to true by the first and returns without inserting a second KOT.
            if (kotSaved) {
                return;
            }
            // The button is disabled before the long-running save starts; no shown code enables it
            // again, so one window saves one KOT.
            btnSave.setEnabled(false);
            jProgressBar1.setVisible(true);
            // Indeterminate mode shows that work is in progress without a percentage.
            jProgressBar1.setIndeterminate(true);

            // The observer is told about this table only after Save_KOT returns normally, so
            // listeners see the table after its new status has been written.
            Save_KOT();
            observer.setData(tableName);
            jProgressBar1.setVisible(false);
            jProgressBar1.setIndeterminate(false);
            // Enabled last, once kotSaved is already true, so a click on PRINT reaches print_KOT
            // after the flag is set.
            btnPrint.setEnabled(true);
        }
    };

    /**
     * Builds the widget tree: jPanel1 fills the content pane and stacks four rows, with the title
     * header in row 0, the search and waiter strip in row 1, the group, item and order panes in
     * row 2, and the totals and action bar in row 3.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        L_Headline = new JLabel();
        l_TableNo = new JLabel();
        l_KOT_No = new JLabel();
        L_Headline3 = new JLabel();
        jPanel13 = new JPanel();
        jPanel7 = new JPanel();
        jLabel45 = new JLabel();
        jLabel19 = new JLabel();
        // The search field comes from the shared TF style factory instead of a plain JTextField;
        // its font is set again further down.
        TF_ItemSearch = new TF().TF2();
        jLabel20 = new JLabel();
        cbxWaiter = new JComboBox<>();
        jPanel3 = new JPanel();
        jPanel8 = new JPanel();
        jScrollPane3 = new JScrollPane();
        Table_Group = new JTable();
        jPanel5 = new JPanel();
        jPanel10 = new JPanel();
        jScrollPane1 = new JScrollPane();
        Table_Item = new JTable();
        jPanel11 = new JPanel();
        jLabel49 = new JLabel();
        L_HintAddItem = new JLabel();
        jPanel6 = new JPanel();
        jScrollPane2 = new JScrollPane();
        Table_Order = new JTable();
        jPanel12 = new JPanel();
        jLabel50 = new JLabel();
        L_HintDeleteItem = new JLabel();
        jLabel51 = new JLabel();
        L_HintChangeQnty = new JLabel();
        jPanel4 = new JPanel();
        jSeparator2 = new JSeparator();
        jPanel9 = new JPanel();
        jLabel46 = new JLabel();
        L_HintPrint = new JLabel();
        btnSave = new JButton();
        jLabel48 = new JLabel();
        L_TotalItems = new JLabel();
        btnPrint = new JButton();
        jProgressBar1 = new JProgressBar();
        L_HintSave = new JLabel();
        jLabel52 = new JLabel();
        btnInvoice = new JButton();
        jLabel53 = new JLabel();
        l_KOTTotal = new JLabel();

        // The content pane gets one child, jPanel1, which is added at the end with fill BOTH and
        // full weights so it tracks the frame size.
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel1.setText("[x]");
        // A text label acts as the close control, so it gets a hand cursor and a mouse listener
        // instead of button behaviour.
        jLabel1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        // Anchor 13 is GridBagConstraints.EAST; together with weightx 1.0 this puts the close
        // label at the right end of the header's first row.
        gridBagConstraints.anchor = 13;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel2.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Spans all four header columns; fill 2 is HORIZONTAL, so the separator is a full-width
        // line below the title row.
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = 2;
        jPanel2.add(jSeparator1, gridBagConstraints);

        L_Headline.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        L_Headline.setForeground(new Color(0, 102, 102));
        // Title row cells, left to right: this text, the table name, "| KOT No." and the KOT
        // number; their gridx values set that order, not the order in which they are added.
        L_Headline.setText("CREATE KOT | ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel2.add(L_Headline, gridBagConstraints);

        l_TableNo.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        l_TableNo.setForeground(new Color(0, 102, 102));
        l_TableNo.setText("TABLE NO. 1");
        // Setting min, max and preferred size to the same 156x29 keeps the table name cell from
        // resizing; a longer name is cut short with an ellipsis by JLabel.
        l_TableNo.setMaximumSize(new Dimension(156, 29));
        l_TableNo.setMinimumSize(new Dimension(156, 29));
        l_TableNo.setPreferredSize(new Dimension(156, 29));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel2.add(l_TableNo, gridBagConstraints);

        l_KOT_No.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        l_KOT_No.setForeground(new Color(0, 102, 102));
        // Holds "0" until the save writes to this label through insertKOT; print_KOT sends its
        // text as the ticket number.
        l_KOT_No.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.weightx = 1.0;
        // Only this title cell has weightx, so the header's extra width goes to the KOT number
        // column and the labels to its left stay packed together.
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel2.add(l_KOT_No, gridBagConstraints);

        L_Headline3.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        L_Headline3.setForeground(new Color(0, 102, 102));
        L_Headline3.setText("| KOT No.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel2.add(L_Headline3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel2, gridBagConstraints);

        jPanel13.setLayout(new GridBagLayout());

        // The pale yellow strip with an etched border holds the list heading, the search field and
        // the waiter chooser.
        jPanel7.setBackground(new Color(255, 255, 204));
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
        // Fill 1 is BOTH; together with ipadx and ipady of 5 the heading fills its two-column cell
        // with a little extra padding.
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        jPanel7.add(jLabel45, gridBagConstraints);

        jLabel19.setBackground(new Color(204, 204, 204));
        jLabel19.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel19.setText(" Search Here");
        // JLabel is not opaque by default, so without this the grey background set above would not
        // be painted.
        jLabel19.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 10, 1);
        jPanel7.add(jLabel19, gridBagConstraints);

        TF_ItemSearch.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        // The search field is the only cell in this row with weightx, so it takes the strip's
        // extra width and the waiter combo keeps its 200-pixel size.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel7.add(TF_ItemSearch, gridBagConstraints);

        jLabel20.setBackground(new Color(204, 204, 204));
        jLabel20.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        jLabel20.setText(" Waiter");
        jLabel20.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel7.add(jLabel20, gridBagConstraints);

        cbxWaiter.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        // The minimum and preferred sizes both hold the combo at 200 by 26 pixels, so the GridBag
        // layout does not shrink it.
        cbxWaiter.setMinimumSize(new Dimension(200, 26));
        cbxWaiter.setPreferredSize(new Dimension(200, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.insets = new Insets(1, 1, 10, 10);
        jPanel7.add(cbxWaiter, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        jPanel13.add(jPanel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel13, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        // A preferred height of 0 means the group column gets its height from the fill BOTH
        // placement in jPanel3; the width is held at 160 pixels.
        jPanel8.setMinimumSize(new Dimension(160, 0));
        jPanel8.setPreferredSize(new Dimension(160, 0));
        jPanel8.setLayout(new GridBagLayout());

        jScrollPane3.setPreferredSize(new Dimension(150, 402));

        Table_Group.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        // Two-column model with the ID first; the four all-null rows are only the initial contents
        // shown until the collector fills the table.
        Table_Group.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "ID", "GROUP"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false
            };

            // Every entry in canEdit is false, so the group list can be selected but never edited
            // in place.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        Table_Group.setRowHeight(26);
        jScrollPane3.setViewportView(Table_Group);
        // The guard keeps the column calls from failing on a model with no columns; width 0 on all
        // three settings hides the ID while it stays in the model for lookups.
        if (Table_Group.getColumnModel().getColumnCount() > 0) {
            Table_Group.getColumnModel().getColumn(0).setMinWidth(0);
            Table_Group.getColumnModel().getColumn(0).setPreferredWidth(0);
            Table_Group.getColumnModel().getColumn(0).setMaxWidth(0);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 0);
        jPanel8.add(jScrollPane3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        jPanel3.add(jPanel8, gridBagConstraints);

        jPanel5.setLayout(new GridBagLayout());

        jPanel10.setPreferredSize(new Dimension(274, 58));
        jPanel10.setLayout(new GridBagLayout());

        // Item model columns are ID, CODE, NAME, PRICE, UNIT and BATCH; all are read-only through
        // the canEdit array below.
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
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // The table stretches to the full scroll pane height, so the empty area below the last row
        // still belongs to the table instead of the viewport.
        Table_Item.setFillsViewportHeight(true);
        Table_Item.setRowHeight(30);
        jScrollPane1.setViewportView(Table_Item);
        // ID and CODE are fixed at 80 and 100 pixels and PRICE at 100; NAME has no limits and
        // takes whatever width is left.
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
            // UNIT and BATCH are set to width 0, so they are hidden from view but their values are
            // still in the model for the collector to read.
            Table_Item.getColumnModel().getColumn(4).setMinWidth(0);
            Table_Item.getColumnModel().getColumn(4).setPreferredWidth(0);
            Table_Item.getColumnModel().getColumn(4).setMaxWidth(0);
            Table_Item.getColumnModel().getColumn(5).setMinWidth(0);
            Table_Item.getColumnModel().getColumn(5).setPreferredWidth(0);
            Table_Item.getColumnModel().getColumn(5).setMaxWidth(0);
        }

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        jPanel10.add(jScrollPane1, gridBagConstraints);

        // Orange hint strip under the item list; its labels only show text and have no listeners.
        jPanel11.setBackground(new Color(255, 204, 0));
        jPanel11.setLayout(new GridBagLayout());

        jLabel49.setBackground(new Color(204, 204, 204));
        jLabel49.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel49.setForeground(new Color(204, 0, 0));
        jLabel49.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel49.setText("ENTER / CLICK =");
        gridBagConstraints = new GridBagConstraints();
        // Columns 0 and 1 of this strip are empty, so in GridBag they take no width and the hint
        // starts at the left edge.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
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
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = 15;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel11.add(L_HintAddItem, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.insets = new Insets(3, 10, 0, 10);
        // Row 1 under the scroll pane without weighty, so the hint strip keeps its preferred
        // height and the table takes the vertical space.
        jPanel10.add(jPanel11, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel5.add(jPanel10, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel3.add(jPanel5, gridBagConstraints);

        jPanel6.setLayout(new GridBagLayout());

        // Order model columns are ID, ITEM_ID, NAME, QNTY, UNIT and PRICE; it is also the table
        // print_KOT hands to KOT_Print.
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
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            // All cells are read-only, so quantity changes go through the +/- keys shown in the
            // hint instead of cell editing.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        Table_Order.setFillsViewportHeight(true);
        Table_Order.setRowHeight(30);
        jScrollPane2.setViewportView(Table_Order);
        // The fixed columns add up to 30+40+50+50+100 = 270 pixels; unlike the item list, UNIT
        // stays visible here, and NAME takes the rest.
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
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        jPanel6.add(jScrollPane2, gridBagConstraints);

        // Hint strip under the order list: the "+ / -" hint sits in columns 0 and 1 and the delete
        // hint in columns 2 and 3, although they are added in the other order.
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
        gridBagConstraints.fill = 1;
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
        gridBagConstraints.fill = 1;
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
        gridBagConstraints.fill = 1;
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
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel12.add(L_HintChangeQnty, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.insets = new Insets(3, 10, 0, 10);
        jPanel6.add(jPanel12, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        // The item pane has weightx 1.0 and this pane 0.5, so extra width is shared 2:1; for
        // example, 300 extra pixels gives 200 to the item list and 100 to the order list, while
        // the group column gets none.
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        jPanel3.add(jPanel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        // This is the only jPanel1 row with weighty, so all extra vertical space goes to the three
        // lists.
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jPanel3, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel4.add(jSeparator2, gridBagConstraints);

        // Bottom bar columns: 0 and 1 for the item count, 2 and 3 for the total amount, 4 and 5
        // for the save hint, 6 and 7 for the print hint, 8 for the progress bar, and 9 to 11 for
        // SAVE, PRINT and INVOICE.
        jPanel9.setLayout(new GridBagLayout());

        jLabel46.setBackground(new Color(204, 204, 204));
        jLabel46.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        jLabel46.setForeground(new Color(204, 0, 0));
        jLabel46.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel46.setText("CTRL+P =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanel9.add(jLabel46, gridBagConstraints);

        L_HintPrint.setBackground(new Color(204, 204, 204));
        L_HintPrint.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        L_HintPrint.setForeground(new Color(0, 102, 102));
        L_HintPrint.setHorizontalAlignment(SwingConstants.LEFT);
        L_HintPrint.setText("PRINT");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(L_HintPrint, gridBagConstraints);

        btnSave.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnSave.setText("SAVE");
        btnSave.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnSave.setContentAreaFilled(false);
        // The button does the same as Ctrl+S: it starts saveKot on a new thread.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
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
        gridBagConstraints.fill = 1;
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
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(L_TotalItems, gridBagConstraints);

        btnPrint.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnPrint.setText("PRINT");
        btnPrint.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnPrint.setContentAreaFilled(false);
        // The click calls print_KOT on the event thread; this button stays disabled until saveKot
        // has finished.
        btnPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(btnPrint, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel9.add(jProgressBar1, gridBagConstraints);
        // Kept hidden until saveKot shows it during a save and hides it again afterwards.
        jProgressBar1.setVisible(false);
        L_HintSave.setBackground(new Color(204, 204, 204));
        L_HintSave.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        L_HintSave.setForeground(new Color(0, 102, 102));
        L_HintSave.setHorizontalAlignment(SwingConstants.LEFT);
        L_HintSave.setText("SAVE");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(L_HintSave, gridBagConstraints);

        jLabel52.setBackground(new Color(204, 204, 204));
        jLabel52.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        jLabel52.setForeground(new Color(204, 0, 0));
        jLabel52.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel52.setText("CTRL+S =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanel9.add(jLabel52, gridBagConstraints);

        btnInvoice.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        btnInvoice.setText("INVOICE");
        btnInvoice.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnInvoice.setContentAreaFilled(false);
        // INVOICE is not tied to kotSaved and can be clicked before or after a save.
        btnInvoice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInvoiceActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(btnInvoice, gridBagConstraints);

        jLabel53.setBackground(new Color(204, 204, 204));
        jLabel53.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        jLabel53.setForeground(new Color(0, 102, 102));
        jLabel53.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel53.setText("Total Amount");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(jLabel53, gridBagConstraints);

        l_KOTTotal.setBackground(new Color(204, 204, 204));
        l_KOTTotal.setFont(new Font("Tahoma", Font.BOLD, 16)); // NOI18N
        l_KOTTotal.setForeground(new Color(0, 102, 102));
        l_KOTTotal.setHorizontalAlignment(SwingConstants.LEFT);
        // This starts as "0" and is kept up to date by the collector; Save_KOT parses it as a
        // double, so its text must stay a plain number.
        l_KOTTotal.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(l_KOTTotal, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel4.add(jPanel9, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // Row 3 has fill HORIZONTAL and no weighty, so the action bar keeps its preferred height
        // at the bottom.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = 2;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        // pack sizes the frame to the preferred sizes set above, such as the 402-pixel group list
        // and the fixed column widths.
        pack();
    }// </editor-fold>

    private void jLabel1MouseClicked(MouseEvent evt) {
        // Applies the internal frame's configured default close operation, as the title bar close
        // button would.
        this.doDefaultCloseAction();
    }

    private void btnSaveActionPerformed(ActionEvent evt) {
        new Thread(saveKot).start();
    }

    private void btnPrintActionPerformed(ActionEvent evt) {
        print_KOT();
    }

    private void btnInvoiceActionPerformed(ActionEvent evt) {

        // Opens the conversion window for the same table and observer; WindowOpener decides where
        // and how it is shown.
        new WindowOpener(this).OpenDown(new Convert_to_Invoice(tableName, observer));

    }

    private javax.swing.JLabel L_Headline;
    private javax.swing.JLabel L_Headline3;
    /**
     * Item count text, filled by the collector and sent unchanged to the printed ticket.
     */
    private javax.swing.JLabel L_TotalItems;
    private javax.swing.JLabel L_HintPrint;
    private javax.swing.JLabel L_HintAddItem;
    private javax.swing.JLabel L_HintDeleteItem;
    private javax.swing.JLabel L_HintChangeQnty;
    private javax.swing.JLabel L_HintSave;
    /**
     * Passed to the collector in loadDefault, which uses it for item search.
     */
    private javax.swing.JTextField TF_ItemSearch;
    private javax.swing.JTable Table_Group;
    private javax.swing.JTable Table_Item;
    private javax.swing.JTable Table_Order;
    private javax.swing.JButton btnSave;
    /**
     * Declared with String items, but Save_KOT casts the selected item to KeyValue, so the
     * collector's loadWaiter must fill it with KeyValue objects.
     */
    private javax.swing.JComboBox<String> cbxWaiter;
    private javax.swing.JButton btnPrint;
    private javax.swing.JButton btnInvoice;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel46;
    private javax.swing.JLabel jLabel48;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JLabel jLabel50;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel52;
    private javax.swing.JLabel jLabel53;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel l_KOTTotal;
    private javax.swing.JLabel l_KOT_No;
    private javax.swing.JLabel l_TableNo;

    /**
     * Created in loadDefault and used for the whole life of the window; Save_KOT reads the final
     * item list from it.
     */
    Kot__Collect collect;
    String tableName;
    String waiterName;
    /**
     * Called after each successful save and passed on to the collector and the invoice window.
     */
    Kot_Observer observer;

    /**
     * Runs on the save thread inside saveKot's lock. It reads the items and waiter, inserts the
     * KOT, changes the table status to KOT_CREATED with the order amount, and sets kotSaved only
     * when all of that has finished.
     */
    private void Save_KOT() {

        // The list is taken from the collector before removeEvents is called, and then written as
        // it stands.
        ArrayList<KotItems> KotList = collect.getKotList();
        collect.removeEvents();
        // A waiter must be selected: a null selection fails when getLong is called, and an item
        // that is not a KeyValue fails at this cast.
        KeyValue kv = (KeyValue) cbxWaiter.getSelectedItem();
        long id = kv.getLong();

        // The builder takes the item list and the waiter's numeric id from the KeyValue before the
        // insert is made.
        Save_To_KOT stk = new Save_To_KOT().setListItems(KotList).setWaiter(id);

        // insertKOT receives the KOT number label together with the table name, and print_KOT
        // later reads that label's text as the ticket number.
        stk.insertKOT(tableName, l_KOT_No);

        // Parses the displayed total; for example "450.50" gives 450.5 and the initial "0" gives
        // 0.0, while text with separators, such as "1,200.00", throws NumberFormatException.
        double amount = Double.parseDouble(l_KOTTotal.getText());
        // The table's status and amount are changed after the KOT insert, with false as the last
        // flag.
        new Rms_Table_Save().changeStatus(tableName, RMSStatus.TableStatus.KOT_CREATED, amount, false);
        // Set last, so an exception from any step above leaves the flag false and the window still
        // counts as unsaved.
        kotSaved = true;
    }

    /**
     * Prints the order table silently using the current header and total labels; it is reached
     * from both the PRINT button and Ctrl+P.
     */
    private void print_KOT() {

        // printing is only allowed once the KOT has been saved
        if (!kotSaved) {
            return;
        }
        // The order table is passed as it stands, so the printed lines match what is shown in the
        // order list.
        KOT_Print kotPrint = new KOT_Print(this).setTable(Table_Order);
        // Arguments in order: KOT number, item count, total amount, table name from the header
        // label, and the waiter's text from the combo's toString.
        kotPrint.PrintSilent(
                l_KOT_No.getText(),
                L_TotalItems.getText(),
                l_KOTTotal.getText(),
                l_TableNo.getText(),
                cbxWaiter.getSelectedItem().toString());
    }

    long master_id = 0;
    /**
     * Written by the save thread and read by print_KOT on the event thread and by later save
     * threads; volatile makes the write visible to those other threads.
     */
    volatile boolean kotSaved = false;
}
