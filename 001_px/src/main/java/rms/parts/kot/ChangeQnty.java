/*
 * Overlays a frame as a transparent panel holding one KOT item's details, where only the cancelled
 * quantity and the note can be edited. LoadDefault must run first: it loads the item, builds a
 * Change__Qnty for it and hands it every field, label and the SAVE button. SAVE lets Change__Qnty
 * save and report into the message label; an empty message hides the panel and reloads the KOT of
 * the item's table through the given Kot_Reloader, while any message keeps it open.
 */
package rms.parts.kot;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import px.rms.db.db.KotItem_Loader;
import px.rms.db.model.KotItems;
import px.rms.ui.UI;
import px.rms.ui.kot.utils.Change__Qnty;
import px.rms.ui.kot.utils.Kot_Reloader;

/** Glass pane over a frame: changes the cancelled quantity and note of one KOT item. */
public class ChangeQnty extends JPanel {

    public ChangeQnty() {
        super(new GridBagLayout());
        setOpaque(false);
        addMouseListener(new MouseAdapter() {}); // the frame below takes no clicks while this is shown
        JPanel box = new JPanel(new GridBagLayout());
        box.setBorder(BorderFactory.createLineBorder(UI.TEAL, 2));
        put(box, lKotNo, 0, 0);
        String[] names = {"Item", "Billed Qnty", "Price", "Cancelled Qnty", "Shipped Qnty", "Note"};
        JTextField[] fields = {tfItemName, tfBilled, tfPrice, tfCancelled, tfShipped, tfNote};
        // Labels go in column 0 and fields in column 1, one per row from row 1; row 0 holds the
        // KOT label and row 7 the message and buttons.
        for (int i = 0; i < fields.length; i++) {
            put(box, UI.label(names[i]), 0, i + 1);
            put(box, fields[i], 1, i + 1);
        }
        tfItemName.setEditable(false);
        tfBilled.setEditable(false);
        tfPrice.setEditable(false);
        tfShipped.setEditable(false);
        put(box, lMessage, 0, 7);
        put(box, UI.row(btnSave, UI.button("CLOSE", e -> setVisible(false))), 1, 7);
        add(box);
        btnSave.addActionListener(e -> save());
        tfCancelled.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) { // what is not cancelled is shipped
                try {
                    // Billed 5 with 2 typed gives shipped 3; an empty field counts as 0, and text
                    // that does not parse leaves shipped as it was.
                    int c = tfCancelled.getText().isEmpty() ? 0 : Integer.parseInt(tfCancelled.getText());
                    tfShipped.setText("" + (Integer.parseInt(tfBilled.getText()) - c));
                } catch (NumberFormatException ex) {
                }
            }
        });
    }

    private void put(JPanel p, java.awt.Component c, int x, int y) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = x;
        g.gridy = y;
        g.fill = GridBagConstraints.BOTH;
        // 5 pixels above and below, 10 at each side of every cell.
        g.insets = new Insets(5, 10, 5, 10);
        p.add(c, g);
    }

    public JTextField getTF_ItemName() {
        return tfItemName;
    }

    public void LoadDefault(Kot_Reloader reloader, long kotItemId) {
        this.reloader = reloader;
        item = new KotItem_Loader().load_ById(kotItemId);
        lKotNo.setText("KOT NO. " + item.getKotMasterId() + " | " + item.getTableName());
        lMessage.setText(" ");
        // A new Change__Qnty is made for each item, so nothing carries over from the previous
        // item.
        qnty = new Change__Qnty(kotItemId);
        qnty.setupUI(tfItemName, tfBilled, tfPrice, tfCancelled, tfShipped, tfNote);
        qnty.setupUI(lKotNo, lMessage, btnSave);
        qnty.setFocus();
        qnty.loadItem();
    }

    private void save() {
        // Cleared to the empty string, not a space, so the check below sees only text written by
        // Save.
        lMessage.setText("");
        try {
            qnty.Save();
        } catch (NumberFormatException ex) {
            lMessage.setText("Enter whole numbers.");
            return;
        }
        if (!lMessage.getText().isEmpty()) {
            return;
        }
        setVisible(false);
        reloader.reloadKot(item.getTableName());
    }

    Kot_Reloader reloader;
    Change__Qnty qnty;
    KotItems item;
    JTextField tfItemName = UI.field(20), tfBilled = UI.field(6), tfPrice = UI.field(8), tfCancelled = UI.field(6),
            tfShipped = UI.field(6), tfNote = UI.field(20);
    JButton btnSave = UI.button("SAVE", null);
    JLabel lKotNo = UI.label("KOT NO.", 16), lMessage = UI.label(" ");
}
