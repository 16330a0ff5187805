/*
 * Wraps one JTable for header styling, column hiding and alignment, row clearing and typed cell
 * reads. ClearRows and clearRows need a DefaultTableModel.
 */
package uistyle.table.style;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/** Looks and row helpers of a JTable. Hidden columns keep their index (width 0). */
public class TableStyle {

    public static final int CELL_ALIGN_RIGHT = SwingConstants.RIGHT;
    public static final int CELL_ALIGN_CENTER = SwingConstants.CENTER;

    public TableStyle(JTable table) {
        this.table = table;
    }

    public void changeHeader() {
        JTableHeader header = table.getTableHeader();
        header.setFont(new Font("Tahoma", Font.BOLD, 12));
        header.setBackground(new Color(51, 102, 153));
        header.setForeground(Color.WHITE);
        // Columns cannot be dragged, so view column indexes stay equal to model ones.
        header.setReorderingAllowed(false);
    }

    public void HideColumn(int col) {
        // Width 0 keeps the column in the column model, so getValueAt still reads it at the same
        // index.
        TableColumn column = table.getColumnModel().getColumn(col);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
        column.setResizable(false);
    }

    public void cellAlign(int col, int align) {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(align);
        // Any renderer set before on this column is replaced.
        table.getColumnModel().getColumn(col).setCellRenderer(renderer);
    }

    public void ClearRows() {
        ((DefaultTableModel) table.getModel()).setRowCount(0);
    }

    public void clearRows() {
        ClearRows();
    }

    public void autoResize() {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }

    public long getLong(int row, int col) {
        Object v = table.getValueAt(row, col);
        // Numbers are truncated, so 12.9 reads as 12; other values are parsed from their trimmed
        // text and must be non-null.
        return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString().trim());
    }

    public String getString(int row, int col) {
        Object v = table.getValueAt(row, col);
        // A null cell reads as the empty string.
        return v == null ? "" : v.toString();
    }

    JTable table;
}
