/*
 * Tests AllInOneScreen against the shared test backend server: the dashboard's figures and
 * one-time rates fetch, the return to LoginActivity without a valid session, the dropping of
 * replies that arrive after the screen is left, and drawer and FAB navigation into
 * QuotationActivity. The static helpers log in through TestBackend, start the screen with storage
 * permissions, and wait on the main looper until the dashboard is filled. Server data such as
 * sales and rates is held in one server for the whole run, so any changes made here are undone in
 * finally blocks.
 */
package lk.amanabank.amana.ui.allinone;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.allinone.Rates;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.stub.BackendServer;
import lk.amanabank.amana.ui.allinone.dash.AllInOneScreen;
import lk.amanabank.amana.ui.allinone.dash.DashFragment;
import lk.amanabank.amana.ui.allinone.quotation.QuotationActivity;
import lk.amanabank.amana.ui.allinone.search.SearchFragment;
import lk.amanabank.amana.ui.login.LoginActivity;
import lk.amanabank.amana.ui.upload.UploadDocumentsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllInOneScreenTest {

    /**
     * The name matched against each sale's user field and sent to the server at log-in.
     */
    static final String USER = "nimal";

    /**
     * One server per test run, so data added here stays visible to later tests.
     */
    private final BackendServer server = TestBackend.SERVER;
    private final Application app = ApplicationProvider.getApplicationContext();

    static void logIn(Application app) {
        TestBackend.logIn(app, USER, "nimal123");
    }

    /** A callback that keeps the reply's body. */
    static <T> Callback<T> into(List<T> bodies) {
        // A failed call throws AssertionError from within the callback while the main looper runs.
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                bodies.add(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    /** Starts All in One, with storage allowed, and waits until the dashboard has its data. */
    static AllInOneScreen startLoaded() {
        // The permissions are granted before the activity is built, so it already holds them when
        // it starts.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AllInOneScreen screen = Robolectric.buildActivity(AllInOneScreen.class).setup().get();
        awaitDashboard(screen);
        return screen;
    }

    static void awaitDashboard(AllInOneScreen screen) {
        // Loaded means the most recent dialog is closed and today's amount is filled; this relies
        // on a dialog having been shown by then.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing()
                && !text(screen, R.id.textViewToday).isEmpty());
    }

    /** Taps a view and lets the main thread run, as between a user's taps. */
    static void click(View view) {
        // performClick runs the listener at once; idling then runs whatever the listener posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * For example, 5250.5 gives "Rs. 5,250.50" in a locale that groups digits with commas.
     */
    private static String rupees(double amount) {
        return String.format("Rs. %,.2f", amount);
    }

    /** The user's stored sales of this month, or of today only. */
    private double sales(boolean todayOnly) {
        LocalDate today = LocalDate.now();
        double sum = 0;
        for (JsonElement element : server.data.getAsJsonArray("sales")) {
            JsonObject sale = element.getAsJsonObject();
            LocalDate date = LocalDate.parse(sale.get("date").getAsString());
            if (sale.get("user").getAsString().equals(USER) && date.getMonth() == today.getMonth()
                    && date.getYear() == today.getYear() && (!todayOnly || date.equals(today))) {
                sum += sale.get("amount").getAsDouble();
            }
        }
        return sum;
    }

    @Test
    public void dashboardShowsUserAmountsDateAndFetchesRatesOnce() {
        logIn(app);
        server.recordSale("AIO", USER, 1250.5);
        JsonObject earlier = new JsonObject();
        earlier.addProperty("product", "AIO");
        earlier.addProperty("user", USER);
        earlier.addProperty("amount", 4000);
        // Dated the first of this month, so it raises the month total but leaves today's total
        // unchanged except on the 1st.
        earlier.addProperty("date", LocalDate.now().withDayOfMonth(1).toString());
        server.data.getAsJsonArray("sales").add(earlier);

        AllInOneScreen screen = startLoaded();

        // The display name comes from the user record that logIn stored, followed by the role in
        // brackets.
        assertEquals("Nimal Perera (Agent)", text(screen, R.id.textViewUserName));
        assertEquals(rupees(sales(true)), text(screen, R.id.textViewToday));
        assertEquals(rupees(sales(false)), text(screen, R.id.textViewMonth));
        assertEquals(Utils.formatDate(new Date(), "dd/MM/yyyy"), text(screen, R.id.textViewDate));
        // The first dashboard fetched and stored the server's rates, whose building rate is 0.08.
        assertEquals(0.08, PreferenceManager.getRates(app).building, 0);

        // A later dashboard keeps the rates it has and does not ask for them again.
        JsonObject rates = server.data.getAsJsonObject("rates");
        // The server now answers 0.09, so a stored value still at 0.08 shows that reopening the
        // dashboard sent no second rates request.
        rates.addProperty("Building", 0.09);
        try {
            ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu()
                    .performIdentifierAction(R.id.nav_dash, 0);
            awaitDashboard(screen);
            assertEquals(0.08, PreferenceManager.getRates(app).building, 0);
        } finally {
            // Restores the shared server value for later tests, even when an assertion fails.
            rates.addProperty("Building", 0.08);
        }
    }

    @Test
    public void unauthorisedSummaryLeadsBackToLogin() {
        logIn(app);
        // The server does not know this token, so the summary request is refused.
        PreferenceManager.setAccessToken(app, Utils.getGson().fromJson(
                "{\"access_token\":\"expired\",\"token_type\":\"bearer\"}", AccessToken.class));

        AllInOneScreen screen = Robolectric.buildActivity(AllInOneScreen.class).setup().get();
        // The refusal arrives asynchronously, so the test waits for the screen to finish rather
        // than checking right after setup.
        TestBackend.await(screen::isFinishing);

        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Leaving for log-in also clears the stored user and token.
        assertNull(PreferenceManager.getLoggedInUser(app));
        assertNull(PreferenceManager.getAccessToken(app));

        // A token with no stored user is no session either.
        logIn(app);
        // A token without a stored user.
        PreferenceManager.setLoggedInUser(app, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AllInOneScreen userless = Robolectric.buildActivity(AllInOneScreen.class).setup().get();
        // Here the screen finishes during setup itself, with no wait, so no server reply is
        // involved.
        assertTrue(userless.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(userless).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repliesThatComeAfterTheDashboardIsLeftAreDropped() {
        // The summary, with the rates already stored.
        logIn(app);
        PreferenceManager.setRates(app, new Rates());
        // leaveBeforeReplies holds the summary reply until the screen is destroyed, then lets it
        // arrive and settles; the test passes if the late reply causes no crash.
        TestBackend.leaveBeforeReplies(AllInOneScreen.class, "/Sales/GetPolicySummary");

        // The rates, when no one is logged in and the screen goes on to log-in.
        PreferenceManager.removeAllData(app);
        TestBackend.leaveBeforeReplies(AllInOneScreen.class, "/Admin/GetRates");
    }

    @Test
    public void drawerSwitchesScreensAndFabStartsQuotationAskingForOccupation() {
        logIn(app);
        AllInOneScreen screen = startLoaded();
        NavigationView nav = screen.findViewById(R.id.nav_view);
        View fab = screen.findViewById(R.id.fab);

        // Each drawer item puts its fragment in the container; the search fragments receive their
        // kind in the searchType argument, and the FAB is shown only on the dashboard.
        nav.getMenu().performIdentifierAction(R.id.nav_search_quotation, 0);
        assertTrue(container(screen) instanceof SearchFragment);
        assertEquals("quotation", container(screen).getArguments().getString("searchType"));
        assertEquals(View.GONE, fab.getVisibility());
        nav.getMenu().performIdentifierAction(R.id.nav_search_policy, 0);
        assertEquals("policy", container(screen).getArguments().getString("searchType"));
        nav.getMenu().performIdentifierAction(R.id.nav_documents, 0);
        assertTrue(container(screen) instanceof UploadDocumentsFragment);
        nav.getMenu().performIdentifierAction(R.id.nav_dash, 0);
        assertTrue(container(screen) instanceof DashFragment);
        assertEquals(View.VISIBLE, fab.getVisibility());
        // Going back to the dashboard loads its data again, so the test waits before tapping.
        awaitDashboard(screen);

        click(fab);
        // getNextStartedActivity consumes the started intent, and it is reused to build the
        // quotation form.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        QuotationActivity form = Robolectric.buildActivity(QuotationActivity.class, intent).setup().get();
        EditText occupation = form.findViewById(R.id.editTextOccupation);
        assertEquals("", occupation.getText().toString());
        assertTrue(occupation.isEnabled());
        ((EditText) form.findViewById(R.id.editTextEmail)).setText("customer@mail.example");
        ((EditText) form.findViewById(R.id.editTextPhoneNo)).setText("0771234567");
        // Email and phone are filled but occupation is left empty, so the form sets an error on it
        // and starts nothing.
        click(form.findViewById(R.id.buttonQuotation));
        assertEquals(form.getString(R.string.enter_occupation), occupation.getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());

        // The quotation's end comes back to the screen, which hands it on: the dashboard reloads.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        awaitDashboard(screen);
    }

    /**
     * Whichever fragment the drawer last placed in the container view.
     */
    private static Fragment container(AllInOneScreen screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
