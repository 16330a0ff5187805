/*
 * Prints a KOT from Kot_Create and again from Kot_Edit, and prints a saved take-away invoice. Each
 * print is checked by polling the printer's output folder for a PDF newer than the print start.
 * That PDF's text, with white space removed, must hold every expected field. UI steps run on the
 * EDT through onEdt and until. The tests are skipped without a default print service, and the
 * preview step also needs a display.
 */
package px.rms.ui.kot.entr;

import static org.junit.jupiter.api.Assertions.*;

import app.db.query.DbLoader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import px.rms.TestErp;
import px.rms.ui.kot.ui.Kot_Edit;

/** KOT and invoice prints reach the default printer: the CUPS-PDF stand-in (stubs/cups_pdf_printer.sh). */
class KotAndInvoicePrintTest {

    @BeforeEach
    void setUp() {
        Assumptions.assumeTrue(PrintServiceLookup.lookupDefaultPrintService() != null,
                "no default printer: run stubs/cups_pdf_printer.sh");
        TestErp.fresh();
    }

    @Test
    void kotPrintFromKotCreateAndKotEditPrintsThatKotsLines() throws Exception {
        TestErp.table("T1", "AC");
        Kot_Create kc = new Kot_Create("T1", t -> { });
        JTable items = kc.collect.itemTable;
        // Waits for the menu rows and the waiter list to load before entering items.
        until(() -> items.getValueAt(0, 0) != null && kc.collect.cbxWaiter.getItemCount() > 0);
        // Row 0 is entered twice, for a quantity of 2, and row 2 once.
        onEdt(() -> enter(items, 0, 0, 2));
        // The expected total is row 0's price in column 3 × 2 plus row 2's price, at 2 decimals;
        // prices 210 and 42 would give 462.00.
        BigDecimal total = new BigDecimal("" + items.getValueAt(0, 3)).multiply(BigDecimal.valueOf(2))
                .add(new BigDecimal("" + items.getValueAt(2, 3))).setScale(2);

        kc.saveKot.run();
        long kotNo = (long) new DbLoader().setQuery("SELECT MAX(ID) FROM KOT_MASTER").getSum();
        // Taken before printing, so only PDFs written afterwards count.
        long start = System.currentTimeMillis();
        onEdt(() -> button(kc, "PRINT").doClick());

        // White space is removed to match pdfText.
        String waiter = kc.collect.cbxWaiter.getSelectedItem().toString().replaceAll("\\s", "");
        // Items:2 counts lines, not units: this KOT holds 3 units on 2 lines.
        awaitPrinted(start, "KOTNo:" + kotNo, "Table:T1", "Waiter:" + waiter, "Items:2", "Total:" + total,
                name(items, 0), name(items, 2));

        // the date-wise lists open Kot_Edit; its frame-wide Ctrl+P prints the KOT again
        Kot_Edit edit = new Kot_Edit(kotNo);
        long again = System.currentTimeMillis();
        // Finds the action bound to Ctrl+P in the root pane's window-wide map and runs it
        // directly.
        Object ctrlP = edit.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke("ctrl P"));
        onEdt(() -> edit.getRootPane().getActionMap().get(ctrlP).actionPerformed(null));
        // Here the total is expected in double form, so 462.0 rather than 462.00, and no waiter is
        // checked.
        awaitPrinted(again, "KOTNo:" + kotNo, "Table:T1", "Items:2", "Total:" + total.doubleValue(),
                name(items, 0), name(items, 2));
    }

    @Test
    void takeAwayPrintInvoicePrintsTheSavedInvoiceWithAndWithoutPreview() throws Exception {
        TakeAway ta = takeAwaySale(1, 3);
        JTable items = ta.collect.itemTable;
        long start = System.currentTimeMillis();
        // Runs the action stored under CTRL_P directly.
        onEdt(() -> ta.getRootPane().getActionMap().get("CTRL_P").actionPerformed(null));
        awaitPrinted(start, "TAXINVOICE", "No:" + ta.posComponent.getMaster().getVoucherNo(), "To:CASH",
                name(items, 1), name(items, 3),
                String.format(Locale.ROOT, "GRANDTOTAL%.2f", ta.posComponent.getMaster().getGrandTotal()));

        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "the preview needs a display");
        onEdt(() -> {
            // With the first checkbox ticked, PRINT INVOICE is expected to open a JasperViewer
            // window.
            find(ta, JCheckBox.class).get(0).setSelected(true);
            button(ta, "PRINT INVOICE").doClick();
        });
        until(() -> viewers().stream().anyMatch(Frame::isShowing));
        // Closes the viewers so no window outlives the test.
        viewers().forEach(Frame::dispose);
    }

    /** a take-away invoice of these menu rows, saved as SAVE does */
    static TakeAway takeAwaySale(int... rows) throws Exception {
        TakeAway ta = new TakeAway();
        // Items are entered on the EDT, while the save runs on this thread.
        onEdt(() -> enter(ta.collect.itemTable, rows));
        ta.saveKot.run();
        assertTrue(ta.posComponent.getMaster().getId() > 0, "invoice saved");
        return ta;
    }

    static void enter(JTable t, int... rows) {
        for (int r : rows) {
            t.setRowSelectionInterval(r, r);
            t.getActionMap().get("ENTER").actionPerformed(null);
        }
    }

    static String name(JTable items, int row) {
        return items.getValueAt(row, 2).toString().replaceAll("\\s", "");
    }

    static List<Frame> viewers() {
        List<Frame> l = new ArrayList<>();
        for (Frame f : Frame.getFrames()) {
            // JasperViewer windows are found among all frames of the application.
            if (f instanceof JasperViewer) {
                l.add(f);
            }
        }
        return l;
    }

    /** waits for a PDF of the stand-in printer, written since start, whose text holds all of these */
    static void awaitPrinted(long start, String... expected) throws Exception {
        File dir = outDir();
        long end = System.currentTimeMillis() + 60_000;
        String seen = "nothing printed in " + dir;
        while (System.currentTimeMillis() < end) {
            // listFiles gives null for a missing or unreadable folder, which is treated as empty
            // while waiting.
            File[] pdfs = dir.listFiles((d, n) -> n.endsWith(".pdf"));
            for (File f : pdfs == null ? new File[0] : pdfs) {
                // Files from earlier prints are skipped by their modification time.
                if (f.lastModified() > start) {
                    // Keeps the last text read, for the failure message.
                    seen = pdfText(f);
                    if (List.of(expected).stream().allMatch(seen::contains)) {
                        return;
                    }
                }
            }
            Thread.sleep(300);
        }
        fail("no printed PDF with " + List.of(expected) + "; last seen: " + seen);
    }

    /** the CUPS-PDF output directory ("Out" of /etc/cups/cups-pdf.conf, default ~/PDF) */
    static File outDir() throws Exception {
        String home = System.getProperty("user.home"), out = home + "/PDF";
        Path conf = Path.of("/etc/cups/cups-pdf.conf");
        if (Files.isReadable(conf)) {
            for (String l : Files.readAllLines(conf)) {
                if (l.startsWith("Out ")) {
                    // A later Out line overrides an earlier one, and ${HOME} becomes the user's
                    // home folder.
                    out = l.substring(4).trim().replace("${HOME}", home);
                }
            }
        }
        return new File(out);
    }

    /** the text of a PDF without white space (pdftotext of poppler-utils) */
    static String pdfText(File pdf) throws Exception {
        Process p = new ProcessBuilder("pdftotext", pdf.getPath(), "-").redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall the process; it is
        // decoded with the default charset.
        String text = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return text.replaceAll("\\s", "");
    }

    static AbstractButton button(Container c, String text) {
        // orElseThrow fails the test when no button carries the text.
        return find(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    static <T> List<T> find(Container c, Class<T> type) {
        List<T> l = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                l.add(type.cast(k));
            }
            // Unlike the lookup in Screens, this one also searches inside date pickers.
            if (k instanceof Container) {
                l.addAll(find((Container) k, type));
            }
        }
        return l;
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    static void until(BooleanSupplier ok) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // The one-element array lets the lambda hand its result back from the EDT.
            boolean[] b = new boolean[1];
            onEdt(() -> b[0] = ok.getAsBoolean());
            if (b[0]) {
                return;
            }
            // Fails after 15 seconds, checked between polls 50 ms apart.
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }
}
