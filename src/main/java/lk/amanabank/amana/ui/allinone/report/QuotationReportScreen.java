package lk.amanabank.amana.ui.allinone.report;

import android.content.Intent;
import android.view.MenuItem;

import java.util.UUID;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.logic.GenerateQuotation;
import lk.amanabank.amana.logic.ReportGenerator;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.allinone.Policy;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.ui.common.ReportScreen;

/**
 * Shows the filled quotation. Sign adds the customer's signature, save prints it to a PDF, share
 * sends that PDF, and proceed saves the policy on the server, records the PDF for upload, starts
 * the upload worker, shares it and closes with RESULT_OK and no data, which closes the figures and
 * quotation screens too. Back returns to the figures the way FiguresActivity's back exit does.
 */
public class QuotationReportScreen extends ReportScreen {

    private Quotation quotation;

    @Override
    protected int getContentView() {
        return R.layout.quotation_report_screen;
    }

    @Override
    protected void readData() {
        quotation = getIntent()
                .getParcelableExtra("quotation");
        // Until the customer signs, the signature place in the template stays empty.
        if (!quotation.valuesString.containsKey("signature")) {
            quotation.valuesString.put("signature", "");
        }
    }

    @Override
    protected ReportGenerator generator() {
        return new GenerateQuotation(quotation.valuesString, quotation.values,
                quotation.getWarrantyForQuotation(), AmanaApplication.PDF_TEMPLATE_QUOTATION);
    }

    @Override
    protected boolean canShare() {
        // Sharing needs the printed PDF.
        return fileName != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            share();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSigned() {
        if (AmanaApplication.CUSTOMER_SIGNATURE_HOLDER != null) {
            quotation.valuesString.put("signature",
                    signatureImage(80, AmanaApplication.CUSTOMER_SIGNATURE_HOLDER));
            super.onSigned();
        }
    }

    @Override
    protected String pdfName() {
        return Utils.getFileName("QUO", quotation.valuesString.get("quotationNo"));
    }

    @Override
    protected void onPrinted(String fileName) {
        quotation.setQuotationUrl(Utils.getFileUri(this, fileName));
    }

    @Override
    public void proceed() {
        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        User user = PreferenceManager.getLoggedInUser(this);
        if (accessToken == null || user == null) {
            clearDataAndShowLogin();
            return;
        }
        showProgress();
        Service.savePolicy(accessToken, new Policy(quotation, user.getUserName()),
                new SaveCallback<String>(getString(R.string.unable_to_save_policy)) {
                    @Override
                    protected void onSaved(String saved) {
                        saveDocument(new Document(UUID.randomUUID().toString(),
                                Document.DocumetType.QUOTATION,
                                fileName,
                                quotation.valuesString.get("quotationNo"),
                                "English",
                                quotation.getParticipantName(), quotation.getEmail(),
                                Document.DocumentUploadStatus.NEW), true);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The back_pressed extra makes the result carry data, so the figures stay on screen.
        setResult(RESULT_OK, new Intent().putExtra("back_pressed", true));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDocumentSaved() {
        share();
        setResult(RESULT_OK);
        finish();
    }

    private void share() {
        sharePdf(quotation.getEmail(), quotation.getPhone(),
                getString(R.string.quotation_email_subject),
                getString(R.string.quotation_email_body, quotation.getParticipantName()));
    }
}
