/*
 * Tests the log-in screen against the stub backend: routing at start for a stored user, the
 * required field and a wrong password, a password reset that forces a new password, and a reply
 * that arrives after the screen is gone. The activity field holds the screen last started, and
 * type, click and started all act on it, so each test must set it first. Replies are awaited by
 * watching the progress dialog close or an activity start.
 */
package lk.amanabank.amana.ui.login;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.stub.BackendServer;
import lk.amanabank.amana.ui.home.HomeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final BackendServer server = TestBackend.SERVER;
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Replaced on each start; null until a test sets it, so the helpers cannot run before that.
     */
    private LoginActivity activity;

    private LoginActivity start() {
        activity = Robolectric.setupActivity(LoginActivity.class);
        return activity;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the progress dialog closed after the server's reply. */
    private void awaitReply() {
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Removes the next started intent; throws NullPointerException if nothing was started.
     */
    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsLoginOrGoesHomeForStoredUser() {
        // With no stored user the submit button shows the login label and nothing is started.
        start();
        assertEquals(app.getString(R.string.login), ((Button) activity.findViewById(R.id.btnSubmit)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A stored user with only a name is enough for the screen to go straight home and finish
        // itself.
        PreferenceManager.setLoggedInUser(app, Utils.getGson().fromJson("{\"UserName\":\"nimal\"}", User.class));
        start();
        assertEquals(HomeScreen.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logIn() {
        start();
        type(R.id.editTextUserName, "nimal");
        // An empty password is caught before any request, with the required error on its field.
        click(R.id.btnSubmit);
        assertEquals(app.getString(R.string.required), ((EditText) activity.findViewById(R.id.editTextPassword)).getError().toString());

        type(R.id.editTextPassword, "wrong");
        click(R.id.btnSubmit);
        awaitReply();
        assertEquals(app.getString(R.string.error_logging_in), ShadowToast.getTextOfLatestToast());
        // A failed attempt stores no user.
        assertNull(PreferenceManager.getLoggedInUser(app));

        type(R.id.editTextPassword, "nimal123");
        click(R.id.btnSubmit);
        // A successful reply is awaited through the activity it starts, since the screen moves on
        // to home.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeScreen.class.getName(), started());
        assertEquals("nimal", PreferenceManager.getLoggedInUser(app).getUserName());
        // The stored access token must be one the server issued and still holds in its tokens map.
        assertNotNull(server.tokens.get(PreferenceManager.getAccessToken(app).getAccessToken()));
    }

    @Test
    public void passwordResetThenLogIn() {
        start();
        type(R.id.editTextUserName, "amal");
        // The reset is requested for the typed user name; a successful reply shows no toast.
        click(R.id.textViewPasswordReset);
        awaitReply();
        assertNull(ShadowToast.getLatestToast());

        // The server now flags the user, so log-in asks for a new password.
        type(R.id.editTextPassword, "amal123");
        click(R.id.btnSubmit);
        awaitReply();
        EditText confirm = activity.findViewById(R.id.editTextConfirmPassword);
        // After the reset the second submit shows the confirm field and relabels the button to set
        // the password.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals(app.getString(R.string.set_password), ((Button) activity.findViewById(R.id.btnSubmit)).getText().toString());
        // Not yet logged in: a relaunch before the new password is set shows the form again.
        assertNull(PreferenceManager.getLoggedInUser(app));

        type(R.id.editTextPassword, "new-secret");
        confirm.setText("new-secret2");
        click(R.id.btnSubmit);
        // Mismatched passwords are refused locally with an error on the confirm field.
        assertEquals(app.getString(R.string.two_passwords_must_match), confirm.getError().toString());

        confirm.setText("new-secret");
        click(R.id.btnSubmit);
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeScreen.class.getName(), started());
        // Setting the password logs in: the new token maps to the reset user on the server, and
        // that user is stored.
        assertEquals("amal", server.tokens.get(PreferenceManager.getAccessToken(app).getAccessToken()));
        assertEquals("amal", PreferenceManager.getLoggedInUser(app).getUserName());
    }

    @Test
    public void repliesAfterTheScreenWasLeftAreDropped() {
        // Built through a controller so the test can take the screen through pause, stop and
        // destroy itself.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        type(R.id.editTextUserName, "nimal");
        type(R.id.editTextPassword, "nimal123");
        // No idle after the click, so the request is still pending when the screen is destroyed.
        activity.findViewById(R.id.btnSubmit).performClick();
        controller.pause().stop().destroy();
        // The reply arrives with no screen to show it; nothing may throw, and no log-in follows.
        TestBackend.settle();
        // No token stored shows the late reply was dropped and no log-in followed.
        assertNull(PreferenceManager.getAccessToken(app));
    }
}
