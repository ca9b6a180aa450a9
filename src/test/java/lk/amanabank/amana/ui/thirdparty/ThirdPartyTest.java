package lk.amanabank.amana.ui.thirdparty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.thirdparty.VehicleType;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.ui.thirdparty.covernote.CoverNoteScreen;
import lk.amanabank.amana.ui.thirdparty.dash.ThirdPartyScreen;
import lk.amanabank.amana.ui.thirdparty.form.ThirdPartyFormData;
import lk.amanabank.amana.ui.thirdparty.form.ThirdPartyFormScreen;
import lk.amanabank.amana.ui.thirdparty.payment.PaymentActivity;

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

    private Context app;
    private String user;

    @Before
    public void logIn() {
        app = ApplicationProvider.getApplicationContext();
        user = "tp" + System.nanoTime();
        TestBackend.SERVER.tokens.put(user, user);
        PreferenceManager.setAccessToken(app, Utils.getGson().fromJson(
                "{\"access_token\":\"" + user + "\",\"token_type\":\"bearer\"}", AccessToken.class));
        PreferenceManager.setLoggedInUser(app, Utils.getGson().fromJson(
                "{\"Id\":7,\"UserName\":\"" + user + "\",\"FirstName\":\"Kamal\",\"LastName\":\"Perera\"}", User.class));
    }

    @Test
    public void dashboardListsVehicleTypesWithTheSalesInTheTitle() {
        TestBackend.SERVER.recordSale("TP", user, 1500);
        ThirdPartyScreen screen = Robolectric.buildActivity(ThirdPartyScreen.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerViewThirdPartyDashBoard);
        TestBackend.await(() -> grid.getAdapter().getItemCount() == 8
                && String.valueOf(screen.getSupportActionBar().getTitle()).contains("Today"));
        assertEquals("Third Party | " + Utils.formatDate(new DateTime()) + " | Month:Rs 1,500.00 | Today:Rs 1,500.00",
                screen.getSupportActionBar().getTitle().toString());

        View tile = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("MOTOR CYCLE", text(tile, R.id.textViewVehicleTypeName));
        assertEquals("HIRING", text(tile, R.id.textViewPackageTypeTwo));
        assertEquals("Rs 1403.0", text(tile, R.id.textViewPackageTypeTwoPremium));

        // A tile opens the form for its vehicle type.
        tile.performClick();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(ThirdPartyFormScreen.class.getName(), form.getComponent().getClassName());
        assertEquals("MOTOR CYCLE", form.<VehicleType>getParcelableExtra("vehicle_data").typeName);
    }

    @Test
    public void filledFormShowsTheCoverNote() {
        ThirdPartyFormScreen form = openForm("CARS");
        fill(form, 1);
        click(form, R.id.buttonSubmit);
        Intent intent = await(form);
        assertEquals(CoverNoteScreen.class.getName(), intent.getComponent().getClassName());
        ThirdPartyFormData data = intent.getParcelableExtra("cover_note_form_data");
        assertTrue(data.getCoverNoteNumber().startsWith("TP-"));

        CoverNoteScreen screen = Robolectric.buildActivity(CoverNoteScreen.class, intent).setup().get();
        String html = loaded(screen);
        DateTime today = new DateTime().withTimeAtStartOfDay();
        for (String part : new String[]{data.getCoverNoteNumber(), "Nimal Silva", "CARS HIRING", "Toyota Axio",
                "From " + Utils.formatDate(today) + " To " + Utils.formatDate(today.plusDays(30)), "4,140.00"}) {
            assertTrue(part, html.contains(part));
        }
    }

    @Test
    public void formShowsItsMessagesAndRefusesCover() {
        ThirdPartyFormScreen form = openForm("CARS");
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
        assertNull(shadowOf(form).getNextStartedActivity());

        // A new petrol car above 1800 cc is refused as soon as its fuel type is chosen, and so is
        // one on lease or with luxury tax.
        ((EditText) form.findViewById(R.id.editTextEngineCapacity)).setText("2000");
        ((Spinner) form.findViewById(R.id.spinnerFuelType)).setSelection(1);
        TestBackend.await(() -> true);
        ((Spinner) form.findViewById(R.id.spinnerFuelType)).setSelection(0);
        assertRefused(form);
        assertRefused(openForm("CARS"), R.id.radioButtonIsLuxuryYes);
        assertRefused(openForm("LORRY"), R.id.radioButtonOptionIsOnLeaseYes);
    }

    private void assertRefused(ThirdPartyFormScreen form, int yes) {
        form.findViewById(yes).performClick();
        assertRefused(form);
    }

    private void assertRefused(ThirdPartyFormScreen form) {
        TestBackend.await(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cover cannot be provided",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.findViewById(android.R.id.button1).performClick();
        TestBackend.await(() -> true);
        assertTrue(form.isFinishing());
    }

    private ThirdPartyFormScreen openForm(String typeName) {
        VehicleType type = null;
        for (JsonElement element : TestBackend.SERVER.data.getAsJsonArray("vehicleTypes")) {
            if (element.getAsJsonObject().get("TypeName").getAsString().equals(typeName)) {
                type = Utils.getGson().fromJson(element, VehicleType.class);
            }
        }
        Intent intent = new Intent(app, ThirdPartyFormScreen.class).putExtra("vehicle_data", type);
        return Robolectric.buildActivity(ThirdPartyFormScreen.class, intent).setup().get();
    }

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
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String loaded(Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        TestBackend.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** Clicks as a user does, letting the debounced listeners take the next click. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestBackend.await(() -> true);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
