/*
 * Turns Suwasiri form data from the Intent into a PDF through its value map. onSigned writes the
 * signature into that map, and onPrinted keeps the printed file's path and URI in the data.
 * proceed sends a SuwasiriRequest whose amounts come from premiumDetails, then stores the returned
 * id and saves a Document record. onDocumentSaved then opens the payment with the same data
 * object, and the payment's result code is handed back to the caller.
 */
package lk.amanabank.amana.ui.suwasiri.schedule;

import android.content.Intent;

import androidx.annotation.Nullable;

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
import lk.amanabank.amana.ui.suwasiri.form.SuwasiriFormData;
import lk.amanabank.amana.ui.suwasiri.models.SuwasiriRequest;
import lk.amanabank.amana.ui.suwasiri.payment.SuwasiriPaymentActivity;

/**
 * Shows the filled Suwasiri schedule. Sign adds the customer's signature, save prints it to a
 * PDF, and proceed saves the schedule on the server, keeps the PDF for upload and opens the
 * payment, whose result closes this screen and the form.
 */
public class SuwasiriScheduleScreen extends ReportScreen {

    private SuwasiriFormData data;

    @Override
    protected int getContentView() {
        return R.layout.suwasiri_schedule_screen;
    }

    @Override
    protected void readData() {
        // The Intent must hold the data under this key, because the next line uses it without a
        // null check.
        data = getIntent().getParcelableExtra("suwasiri_form_data");
        // No signature until the customer signs.
        data.valueStringMap.put("signature", "");
    }

    @Override
    protected ReportGenerator generator() {
        return valuesGenerator(data.valueStringMap, AmanaApplication.PDF_TEMPLATE_SUWASIRI);
    }

    @Override
    protected void onSigned() {
        // The holder text has its line breaks removed before it is passed to signatureImage. The
        // result replaces the signature entry.
        data.valueStringMap.put("signature",
                signatureImage(60, AmanaApplication.CUSTOMER_SIGNATURE_HOLDER.replace("\n", "")));
        super.onSigned();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result from the payment closes this screen and passes its code on unchanged, so
        // RESULT_CANCELED reaches the caller too.
        if (requestCode == REQUEST_PAYMENT) {
            // No data goes back, so a paid schedule closes the form as well.
            setResult(resultCode);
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
        // With no token no request is made, and the user is sent to log in.
        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        if (accessToken == null) {
            clearDataAndShowLogin();
            return;
        }
        showProgress();
        // SaveCallback gets the failure message. On success, onSaved receives the new schedule id.
        Service.saveSuwasiriSchedule(accessToken, buildRequest(), new SaveCallback<Integer>("Unable to save suwasiri schedule") {
            @Override
            protected void onSaved(Integer id) {
                // Kept so that a repeated proceed sends this id and the payment receives it with
                // the data.
                data.id = id;
                saveDocument();
            }
        });
    }

    private SuwasiriRequest buildRequest() {
        SuwasiriRequest request = new SuwasiriRequest();
        request.id = data.id;
        request.certificationNo = data.certificateNo;
        // The product title is fixed text here, not taken from the data.
        request.productTitle = "Suwasiri";
        request.userId = PreferenceManager.getLoggedInUser(this).getId();
        request.customer = new Customer(data.phone, data.email, data.address, data.personNic, data.participantName);
        request.preCondition = data.preCondition;
        request.issuedDate = Utils.formatDateFull(data.dateOfIssue);
        request.startDate = Utils.formatDateFull(data.fromDate);
        request.endDate = Utils.formatDateFull(data.toDate);
        // All cover and contribution values come from premiumDetails, which must be set.
        request.coverageTypeId = data.premiumDetails.coverTypeId;
        request.coverDesc = data.premiumDetails.coverType;
        request.sumCovered = data.premiumDetails.sumCovered;
        request.basicContribution = data.premiumDetails.basicContribution;
        request.adminFee = data.premiumDetails.adminCharges;
        request.vat = data.premiumDetails.vat;
        request.totalContribution = data.premiumDetails.total;
        request.benificiaries = new ArrayList<>();
        // A single Self beneficiary that mirrors the covered participant, with the premium's sum
        // covered and basic contribution. Its id is data.id as it stood before this save.
        request.benificiaries.add(new BenificiariesItem("Self", data.premiumDetails.sumCovered,
                data.personNic, data.premiumDetails.basicContribution, data.id, data.participantName,
                Utils.formatDateFull(data.personBirthDate)));
        return request;
    }

    private void saveDocument() {
        // A fresh random UUID is used on each call. The record is typed as a Suwasiri schedule and
        // starts as NEW.
        saveDocument(new Document(UUID.randomUUID().toString(),
                Document.DocumetType.SUWASIRI_SCHEDULE,
                data.getFileName(),
                data.certificateNo,
                "English",
                data.participantName, data.email,
                Document.DocumentUploadStatus.NEW), true);
    }

    @Override
    protected void onDocumentSaved() {
        openPayment(SuwasiriPaymentActivity.class, data);
    }
}
