/*
 * Sends the current POS voucher as a message. The constructor copies the voucher's phone number
 * into the inherited phone field. sendSMS then saves a PDF and loads the ledger, voucher master,
 * voucher items and company as JSON in the background. Back on the event thread, it bundles these
 * four parts with a document type and passes the result to postMessage.
 */
package px.rms.ui.kot.entr;

import accounts.db.ledger.loader.LedgerLoader;

import app.comp.db.CompanyLoader;
import app.http.share.SendDocumentViaMsg;

import javax.swing.SwingWorker;

import org.json.JSONArray;
import org.json.JSONObject;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_Print;

public class ShareInvoices extends SendDocumentViaMsg {

    POS_Components pos;
     
    InvVoucherMaster master;
    
    JSONObject jLedger;
    JSONObject jMaster;
    JSONArray jItems;
    JSONObject jCompany;
    
    /**
     * pos must already hold a voucher, since its master is read here and cached for getDocType.
     */
    public ShareInvoices(POS_Components pos) {
        this.pos = pos;
        setPhoneNo();
    }

    private void setPhoneNo() {
        
        master = pos.getMaster();
        getTf_PhoneNo().setText(master.getPhoneNo());
        
    }

    public void sendSMS() {
        
        SwingWorker task = new SwingWorker<Void, Void>() {
            
            @Override
            protected Void doInBackground() throws Exception {
                
                inProgress(true);
                savePdf();
                
                jLedger = new LedgerLoader().getJLedger(pos.getMaster().getLedgerId());
                jMaster = new Vch_Master_Loader().byId(pos.getMaster().getId());
                jItems = new InvVoucher_Loader().byJMasterId(pos.getMaster().getId());
                jCompany = new CompanyLoader().getCompany();
                
                return null;
                
            }
            
            @Override
            protected void done() {
                
                // On failure the status shows the error, the progress display is cleared, and
                // nothing is posted.
                try {
                    get();
                } catch (Exception ex) {
                    setStatus("Sending failed: " + ex.getMessage());
                    inProgress(false);
                    return;
                }
                JSONObject json = new JSONObject();
                
                json.put("doctype", getDocType());
                json.put("master", jMaster);
                json.put("items", jItems);
                json.put("ledger", jLedger);
                json.put("company", jCompany);
                
                postMessage(json);
            }
            
        };
        
        task.execute();
        
    }
    
    /**
     * The PDF is written before the JSON lookups, so setRemoteFile has its file in place before
     * postMessage is reached.
     */
    private void savePdf() {
        POS_Print print = new POS_Print(this, pos);
        print.savePDF();
        
        setRemoteFile();
    }
    
    /**
     * Maps the voucher group to a short type code. Any group not listed, such as "RECEIPT", falls
     * back to "document".
     */
    private String getDocType() {

        String doctype = "document";

        switch (master.getVchGroup()) {

            case "CHALLAN":
                doctype = "challan";
                break;
            case "CRNOTE":
                doctype = "crnote";
                break;
            case "DRNOTE":
                doctype = "drnote";
                break;
            case "QUOTATION":
                doctype = "quot";
                break;
            case "PURCHASE ORDER":
                doctype = "po";
                break;
            case "PROFORMA":
                doctype = "proforma";
                break;
            case "SALE":
                doctype = "invoice";
                break;
            case "SALE ORDER":
                doctype = "so";
                break;
        }

        return doctype;
    }

}
