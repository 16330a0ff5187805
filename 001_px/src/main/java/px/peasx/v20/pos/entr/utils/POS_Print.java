/*
 * Fills the compiled invoice report with the company details and the POS invoice: master fields
 * become text parameters, and the current lines become the report rows. Sale then either opens a
 * viewer or prints, and savePDF writes the same filled report to a temporary PDF file. Each output
 * refills the report, so it reflects the master and lines held by POS_Components at that moment.
 */
package px.peasx.v20.pos.entr.utils;

import app.comp.db.CompanyData;

import conf.Application;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.view.JasperViewer;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * The invoice of a POS (info/print/002_invoice.jasper, relative to the working directory):
 * company and voucher master as parameters, the voucher items as data.
 */
public class POS_Print {

    public POS_Print(JInternalFrame frame, POS_Components pos) {
        this.frame = frame;
        this.pos = pos;
    }

    /** showPreview: show the invoice in a viewer window, else print it on the default printer. */
    public void Sale(boolean showPreview) {
        try {
            JasperPrint print = fill();
            if (showPreview) {
                // false keeps the application running when the viewer window is closed.
                JasperViewer.viewReport(print, false);
            } else {
                // false prints straight to the default printer without a print dialog.
                JasperPrintManager.printReport(print, false);
            }
        } catch (Exception e) {
            // Any failure, from filling to printing, is reported in a dialog on the frame instead
            // of being thrown.
            e.printStackTrace();
            JOptionPane.showMessageDialog(frame, "Printing failed: " + e.getMessage());
        }
    }

    /**
     * Writes the invoice as PDF to the temp dir (getPdfFile()) and records the file as the
     * frame's client property "document.file", which app.http.share.SendDocumentViaMsg uploads.
     */
    public void savePDF() {
        // The name follows the master ID, so saving the same invoice again overwrites its earlier
        // file, and an unsaved invoice gives invoice_0.pdf.
        File file = new File(System.getProperty("java.io.tmpdir"), "invoice_" + pos.getMaster().getId() + ".pdf");
        try {
            JasperExportManager.exportReportToPdfFile(fill(), file.getPath());
            pdfFile = file;
        } catch (JRException e) {
            e.printStackTrace();
            // On failure the property below is set to null, which clears any file from an earlier
            // call.
            pdfFile = null;
        }
        if (frame != null) {
            frame.putClientProperty("document.file", pdfFile);
        }
    }

    public File getPdfFile() {
        return pdfFile;
    }

    private JasperPrint fill() throws JRException {
        InvVoucherMaster m = pos.getMaster();
        CompanyData c = CompanyData.getCompany();

        Map<String, Object> hm = new HashMap<>();
        hm.put("COMPANY_NAME", c.getCompanyName());
        hm.put("ADDRESS", c.getAddress());
        hm.put("COMPANY_PHONE", c.getPhoneNo());
        hm.put("INVOICE_HEADER", m.getInvoiceHeader());
        hm.put("VOUCHER_NO", m.getVoucherNo());
        // The date is formatted here with the application date format, so the report receives
        // text, not a timestamp.
        hm.put("DATE", new SimpleDateFormat(Application.DATE_FORMAT).format(new Date(m.getLongDate())));
        hm.put("ORDER_NO", m.getOrderNo());
        hm.put("LEDGER_NAME", m.getLedgerName());
        hm.put("PHONE_NO", m.getPhoneNo());
        // Counts and amounts are passed as text, with amounts at exactly two decimals: 18.5
        // becomes 18.50.
        hm.put("ITEM_COUNT", "" + m.getItemCount());
        hm.put("INCLUSIVE_OF_TAXES", m.getInclusiveOfTaxes());
        hm.put("TOTAL_AMOUNT", df.format(m.getTotalAmount()));
        hm.put("TAX_AMOUNT", df.format(m.getTaxAmount()));
        hm.put("GRAND_TOTAL", df.format(m.getGrandTotal()));

        return JasperFillManager.fillReport(REPORT, hm, new JRBeanCollectionDataSource(pos.getItems()));
    }

    static final String REPORT = "info/print/002_invoice.jasper";

    DecimalFormat df = new DecimalFormat("0.00");
    File pdfFile;

    JInternalFrame frame;
    POS_Components pos;
}
