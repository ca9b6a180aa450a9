/*
 * Walks account registration against the stub backend: an unknown ME code, a reply without data, a
 * known code that reveals the registration fields, then a password mismatch and a successful
 * sign-up that returns to log-in. Each server step clicks, idles and waits for the progress dialog
 * to close before checking toasts or views.
 */
package lk.amanabank.amana.ui.register;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.ui.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    private AccountRegisterActivity activity;

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then runs the main looper until the progress dialog closed after the reply. */
    private void clickAndAwait(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void verifyMeCodeThenRegister() {
        TestBackend.SERVER.url(); // starts the stand-in and points the app at it
        activity = Robolectric.setupActivity(AccountRegisterActivity.class);
        type(R.id.editTextMeNo, "ME9999");
        // ME9999 is unknown to the server, which yields the no-code toast.
        clickAndAwait(R.id.btnVerify);
        assertEquals("No Me code, Contact admin ", ShadowToast.getTextOfLatestToast());
        // A successful reply that carries no data is the generic error.
        TestBackend.withReply("/User/VerifyMECode", request -> null, () -> clickAndAwait(R.id.btnVerify));
        assertEquals("Error, Contact admin", ShadowToast.getTextOfLatestToast());

        type(R.id.editTextMeNo, "ME1003");
        // A known code fills in the holder's name and shows the registration group.
        clickAndAwait(R.id.btnVerify);
        assertEquals("Sunil Fernando", ((TextView) activity.findViewById(R.id.textViewName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.groupRegister).getVisibility());

        type(R.id.editTextUserName, "sunil");
        type(R.id.editTextPassword, "sunil123");
        type(R.id.editTextConfirmPassword, "sunil124");
        // A password mismatch is refused locally with no request, so a click and idle are enough
        // and no dialog is awaited.
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Password not match", ShadowToast.getTextOfLatestToast());

        type(R.id.editTextConfirmPassword, "sunil123");
        clickAndAwait(R.id.btnSubmit);
        // Successful registration sends the user back to the log-in screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
