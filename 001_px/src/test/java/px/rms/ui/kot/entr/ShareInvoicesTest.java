/*
 * Checks the invoice screen's SHARE flow against a real message service. Each test starts a Python
 * stub on a free local port, points Application.MSG_URL at it, and waits until the stub accepts
 * connections. The stub writes what it receives into a temporary directory, where the test
 * inspects the PDF and message JSON files. The static MSG_URL is kept at class load and put back
 * after each test, because the stub's address changes on every run. Sales come from the helpers of
 * KotAndInvoicePrintTest.
 */
package px.rms.ui.kot.entr;

import static org.junit.jupiter.api.Assertions.*;
import static px.rms.ui.kot.entr.KotAndInvoicePrintTest.*;

import conf.Application;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import px.rms.TestErp;

/** SHARE on the invoice screen sends the invoice's PDF and JSON to the message service (stubs/msg_service.py). */
class ShareInvoicesTest {

    /**
     * Read once, before any test replaces it.
     */
    static final String MSG_URL = Application.MSG_URL;
    @TempDir
    Path store;
    Process service;

    @BeforeEach
    void setUp() throws Exception {
        TestErp.fresh();
        int port;
        // Port 0 asks the system for a free port; the socket closes again before the stub binds
        // that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // With output discarded there is no pipe for the test to drain.
        service = new ProcessBuilder("python3", "stubs/msg_service.py", "" + port, store.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Application.MSG_URL = "http://127.0.0.1:" + port + "/";
        long end = System.currentTimeMillis() + 15_000;
        // Retries every 100 ms for up to 15 s, and fails early if the process has already exited.
        while (true) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                assertTrue(System.currentTimeMillis() < end && service.isAlive(), "message service did not start");
                Thread.sleep(100);
            }
        }
    }

    @AfterEach
    void tearDown() throws Exception {
        // waitFor blocks until the stub has gone.
        service.destroy();
        service.waitFor();
        Application.MSG_URL = MSG_URL;
    }

    @Test
    void shareInvoiceSendsItsPdfAndJsonToThePhoneNo() throws Exception {
        // A takeaway sale whose item names are read below from rows 0 and 5 of the item table.
        TakeAway ta = takeAwaySale(0, 5);
        JTable items = ta.collect.itemTable;
        ShareInvoices share = openShare(ta.posComponent.getMaster().getId());
        AbstractButton send = button(share, "SEND");

        // no phone no: nothing is sent
        onEdt(() -> {
            share.getTf_PhoneNo().setText(" ");
            send.doClick();
        });
        assertEquals("Enter the phone no", status(share));
        assertEquals(0, store.toFile().list().length);

        onEdt(() -> {
            share.getTf_PhoneNo().setText("9800000001");
            send.doClick();
        });
        // Waits for the success text and for SEND to be enabled again.
        until(() -> status(share).startsWith("Message sent") && send.isEnabled());
        // The status must not report a message sent without document.
        assertFalse(status(share).contains("without document"), status(share));

        File[] files = store.toFile().listFiles();
        File pdf = List.of(files).stream().filter(f -> f.getName().endsWith(".pdf")).findFirst().orElseThrow();
        File msg = List.of(files).stream().filter(f -> f.getName().endsWith("message.json")).findFirst().orElseThrow();
        // Exactly one PDF and one message file are present.
        assertEquals(2, files.length);
        String text = pdfText(pdf);
        assertTrue(text.contains("TAXINVOICE") && text.contains(name(items, 0)) && text.contains(name(items, 5)), text);

        JSONObject json = new JSONObject(Files.readString(msg.toPath()));
        assertEquals("invoice", json.getString("doctype"));
        assertEquals("9800000001", json.getString("phone"));
        assertEquals(pdf.getName(), json.getString("file"));
        // toString lets a numeric or text VOUCHER_NO compare with the master's voucher number.
        assertEquals(ta.posComponent.getMaster().getVoucherNo(), json.getJSONObject("master").get("VOUCHER_NO").toString());
        JSONArray lines = json.getJSONArray("items");
        assertEquals(2, lines.length());
        assertEquals(items.getValueAt(5, 2), lines.getJSONObject(1).getString("ITEM_NAME"));
        assertEquals("CASH", json.getJSONObject("ledger").getString("LEDGER_NAME"));
        assertEquals("SPICE GARDEN RESTAURANT", json.getJSONObject("company").getString("COMPANY_NAME"));

        // With the voucher group changed to DRNOTE, the same invoice is shared again, and the
        // doctype must follow the change.
        TestErp.sql("UPDATE INV_VOUCHER_MASTER SET VCH_GROUP = 'DRNOTE'");
        ShareInvoices note = openShare(ta.posComponent.getMaster().getId());
        onEdt(() -> {
            note.getTf_PhoneNo().setText("9800000001");
            button(note, "SEND").doClick();
        });
        until(() -> status(note).startsWith("Message sent") && button(note, "SEND").isEnabled());
        // Two message files exist now; the one with the greatest name is read.
        File last = List.of(store.toFile().listFiles()).stream().filter(f -> f.getName().endsWith("message.json"))
                .max(java.util.Comparator.comparing(File::getName)).orElseThrow();
        assertEquals("drnote", new JSONObject(Files.readString(last.toPath())).getString("doctype"));
    }

    @Test
    void shareWithTheServiceDownSaysSendingFailed() throws Exception {
        TakeAway ta = takeAwaySale(2);
        // Stopping the stub before the share makes the connection fail.
        service.destroy();
        service.waitFor();
        ShareInvoices share = openShare(ta.posComponent.getMaster().getId());
        AbstractButton send = button(share, "SEND");
        onEdt(() -> {
            share.getTf_PhoneNo().setText("9800000001");
            send.doClick();
        });
        until(() -> status(share).startsWith("Sending failed") && send.isEnabled());
    }

    /** the invoice screen of a saved invoice, on a desktop, and its SHARE button clicked */
    static ShareInvoices openShare(long invoiceId) throws Exception {
        // The share screen is an internal frame added to the invoice's desktop, so it is looked up
        // among that desktop's frames.
        JDesktopPane desk = new JDesktopPane();
        Convert_to_Invoice inv = new Convert_to_Invoice(invoiceId, null);
        desk.add(inv);
        // The click runs on the event thread through onEdt.
        onEdt(() -> inv.btnShare.doClick());
        return (ShareInvoices) List.of(desk.getAllFrames()).stream()
                .filter(f -> f instanceof ShareInvoices).findFirst().orElseThrow();
    }

    static String status(ShareInvoices share) {
        // The status line is the last label in the content pane.
        List<JLabel> labels = find(share.getContentPane(), JLabel.class);
        return labels.get(labels.size() - 1).getText();
    }
}
