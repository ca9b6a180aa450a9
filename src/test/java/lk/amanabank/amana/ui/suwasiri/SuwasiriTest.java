/*
 * Exercises the Suwasiri product against the stub backend: the dashboard's sales totals, leaving
 * the dashboard early, the proposal form and its checks, the schedule HTML, signing, saving,
 * payment and the documents lists. Tests log in through TestBackend.logIn, then build each screen
 * directly and carry the intent from the form to the schedule and on to payment. Replies are
 * awaited by watching the progress dialog close or the web view load, and results are fed back
 * with receiveResult to check that each screen finishes in turn.
 */
package lk.amanabank.amana.ui.suwasiri;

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
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.models.suwasiri.PremiumDetails;
import lk.amanabank.amana.stub.BackendServer;
import lk.amanabank.amana.ui.suwasiri.dash.SuwasiriScreen;
import lk.amanabank.amana.ui.suwasiri.form.SuwasiriFormData;
import lk.amanabank.amana.ui.suwasiri.form.SuwasiriFormScreen;
import lk.amanabank.amana.ui.suwasiri.payment.SuwasiriPaymentActivity;
import lk.amanabank.amana.ui.suwasiri.schedule.SuwasiriScheduleScreen;
import lk.amanabank.amana.ui.upload.UploadDocumentsFragment;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuwasiriTest {

    /** Started first, so that the app reads the stand-in's address. */
    private final BackendServer server = TestBackend.SERVER;
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * The latest dialog is taken to be the progress dialog of the pending request; the wait ends
     * once it no longer shows.
     */
    private static void awaitReply() {
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A click, then the main looper runs what it posted (ButterKnife re-enables clicks so). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the HTML last loaded into the screen's webView; callers first wait until a load has
     * happened.
     */
    private static String html(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void dashboardShowsTodaysAndMonthsSuwasiriSalesAndOpensTheForm() {
        TestBackend.logIn(app, "kamala", "kamala123");
        // One Suwasiri sale of 1500 and one Kruthaguna sale of 400 for the same agent; only the SW
        // sale may count here.
        server.recordSale("SW", "kamala", 1500);
        server.recordSale("KR", "kamala", 400);

        SuwasiriScreen screen = Robolectric.buildActivity(SuwasiriScreen.class).setup().get();
        awaitReply();

        // Today's date in dd/MM/yyyy form.
        assertEquals(Utils.formatDate(new Date(), "dd/MM/yyyy"), text(screen, R.id.textViewDate));
        // Both today's and the month's totals equal the single 1500 sale, so the 400 sale of the
        // other product was left out.
        assertEquals("Rs. 1,500.00", text(screen, R.id.textViewToday));
        assertEquals("Rs. 1,500.00", text(screen, R.id.textViewMonth));

        // The add button opens the proposal form.
        click(screen, R.id.addSuwasiriProposal);
        assertEquals(SuwasiriFormScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** The sales reply is held until the dashboard was left. */
    @Test
    public void dashboardLeftBeforeTheSalesReplyIgnoresIt() {
        TestBackend.logIn(app, "kamala", "kamala123");
        TestBackend.leaveBeforeReplies(SuwasiriScreen.class, "/Sales/GetPolicySummary");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the form after the benefits arrived; empty name and NIC are refused first. */
    private Intent fillForm(SuwasiriFormScreen form) {
        awaitReply();
        // Name is checked before NIC: the first submit reports the name, and the NIC error appears
        // only once a name is typed.
        click(form, R.id.buttonSubmit);
        assertEquals("Customer name can not be empty",
                ((EditText) form.findViewById(R.id.editTextCustomerName)).getError().toString());
        type(form, R.id.editTextCustomerName, "Nimal Perera");
        click(form, R.id.buttonSubmit);
        assertEquals("NIC can not be empty", ((EditText) form.findViewById(R.id.editTextNic)).getError().toString());

        type(form, R.id.editTextNic, "901234567V");
        click(form, R.id.editTextDateOfBirth);
        // onDateSet is called directly with the picker the click opened; month 4 is May, since
        // months count from zero.
        form.onDateSet((DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag("birthDate"), 1990, 4, 7);
        type(form, R.id.editTextPostalAddress, "No 5, Lake Road, Kandy");
        type(form, R.id.editTextEmail, "nimal@mail.example");
        type(form, R.id.editTextPhone, "0771234567");
        // A valid submit asks the server for a certificate number, then starts the schedule for
        // result.
        click(form, R.id.buttonSubmit);
        awaitReply();
        // The record is removed from the queue; its intent carries the form data under
        // suwasiri_form_data.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(SuwasiriScheduleScreen.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void proposalGetsACertificateNumberAndShowsTheSchedule() {
        TestBackend.logIn(app, "nimal", "nimal123");
        SuwasiriFormScreen form = Robolectric.buildActivity(SuwasiriFormScreen.class).setup().get();
        Intent intent = fillForm(form);
        SuwasiriFormData data = intent.getParcelableExtra("suwasiri_form_data");
        // Certificate numbers for this product begin with SW-.
        assertTrue(data.certificateNo.startsWith("SW-"));
        // An earlier customer's signature stays off this schedule.
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = "iVBORw0KGgo=";

        // The holder was set before the schedule was built, yet the HTML must contain no base64 at
        // all, so an earlier signature is not embedded.
        SuwasiriScheduleScreen schedule = Robolectric.buildActivity(SuwasiriScheduleScreen.class, intent).setup().get();
        TestBackend.await(() -> shadowOf((WebView) schedule.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        String html = html(schedule);
        assertTrue(html.contains(data.certificateNo));
        assertTrue(html.contains("Nimal Perera"));
        // The cover runs from today to one year later, both dates formatted by Utils.formatDate.
        assertTrue(html.contains(Utils.formatDate(DateTime.now()) + " to " + Utils.formatDate(DateTime.now().plusYears(1))));
        assertTrue(html.contains("Rs. 1,500.00"));
        assertFalse(html.contains("base64"));
        // No #word# placeholder may remain in the template.
        assertFalse(html.matches("(?s).*#\\w+#.*"));
    }

    @Test
    public void signedScheduleIsStoredQueuedForUploadAndPaid() {
        TestBackend.logIn(app, "nimal", "nimal123");
        SuwasiriFormScreen form = Robolectric.buildActivity(SuwasiriFormScreen.class).setup().get();
        Intent formIntent = fillForm(form);
        SuwasiriScheduleScreen schedule = Robolectric.buildActivity(SuwasiriScheduleScreen.class, formIntent).setup().get();
        WebView webView = schedule.findViewById(R.id.webView);
        TestBackend.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);

        // Signing starts the signature screen for result; its outcome is faked by setting the
        // holder and returning RESULT_OK.
        shadowOf(schedule).clickMenuItem(R.id.action_sign);
        Intent sign = shadowOf(schedule).getNextStartedActivityForResult().intent;
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = "iVBORw0KGgo=";
        shadowOf(schedule).receiveResult(sign, Activity.RESULT_OK, null);
        // After signing, the schedule reloads its HTML with the signature embedded as a PNG data
        // URI.
        TestBackend.await(() -> html(schedule).contains("data:image/png;base64,iVBORw0KGgo="));

        shadowOf(schedule).clickMenuItem(R.id.action_save);
        // Saving runs in the background; the proceed button becoming visible marks it done.
        TestBackend.await(() -> schedule.findViewById(R.id.buttonProceed).getVisibility() == View.VISIBLE);
        click(schedule, R.id.buttonProceed);
        TestBackend.await(() -> shadowOf(schedule).peekNextStartedActivityForResult() != null);
        // Proceed starts payment for result, carrying the saved form data with its server id.
        Intent payIntent = shadowOf(schedule).getNextStartedActivityForResult().intent;
        SuwasiriFormData data = payIntent.getParcelableExtra("data");
        // Indexing with data.id - 1 takes server ids as 1-based positions in suwasiriSchedules, so
        // id 1 is element 0.
        JsonObject stored = server.data.getAsJsonArray("suwasiriSchedules").get(data.id - 1).getAsJsonObject();
        assertEquals(data.certificateNo, stored.get("certificationNo").getAsString());
        assertEquals("Nimal Perera", stored.getAsJsonObject("customer").get("Name").getAsString());
        // The query runs on the io scheduler, and the test blocks for the first list it emits.
        List<Document> documents = new Repository(app).getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
        // The saved document must be a schedule for this certificate whose path equals the form
        // data's file name.
        assertTrue(documents.stream().anyMatch(d -> d.docType == Document.DocumetType.SUWASIRI_SCHEDULE
                && data.certificateNo.equals(d.documentNo) && d.documentPath.equals(data.fileName)));

        SuwasiriPaymentActivity payment = Robolectric.buildActivity(SuwasiriPaymentActivity.class, payIntent).setup().get();
        assertEquals("1,840.00", text(payment, R.id.textViewAmount));
        ((Spinner) payment.findViewById(R.id.spinnerPaymentMethod)).setSelection(2);
        // Method index 2 needs a reference; idling lets the spinner's listener run first.
        shadowOf(Looper.getMainLooper()).idle();
        click(payment, R.id.buttonPaymentDone);
        // With no reference the payment is refused with a toast.
        assertEquals("Transaction Number/Cheque No is needed", ShadowToast.getTextOfLatestToast());
        type(payment, R.id.editTextReference, "CHQ-778");
        click(payment, R.id.buttonPaymentDone);
        // With a reference the payment is sent, and the screen finishing with RESULT_OK marks the
        // server's reply.
        TestBackend.await(payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        // stored was read before payment, so these checks rely on the server adding the payment to
        // that same JSON object.
        assertEquals("CHQ-778", stored.getAsJsonObject("payment").get("ReferenceNo").getAsString());
        assertEquals("Cheque", stored.getAsJsonObject("payment").get("PaymentType").getAsString());

        // RESULT_OK from payment closes the schedule, and the schedule's result passed to the form
        // closes the form.
        shadowOf(schedule).receiveResult(payIntent, Activity.RESULT_OK, null);
        assertTrue(schedule.isFinishing());
        shadowOf(form).receiveResult(formIntent, shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        assertTrue(form.isFinishing());
    }

    @Test
    public void paymentNotificationReplyWithoutDataShowsTheError() {
        TestBackend.logIn(app, "nimal", "nimal123");
        // Minimal form data, an empty PremiumDetails and an issue date, used to start the payment
        // screen directly.
        SuwasiriFormData data = new SuwasiriFormData();
        data.premiumDetails = new PremiumDetails();
        data.dateOfIssue = DateTime.now();
        SuwasiriPaymentActivity payment = Robolectric.buildActivity(SuwasiriPaymentActivity.class,
                new Intent(app, SuwasiriPaymentActivity.class).putExtra("data", data)).setup().get();
        ((Spinner) payment.findViewById(R.id.spinnerPaymentMethod)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The notification endpoint replies with no data only while the lambda runs; the toast is
        // checked after it returns.
        TestBackend.withReply("/Sales/SendPaymentNotification", request -> null, () -> {
            click(payment, R.id.buttonSendPaymentInfo);
            awaitReply();
        });
        assertEquals("Unable to request the payment details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentsListShowsSuwasiriNicsAndTheAllInOneListTheSchedule() {
        TestBackend.logIn(app, "kamala", "kamala123");
        Repository repository = new Repository(app);
        // Three documents marked DONE are saved off the main thread: a Suwasiri schedule and NIC,
        // and a Kruthaguna NIC that must not show here.
        Completable.fromAction(() -> repository.save(
                new Document("sw-schedule", Document.DocumetType.SUWASIRI_SCHEDULE, "sw.pdf", "SW-000099",
                        "English", "Sunil Fernando", "sunil@mail.example", Document.DocumentUploadStatus.DONE),
                new Document("sw-nic", Document.DocumetType.SUWASIRI_NIC, "sw-nic.pdf", "SW-000099",
                        "English", "Sunil Fernando", "sunil@mail.example", Document.DocumentUploadStatus.DONE),
                new Document("kr-nic", Document.DocumetType.KRUTHAGUNA_NIC, "kr-nic.pdf", "KR-000099",
                        "English", "Sunil Fernando", "sunil@mail.example", Document.DocumentUploadStatus.DONE)))
                .subscribeOn(Schedulers.io()).blockingAwait();

        SuwasiriScreen screen = Robolectric.buildActivity(SuwasiriScreen.class).setup().get();
        awaitReply();
        NavigationView navigationView = screen.findViewById(R.id.nav_view);
        // Selecting the documents item through the screen's own listener opens the product list,
        // which shows only the Suwasiri NIC as SW_NIC with its certificate number.
        screen.onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_documents));
        assertEquals(Collections.singletonList("SW_NIC | SW-000099"), TestBackend.documentTitles(screen, 1));
        // commitNow swaps in the AIO list at once, and that list shows the schedule as SW_SHE.
        screen.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, UploadDocumentsFragment.newInstance("AIO")).commitNow();
        assertEquals(Collections.singletonList("SW_SHE | SW-000099"), TestBackend.documentTitles(screen, 1));
    }
}
