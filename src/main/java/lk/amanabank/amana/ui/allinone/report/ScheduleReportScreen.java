package lk.amanabank.amana.ui.allinone.report;

import java.util.UUID;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.logic.GenerateSchedule;
import lk.amanabank.amana.logic.ReportGenerator;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.ui.common.ReportScreen;

/**
 * Shows the policy schedule of a paid quotation. Sign adds the customer's signature, Save prints
 * it to a PDF, and Proceed records that PDF for upload, starts the upload worker, shares it with
 * the customer and closes with RESULT_OK.
 */
public class ScheduleReportScreen extends ReportScreen {

    private Quotation quotation;

    @Override
    protected int getContentView() {
        return R.layout.schedule_report_screen;
    }

    @Override
    protected void readData() {
        quotation = getIntent()
                .getParcelableExtra("quotation");
        // No signature until the customer signs.
        quotation.valuesString.put("signature", "");
    }

    @Override
    protected ReportGenerator generator() {
        return new GenerateSchedule(quotation.valuesString,
                quotation.values, quotation.getWarrantyForSchedule(),
                AmanaApplication.PDF_TEMPLATE_SCHEDULE);
    }

    @Override
    protected void onSigned() {
        quotation.valuesString.put("signature", signatureImage(80, AmanaApplication.CUSTOMER_SIGNATURE_HOLDER));
        super.onSigned();
    }

    @Override
    protected String pdfName() {
        return Utils.getFileName(quotation.getParticipantName(), "schedule");
    }

    @Override
    public void proceed() {
        saveDocument(new Document(UUID.randomUUID().toString(),
                Document.DocumetType.POLICY,
                fileName,
                quotation.valuesString.get("policyNo"),
                quotation.valuesString.get("language"),
                quotation.getParticipantName(), quotation.getEmail(),
                Document.DocumentUploadStatus.NEW), true);
    }

    @Override
    protected void onDocumentSaved() {
        sharePdf(quotation.getEmail(), quotation.getPhone(),
                getString(R.string.aio_schedule_email_subject),
                getString(R.string.aio_schedule_email_body, quotation.getParticipantName()));
        setResult(RESULT_OK);
        finish();
    }
}
