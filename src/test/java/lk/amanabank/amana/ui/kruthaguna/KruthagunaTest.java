/*
 * Drives the Kruthaguna product under Robolectric against the stub backend: the dashboard, the
 * proposal form and its checks, the schedule HTML, signing, saving, payment and the documents
 * lists. Before each test, logIn stores a user and an access token in preferences and maps that
 * token to the same user name in the server's tokens. Static helpers click and idle the main
 * looper, read text and take started intents. The flow is passed by hand from one built activity
 * to the next through intents, and results are fed back with receiveResult to check that each
 * screen finishes in turn.
 */
package lk.amanabank.amana.ui.kruthaguna;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.kruthaguna.Scheme;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.stub.BackendServer;
import lk.amanabank.amana.ui.kruthaguna.dash.KruthagunaScreen;
import lk.amanabank.amana.ui.kruthaguna.form.KruthagunaFormData;
import lk.amanabank.amana.ui.kruthaguna.form.KruthagunaFormScreen;
import lk.amanabank.amana.ui.kruthaguna.payment.KruthagunaPaymentActivity;
import lk.amanabank.amana.ui.kruthaguna.schedule.KruthagunaScheduleScreen;
import lk.amanabank.amana.ui.signature.SignatureActivity;
import lk.amanabank.amana.ui.upload.UploadDocumentsFragment;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KruthagunaTest {

    /**
     * The stub backend; tests read its data back to check what the app sent and stored.
     */
    private final BackendServer server = TestBackend.SERVER;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void logIn() {
        // The user is parsed from JSON with the app's own Gson so it has the same shape the
        // preferences store.
        PreferenceManager.setLoggedInUser(app, Utils.getGson().fromJson("{\"Id\":1,\"UserName\":\"nimal\"}", User.class));
        PreferenceManager.setAccessToken(app, Utils.getGson().fromJson("{\"access_token\":\"kr-token\",\"token_type\":\"bearer\"}", AccessToken.class));
        // The key must equal the access_token string stored just above, which ties the preference
        // token to this user on the server.
        server.tokens.put("kr-token", "nimal");
    }

    /**
     * Runs the tasks queued on the main looper, such as posted handlers and view updates, before
     * the test checks any state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling right after the click lets debounced handlers and the work they post run before the
     * next assertion.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so once the wait ends
     * getNextStartedActivity returns and removes that same intent.
     */
    private static Intent awaitStarted(Activity activity) {
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * getLastLoadDataWithBaseURL is null until a page has loaded, so callers wait for a load
     * before reading the HTML.
     */
    private static String html(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** The form for a scheme as the dashboard opens it, with the scheme the server sends. */
    private KruthagunaFormScreen openForm(int scheme) {
        // scheme is an index into the server's kruthagunaSchemes array, not an id: openForm(0)
        // gives the scheme later stored with schemeId 1.
        Intent intent = new Intent(app, KruthagunaFormScreen.class)
                .putExtra("data", Utils.getGson().fromJson(server.data.getAsJsonArray("kruthagunaSchemes").get(scheme), Scheme.class));
        return Robolectric.buildActivity(KruthagunaFormScreen.class, intent).setup().get();
    }

    /** Picks a date of birth in the form's date picker and confirms it. */
    private static void pickBirthDate(KruthagunaFormScreen form, int year) {
        // The click opens a picker tagged birthDate, which the next line finds through the
        // fragment manager.
        click(form, R.id.editTextDateOfBirth);
        DatePickerDialog picker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("birthDate");
        // Months count from zero, so 4 is May; with day 7 and year 1960 this is the 07/05/1960
        // later expected in the schedule.
        picker.onDayOfMonthSelected(year, 4, 7);
        // Pressing the dialog's own OK button sends the date through the picker's confirm path to
        // the form.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    /**
     * Fills every required field and a 1960 birth date, which the proposal test expects to pass
     * the age check that 1990 fails.
     */
    private static void fill(KruthagunaFormScreen form) {
        type(form, R.id.editTextCustomerName, "Kamal Perera");
        type(form, R.id.editTextNic, "560000000V");
        type(form, R.id.editTextPostalAddress, "No 12, Colombo");
        type(form, R.id.editTextEmail, "kamal@mail.example");
        type(form, R.id.editTextPhone, "0700000000");
        pickBirthDate(form, 1960);
    }

    @Test
    public void dashboardShowsTheThreeSchemesAndEachOpensItsForm() {
        KruthagunaScreen screen = Robolectric.buildActivity(KruthagunaScreen.class).setup().get();
        // Waits for both the scheme prices and today's summary, since they arrive from two
        // separate server calls.
        TestBackend.await(() -> text(screen, R.id.textViewPrice03).length() > 0 && text(screen, R.id.textViewToday).length() > 0);
        assertEquals("Rs.100,000.00", text(screen, R.id.textViewAnnualSumInsured01));
        assertEquals("Rs.200,000.00", text(screen, R.id.textViewAnnualSumInsured02));
        assertEquals("Rs.300,000.00", text(screen, R.id.textViewAnnualSumInsured03));
        assertEquals("Rs.45,000.00", text(screen, R.id.textViewPrice03));
        assertEquals("Age between 55.0 - 73.0", text(screen, R.id.textViewAgeLimit02));

        int[] buttons = {R.id.addSchemeOneProposal, R.id.addSchemeTwoProposal, R.id.addSchemeThreeProposal};
        // Each button must start the form carrying the scheme whose id is its position plus one.
        for (int i = 0; i < buttons.length; i++) {
            click(screen, buttons[i]);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(KruthagunaFormScreen.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, ((Scheme) intent.getParcelableExtra("data")).id);
        }
    }

    /** The dashboard is left before the summary and the schemes come, then before a schemes reply without data. */
    @Test
    public void dashboardLeftBeforeItsRepliesIgnoresThem() {
        // First round: the dashboard is built and left while both listed calls get their normal
        // replies.
        TestBackend.leaveBeforeReplies(KruthagunaScreen.class, "/Sales/GetPolicySummary", "/Kruthaguna/GetSchemeDetails");
        // Second round: while the lambda runs, the schemes call replies with no data, and the
        // dashboard is left again.
        TestBackend.withReply("/Kruthaguna/GetSchemeDetails", request -> null, () -> TestBackend.leaveBeforeReplies(
                KruthagunaScreen.class, "/Sales/GetPolicySummary", "/Kruthaguna/GetSchemeDetails"));
    }

    @Test
    public void paymentNotificationReplyWithoutDataShowsTheError() {
        // Only dateOfIssue is set; the payment screen is started directly with this minimal data
        // rather than through the form.
        KruthagunaFormData data = new KruthagunaFormData();
        data.dateOfIssue = DateTime.now();
        KruthagunaPaymentActivity payment = Robolectric.buildActivity(KruthagunaPaymentActivity.class,
                new Intent(app, KruthagunaPaymentActivity.class).putExtra("data", data)).setup().get();
        ((Spinner) payment.findViewById(R.id.spinnerPaymentMethod)).setSelection(1);
        // Spinner selection posts its listener callback, so idling lets the screen react to method
        // 1 before the send button is clicked.
        idle();
        // The notification endpoint replies with no data only while the lambda runs, so the error
        // toast is awaited inside it.
        TestBackend.withReply("/Sales/SendPaymentNotification", request -> null, () -> {
            click(payment, R.id.buttonSendPaymentInfo);
            TestBackend.await(() -> "Unable to request the payment details".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void proposalNeedsNameAndAgeThenGetsCertificateAndShowsSchedule() {
        KruthagunaFormScreen form = openForm(1);
        // The start date picker is opened only to check that it preselects the current month, then
        // dismissed.
        click(form, R.id.editTextStartDate);
        DatePickerDialog startPicker = (DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("startDate");
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), startPicker.getSelectedDay().getMonth());
        startPicker.dismiss();
        // Submitting with every field empty shows the name error first.
        click(form, R.id.buttonSubmit);
        assertEquals("Customer name can not be empty", ((EditText) form.findViewById(R.id.editTextCustomerName)).getError().toString());
        // Let that snackbar time out: one queued behind it is only weakly held and may be collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        fill(form);
        // A 1990 birth date replaces fill's 1960 one so the age check fails: the snackbar states
        // the range and no schedule starts.
        pickBirthDate(form, 1990);
        click(form, R.id.buttonSubmit);
        assertEquals("age should be  within 55 - 73", text(form, com.google.android.material.R.id.snackbar_text));
        assertEquals(null, shadowOf(form).peekNextStartedActivity());

        // Back to 1960 the check passes, and the server issues a certificate number of KR-
        // followed by six digits.
        pickBirthDate(form, 1960);
        click(form, R.id.buttonSubmit);
        Intent intent = awaitStarted(form);
        KruthagunaFormData data = intent.getParcelableExtra("kruthaguna_form_data");
        assertTrue(data.certificateNo, data.certificateNo.matches("KR-\\d{6}"));

        // The schedule is built from the form's own intent, exactly as the form started it.
        KruthagunaScheduleScreen schedule = Robolectric.buildActivity(KruthagunaScheduleScreen.class, intent).setup().get();
        WebView webView = schedule.findViewById(R.id.webView);
        TestBackend.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String html = html(webView);
        // 07/05/1960 is the day, month and year of the date picked as year 1960, zero-based month
        // 4, day 7.
        assertTrue(html, html.contains(data.certificateNo) && html.contains("Kamal Perera") && html.contains("07/05/1960"));
        // Both amounts come from scheme index 1, whose sum insured the dashboard shows as
        // Rs.200,000.00.
        assertTrue(html, html.contains("Rs. 200,000.00") && html.contains("Rs. 30,000.00"));
        // No #word# placeholder may remain, so every template field was replaced.
        assertFalse(html, html.matches("(?s).*#\\w+#.*"));
    }

    @Test
    public void signSaveProceedStoresScheduleQueuesPdfAndPaymentClosesTheFlow() {
        // Scheme index 0, which the server records below with schemeId 1.
        KruthagunaFormScreen form = openForm(0);
        fill(form);
        click(form, R.id.buttonSubmit);
        Intent scheduleIntent = awaitStarted(form);
        KruthagunaScheduleScreen schedule = Robolectric.buildActivity(KruthagunaScheduleScreen.class, scheduleIntent).setup().get();

        // Signing starts the signature screen; the test does not run it but fakes its outcome
        // through the holder and RESULT_OK.
        shadowOf(schedule).clickMenuItem(R.id.action_sign);
        Intent sign = shadowOf(schedule).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        // The schedule takes the signature from this static holder; the check below finds it in
        // the HTML as a base64 PNG data URI.
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = "iVBORw0KGgo=";
        shadowOf(schedule).receiveResult(sign, Activity.RESULT_OK, null);
        shadowOf(schedule).clickMenuItem(R.id.action_save);
        View proceed = schedule.findViewById(R.id.buttonProceed);
        // Saving runs in the background, and the proceed button becoming visible is taken as the
        // sign that it finished.
        TestBackend.await(() -> proceed.getVisibility() == View.VISIBLE);
        assertTrue(html(schedule.findViewById(R.id.webView)).contains("data:image/png;base64,iVBORw0KGgo="));

        // Proceed starts payment with the saved form data, whose id keys the server's stored
        // schedule record.
        proceed.performClick();
        Intent paymentIntent = awaitStarted(schedule);
        assertEquals(KruthagunaPaymentActivity.class.getName(), paymentIntent.getComponent().getClassName());
        KruthagunaFormData data = paymentIntent.getParcelableExtra("data");
        // find throws an AssertionError if no stored schedule has this id.
        JsonObject stored = find(server.data.getAsJsonArray("kruthagunaSchedules"), "id", data.id);
        assertEquals(data.certificateNo, stored.get("certificationNo").getAsString());
        assertEquals(1, stored.get("schemeId").getAsInt());
        assertEquals("Kamal Perera", stored.getAsJsonObject("customer").get("Name").getAsString());
        // blockingFirst takes the first list of documents the local database emits.
        List<Document> documents = new Repository(app).getAll().blockingFirst();
        // get on the Optional fails the test if no saved document carries this certificate number.
        Document document = documents.stream().filter(d -> data.certificateNo.equals(d.documentNo)).findFirst().get();
        assertEquals(Document.DocumetType.KRUTHAGUNA_SCHEDULE, document.docType);
        assertTrue(new File(document.documentPath).isFile());
        // The upload's notification names the customer from the file name.
        assertEquals("Kamal Perera", Utils.getCustomerName(new File(document.documentPath).getName()));

        KruthagunaPaymentActivity payment = Robolectric.buildActivity(KruthagunaPaymentActivity.class, paymentIntent).setup().get();
        Spinner methods = payment.findViewById(R.id.spinnerPaymentMethod);
        // Method 1 needs no reference, so the reference field stays GONE.
        methods.setSelection(1);
        idle();
        assertEquals(View.GONE, payment.findViewById(R.id.editTextReference).getVisibility());
        // Method 2 is the one the server records as Cheque, and it needs a reference number.
        methods.setSelection(2);
        idle();
        click(payment, R.id.buttonPaymentDone);
        // With no reference the payment is refused with a toast and nothing is sent.
        assertEquals("Transaction Number/Cheque No is needed", ShadowToast.getTextOfLatestToast());
        type(payment, R.id.editTextReference, "CHQ-1234");
        click(payment, R.id.buttonPaymentDone);
        // The payment screen finishing with RESULT_OK marks the server's confirmation.
        TestBackend.await(payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        // stored was read before payment, so these checks rely on the server adding the payment to
        // that same JSON object.
        JsonObject paid = stored.getAsJsonObject("payment");
        assertEquals("CHQ-1234", paid.get("ReferenceNo").getAsString());
        assertEquals("Cheque", paid.get("PaymentType").getAsString());

        // RESULT_OK from payment closes the schedule, and passing the schedule's result to the
        // form closes the form, unwinding the whole flow.
        shadowOf(schedule).receiveResult(paymentIntent, Activity.RESULT_OK, null);
        assertTrue(schedule.isFinishing());
        shadowOf(form).receiveResult(scheduleIntent, shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        assertTrue(form.isFinishing());
    }

    @Test
    public void documentsListShowsKruthagunaNicsAndTheAllInOneListTheSchedule() {
        // Three documents are saved off the main thread: a schedule and an NIC for one Kruthaguna
        // certificate, and a Suwasiri NIC that must not appear.
        Repository repository = new Repository(app);
        Completable.fromAction(() -> repository.save(
                new Document("kr-doc", Document.DocumetType.KRUTHAGUNA_SCHEDULE, "/kr.pdf", "KR-000042", "English", "Kamal Perera", "kamal@mail.example", 0),
                new Document("kr-nic", Document.DocumetType.KRUTHAGUNA_NIC, "/kr-nic.pdf", "KR-000042", "English", "Kamal Perera", "kamal@mail.example", 0),
                new Document("sw-nic", Document.DocumetType.SUWASIRI_NIC, "/sw-nic.pdf", "SW-000042", "English", "Kamal Perera", "kamal@mail.example", 0)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        KruthagunaScreen screen = Robolectric.buildActivity(KruthagunaScreen.class).setup().get();
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_documents, 0);
        // The product's own list shows only its NIC, labelled KR_NIC with the certificate number;
        // the schedule and the other product's NIC are left out.
        assertEquals(Collections.singletonList("KR_NIC | KR-000042"), TestBackend.documentTitles(screen, 1));
        // commitNow swaps in the AIO list at once, so its titles can be read without idling; that
        // list shows the schedule as KR_SHE.
        screen.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, UploadDocumentsFragment.newInstance("AIO")).commitNow();
        assertEquals(Collections.singletonList("KR_SHE | KR-000042"), TestBackend.documentTitles(screen, 1));
    }

    /**
     * Linear scan; every record passed must hold the key as a number, or get and getAsInt fail
     * before a match is found.
     */
    private static JsonObject find(Iterable<JsonElement> records, String key, int id) {
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get(key).getAsInt() == id) {
                return record.getAsJsonObject();
            }
        }
        throw new AssertionError("no record " + key + "=" + id);
    }
}
