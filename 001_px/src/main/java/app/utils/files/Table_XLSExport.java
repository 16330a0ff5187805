/*
 * Shows a frame with a file path field and an EXPORT button that writes a JTable to an old-format
 * Excel workbook through Apache POI's HSSF. The caller fixes the header texts and the model column
 * indices at construction. export() walks the rows the view shows, maps each through the table's
 * sorter to its model row, and writes one sheet whose first row holds the headers. The button
 * reports either the saved path or the IOException message in the label below.
 */
package app.utils.files;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** Writes the given (model) columns of the table's rows, as shown (filtered, sorted), to an .xls file. */
public class Table_XLSExport extends JInternalFrame {

    public Table_XLSExport(JTable table, String[] headers, int[] columns) {
        this.table = table;
        this.headers = headers;
        this.columns = columns;
        setTitle("Export to XLS");
        setClosable(true);
        // The default target sits in the user's home folder, named export_ plus the current date
        // and time to the second, so exports made in different seconds get different names.
        tfFile.setText(new File(System.getProperty("user.home"),
                "export_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".xls").getPath());
        tfFile.setFont(new Font("Tahoma", Font.PLAIN, 12));
        btnExport.addActionListener(e -> {
            File file = new File(tfFile.getText().trim());
            try {
                export(file);
                lMessage.setText("Saved: " + file.getAbsolutePath());
            } catch (IOException ex) {
                lMessage.setText("Not saved: " + ex.getMessage());
            }
        });
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(new JLabel("File"), gbc);
        gbc.weightx = 1;
        getContentPane().add(tfFile, gbc);
        gbc.weightx = 0;
        getContentPane().add(btnExport, gbc);
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        getContentPane().add(lMessage, gbc);
        pack();
    }

    public void export(File file) throws IOException {
        try (HSSFWorkbook wb = new HSSFWorkbook()) {
            Sheet sheet = wb.createSheet("Sheet1");
            Row head = sheet.createRow(0);
            // Header cells come from headers and data cells from columns, and the two arrays are
            // read independently, so their lengths must match for each header to sit over its
            // data.
            for (int i = 0; i < headers.length; i++) {
                head.createCell(i).setCellValue(headers[i]);
            }
            TableModel model = table.getModel();
            // getRowCount() counts only the rows the view shows, so filtered-out rows are skipped;
            // row r+1 leaves row 0 for the headers.
            for (int r = 0; r < table.getRowCount(); r++) {
                Row row = sheet.createRow(r + 1);
                // With the view sorted, view row 0 may be model row 5, and it is model row 5's
                // values that are read.
                int m = table.convertRowIndexToModel(r);
                for (int i = 0; i < columns.length; i++) {
                    Object v = model.getValueAt(m, columns[i]);
                    Cell cell = row.createCell(i);
                    // Numbers become numeric cells, so Integer 3 is stored as 3.0 and the
                    // spreadsheet can sum it; null becomes empty text.
                    if (v instanceof Number) {
                        cell.setCellValue(((Number) v).doubleValue());
                    } else {
                        cell.setCellValue(v == null ? "" : v.toString());
                    }
                }
            }
            // The file is opened only after every cell exists, so an error while filling leaves
            // any existing file untouched; an HSSF sheet holds at most 65536 rows, header
            // included.
            try (FileOutputStream out = new FileOutputStream(file)) {
                wb.write(out);
            }
        }
    }

    JTable table;
    String[] headers;
    int[] columns;
    JTextField tfFile = new JTextField(30);
    JButton btnExport = new JButton("EXPORT");
    JLabel lMessage = new JLabel(" ");
}
