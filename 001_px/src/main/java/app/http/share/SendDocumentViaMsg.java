/*
 * Gives a small frame with a phone field, a SEND button, a progress bar and a status line, plus
 * the two HTTP steps a sender uses. Sending takes two calls in order: setRemoteFile() uploads the
 * document and stores the returned name in remoteFile, then postMessage() reads remoteFile, so
 * calling it first posts an empty file name. The upload blocks the calling thread. The post runs
 * asynchronously, and its callback may run off the Swing thread, so status and progress updates go
 * through invokeLater.
 */
package app.http.share;

import conf.Application;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.json.JSONObject;

/**
 * Sends a document to a phone number through the message service at conf.Application.MSG_URL:
 * setRemoteFile() uploads the file recorded as this frame's client property "document.file"
 * (px.peasx.v20.pos.entr.utils.POS_Print.savePDF() records it), postMessage() posts the message.
 * Subclasses put their sending steps in sendSMS(), which the SEND button runs.
 */
public class SendDocumentViaMsg extends JInternalFrame {

    public SendDocumentViaMsg() {
        initComponents();
    }

    /**
     * Does nothing here; the SEND button calls it only once the phone field holds non-blank text.
     */
    public void sendSMS() {
    }

    public JTextField getTf_PhoneNo() {
        return tf_PhoneNo;
    }

    /** may be called from any thread */
    public void inProgress(boolean busy) {
        // Wrapped in invokeLater because postMessage's completion callback calls it; turning busy
        // off re-enables SEND but leaves the status text as last set.
        SwingUtilities.invokeLater(() -> {
            progress.setVisible(busy);
            progress.setIndeterminate(busy);
            btnSend.setEnabled(!busy);
            if (busy) {
                lblStatus.setText("Sending...");
            }
        });
    }

    /** uploads the document to the message service and keeps the name it is stored under */
    public void setRemoteFile() {
        // Cleared first, so a missing document or a failed upload makes postMessage send an empty
        // file name, which its status reports as "without document".
        remoteFile = "";
        Object doc = getClientProperty("document.file");
        // instanceof also rejects a null property, so nothing is uploaded unless a File was
        // recorded.
        if (!(doc instanceof File)) {
            setStatus("No document to send");
            return;
        }
        File file = (File) doc;
        try {
            HttpRequest rq = HttpRequest.newBuilder(url("upload"))
                    .header("Content-Type", "application/octet-stream")
                    .header("X-File-Name", file.getName())
                    .POST(HttpRequest.BodyPublishers.ofFile(file.toPath())).build();
            // Blocks until the service answers; a body that is not a JSON object throws and lands
            // in the catch, while JSON without "file" leaves remoteFile empty.
            HttpResponse<String> rs = http.send(rq, HttpResponse.BodyHandlers.ofString());
            remoteFile = new JSONObject(rs.body()).optString("file");
        } catch (Exception e) {
            setStatus("Upload failed: " + e.getMessage());
        }
    }

    /** adds the phone no and the uploaded file to the json and posts it; the answer goes to the status */
    public void postMessage(JSONObject json) {
        // Writes into the caller's object, replacing any phone or file keys it already held.
        json.put("phone", tf_PhoneNo.getText().trim());
        json.put("file", remoteFile);
        HttpRequest rq = HttpRequest.newBuilder(url("message"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json.toString())).build();
        // A failure is rethrown into the catch so one path builds the text: HTTP 500 with body
        // "busy" gives "Sending failed: HTTP 500 busy", and 200 with {"status":"sent","id":7}
        // gives "Message sent (id 7)".
        http.sendAsync(rq, HttpResponse.BodyHandlers.ofString()).whenComplete((rs, ex) -> {
            String text;
            try {
                if (ex != null) {
                    throw ex;
                }
                if (rs.statusCode() != 200) {
                    throw new Exception("HTTP " + rs.statusCode() + " " + rs.body());
                }
                JSONObject a = new JSONObject(rs.body());
                text = "Message " + a.optString("status") + " (id " + a.opt("id") + ")"
                        + (remoteFile.isEmpty() ? ", without document" : "");
            } catch (Throwable e) {
                text = "Sending failed: " + e.getMessage();
            }
            setStatus(text);
            // Reached on success and failure alike, so the SEND button comes back after every
            // post.
            inProgress(false);
        });
    }

    private URI url(String path) {
        // Puts a slash between MSG_URL and the path when the base ends without one, so a base
        // ending in /api gives /api/upload.
        return URI.create(Application.MSG_URL.replaceAll("/*$", "/") + path);
    }

    protected void setStatus(String text) {
        SwingUtilities.invokeLater(() -> lblStatus.setText(text));
    }

    private void initComponents() {
        setTitle("SEND DOCUMENT");
        setClosable(true);
        getContentPane().setLayout(new GridBagLayout());
        Font font = new Font("Tahoma", Font.PLAIN, 14);

        JLabel lblPhone = new JLabel("PHONE NO");
        lblPhone.setFont(font);
        tf_PhoneNo = new JTextField(16);
        tf_PhoneNo.setFont(font);
        btnSend = new JButton("SEND");
        btnSend.setFont(font);
        btnSend.addActionListener(evt -> {
            if (tf_PhoneNo.getText().trim().isEmpty()) {
                lblStatus.setText("Enter the phone no");
            } else {
                sendSMS();
            }
        });
        progress = new JProgressBar();
        progress.setVisible(false);
        // A single space keeps the label's height before any status text arrives.
        lblStatus = new JLabel(" ");
        lblStatus.setFont(new Font("Tahoma", Font.PLAIN, 12));

        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(6, 6, 6, 6);
        gc.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(lblPhone, gc);
        // Only the phone field takes extra width; weightx is reset to 0 so the button stays at its
        // preferred size.
        gc.weightx = 1;
        getContentPane().add(tf_PhoneNo, gc);
        gc.weightx = 0;
        getContentPane().add(btnSend, gc);
        gc.gridy = 1;
        // The progress bar and the status label each span all three columns of the first row.
        gc.gridwidth = 3;
        getContentPane().add(progress, gc);
        gc.gridy = 2;
        getContentPane().add(lblStatus, gc);
        pack();
    }

    /**
     * Written by setRemoteFile and read by postMessage, including inside its asynchronous
     * callback.
     */
    String remoteFile = "";
    /**
     * One client is built per frame and reused for both the upload and the post.
     */
    final HttpClient http = HttpClient.newHttpClient();

    JTextField tf_PhoneNo;
    JButton btnSend;
    JProgressBar progress;
    JLabel lblStatus;
}
