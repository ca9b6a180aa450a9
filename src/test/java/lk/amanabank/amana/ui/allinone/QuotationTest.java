/*
 * Tests the quotation flow from the dashboard tile through the entry form, the figures screen and
 * the quotation report, against the stub backend. fill, form and figures are package-visible
 * helpers. fill types a fixed participant with the given contact details and sums, form builds
 * QuotationActivity from an intent after checking its target, and figures taps the form's button
 * and builds the FiguresActivity it started. Robolectric only records started intents, so the
 * tests build each next screen and hand results back by hand. Server replies arrive
 * asynchronously, so the tests wait with TestBackend.await or settle.
 */
package lk.amanabank.amana.ui.allinone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.host.StartedServices;
import lk.amanabank.amana.models.allinone.Policy;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.models.allinone.Rates;
import lk.amanabank.amana.models.allinone.Sale;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.stub.BackendServer;
import lk.amanabank.amana.ui.allinone.dash.AllInOneScreen;
import lk.amanabank.amana.ui.allinone.figures.FiguresActivity;
import lk.amanabank.amana.ui.allinone.quotation.QuotationActivity;
import lk.amanabank.amana.ui.allinone.report.QuotationReportScreen;
import lk.amanabank.amana.ui.signature.SignatureActivity;

import static lk.amanabank.amana.ui.allinone.AllInOneScreenTest.click;
import static lk.amanabank.amana.ui.allinone.AllInOneScreenTest.into;
import static lk.amanabank.amana.ui.allinone.AllInOneScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuotationTest {

    private final BackendServer server = TestBackend.SERVER;
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Name, address, location, registration and employee count are fixed, and fixtures, plate
     * glass, name board and showcase glass are always 500,000, 100,000, 50,000 and 50,000. Only
     * the email, phone, building and stock values change between tests.
     */
    static void fill(Activity form, String email, String phone, String building, String stock) {
        set(form, R.id.editTextParticipantName, "Sunil Perera");
        set(form, R.id.editTextAddress, "12 Main Street");
        set(form, R.id.spinnerLocation, "Kandy");
        set(form, R.id.editTextRegistrationNo, "BR2045");
        set(form, R.id.editTextNoOfEmployees, "3");
        set(form, R.id.editTextEmail, email);
        set(form, R.id.editTextPhoneNo, phone);
        set(form, R.id.editTextBuilding, building);
        set(form, R.id.editTextFixtures, "500000");
        set(form, R.id.editTextPlateGlass, "100000");
        set(form, R.id.editTextStockInTrade, stock);
        set(form, R.id.editTextNameBoard, "50000");
        set(form, R.id.editTextShowcaseGlass, "50000");
    }

    private static void set(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Opens the form for an occupation the way the dashboard's tiles do. */
    static QuotationActivity form(Intent intent) {
        // Fails before building if the intent targets a different screen.
        assertEquals(QuotationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuotationActivity.class, intent).setup().get();
    }

    /** Presses "get figures" and opens the figures screen it starts. */
    static FiguresActivity figures(QuotationActivity form) {
        click(form.findViewById(R.id.buttonQuotation));
        // getNextStartedActivity also removes the intent from the queue, so later checks see only
        // newer starts.
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(FiguresActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FiguresActivity.class, intent).setup().get();
    }

    /** A logged-in agent with storage access and a filled Pharmacy form. */
    private QuotationActivity filledPharmacyForm() {
        // Logs in an agent for this setup.
        AllInOneScreenTest.logIn(app);
        // Storage access is granted up front; the save test later checks that a PDF file was
        // written.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh Rates object is stored in preferences before the form opens.
        PreferenceManager.setRates(app, new Rates());
        QuotationActivity form = Robolectric.buildActivity(QuotationActivity.class,
                new Intent(app, QuotationActivity.class).putExtra("occupation", "Pharmacy")).setup().get();
        // With the fixed amounts, building 2,000,000 and stock 4,000,000 give 6,700,000 of entered
        // sums, well under the limit reached in the second test.
        fill(form, "sunil@mail.example", "0771234567", "2000000", "4000000");
        return form;
    }

    @Test
    public void tileOpensFormAndValidSumsShowFiguresWithServerRates() {
        AllInOneScreenTest.logIn(app);
        AllInOneScreen screen = AllInOneScreenTest.startLoaded();

        // This tile opens the form with occupation Pharmacy, as the next checks show.
        click(screen.findViewById(R.id.imageView6));
        QuotationActivity form = form(shadowOf(screen).getNextStartedActivity());
        EditText occupation = form.findViewById(R.id.editTextOccupation);
        assertEquals("Pharmacy", occupation.getText().toString());
        // The occupation comes from the tile and cannot be edited.
        assertFalse(occupation.isEnabled());
        fill(form, "sunil@mail.example", "0771234567", "2000000", "4000000");
        // Typed sums are shown grouped by thousands.
        assertEquals("2,000,000", ((EditText) form.findViewById(R.id.editTextBuilding)).getText().toString());

        FiguresActivity figures = figures(form);
        // These amounts come from the entered sums and the rates the stub backend serves, so a
        // change to either one changes them.
        assertEquals("200,000.00", text(figures, R.id.textViewElectricValue));
        assertEquals("7,480,000.00", text(figures, R.id.textViewTotalValue));
        assertEquals("16,351.00", text(figures, R.id.textViewBasicValue));
        assertEquals("23,625.07", text(figures, R.id.textViewTotalTakafullValue));
        // Under the limit, generating a quotation is offered and no warning is shown.
        assertEquals(View.VISIBLE, figures.findViewById(R.id.buttonGenerateQuotation).getVisibility());
        assertEquals(View.GONE, figures.findViewById(R.id.textViewTotalWarning).getVisibility());
    }

    @Test
    public void formRejectsBadContactsAndFiguresRefuseTotalAboveLimit() {
        PreferenceManager.setRates(app, new Rates());
        QuotationActivity form = Robolectric.buildActivity(QuotationActivity.class,
                new Intent(app, QuotationActivity.class).putExtra("occupation", "Textile Shop")).setup().get();
        EditText email = form.findViewById(R.id.editTextEmail);
        EditText phone = form.findViewById(R.id.editTextPhoneNo);

        // The email has no @, so the form rejects it. Building 20,000,000 and stock 10,000,000
        // bring the entered sums to 30,700,000.
        fill(form, "sunil.mail.example", "0771234567", "20000000", "10000000");
        click(form.findViewById(R.id.buttonQuotation));
        assertEquals(form.getString(R.string.enter_valid_email), email.getError().toString());
        // A rejected form starts no screen.
        assertNull(shadowOf(form).getNextStartedActivity());

        email.setText("sunil@mail.example");
        // Once the email passes, an empty phone number is the next error.
        phone.setText("");
        click(form.findViewById(R.id.buttonQuotation));
        assertEquals(form.getString(R.string.enter_a_phone_number), phone.getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());

        phone.setText("0771234567");
        // With both contacts valid the figures screen opens. Because 30,700,000 is above the
        // 30,000,000 used in the warning text, generating is hidden and the warning is shown.
        FiguresActivity figures = figures(form);
        assertEquals(View.GONE, figures.findViewById(R.id.buttonGenerateQuotation).getVisibility());
        assertEquals(View.VISIBLE, figures.findViewById(R.id.textViewTotalWarning).getVisibility());
        assertEquals(figures.getString(R.string.total_sum_cover_warning, 30000000.0),
                text(figures, R.id.textViewTotalWarning));
    }

    @Test
    public void generatedQuotationIsSignedSavedAndProceedStoresPolicyAndQueuesPdf() throws Exception {
        QuotationActivity form = filledPharmacyForm();
        FiguresActivity figures = figures(form);

        click(figures.findViewById(R.id.buttonGenerateQuotation));
        // The report starts only after the server issues a quotation number, so the test waits for
        // the start.
        TestBackend.await(() -> shadowOf(figures).peekNextStartedActivity() != null);
        Intent intent = shadowOf(figures).getNextStartedActivity();
        String quotationNo = ((Quotation) intent.getParcelableExtra("quotation")).valuesString.get("quotationNo");
        // Numbers issued by the stub begin with QUOTATION-.
        assertTrue(quotationNo, quotationNo.startsWith("QUOTATION-"));
        QuotationReportScreen report = Robolectric.buildActivity(QuotationReportScreen.class, intent).setup().get();
        ShadowWebView webView = shadowOf((WebView) report.findViewById(R.id.webView));
        // The report loads its html asynchronously, so the test waits until the page carries the
        // new number.
        TestBackend.await(() -> html(webView).contains(quotationNo));
        assertTrue(html(webView).contains("Pharmacy") && html(webView).contains("Sunil Perera"));
        // Checks that no #word# marker is left unfilled in the html.
        assertFalse(html(webView), html(webView).matches("(?s).*#[A-Za-z0-9]+#.*"));

        shadowOf(report).clickMenuItem(R.id.action_sign);
        Intent sign = shadowOf(report).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        // The signature comes back through this static holder, not through the result intent. That
        // is why it is set before a result with null data is delivered.
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = "aVZCT1J3MEtHZ28=";
        shadowOf(report).receiveResult(sign, Activity.RESULT_OK, null);
        // The report embeds the held value as a base64 PNG data URI.
        TestBackend.await(() -> html(webView).contains("data:image/png;base64,aVZCT1J3MEtHZ28="));

        shadowOf(report).clickMenuItem(R.id.action_save);
        // Proceed becomes visible only after the save finishes.
        TestBackend.await(() -> report.findViewById(R.id.buttonProceed).getVisibility() == View.VISIBLE);
        click(report.findViewById(R.id.buttonProceed));
        TestBackend.await(report::isFinishing);
        // Proceeding finishes the report with RESULT_OK and no result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        assertNull(shadowOf(report).getResultIntent());
        // The started intent wraps the mail intent in EXTRA_INTENT, and that mail is addressed to
        // the email typed on the form.
        Intent share = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sunil@mail.example", share.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Handing RESULT_OK back to the figures screen closes it too, unlike the back-press case
        // in the next test.
        shadowOf(figures).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(figures.isFinishing());

        Repository repository = new Repository(app);
        Document pdf = null;
        // The repository is read on the io scheduler and blocked on, which keeps the database read
        // off the main thread. If several documents share the new number, the last one is kept.
        for (Document document : Single.fromCallable(repository::getAllNewDocuments).subscribeOn(Schedulers.io()).blockingGet()) {
            if (quotationNo.equals(document.documentNo)) {
                pdf = document;
            }
        }
        // The saved quotation is queued as a QUOTATION document whose file exists on disk.
        assertEquals(Document.DocumetType.QUOTATION, pdf.docType);
        assertTrue(new File(pdf.documentPath).isFile());
        // Runs the services started so far, which sends the queued document before the search
        // below checks documentURL.
        StartedServices.run();

        // The sales search finds it, with the uploaded document.
        AccessToken token = PreferenceManager.getAccessToken(app);
        List<BaseResponse<List<Sale>>> found = new ArrayList<>();
        // into adds each reply to the list, so waiting for a non-empty list waits for the answer.
        Service.search(token, quotationNo, "QUO", AllInOneScreenTest.USER, into(found));
        TestBackend.await(() -> !found.isEmpty());
        List<BaseResponse<Policy>> details = new ArrayList<>();
        // Looks up the policy record by the numeric id of the first sale found.
        Service.getPolicy(token, String.valueOf(found.get(0).getData().get(0).id), into(details));
        TestBackend.await(() -> !details.isEmpty());
        assertEquals(quotationNo, details.get(0).getData().quotationNo);
        // A documentURL shows that the PDF reached the server.
        assertNotNull(details.get(0).getData().documentURL);
    }

    @Test
    public void backOnReportShowsFiguresAndBackOnFiguresShowsForm() {
        QuotationActivity form = filledPharmacyForm();
        FiguresActivity figures = figures(form);
        String total = text(figures, R.id.textViewTotalValue);

        click(figures.findViewById(R.id.buttonGenerateQuotation));
        TestBackend.await(() -> shadowOf(figures).peekNextStartedActivity() != null);
        Intent intent = shadowOf(figures).getNextStartedActivity();
        QuotationReportScreen report = Robolectric.buildActivity(QuotationReportScreen.class, intent).setup().get();
        // Back on the report finishes it, and its result code and intent are then handed to the
        // figures screen by hand.
        report.onBackPressed();
        assertTrue(report.isFinishing());
        shadowOf(figures).receiveResult(intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        // Unlike RESULT_OK, this result leaves the figures screen open with its total unchanged.
        assertFalse(figures.isFinishing());
        assertEquals(total, text(figures, R.id.textViewTotalValue));

        figures.onBackPressed();
        // The same happens from figures to form: the form stays open and keeps what was typed.
        shadowOf(form).receiveResult(figures.getIntent(), shadowOf(figures).getResultCode(), shadowOf(figures).getResultIntent());
        assertFalse(form.isFinishing());
        assertEquals("Sunil Perera", ((EditText) form.findViewById(R.id.editTextParticipantName)).getText().toString());
    }

    @Test
    public void quotationNumberThatComesAfterTheFiguresAreLeftIsDropped() {
        QuotationActivity form = filledPharmacyForm();
        click(form.findViewById(R.id.buttonQuotation));
        // Built through a controller so the screen can be taken through its lifecycle while the
        // request is still out.
        ActivityController<FiguresActivity> figures = Robolectric.buildActivity(FiguresActivity.class,
                shadowOf(form).getNextStartedActivity()).setup();

        figures.get().findViewById(R.id.buttonGenerateQuotation).performClick();
        // The screen is destroyed before the server answers the generate request.
        figures.pause().stop().destroy();
        // Lets the outstanding reply arrive; the destroyed screen must not start the report.
        TestBackend.settle();
        assertNull(shadowOf(figures.get()).getNextStartedActivity());
    }

    private static String html(ShadowWebView webView) {
        // Returns empty text until a page has loaded, so await conditions can call contains before
        // the first load.
        return webView.getLastLoadDataWithBaseURL() == null ? "" : webView.getLastLoadDataWithBaseURL().data;
    }
}
