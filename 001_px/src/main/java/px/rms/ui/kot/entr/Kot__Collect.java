/*
 * Keeps a running list of ordered items in KotList and shows it in the ticket table, fed from a
 * group table that filters an item table. All item loads, item searches and the group load run as
 * SwingWorkers on one scheduled executor, and their done() methods refill the tables on the event
 * thread. The waiter load runs as a plain SwingWorker. Adding items, changing quantities and
 * deleting rows all edit KotList, then either redraw the ticket table or patch its cells, and
 * setTotal recomputes the count and amount labels. setupTable and setupUI must run before the load
 * and key methods, because those methods use the tables, labels, search field and combo box that
 * these two store.
 */
package px.rms.ui.kot.entr;

import app.utils.xtra.KeyValue;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;

import preference.models.Preference;

import px.peasx.invdb.category.CategoryList;
import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.InvCategory;
import px.peasx.models.inv.ViewInventory;
import px.rms.db.db.RMSWaiter__Loader;
import px.rms.db.model.KotItems;
import px.rms.db.model.RMSWaiter;
import px.rms.ui.kot.utils.Kot_Observer;

import uiAction.table.TableKeysAction;
import uiAction.tfield.TFieldKeys;
import uiAction.win.WinKeysAction;

import uistyle.table.style.TableStyle;

public class Kot__Collect {

    /**
     * The close listener shuts the executor down so its thread ends with the frame. Any load or
     * search scheduled after that is rejected with a RejectedExecutionException.
     */
    public Kot__Collect(JInternalFrame frame, Kot_Observer observer) {
        this.frame = frame;
        this.observer = observer;
        frame.addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                executorService.shutdown();
            }
        });
    }

    // one thread runs the loads and searches in the order they are asked for
    ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * Does the same as Enter or a click on the item table: it adds one unit of the selected item
     * row to the ticket.
     */
    Action copy_data = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            AddToKOT();

        }
    };

    MouseListener itemTableMouse;

    MouseListener kotTableMouse;

    JInternalFrame frame;

    JTable itemTable;
    JTable kotTable;
    JTable groupTable;

    JLabel L_TotalItem;
    JLabel l_TotalAmount;
    JTextField tfSearch;
    JComboBox cbxWaiter;

    TableStyle tsItem;
    TableStyle tsGroup;
    TableStyle tsKot;

    /**
     * The column indexes here must match the row layouts built in the populate methods. Column 0
     * of every table carries an id and is hidden, and column 4 of the ticket (the unit) is hidden
     * too. Item column 3 is the price, ticket column 3 is the quantity and ticket column 5 is the
     * formatted total.
     */
    public void setupTable(JTable itemTable, JTable kotTable, JTable groupTable) {

        this.itemTable = itemTable;
        this.kotTable = kotTable;
        this.groupTable = groupTable;

        tsItem = new TableStyle(itemTable);
        tsKot = new TableStyle(kotTable);
        tsGroup = new TableStyle(groupTable);

        tsItem.changeHeader();
        tsKot.changeHeader();
        tsGroup.changeHeader();

        tsGroup.HideColumn(0);
        tsKot.HideColumn(0);
        tsKot.HideColumn(4);
        tsItem.HideColumn(0);

        tsItem.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        tsKot.cellAlign(3, TableStyle.CELL_ALIGN_CENTER);
        tsKot.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
    }

    public void setupUI(JLabel L_TotalItem, JLabel l_TotalAmount, JTextField tfSearch, JComboBox cbxWaiter) {
        this.L_TotalItem = L_TotalItem;
        this.l_TotalAmount = l_TotalAmount;
        this.tfSearch = tfSearch;
        this.cbxWaiter = cbxWaiter;
    }

    /**
     * Loads every item after a 200 ms delay. If the query fails, a dialog shows the message and
     * the item table is left as it was.
     */
    public void LoadItemList() {

        SwingWorker task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                ItemList = new InventoryLists().getAll();

                return null;
            }

            @Override
            protected void done() {
                try {
                    get();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(frame, "Items could not be loaded: " + ex.getMessage());
                    return;
                }
                populateItemTable();
            }

        };

        // A SwingWorker is a Runnable, so the executor thread runs doInBackground itself, and
        // done() is then posted to the event thread.
        executorService.schedule(task, 200, TimeUnit.MILLISECONDS);

    }

    /**
     * Called on every key release in the search field. Each keystroke queues its own upper-cased
     * query, and the executor runs the queries one after another.
     */
    private void searchItems() {

        SwingWorker task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                ItemList = new InventoryLists().getItemsForSale(tfSearch.getText().toUpperCase(), true);

                return null;
            }

            @Override
            protected void done() {
                populateItemTable();
            }

        };

        executorService.schedule(task, 200, TimeUnit.MILLISECONDS);

    }

    /**
     * Unlike the other loads, this query runs on the calling thread, which is the event thread
     * when it is reached from the group table. The item table is refilled as soon as the query
     * returns.
     */
    public void LoadItemBy_Group(long groupId) {
        ItemList = new InventoryLists().getByGroup(groupId);
        populateItemTable();
    }

    public void LoadGroupList() {

        SwingWorker task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                itemGroup = new CategoryList().loadGroup().getList();

                return null;
            }

            @Override
            protected void done() {
                populateGroupTable();
            }

        };

        // Zero delay, so the group load does not wait the 200 ms that the item loads and searches
        // wait.
        executorService.schedule(task, 0, TimeUnit.MILLISECONDS);

    }

    /**
     * Each load replaces ItemList as a whole. KotList order must match the ticket table rows,
     * because the quantity and delete handlers index both with the same selected row.
     */
    ArrayList<ViewInventory> ItemList = new ArrayList<>();
    ArrayList<KotItems> KotList = new ArrayList<>();
    ArrayList<InvCategory> itemGroup = new ArrayList<>();
    ArrayList<RMSWaiter> waiterList = new ArrayList<>();

    /**
     * Runs on the default SwingWorker pool rather than the executor. done() appends one KeyValue
     * of id and name per waiter without clearing the combo box, so a second call lists every
     * waiter twice.
     */
    public void loadWaiter() {

        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                waiterList = new RMSWaiter__Loader().getAll();
                return null;
            }

            @Override
            protected void done() {

                for (RMSWaiter waiter : waiterList) {
                    cbxWaiter.addItem(new KeyValue(waiter.getId(), waiter.getName()));
                }

            }

        };

        task.execute();

    }

    public void setKeyEvents() {

        TableKeysAction tKeyKot = new TableKeysAction(kotTable);
        TableKeysAction tKeyItem = new TableKeysAction(itemTable);
        TableKeysAction tKeyGroup = new TableKeysAction(groupTable);

        WinKeysAction wKey = new WinKeysAction(frame);

        wKey.setFocusOnTable(itemTable);
        wKey.setFocusOnSearch(tfSearch);

        tKeyGroup.setENTER(() -> {

            // The group id comes from hidden column 0, which populateGroupTable fills with the
            // category id.
            long grId = tsGroup.getLong(groupTable.getSelectedRow(), 0);
            LoadItemBy_Group(grId);

        });

        tKeyItem.setENTER(() -> {

            AddToKOT();

        });

        tKeyItem.setBACK_SPACE(() -> {

            tfSearch.grabFocus();

        });

        // Right arrow moves to the ticket only when it has rows, since setRowSelectionInterval(0,
        // 0) on an empty table throws IllegalArgumentException.
        tKeyItem.setRight(() -> {

            if (kotTable.getRowCount() > 0) {
                kotTable.grabFocus();
                kotTable.setRowSelectionAllowed(true);
                kotTable.setRowSelectionInterval(0, 0);
            }

        });

        // Kept in a field so that removeEvents can detach this exact listener. Each click adds one
        // more unit of the selected item.
        itemTableMouse = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {

                AddToKOT();
            }
        };

        itemTable.addMouseListener(itemTableMouse);

        groupTable.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {

                // The mouse path parses the hidden id from its string form, while the Enter path
                // reads it through tsGroup.getLong. Both read the same column.
                long grId = Long.parseLong(groupTable.getValueAt(groupTable.getSelectedRow(), 0).toString());
                LoadItemBy_Group(grId);

            }

        });

        // The plus and add bindings both raise the selected ticket row by one, and the minus and
        // subtract bindings both lower it.
        tKeyKot.setPlus(() -> {
            plusQnty();
        });

        tKeyKot.setAdd(() -> {
            plusQnty();
        });

        tKeyKot.setMinus(() -> {
            sutractQnty();
        });

        tKeyKot.setSubtract(() -> {
            sutractQnty();
        });

        // After the removal the whole ticket table is redrawn, because the rows below the removed
        // one shift up by one index.
        tKeyKot.setDELETE(() -> {

            if (kotTable.getSelectedRow() < 0) {
                return;
            }
            KotList.remove(kotTable.getSelectedRow());
            populateKOTTable();
            setTotal();

        });

        tKeyKot.setLeft(() -> {

            if (itemTable.getRowCount() > 0) {
                itemTable.grabFocus();
                itemTable.setRowSelectionAllowed(true);
                itemTable.setRowSelectionInterval(0, 0);
            }

        });

        // Every key release, including arrow keys, starts a new search.
        new TFieldKeys(tfSearch).onKeyRelease(() -> {
            searchItems();
        });

    }

    // Unbinds the key actions and the item click listener by mapping the keys to null actions
    public void removeEvents() {

        // Only four bindings are remapped: Enter on the item table, and keypad minus, Delete and
        // keypad plus on the ticket. The group, arrow, Backspace and search bindings from
        // setKeyEvents are not touched here.
        String key_enter = "ENTER";
        KeyStroke ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);

        String key_minus = "MINUS";
        KeyStroke MINUS = KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0, false);

        String key_delete = "DELETE";
        KeyStroke DELETE = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);

        String key_plus = "PLUS";
        KeyStroke PLUS = KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0, false);

        itemTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ENTER, key_enter);
        kotTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(MINUS, key_minus);
        kotTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(DELETE, key_delete);
        kotTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(PLUS, key_plus);

        // A null action under the mapped name leaves these keystrokes with nothing to run on the
        // tables.
        itemTable.getActionMap().put(key_enter, null);
        kotTable.getActionMap().put(key_minus, null);
        kotTable.getActionMap().put(key_delete, null);
        kotTable.getActionMap().put(key_plus, null);

        itemTable.removeMouseListener(itemTableMouse);

    }

    /**
     * Reads id, name, price, unit and batch from item columns 0, 2, 3, 4 and 5, then builds a
     * fresh KotItems with the old quantity plus one. For example, price 45.50 already on the
     * ticket with quantity 2 at index 1 gives quantity 3 and total 136.50, stored at index 1; a
     * new item gets quantity 1 and is appended.
     */
    public void AddToKOT() {

        int r = itemTable.getSelectedRow();
        if (r < 0) {
            return;
        }
        String id = itemTable.getValueAt(r, 0).toString();
        String name = itemTable.getValueAt(r, 2).toString();
        String price = itemTable.getValueAt(r, 3).toString();
        String unit = itemTable.getValueAt(r, 4).toString();
        String batch = itemTable.getValueAt(r, 5).toString();

        int added[] = getAddedQnty(Long.parseLong(id), batch);

        // The price text from the cell must parse as a plain decimal. The total is multiplied in
        // BigDecimal and only then turned into a double.
        BigDecimal _price = new BigDecimal(price);
        BigDecimal _qnty = new BigDecimal(added[0]);

        KotItems items = new KotItems();
        items.setItemId(Long.parseLong(id));
        items.setItemName(name);
        items.setPrice(_price.doubleValue());
        items.setUnit(unit);
        items.setBatchNo(batch);
        items.setQntyBilled(_qnty.add(BigDecimal.ONE).intValue());
        items.setTotal(_price.multiply(_qnty.add(BigDecimal.ONE)).doubleValue());

        // A quantity of 0 means no line has this id and batch, so the returned index is ignored.
        if (added[0] == 0) {
            KotList.add(items);
        } else {
            // Removing and re-inserting at the same index keeps the line in its place on the
            // ticket.
            KotList.remove(added[1]);
            KotList.add(added[1], items);
        }

        populateKOTTable();
        setTotal();

    }

    /**
     * Lowers the selected line by one and patches ticket cells 3 and 5 in place rather than
     * redrawing. Cell 5 gets a raw double, not the df text that populateKOTTable writes. For
     * example, price 30 at quantity 1 becomes 0, and both the list entry and the model row at that
     * index are removed so the two stay aligned.
     */
    public void sutractQnty() {

        int indx = kotTable.getSelectedRow();
        KotItems item = KotList.get(indx);

        int q = item.getQntyBilled();

        q = q - 1;
        double p = item.getPrice();
        double amount = p * q;

        item.setQntyBilled(q);
        item.setTotal(amount);

        kotTable.setValueAt(q, indx, 3);
        kotTable.setValueAt(amount, indx, 5);

        System.out.println("Qnty: " + q + " Amount: " + amount);

        if (q == 0) {
            KotList.remove(indx);

            DefaultTableModel mdl = (DefaultTableModel) kotTable.getModel();
            mdl.removeRow(indx);
        }

        setTotal();

    }

    /**
     * Same in-place path as sutractQnty, with no removal. For example, price 30 at quantity 2
     * becomes 3 with amount 90.0.
     */
    public void plusQnty() {

        int indx = kotTable.getSelectedRow();
        KotItems item = KotList.get(indx);

        int q = item.getQntyBilled();

        q = q + 1;
        double p = item.getPrice();
        double amount = p * q;

        item.setQntyBilled(q);
        item.setTotal(amount);

        kotTable.setValueAt(q, indx, 3);
        kotTable.setValueAt(amount, indx, 5);

        setTotal();
    }

    // Returns {quantity already on the KOT, its row index}; quantity is 0 when the item/batch is not listed
    private int[] getAddedQnty(long id, String batchNo) {

        // When nothing matches, index is left at the last row, but qnty stays 0, so AddToKOT
        // appends instead of replacing.
        int qnty = 0;
        int index = 0;

        if (KotList.size() == 0) {
            return new int[]{0, 0};
        }

        for (int row = 0; row < KotList.size(); row++) {

            index = row;
            KotItems i = KotList.get(index);

            // A line matches only on both item id and batch, so the same item from another batch
            // gets a line of its own.
            if (i.getItemId() == id) {
                if (i.getBatchNo().equals(batchNo)) {
                    qnty = i.getQntyBilled();
                    break;
                }
            }

        }

        return new int[]{qnty, index};

    }

    /**
     * Hands out the list object itself, so a caller that edits it changes what this class totals
     * and draws.
     */
    public ArrayList<KotItems> getKotList() {
        return KotList;
    }

    /**
     * Two fixed decimals, so 136.5 shows as "136.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Rebuilds the table from KotList in order, so row i always shows KotList.get(i).
     */
    public void populateKOTTable() {

        new TableStyle(kotTable).ClearRows();
        DefaultTableModel mdl = (DefaultTableModel) kotTable.getModel();

        for (KotItems bat : KotList) {

            mdl.addRow(new Object[]{
                bat.getId(),
                bat.getItemId(),
                bat.getItemName(),
                bat.getQntyBilled(),
                bat.getUnit(),
                df.format(bat.getTotal()),});

        }

    }

    public void populateItemTable() {

        new TableStyle(itemTable).ClearRows();
        DefaultTableModel mdl = (DefaultTableModel) itemTable.getModel();

        // When preference 11 is "YES", the price column takes getPriceWithTaxSU; otherwise it
        // takes getPriceWithoutTaxSU. Only rows whose supply type is "GOODS" are listed.
        boolean taxIsInclusive = Preference.getValue(11).equals("YES");

        if (taxIsInclusive) {
            for (ViewInventory bat : ItemList) {
                if (bat.getSupplyType().equals("GOODS")) {
                    mdl.addRow(new Object[]{
                        bat.getItemId(),
                        bat.getItemCode(),
                        bat.getItemName(),
                        bat.getPriceWithTaxSU(),
                        bat.getSubUnit(),
                        bat.getBatchNo(),});
                }

            }
        } else {
            for (ViewInventory bat : ItemList) {
                if (bat.getSupplyType().equals("GOODS")) {
                    mdl.addRow(new Object[]{
                        bat.getItemId(),
                        bat.getItemCode(),
                        bat.getItemName(),
                        bat.getPriceWithoutTaxSU(),
                        bat.getSubUnit(),
                        bat.getBatchNo(),});
                }

            }

        }

    }

    /**
     * The category id goes into hidden column 0, where the group Enter and click handlers read it
     * back.
     */
    public void populateGroupTable() {

        new TableStyle(groupTable).ClearRows();
        DefaultTableModel mdl = (DefaultTableModel) groupTable.getModel();

        for (InvCategory bat : itemGroup) {

            mdl.addRow(new Object[]{
                bat.getId(),
                bat.getCategoryName(),});

        }

    }

    /**
     * The item label counts ticket lines, not units. For example, lines totalling 136.5 and 90
     * show "2" and "226.50".
     */
    private void setTotal() {

        BigDecimal totalAmount = BigDecimal.ZERO;

        for (KotItems bat : KotList) {
            totalAmount = totalAmount.add(new BigDecimal(bat.getTotal()));
        }

        L_TotalItem.setText("" + KotList.size());
        l_TotalAmount.setText(df.format(totalAmount.doubleValue()));
    }

    Kot_Observer observer;

}
