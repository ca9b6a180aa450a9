/*
 * Turns Kruthaguna form data from the Intent into a signed schedule PDF and a saved server record.
 * readData loads the data and blanks the signature. generator fills the template from the same
 * value map that onSigned later updates, and onPrinted writes the printed file's path and URI back
 * into the data. proceed then saves the request and stores the returned id. It records the
 * document, and onDocumentSaved opens the payment screen with that same data object.
 */
package lk.amanabank.amana.ui.kruthaguna.schedule;

import android.content.Intent;

import java.util.ArrayList;
import java.util.UUID;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.logic.ReportGenerator;
import lk.amanabank.amana.models.BenificiariesItem;
import lk.amanabank.amana.models.Customer;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.ui.common.ReportScreen;
import lk.amanabank.amana.ui.kruthaguna.form.KruthagunaFormData;
import lk.amanabank.amana.ui.kruthaguna.model.KruthagunaRequest;
import lk.amanabank.amana.ui.kruthaguna.payment.KruthagunaPaymentActivity;

/**
 * Shows the filled Kruthaguna schedule. Sign adds the customer's signature, save prints it to a
 * PDF, and proceed saves the schedule on the server, records the PDF for upload and opens the
 * payment. A completed payment closes this screen with RESULT_OK.
 */
public class KruthagunaScheduleScreen extends ReportScreen {

    private KruthagunaFormData data;

    @Override
    protected int getContentView() {
        return R.layout.kruthaguna_schedule_screen;
    }

    @Override
    protected void readData() {
        // The launching Intent must carry the form data under this key, because the next line uses
        // it without a check.
        data = getIntent()
                .getParcelableExtra("kruthaguna_form_data");
        // No signature until the customer signs.
        data.valueStringMap.put("signature", "");
    }

    @Override
    protected ReportGenerator generator() {
        // Reads data.valueStringMap, so the template receives whatever signature entry readData or
        // onSigned last put there.
        return valuesGenerator(data.valueStringMap, AmanaApplication.PDF_TEMPLATE_KRUTHAGUNA);
    }

    @Override
    protected void onSigned() {
        // The signature entry is replaced first, so it is already in the map when super.onSigned
        // runs.
        data.valueStringMap.put("signature", signatureImage(0, AmanaApplication.CUSTOMER_SIGNATURE_HOLDER));
        super.onSigned();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result, including a cancelled payment, leaves this screen open.
        if (requestCode == REQUEST_PAYMENT && resultCode == RESULT_OK) {
            // No Intent goes back, so the form closes as well.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected String pdfName() {
        return Utils.getFileName(data.participantName, "schedule");
    }

    @Override
    protected void onPrinted(String fileName) {
        data.setCoverNotePath(fileName);
        data.setCoverNote(Utils.getFileUri(this, fileName));
    }

    @Override
    public void proceed() {
        // Without a stored token nothing is sent, and the user goes back to the login.
        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        if (accessToken == null) {
            clearDataAndShowLogin();
            return;
        }
        showProgress();
        Service.saveKruthagunaSchedule(accessToken, buildRequest(), new SaveCallback<Integer>(getString(R.string.kruthaguna_schedule_save_failed)) {
            @Override
            protected void onSaved(Integer id) {
                // Kept in data so that a later proceed sends it and the payment screen receives it
                // with the data.
                data.id = id;
                uploadDocuments();
            }
        });
    }

    private KruthagunaRequest buildRequest() {
        KruthagunaRequest request = new KruthagunaRequest();
        // Before the first successful save this is whatever id the form data came with. Afterwards
        // it is the id the server returned.
        request.id = data.id;
        request.schemeId = data.scheme.id;
        request.productTitle = data.scheme.schemeName;
        request.certificationNo = data.certificateNo;
        request.customer = new Customer(data.phone, data.email, data.address, data.personNic, data.participantName);
        request.preCondition = data.preCondition;
        request.issuedDate = Utils.formatDateFull(data.dateOfIssue);
        request.startDate = Utils.formatDateFull(data.fromDate);
        request.endDate = Utils.formatDateFull(data.toDate);
        request.sumCovered = data.sumCovered;
        request.basicContribution = data.basicContribution;
        request.adminFee = data.adminCharges;
        request.vat = data.vat;
        request.totalContribution = data.total;
        // The logged-in user is used without a check, so one must be stored.
        request.userId = PreferenceManager.getLoggedInUser(this).getId();
        // The participant is the person covered.
        request.benificiaries = new ArrayList<>();
        // The single beneficiary is labelled Self and carries the same sum covered and basic
        // contribution as the schedule itself.
        request.benificiaries.add(new BenificiariesItem("Self", data.sumCovered, data.personNic,
                data.basicContribution, data.id, data.participantName, Utils.formatDateFull(data.personBirthDate)));
        return request;
    }

    private void uploadDocuments() {
        // Each call builds a Document with a new random UUID, typed as a Kruthaguna schedule and
        // marked NEW for upload.
        saveDocument(new Document(UUID.randomUUID().toString(),
                Document.DocumetType.KRUTHAGUNA_SCHEDULE,
                data.getFileName(),
                data.certificateNo,
                "English",
                data.participantName, data.email, Document.DocumentUploadStatus.NEW), true);
    }

    @Override
    protected void onDocumentSaved() {
        openPayment(KruthagunaPaymentActivity.class, data);
    }
}
