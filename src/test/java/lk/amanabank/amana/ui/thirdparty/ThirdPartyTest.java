/*
 * Drives the third-party motor cover screens end to end under Robolectric, with TestBackend
 * answering requests and holding the sales and saved cover notes in TestBackend.SERVER.data. Each
 * test logs in, builds the activity it needs, and calls TestBackend.await so that queued work runs
 * until a condition holds, then checks views, started intents and the server data. toPayment takes
 * a form through the cover note and signature to the payment screen, and stores form,
 * coverNoteIntent, coverNote, paymentIntent and number in fields, so it must run before
 * savedCoverNote or the payment steps that read them. The remaining helpers fill forms, wait for
 * started activities or loaded WebView HTML, and check refusal dialogs and share choosers.
 */
package lk.amanabank.amana.ui.thirdparty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.thirdparty.VehicleType;
import lk.amanabank.amana.ui.thirdparty.benefits.BenefitsScreen;
import lk.amanabank.amana.ui.thirdparty.covernote.CoverNoteScreen;
import lk.amanabank.amana.ui.thirdparty.dash.ThirdPartyScreen;
import lk.amanabank.amana.ui.thirdparty.form.ThirdPartyFormData;
import lk.amanabank.amana.ui.thirdparty.form.ThirdPartyFormScreen;
import lk.amanabank.amana.ui.thirdparty.payment.PaymentActivity;
import lk.amanabank.amana.ui.upload.UploadDocumentsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Third Party motor cover through its screens and the stand-in backend: dashboard, cover note,
 * payment with the benefits cover, and the third-party documents.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

    /**
     * Set by logIn and used by openForm to build its intent, so it stays null until some log-in
     * has run.
     */
    private Context app;

    /** Logs in as the log-in screen does: a token from the stand-in, and the user stored. */
    private void logIn(String userName, String password) {
        // Taken again on every log-in, so each test that logs in has the context before it builds
        // an intent.
        app = ApplicationProvider.getApplicationContext();
        TestBackend.logIn(app, userName, password);
    }

    @Test
    public void dashboardListsVehicleTypesWithTheSalesInTheTitle() throws Exception {
        // Only this test sells Third Party covers as kamala.
        logIn("kamala", "kamala123");
        // The sale is recorded before the dashboard is built, so the summary it requests already
        // counts the 1500 in both the month and today totals, shown as "Rs. 1,500.00".
        TestBackend.SERVER.recordSale("TP", "kamala", 1500);
        ThirdPartyScreen screen = Robolectric.buildActivity(ThirdPartyScreen.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerViewThirdPartyDashBoard);
        // Vehicle types and the summary arrive in separate replies, so the wait needs both the
        // eight tiles and a title with "Today" before the exact title is asserted.
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 8
                && String.valueOf(screen.getSupportActionBar().getTitle()).contains("Today"));
        assertEquals("Third Party | " + Utils.formatDate(new DateTime()) + " | Month:Rs. 1,500.00 | Today:Rs. 1,500.00",
                screen.getSupportActionBar().getTitle().toString());

        // Position 3 holds the motor cycle type in the server's list; its second package is
        // HIRING, and the premium 1403.0 is shown as "Rs " followed by the double's string form.
        View tile = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("MOTOR CYCLE", text(tile, R.id.textViewVehicleTypeName));
        assertEquals("HIRING", text(tile, R.id.textViewPackageTypeTwo));
        assertEquals("Rs 1403.0", text(tile, R.id.textViewPackageTypeTwoPremium));

        // A tile opens the form for its vehicle type.
        tile.performClick();
        // The click starts the form with the type parcelled under "vehicle_data", the same key
        // openForm uses.
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThirdPartyFormScreen.class.getName(), form.getComponent().getClassName());
        assertEquals("MOTOR CYCLE", form.<VehicleType>getParcelableExtra("vehicle_data").typeName);
    }

    @Test
    public void leftDashboardTakesNoLateSummaryAndReusedTilesShowOnlyTheirOwnPremiums() throws Exception {
        // The summary, and a vehicle-type reply without data, come after the dashboard was left.
        logIn("nimal", "nimal123");
        // The vehicle-type reply answers null, and the dashboard is left before either reply
        // arrives; no assertion follows, so the step checks only that these late replies are taken
        // without an exception.
        TestBackend.withReply("/ThirdParty/GetvehicleTypes", request -> null, () -> TestBackend.leaveBeforeReplies(
                ThirdPartyScreen.class, "/Sales/GetPolicySummary", "/ThirdParty/GetvehicleTypes"));

        // Cars come with a third package; a tile reused for a type with two shows no third one.
        JsonArray types = TestBackend.SERVER.data.getAsJsonArray("vehicleTypes").deepCopy();
        JsonArray cars = types.get(0).getAsJsonObject().getAsJsonArray("PremiumDetails");
        // Adding the first premium entry again gives cars three packages, so tile 0 fills its
        // third-package views.
        cars.add(cars.get(0));
        TestBackend.withReply("/ThirdParty/GetvehicleTypes", request -> types, () -> {
            ThirdPartyScreen screen = Robolectric.buildActivity(ThirdPartyScreen.class).setup().get();
            RecyclerView grid = screen.findViewById(R.id.recyclerViewThirdPartyDashBoard);
            TestBackend.await(() -> grid.getAdapter().getItemCount() == 8);
            RecyclerView.ViewHolder tile = grid.findViewHolderForAdapterPosition(0);
            assertEquals("PRIVATE", text(tile.itemView, R.id.textViewPackageTypeOther));
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter()).bindViewHolder(tile, 1);
            assertEquals("DUAL PURPOSE", text(tile.itemView, R.id.textViewVehicleTypeName));
            assertEquals("", text(tile.itemView, R.id.textViewPackageTypeOther) + text(tile.itemView, R.id.textViewPackageTypeOtherPremium));
        });
    }

    @Test
    public void filledFormShowsTheCoverNote() throws Exception {
        ThirdPartyFormScreen form = openForm("CARS");
        // Premium index 1 is the hiring package, which is why the cover note shows "CARS HIRING"
        // and the total 4,140.00.
        fill(form, 1);
        click(form, R.id.buttonSubmit);
        Intent intent = await(form);
        assertEquals(CoverNoteScreen.class.getName(), intent.getComponent().getClassName());
        ThirdPartyFormData data = intent.getParcelableExtra("cover_note_form_data");
        assertTrue(data.getCoverNoteNumber().startsWith("TP-"));

        // The form's started intent carries the parcelled form data. The HTML must show cover
        // dates from the start of today to thirty days later.
        CoverNoteScreen screen = Robolectric.buildActivity(CoverNoteScreen.class, intent).setup().get();
        String html = loaded(screen);
        DateTime today = new DateTime().withTimeAtStartOfDay();
        for (String part : new String[]{data.getCoverNoteNumber(), "Nimal Silva", "CARS HIRING", "Toyota Axio",
                "From " + Utils.formatDate(today) + " To " + Utils.formatDate(today.plusDays(30)), "4,140.00"}) {
            assertTrue(part, html.contains(part));
        }
    }

    @Test
    public void formShowsItsMessagesAndRefusesCover() throws Exception {
        ThirdPartyFormScreen form = openForm("CARS");
        // Each submit below fixes the field that failed before and breaks the next one, so the
        // errors are checked in order: owner, phone, email, then registration and chassis.
        fill(form, 0);
        EditText owner = form.findViewById(R.id.editTextOwnersName);
        owner.setText("");
        click(form, R.id.buttonSubmit);
        assertEquals("Owners name is mandatory", String.valueOf(owner.getError()));
        owner.setText("Nimal Silva");
        EditText phone = form.findViewById(R.id.editTextPhoneNumber);
        phone.setText("07712");
        click(form, R.id.buttonSubmit);
        assertEquals(form.getString(R.string.invalid_phone_number), String.valueOf(phone.getError()));
        phone.setText("0771234567");
        EditText email = form.findViewById(R.id.editTextEmail);
        email.setText("nimal.example.com");
        click(form, R.id.buttonSubmit);
        assertEquals("Please enter valid email address", String.valueOf(email.getError()));
        email.setText("nimal@example.com");
        // Without both numbers, or with a registration number but no chassis number, the form
        // stays open and asks no cover-note number (no progress shown).
        EditText registration = form.findViewById(R.id.editTextVehicleRegistrationNumber);
        EditText chassis = form.findViewById(R.id.editTextChassisNumber);
        registration.setText("");
        chassis.setText("");
        click(form, R.id.buttonSubmit);
        assertEquals("Either Registration number or Chassis number should be provided", String.valueOf(chassis.getError()));
        registration.setText("CAB-1234");
        click(form, R.id.buttonSubmit);
        assertEquals("If Vehicle is registered Chassis number should be provided", String.valueOf(chassis.getError()));
        // No dialog and no started activity show that neither a progress dialog nor the cover note
        // came up.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(form).getNextStartedActivity());
        chassis.setText("NZE141-123");

        // A new petrol car above 1800 cc is refused as soon as its fuel type is chosen, and so is
        // one on lease or with luxury tax.
        ((EditText) form.findViewById(R.id.editTextEngineCapacity)).setText("2000");
        ((Spinner) form.findViewById(R.id.spinnerFuelType)).setSelection(1);
        // Runs the queued work so the spinner's change to index 1 reaches its listener. Moving
        // back to index 0 is then a real change, so index 0 with capacity 2000 reaches the
        // listener too; selecting the index already shown would not notify it.
        TestBackend.await(() -> true);
        ((Spinner) form.findViewById(R.id.spinnerFuelType)).setSelection(0);
        assertRefused(form);
        // Each refusal is checked on a new form, because a refusal finishes the form it was shown
        // on.
        assertRefused(openForm("CARS"), R.id.radioButtonIsLuxuryYes);
        assertRefused(openForm("LORRY"), R.id.radioButtonOptionIsOnLeaseYes);

        // Typed after the fuel type was chosen, the same capacity is refused on submit, and no
        // cover-note number is asked.
        ThirdPartyFormScreen submitted = openForm("CARS");
        // fill enters capacity 1500 and the default fuel type stays selected; 2000 is typed
        // afterwards, so only the check made on submit sees it.
        fill(submitted, 0);
        ((EditText) submitted.findViewById(R.id.editTextEngineCapacity)).setText("2000");
        click(submitted, R.id.buttonSubmit);
        // Lets the submit's pending work finish first, so the absence of a started activity is not
        // only a matter of timing.
        TestBackend.settle();
        assertNull(shadowOf(submitted).getNextStartedActivity());
        assertRefused(submitted);
    }

    @Test
    public void datePickerOpensOnTheDateShown() throws Exception {
        ThirdPartyFormScreen form = openForm("CARS");
        // For each date field, pressing OK without changing the picker must leave the same text,
        // which holds only if the picker opened on the date shown.
        for (int field : new int[]{R.id.editTextFirstRegistration, R.id.editTextDateOfCommencement}) {
            String shown = text(form.getWindow().getDecorView(), field);
            click(form, field);
            // The picker is taken as the first fragment in the form's manager.
            DialogFragment picker = (DialogFragment) form.getSupportFragmentManager().getFragments().get(0);
            picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
            TestBackend.await(() -> true);
            assertEquals(shown, text(form.getWindow().getDecorView(), field));
        }
    }

    @Test
    public void carCoverNoteIsSavedAndPaidInCash() throws Exception {
        // Premium index 0 and registration CAB-1234; the saved total for this car is 2990.0.
        toPayment("CARS", "CAB-1234");
        JsonObject saved = savedCoverNote();
        assertEquals("Nimal Silva", saved.getAsJsonObject("Customer").get("Name").getAsString());
        assertEquals("CAB-1234", saved.getAsJsonObject("Vehicle").get("RegistrationNo").getAsString());
        // A delta of 0 requires the saved total to be exactly 2990.0.
        assertEquals(2990.0, saved.get("TotalContribution").getAsDouble(), 0);

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, paymentIntent).setup().get();
        assertEquals("Done", text(payment.getWindow().getDecorView(), R.id.buttonPaymentDone));
        ((Spinner) payment.findViewById(R.id.spinnerPaymentMethod)).setSelection(1);
        TestBackend.await(() -> true);
        // After index 1 is chosen the reference field is gone, and the saved payment type below is
        // "Cash".
        assertEquals(View.GONE, payment.findViewById(R.id.editTextReference).getVisibility());
        // A notification reply without its answer is an error, not a crash.
        TestBackend.withReply("/Sales/SendPaymentNotification", request -> null, () -> {
            click(payment, R.id.buttonSendPaymentInfo);
            TestBackend.settle();
        });
        assertEquals(payment.getString(R.string.error_requesting_for_payment_details), ShadowToast.getTextOfLatestToast());
        click(payment, R.id.buttonPaymentDone);
        Intent chooser = await(payment);
        assertEquals("Cash", saved.getAsJsonObject("Payment").get("PaymentType").getAsString());
        assertTrue(sold(2990.0));
        // The cash payment shares one file through the chooser.
        assertEquals(1, shared(chooser).size());
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());

        // The payment's result closes the cover note, and that closes the form.
        shadowOf(coverNote).receiveResult(paymentIntent, Activity.RESULT_OK, null);
        assertTrue(coverNote.isFinishing());
        shadowOf(form).receiveResult(coverNoteIntent, shadowOf(coverNote).getResultCode(), shadowOf(coverNote).getResultIntent());
        assertTrue(form.isFinishing());
    }

    @Test
    public void motorCyclePaymentLeadsToTheBenefitsCoverAndItsDocuments() throws Exception {
        // An empty registration makes the vehicle unregistered, so the chassis number from fill is
        // used in its place.
        toPayment("MOTOR CYCLE", "");
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, paymentIntent).setup().get();
        ((Spinner) payment.findViewById(R.id.spinnerPaymentMethod)).setSelection(2);
        TestBackend.await(() -> true);
        click(payment, R.id.buttonPaymentDone);
        // Without a reference at index 2, Done only shows the toast, and the cover note is saved
        // with no Payment object.
        assertEquals("Transaction Number/Cheque No is needed", ShadowToast.getTextOfLatestToast());
        assertNull(savedCoverNote().get("Payment"));
        ((EditText) payment.findViewById(R.id.editTextReference)).setText("CHQ-1001");
        click(payment, R.id.buttonPaymentDone);
        Intent intent = await(payment);
        assertEquals("CHQ-1001", savedCoverNote().getAsJsonObject("Payment").get("ReferenceNo").getAsString());
        // An unregistered vehicle is paid for under its chassis number.
        assertEquals("NZE141-123", savedCoverNote().getAsJsonObject("Payment").get("CustomerRef").getAsString());
        // The motor cycle sale is recorded as 1035.0.
        assertTrue(sold(1035.0));

        BenefitsScreen benefits = Robolectric.buildActivity(BenefitsScreen.class, intent).setup().get();
        String html = loaded(benefits);
        assertTrue(html.contains(number) && html.contains("NZE141-123") && html.contains("Total"));
        // Saving makes the proceed button visible; proceeding shares two files through a chooser
        // and finishes the benefits screen.
        shadowOf(benefits).clickMenuItem(R.id.action_save);
        TestBackend.await(() -> benefits.findViewById(R.id.buttonProceed).getVisibility() == View.VISIBLE);
        click(benefits, R.id.buttonProceed);
        assertEquals(2, shared(await(benefits)).size());
        assertTrue(benefits.isFinishing());

        // The third-party documents list shows the benefits cover; the All in One list both.
        ThirdPartyScreen screen = Robolectric.buildActivity(ThirdPartyScreen.class).setup().get();
        screen.onNavigationItemSelected(((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_documents));
        // The titles are the document type's prefix, " | " and the cover note number stored by
        // toPayment.
        assertEquals(Collections.singletonList("TP_BEN | " + number), TestBackend.documentTitles(screen, 1));
        screen.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, UploadDocumentsFragment.newInstance("AIO")).commitNow();
        assertEquals(new HashSet<>(Arrays.asList("CN | " + number, "TP_BEN | " + number)),
                new HashSet<>(TestBackend.documentTitles(screen, 2)));
    }

    /**
     * This field and the four after it are set only by toPayment and are read by the tests that
     * follow it and by savedCoverNote.
     */
    private ThirdPartyFormScreen form;
    private Intent coverNoteIntent;
    private CoverNoteScreen coverNote;
    private Intent paymentIntent;
    private String number;

    /**
     * Fills the form with that registration number and submits it; signs, saves (on the server),
     * prints and proceeds from the cover note to the payment.
     */
    private void toPayment(String typeName, String registration) throws Exception {
        // The registration is typed after fill, overwriting its CAB-1234, so the caller's value
        // (even "") is what gets submitted.
        form = openForm(typeName);
        fill(form, 0);
        ((EditText) form.findViewById(R.id.editTextVehicleRegistrationNumber)).setText(registration);
        click(form, R.id.buttonSubmit);
        coverNoteIntent = await(form);
        number = coverNoteIntent.<ThirdPartyFormData>getParcelableExtra("cover_note_form_data").getCoverNoteNumber();
        coverNote = Robolectric.buildActivity(CoverNoteScreen.class, coverNoteIntent).setup().get();
        loaded(coverNote);
        shadowOf(coverNote).clickMenuItem(R.id.action_sign);
        // The signature is placed in the application holder before RESULT_OK is delivered, so the
        // cover note finds it when it handles the result and puts it into its HTML as base64.
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = "iVBORw0KGgo=";
        // await(coverNote) returns the intent the sign action started, and the result is handed
        // back for it.
        shadowOf(coverNote).receiveResult(await(coverNote), Activity.RESULT_OK, null);
        TestBackend.await(() -> loaded(coverNote).contains("base64,iVBORw0KGgo="));
        shadowOf(coverNote).clickMenuItem(R.id.action_save);
        TestBackend.await(() -> coverNote.findViewById(R.id.buttonProceed).getVisibility() == View.VISIBLE);
        click(coverNote, R.id.buttonProceed);
        // Saving must finish, making proceed visible, before the click; the intent it starts is
        // kept for building PaymentActivity.
        paymentIntent = await(coverNote);
        assertEquals(PaymentActivity.class.getName(), paymentIntent.getComponent().getClassName());
    }

    private JsonObject savedCoverNote() {
        // Searches the saved cover notes for the stored number and returns the first match; a
        // missing one fails with an AssertionError naming the number.
        for (JsonElement element : TestBackend.SERVER.data.getAsJsonArray("coverNotes")) {
            if (element.getAsJsonObject().get("CoverNoteNo").getAsString().equals(number)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("cover note " + number + " not saved");
    }

    /**
     * True when any recorded sale has product "TP", user "nimal" and exactly this amount, compared
     * with ==.
     */
    private static boolean sold(double amount) {
        for (JsonElement sale : TestBackend.SERVER.data.getAsJsonArray("sales")) {
            JsonObject object = sale.getAsJsonObject();
            if (object.get("product").getAsString().equals("TP") && object.get("user").getAsString().equals("nimal")
                    && object.get("amount").getAsDouble() == amount) {
                return true;
            }
        }
        return false;
    }

    private static List<Uri> shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The files are the EXTRA_STREAM list of the intent wrapped in the chooser; the check
        // fails if any entry is null.
        List<Uri> uris = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertTrue(uris.stream().allMatch(Objects::nonNull));
        return uris;
    }

    /**
     * Clicks the given "yes" option, which on its own must bring up the refusal dialog.
     */
    private void assertRefused(ThirdPartyFormScreen form, int yes) {
        form.findViewById(yes).performClick();
        assertRefused(form);
    }

    private void assertRefused(ThirdPartyFormScreen form) {
        TestBackend.await(() -> true);
        // The dialog's title must read "Cover cannot be provided"; pressing its positive button
        // must finish the form.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cover cannot be provided",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        TestBackend.await(() -> true);
        assertTrue(form.isFinishing());
    }

    private ThirdPartyFormScreen openForm(String typeName) throws Exception {
        // Logs in each time, so a test can open several forms in a row.
        logIn("nimal", "nimal123");
        VehicleType type = null;
        // Reads the type from the server data as the dashboard would pass it; if several share the
        // name the last wins, and if none match the extra is null.
        for (JsonElement element : TestBackend.SERVER.data.getAsJsonArray("vehicleTypes")) {
            if (element.getAsJsonObject().get("TypeName").getAsString().equals(typeName)) {
                type = Utils.getGson().fromJson(element, VehicleType.class);
            }
        }
        Intent intent = new Intent(app, ThirdPartyFormScreen.class).putExtra("vehicle_data", type);
        return Robolectric.buildActivity(ThirdPartyFormScreen.class, intent).setup().get();
    }

    /**
     * The premium type is chosen first; ids and values are parallel arrays, so value i goes into
     * field i, including capacity 1500.
     */
    private static void fill(ThirdPartyFormScreen form, int premium) {
        ((Spinner) form.findViewById(R.id.spinnerPremiumType)).setSelection(premium);
        int[] ids = {R.id.editTextOwnersName, R.id.editTextNICorBROfParticipant, R.id.editTextPostalAddress,
                R.id.editTextPhoneNumber, R.id.editTextEmail, R.id.editTextVehicleMakeModel,
                R.id.editTextVehicleRegistrationNumber, R.id.editTextChassisNumber, R.id.editTextEngineCapacity};
        String[] values = {"Nimal Silva", "851234567V", "12 Galle Road, Colombo 3", "0771234567",
                "nimal@example.com", "Toyota Axio", "CAB-1234", "NZE141-123", "1500"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static Intent await(Activity activity) {
        // A one-element array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent it returns, so the one found must be kept rather than fetched again.
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String loaded(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // Waits until the WebView was given HTML through loadDataWithBaseURL and returns the data
        // of the latest call.
        TestBackend.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** Clicks as a user does, letting the debounced listeners take the next click. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestBackend.await(() -> true);
    }

    private static String text(View view, int id) {
        // The cast to TextView also reads EditText and Button fields.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
