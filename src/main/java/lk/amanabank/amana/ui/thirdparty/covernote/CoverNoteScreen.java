/*
 * Saves to the server before printing. save() posts a CoverNoteRequest built from the form data
 * and its selected premium, stores the returned cover note id, raises savePdf and regenerates the
 * template, and generatePdf lowers the flag again. onPrinted records the PDF's path and URI.
 * proceed uses that path for the Document record, and onDocumentSaved then opens PaymentActivity
 * with the data. The options menu follows the same state: Sign shows while no signature is set,
 * and Save shows while no PDF path is set.
 */
package lk.amanabank.amana.ui.thirdparty.covernote;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;

import java.util.Arrays;
import java.util.UUID;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.logic.ReportGenerator;
import lk.amanabank.amana.models.Customer;
import lk.amanabank.amana.models.thirdparty.PremiumDetail;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.ui.common.ReportScreen;
import lk.amanabank.amana.ui.thirdparty.form.ThirdPartyFormData;
import lk.amanabank.amana.ui.thirdparty.models.Contribution;
import lk.amanabank.amana.ui.thirdparty.models.CoverNoteRequest;
import lk.amanabank.amana.ui.thirdparty.models.CoverNoteResponse;
import lk.amanabank.amana.ui.thirdparty.models.CoverType;
import lk.amanabank.amana.ui.thirdparty.models.LearnerDriver;
import lk.amanabank.amana.ui.thirdparty.models.VType;
import lk.amanabank.amana.ui.thirdparty.models.Vehicle;
import lk.amanabank.amana.ui.thirdparty.payment.PaymentActivity;

import org.joda.time.DateTime;

/**
 * Shows the filled cover note. Sign takes the customer's signature, Save stores the cover note on
 * the server and prints it to a PDF, and Proceed records that PDF for upload and opens the
 * payment. The payment's RESULT_OK or RESULT_CANCELED closes this screen with the same code.
 */
public class CoverNoteScreen extends ReportScreen {

    private ThirdPartyFormData data;

    @Override
    protected int getContentView() {
        return R.layout.third_party_cover_note_screen;
    }

    @Override
    protected void readData() {
        // The value map was filled by ThirdPartyFormScreen.fillValueMap.
        data = getIntent().getParcelableExtra("cover_note_form_data");
    }

    /**
     * Fills the cover note template from the value map.
     */
    @Override
    protected ReportGenerator generator() {
        return valuesGenerator(data.getValueStringMap(), AmanaApplication.PDF_TEMPLATE_THIRD_PARTY_COVER_NOTE);
    }

    /**
     * Sign until the customer has signed, then Save until the PDF is printed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Example: fresh data shows only Sign. After onSigned the signature is set, so Sign hides
        // and Save shows. Once the cover note path is set, Save is no longer shown the next time
        // the menu is prepared.
        boolean signed = data.getSignature() != null;
        menu.findItem(R.id.action_sign).setVisible(!signed);
        menu.findItem(R.id.action_save).setVisible(signed && data.getCoverNotePath() == null);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Stores the cover note on the server. Its id goes into the data, where the payment reads it,
     * and the cover note is then printed.
     */
    @Override
    protected void save() {
        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        // Without a token the request is not sent, and the login is shown instead.
        if (accessToken == null) {
            clearDataAndShowLogin();
            return;
        }
        showProgress();
        Service.saveCoveNote(accessToken, coverNoteRequest(), new SaveCallback<CoverNoteResponse>("Unable to save the cover note") {
            @Override
            protected void onSaved(CoverNoteResponse saved) {
                data.setId(saved.coverNoteId);
                // savePdf is raised only for the regeneration that follows, and generatePdf clears
                // it before printing.
                savePdf = true;
                generateTemplate();
            }
        });
    }

    private CoverNoteRequest coverNoteRequest() {
        PremiumDetail premium = data.getSelectedPremium();
        CoverNoteRequest request = new CoverNoteRequest();
        request.coverNoteNo = data.getCoverNoteNumber();
        // additionalCovers stays null unless the extended third party option is chosen.
        request.additionalCovers = data.isExtendedThirdParty() ? "Extended Third Party" : null;
        // These three texts are read from the value map, so they match what the template shows.
        request.clauses = data.getValueStringMap().get("scopeOfCover");
        request.compulsoryExcess = data.getValueStringMap().get("compulsoryExcess");
        request.financialInterest = data.getValueStringMap().get("financialInterest");
        // Four contributions in a fixed order, each with the label the request carries. grandTotal
        // is sent separately as the total.
        request.contributions = Arrays.asList(
                new Contribution("Basic Contribution", premium.basicContribution),
                new Contribution("Admin Charges", premium.administration),
                new Contribution("NBT", premium.nbt),
                new Contribution("VAT", premium.basicVAT));
        request.totalContribution = premium.grandTotal;
        request.coverType = new CoverType();
        request.coverType.coverTypeName = data.getValueStringMap().get("typeOfCover");
        // premium.packageType is sent both as the cover type code and as the vehicle usage.
        request.coverType.typeCode = premium.packageType;
        // createdDate is the moment the request is built, not a value from the form.
        request.createdDate = Utils.formatDateFull(DateTime.now());
        request.startDate = Utils.formatDateFull(data.getDateOfCommence());
        request.endDate = Utils.formatDateFull(data.getDateOfCommenceEnd());
        // The customer name falls back to the registered owner's name when the participant name is
        // null or empty, since TextUtils.isEmpty treats both alike.
        request.customer = new Customer(data.getContactPhoneNumber(), data.getEmail(), data.getPostalAddress(),
                data.getNicOrBrNumber(), TextUtils.isEmpty(data.getParticipantName())
                ? data.getRegisteredOwnersName() : data.getParticipantName());
        request.learnerDriver = new LearnerDriver();
        request.learnerDriver.name = data.getLearnerDriverName();
        request.learnerDriver.refNo = data.getLearnerDriverNicNumber();
        request.vehicle = new Vehicle();
        request.vehicle.cC = String.valueOf(data.getEngineCapacity());
        request.vehicle.chassisNo = data.getEngineOrChassisNumber();
        request.vehicle.registrationNo = data.getRegistrationNumber();
        request.vehicle.usage = premium.packageType;
        request.vehicle.vType = new VType();
        request.vehicle.vType.id = data.getVehicleType().id;
        request.vehicle.vType.code = data.getVehicleType().code;
        request.vehicle.vType.typeName = data.getVehicleType().typeName;
        request.userId = PreferenceManager.getLoggedInUser(this).getId();
        return request;
    }

    @Override
    protected void onSigned() {
        // The holder goes both into data, which drives the menu, and into the value map that the
        // template reads.
        data.setSignature(AmanaApplication.CUSTOMER_SIGNATURE_HOLDER);
        data.getValueStringMap().put("signature", data.getSignature());
        // Prepares the menu again so that Sign hides and Save appears.
        invalidateOptionsMenu();
        super.onSigned();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result code from the payment leaves this screen open.
        if (requestCode == REQUEST_PAYMENT && (resultCode == RESULT_OK || resultCode == RESULT_CANCELED)) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected String pdfName() {
        // The file name is built from the fixed prefix CN and the cover note number.
        return Utils.getFileName("CN", data.getCoverNoteNumber());
    }

    @Override
    protected void generatePdf() {
        // The flag is cleared before the base prints, so a later print starts with savePdf false
        // unless save() raises it again.
        savePdf = false;
        super.generatePdf();
    }

    @Override
    protected void onPrinted(String fileName) {
        data.setCoverNotePath(fileName);
        data.setCoverNote(Utils.getFileUri(this, fileName));
    }

    /**
     * Keeps the printed cover note for upload, then opens the payment.
     */
    @Override
    public void proceed() {
        // Uses the path set in onPrinted, so it is null if the cover note was never printed. The
        // name here is the participant name, with no fallback to the owner.
        saveDocument(new Document(UUID.randomUUID().toString(),
                Document.DocumetType.COVER_NOTE,
                data.getCoverNotePath(),
                data.getCoverNoteNumber(),
                "English",
                data.getParticipantName(), data.getEmail(),
                Document.DocumentUploadStatus.NEW), false);
    }

    @Override
    protected void onDocumentSaved() {
        openPayment(PaymentActivity.class, data);
    }
}
