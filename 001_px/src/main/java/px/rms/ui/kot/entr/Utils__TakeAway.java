/*
 * Runs a take-away order entry screen: it loads inventory groups, categories and items into Swing
 * tables and builds a running KOT list of ordered items with a total. The tables, labels and
 * search field are stored by setupTable and setupUI, and every other method reads them, so those
 * two must run first. Group buttons are built on the event thread after a background load, and
 * clicking one narrows both the category and item tables. Items reach the KOT through Enter, a
 * mouse click or an exact code match in the search field. KotList and the kot table rows stay in
 * the same order, so a selected row index addresses the matching KotItems entry.
 */
package px.rms.ui.kot.entr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import preference.models.Preference;

import px.peasx.invdb.category.CategoryList;
import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.InvCategory;
import px.peasx.models.inv.ViewInventory;
import px.rms.db.model.KotItems;

import uiAction.focus.OnEnter;
import uiAction.focus.TField;
import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;

import uistyle.table.style.TableStyle;

public class Utils__TakeAway{

    /**
     * The frame is only used by setKeyEvents, to attach window-level keys that move focus to the
     * item table or the search field.
     */
    public Utils__TakeAway(JInternalFrame frame) {
        this.frame=frame;
    }

  
    /**
     * Column 0 of each table carries the id that the handlers and AddToKOT read back. In the kot
     * table, column 4 (unit) is hidden, column 3 holds the quantity and column 5 the formatted
     * line total.
     */
    public void setupTable(JTable itemTable, JTable kotTable, JTable categoryTable) {
        this.itemTable=itemTable;
        this.kotTable=kotTable;
        this.categoryTable=categoryTable;
        TableStyle item=new TableStyle(itemTable);
        TableStyle kot=new TableStyle(kotTable);
        TableStyle cat=new TableStyle(categoryTable);
        item.changeHeader();
        kot.changeHeader();
        cat.changeHeader();
        cat.HideColumn(0);
        kot.HideColumn(0);
        kot.HideColumn(4);
        item.HideColumn(0);
        item.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        kot.cellAlign(3, TableStyle.CELL_ALIGN_CENTER);
        kot.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
    }

    /**
     * setTotal writes to the two labels, while searchItem and the Backspace handler use the search
     * field.
     */
    public void setupUI(JLabel L_TotalItem, JLabel l_totalAmount, JTextField tfSearch) {
        this.L_TotalItem=L_TotalItem;
        this.l_totalAmount=l_totalAmount;
        this.tfSearch=tfSearch;
    }
    

    /**
     * The category query runs in doInBackground, off the event thread. done() then runs on the
     * event thread, so the buttons are added only after itemGroup has been filled.
     */
    public void setGPanel(JPanel pnlGroup) {
        this.pnlGroup=pnlGroup;
        SwingWorker<Void, Void> task=new SwingWorker<Void, Void>(){

            @Override
            protected Void doInBackground() throws Exception {
                itemGroup=new CategoryList().loadGroup().getList();
                return null;
            }

            @Override
            protected void done() {
                setGroups(pnlGroup);
            }

        };
        task.execute();
    }
    
    
    private void setGroups(JPanel pnlGroup) {
        GridBagConstraints gbc=new GridBagConstraints();
        // The colours cycle by index, and a multiple of 3 wins over even. For example, i=0 gives
        // color_3, 1 gives color_1, 2 gives color_2, 3 gives color_3, 4 gives color_2, 5 gives
        // color_1 and 6 gives color_3.
        Color color_1=new Color(255, 205, 210);
        Color color_2=new Color(209, 196, 233);
        Color color_3=new Color(178, 223, 219);
        for (int i=0; i < itemGroup.size(); i++) {
            Color background=color_1;
            if (i % 2 == 0) {
                background=color_2;
            }
            if (i % 3 == 0) {
                background=color_3;
            }
            InvCategory grp=itemGroup.get(i);
            JButton btn=new JButton();
            btn.setFont(new Font("Tahoma", Font.PLAIN, 14));
            btn.setText(grp.getCategoryName());
            btn.setPreferredSize(new Dimension(100, 20));
            btn.setBackground(background);
            btn.setContentAreaFilled(false);
            btn.setOpaque(true);
            btn.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
            // Buttons form one row starting at grid column 1, and each has weightx 1 so the row
            // shares the panel width.
            gbc.gridx=i+1;
            gbc.gridy=0;
            gbc.anchor=GridBagConstraints.CENTER;
            gbc.fill=GridBagConstraints.BOTH;
            gbc.ipadx=2;
            gbc.ipady=8;
            gbc.weightx=1.0;
            gbc.weighty=0;
            gbc.insets=new Insets(0, 3, 0, 3);
            // grp is a fresh local on each pass, so each button loads the items of its own group.
            btn.addActionListener((ActionEvent evt)->{
                LoadItemBy_Group(grp.getId());
            });
            pnlGroup.add(btn,gbc);  
            pnlGroup.repaint();
        }
    }
    
  
    /**
     * Two listeners are attached. Enter selects and adds every item row whose code equals the
     * typed text, so duplicate codes are each added. Every key release re-queries items for sale
     * by the upper-cased text and refills the item table.
     */
    public void searchItem() {
        new TField(tfSearch).moveTo(tfSearch, new OnEnter() {
            @Override
            public void run() {
                String code=tfSearch.getText();
                for (int i=0; i < itemTable.getRowCount(); i++) {
                    // The match is an exact, case-sensitive comparison against the code in column
                    // 1, whereas the live filter sends upper-cased text.
                    if (itemTable.getValueAt(i, 1).toString().equals(code)) {
                        itemTable.setRowSelectionInterval(i, i);
                        // AddToKOT reads the selected row, which is why the row is selected before
                        // the call.
                        AddToKOT();
                    }
                }
            }
        });
        tfSearch.addKeyListener(new KeyAdapter(){
            @Override
            public void keyReleased(KeyEvent e) {
                ItemList=new InventoryLists().getItemsForSale(tfSearch.getText().toUpperCase(), true);
                populateItemTable();
            }   
        });
    } 
    
    public void LoadItemList() {
        ItemList=new InventoryLists().getAll();
        populateItemTable();
    }
    
    /**
     * Loading a group also reloads that group's categories, so the category table narrows to match
     * the items shown.
     */
    public void LoadItemBy_Group(long group_id) {
        ItemList=new InventoryLists().getByGroup(group_id);
        LoadCategoryList(group_id);
        populateItemTable();
    }
    
    public void LoadItemBy_Category(long category_id) {
        ItemList=new InventoryLists().getByCategory(category_id);
        populateItemTable();
    }
    
    /**
     * With id 0, the full category list is stored in itemCategory but the category table is left
     * as it is. Any other id stores that group's categories and redraws the table.
     */
    public void LoadCategoryList(long group_id) {
        if (group_id == 0) {
            itemCategory=new CategoryList().loadCategory().getList();
        } else {
            itemCategory=new CategoryList().loadCategory(group_id).getList();
            populateCategoryTable();
        }
    }
    
  
    /**
     * Arrow keys move focus between the item and kot tables, and Enter or a click on a category
     * loads its items. The plus and minus keys change the selected kot quantity, and Delete drops
     * the selected kot line.
     */
    public void setKeyEvents() {
        TableKeysAction tKeyKot=new TableKeysAction(kotTable);
        TableKeysAction tKeyItem=new TableKeysAction(itemTable);
        TableKeysAction tKeyCat=new TableKeysAction(categoryTable);
        WinKeysAction wKey=new WinKeysAction(frame);
        wKey.setFocusOnTable(itemTable);
        wKey.setFocusOnSearch(tfSearch);
        tKeyCat.setENTER(()->{
            // This reads the id from column 0 of the selected category row, so a row must be
            // selected.
            long grId=Long.parseLong(categoryTable.getValueAt(categoryTable.getSelectedRow(), 0).toString());
            LoadItemBy_Category(grId);
        });
        tKeyItem.setENTER(()->{
            AddToKOT();
        });
        tKeyItem.setBACK_SPACE(()->{
          tfSearch.grabFocus();
        });       
        // Right arrow jumps to the first kot line, but only when the KOT has at least one line.
        tKeyItem.setRight(()->{
            if (kotTable.getRowCount() > 0) {
                kotTable.grabFocus();
                kotTable.setRowSelectionAllowed(true);
                kotTable.setRowSelectionInterval(0, 0);
            }
        });
        // click on an item to add it to the kot
        itemTableMouse=new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent e) {
                AddToKOT();
            }
        };
        // The listener is kept in a field so removeEvents can detach it later.
        itemTable.addMouseListener(itemTableMouse);
        // click on a category to load its items
        categoryTable.addMouseListener(new MouseAdapter(){
            @Override
            public void mouseClicked(MouseEvent e) {
                long grId=Long.parseLong(categoryTable.getValueAt(categoryTable.getSelectedRow(), 0).toString());
                LoadItemBy_Category(grId);
            }
        });
        tKeyKot.setPlus(()->{
            plusQnty();
        });
        tKeyKot.setAdd(()->{
            plusQnty();
        });
        tKeyKot.setMinus(()->{
            sutractQnty();
        });
        tKeyKot.setSubtract(()->{
            sutractQnty();
        });
        tKeyKot.setDELETE(()->{
            // With no selection the key does nothing. Otherwise the entry is removed from KotList
            // and from the model at the same index, which keeps the two aligned before the total
            // is recalculated.
            if(kotTable.getSelectedRow() < 0){return;}
            DefaultTableModel m=(DefaultTableModel) kotTable.getModel();
            KotList.remove(kotTable.getSelectedRow());
            m.removeRow(kotTable.getSelectedRow());
            setTotal();
        });
        tKeyKot.setLeft(()->{
            if (itemTable.getRowCount() > 0) {
                itemTable.grabFocus();
                itemTable.setRowSelectionAllowed(true);
                itemTable.setRowSelectionInterval(0, 0);
            }
        });
    }
    
  
    /**
     * Enter on the item table and the numpad minus, plus and Delete keystrokes on the kot table
     * are rebound to named entries whose action is null, so those names run nothing. The mouse
     * listener that added items on click is also removed.
     */
    public void removeEvents() {
        String key_enter="ENTER";
        KeyStroke ENTER=KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        String key_minus="MINUS";
        KeyStroke MINUS=KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0, false);
        String key_delete="DELETE";
        KeyStroke DELETE=KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false);
        String key_plus="PLUS";
        KeyStroke PLUS=KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0, false);
        itemTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ENTER, key_enter);
        kotTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(MINUS, key_minus);
        kotTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(DELETE, key_delete);
        kotTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(PLUS, key_plus);
        itemTable.getActionMap().put(key_enter, null);
        kotTable.getActionMap().put(key_minus, null);
        kotTable.getActionMap().put(key_delete, null);
        kotTable.getActionMap().put(key_plus, null);
        itemTable.removeMouseListener(itemTableMouse);
    }
    

    /**
     * Reads id, name, price, unit and batch from columns 0 and 2 to 5 of the selected item row.
     * The line is then rebuilt with quantity one more than what the KOT already holds. For
     * example, a price of 12.50 with 2 already on the KOT gives a quantity of 3 and a total of
     * 37.50.
     */
    public void AddToKOT() {
        int r=itemTable.getSelectedRow();
        String id=itemTable.getValueAt(r, 0).toString();
        String name=itemTable.getValueAt(r, 2).toString();
        String price=itemTable.getValueAt(r, 3).toString();
        String unit=itemTable.getValueAt(r, 4).toString();
        String batch=itemTable.getValueAt(r, 5).toString();
        int added[] = getAddedQnty(Long.parseLong(id),batch);
        BigDecimal _price = new BigDecimal(price);
        BigDecimal _qnty=new BigDecimal(added[0]);
        KotItems items = new KotItems();
        items.setItemId(Long.parseLong(id));
        items.setItemName(name);
        items.setPrice(_price.doubleValue());
        items.setUnit(unit);
        items.setBatchNo(batch);
        items.setQntyBilled(_qnty.add(BigDecimal.ONE).intValue());
        items.setTotal(_price.multiply(_qnty.add(BigDecimal.ONE)).doubleValue());
        // A zero count means the item and batch are not yet on the KOT, so a new line is appended.
        // Otherwise the old entry is replaced at the same index, so the line keeps its position.
        if (added[0] == 0) {
            KotList.add(items);
        } else {
            KotList.remove(added[1]);
            KotList.add(added[1], items);
        }
        // The whole kot table is rebuilt from KotList, and then the labels are refreshed.
        populateKOTTable();
        setTotal();
    }


    /**
     * This returns the list the screen itself edits, so changes made by either side are shared.
     */
    public ArrayList<KotItems> getKotList() {
        return KotList;
    }
    
    /**
     * Lowers the selected line's quantity by one, recomputes its total as price times quantity and
     * writes both cells. At zero the line leaves both KotList and the table. For example, price 40
     * and quantity 1 gives 0, so the row is removed. A row must be selected.
     */
    public void sutractQnty() {
        int indx = kotTable.getSelectedRow();
        KotItems item=KotList.get(indx);
        int q=item.getQntyBilled()-1;
        double p=item.getPrice();
        double amount = p*q;
        item.setQntyBilled(q);
        item.setTotal(amount);
        kotTable.setValueAt(q, indx, 3);
        kotTable.setValueAt(amount, indx, 5);
        System.out.println("Qnty: "+q+" Amount: "+amount);
        if(q==0)
        {
            KotList.remove(indx);
            DefaultTableModel mdl=(DefaultTableModel) kotTable.getModel();
            mdl.removeRow(indx);
        }
        setTotal();
    }
       /**
        * Mirrors sutractQnty but adds one. For example, price 40 and quantity 2 becomes quantity 3
        * with an amount of 120.0.
        */
       public void plusQnty() {
        int indx = kotTable.getSelectedRow();
        KotItems item=KotList.get(indx);
        int q=item.getQntyBilled()+1;
        double p=item.getPrice();
        double amount = p*q;
        item.setQntyBilled(q);
        item.setTotal(amount);
        kotTable.setValueAt(q, indx, 3);
        kotTable.setValueAt(amount, indx, 5);
        setTotal();
    }

    
    // returns {quantity already on the kot, its index}; quantity is 0 when the item/batch is not there yet
    private int[] getAddedQnty(long id,String batchNo) {
        int qnty = 0;
        int index = 0;
        // An empty list yields {0, 0}.
        if (KotList.size() == 0) {
            return new int[]{0, 0};
        }
        // index follows the last row visited, so when nothing matches, a list of 3 returns {0, 2}.
        // Callers must test the quantity before trusting the index.
        for (int row = 0; row < KotList.size(); row++) {
            index = row;
            KotItems i=KotList.get(index);
            // A match needs both the same item id and the same batch, so the same item from
            // another batch gets its own line.
            if (i.getItemId() == id) {
                if (i.getBatchNo().equals(batchNo))
                {
                    qnty=i.getQntyBilled();
                    break;
                }
            }
        }
        return new int[]{qnty,index};
    }

    
    /**
     * The row layout is the hidden entry id, then item id, name, quantity, hidden unit, and the
     * total formatted to two decimals (37.5 shows as "37.50").
     */
    public void populateKOTTable() {
        new TableStyle(kotTable).ClearRows();
        DefaultTableModel mdl=(DefaultTableModel) kotTable.getModel();
        for (KotItems bat : KotList) {
            mdl.addRow(new Object[]{bat.getId(), bat.getItemId(), bat.getItemName(), bat.getQntyBilled(), bat.getUnit(), df.format(bat.getTotal())});
        }
    }

    
    /**
     * Preference 11 equal to "YES" picks the tax-inclusive price per sub unit, and any other value
     * picks the price without tax. Only GOODS entries are listed. The column order must match the
     * indexes AddToKOT reads.
     */
    public void populateItemTable() {
        new TableStyle(itemTable).ClearRows();
        DefaultTableModel mdl=(DefaultTableModel) itemTable.getModel();
        boolean taxIsInclusive = Preference.getValue(11).equals("YES");
        if (taxIsInclusive) {
            for (ViewInventory bat : ItemList) {
                if (bat.getSupplyType().equals("GOODS")) {
                    mdl.addRow(new Object[]{bat.getItemId(), bat.getItemCode(), bat.getItemName(), bat.getPriceWithTaxSU(), bat.getSubUnit(), bat.getBatchNo()});
                }
            }
        } else {
            for (ViewInventory bat : ItemList) {
                if (bat.getSupplyType().equals("GOODS")) {
                    mdl.addRow(new Object[]{bat.getItemId(), bat.getItemCode(), bat.getItemName(), bat.getPriceWithoutTaxSU(), bat.getSubUnit(), bat.getBatchNo()});
                }
            }
        }
    }

    
    public void populateCategoryTable() {
        new TableStyle(categoryTable).ClearRows();
        DefaultTableModel mdl=(DefaultTableModel) categoryTable.getModel();
        for (InvCategory group : itemCategory) {
            mdl.addRow(new Object[]{group.getId(), group.getCategoryName()});
        }
    }

   
    /**
     * The line totals are summed as BigDecimal. The item label shows the number of KOT lines, not
     * the units, so lines with quantities 3 and 1 show "2".
     */
    private void setTotal() {
        BigDecimal totalAmount=BigDecimal.ZERO;
        for (KotItems bat : KotList) {
            totalAmount=totalAmount.add(new BigDecimal(bat.getTotal()));
        }
        L_TotalItem.setText("" + KotList.size());
        l_totalAmount.setText(df.format(totalAmount.doubleValue()));
    }

  
    /**
     * This Action's only effect is to call AddToKOT.
     */
    Action copy_data=new AbstractAction(){
        @Override
        public void actionPerformed(ActionEvent e) {
            AddToKOT();
        }
    };

    MouseListener itemTableMouse;
    MouseListener kotTableMouse;
    JInternalFrame frame;
    JPanel pnlGroup;
    JTable itemTable;
    JTable kotTable;
    JTable categoryTable;
    JLabel L_TotalItem, l_totalAmount;
    JTextField tfSearch;

    /**
     * Each loader replaces this list wholesale, and populateItemTable then draws it.
     */
    ArrayList<ViewInventory> ItemList=new ArrayList<>();
    /**
     * The order of this list is the order of the kot table rows, and row indexes are used directly
     * as list indexes.
     */
    ArrayList<KotItems> KotList=new ArrayList<>();
    ArrayList<InvCategory> itemGroup=new ArrayList<>();
    ArrayList<InvCategory> itemCategory=new ArrayList<>();

    /**
     * Two-decimal format used for the KOT line totals and the total label.
     */
    DecimalFormat df=new DecimalFormat("0.00");

}
