/*
 * Read-only window for one saved invoice. The constructor loads the invoice into a POS_Components
 * with no observer, which fills the item table, then copies the number, date, ledger and grand
 * total into labels. The print button hands the same POS_Components to POS_Print, so printing uses
 * exactly the loaded master and lines.
 */
package px.peasx.v20.pos.entr.ui;

import app.utils.xtra.DateTimes;
import app.utils.xtra.Decimals;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.v20.pos.entr.parts.Tbl_VchItems;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_Print;

/** A saved invoice: its number, date, ledger, lines and grand total, and printing it. */
public class Sale extends JInternalFrame {

    public Sale(long invoiceId) {
        initComponents();
        // The table must be attached before load, because load only fills a table that is already
        // set.
        pos.setupUI(tblItems);
        pos.load(invoiceId);
        InvVoucherMaster m = pos.getMaster();
        l_InvoiceNo.setText(m.getVoucherNo());
        l_Date.setText(new DateTimes().getStrDate(m.getLongDate()));
        l_Ledger.setText(m.getLedgerName());
        l_GrandTotal.setText(Decimals.get2(m.getGrandTotal()));
    }

    private void initComponents() {
        setTitle("SALE INVOICE");
        setClosable(true);
        setResizable(true);
        getContentPane().setLayout(new GridBagLayout());
        // Row 0 pairs captions with values across six grid columns; value cells get horizontal
        // weight 1, so they take the spare width.
        add(label("Invoice No.", false), 0, 0, 0);
        add(l_InvoiceNo, 1, 0, 1);
        add(label("Date", false), 2, 0, 0);
        add(l_Date, 3, 0, 1);
        add(label("Ledger", false), 4, 0, 0);
        add(l_Ledger, 5, 0, 1);

        GridBagConstraints c = constraints(0, 1, 1);
        // The table spans all six columns and is the only cell with vertical weight, so it takes
        // all extra height.
        c.gridwidth = 6;
        c.weighty = 1.0;
        getContentPane().add(new JScrollPane(tblItems), c);

        chk_Preview.setFont(new Font("Tahoma", Font.PLAIN, 14));
        btnPrint.setFont(new Font("Tahoma", Font.PLAIN, 14));
        btnPrint.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnPrint.setContentAreaFilled(false);
        // A new POS_Print is made on each click, and it reads the preview box at that moment.
        btnPrint.addActionListener(e -> new POS_Print(this, pos).Sale(chk_Preview.isSelected()));
        add(label("Grand Total", false), 0, 2, 0);
        add(l_GrandTotal, 1, 2, 1);
        add(chk_Preview, 4, 2, 0);
        c = constraints(5, 2, 0);
        // Internal padding makes the print button larger than its text.
        c.ipadx = 30;
        c.ipady = 8;
        getContentPane().add(btnPrint, c);
        setSize(800, 500);
    }

    private void add(JComponent comp, int x, int y, double wx) {
        getContentPane().add(comp, constraints(x, y, wx));
    }

    private static GridBagConstraints constraints(int x, int y, double wx) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.weightx = wx;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 10, 5, 10);
        return c;
    }

    private static JLabel label(String text, boolean value) {
        JLabel l = new JLabel(text);
        // Style 1 is bold: values are bold in a red tone, while captions are plain and teal.
        l.setFont(new Font("Tahoma", value ? 1 : 0, 16));
        l.setForeground(value ? new Color(204, 51, 0) : new Color(0, 102, 102));
        return l;
    }

    Tbl_VchItems tblItems = new Tbl_VchItems();
    /**
     * No observer is given; this window only loads and prints and never calls addAll.
     */
    POS_Components pos = new POS_Components(this, null);
    private JLabel l_InvoiceNo = label("", true);
    private JLabel l_Date = label("", true);
    private JLabel l_Ledger = label("", true);
    private JLabel l_GrandTotal = label("0.00", true);
    private JCheckBox chk_Preview = new JCheckBox("Preview");
    private JButton btnPrint = new JButton("PRINT");
}
