/*
 * Checks that a paid quotation's schedule report shows the policy, takes a new signature and is
 * saved as exactly one POLICY document. The test pays a saved quotation by cash on PaymentActivity
 * and builds ScheduleReportScreen from the intent that payment started. It signs through the
 * static signature holder and a delivered result, then saves and proceeds. Each asynchronous step
 * is waited for with TestBackend.await.
 */
package lk.amanabank.amana.ui.allinone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.database.Document;
import lk.amanabank.amana.database.Repository;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.ui.allinone.payment.PaymentActivity;
import lk.amanabank.amana.ui.allinone.report.ScheduleReportScreen;
import lk.amanabank.amana.ui.signature.SignatureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleReportScreenTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void signedSavedScheduleIsQueuedAsPolicyDocument() {
        AllInOneTestData.logIn(context, "nimal", "nimal123");
        Quotation quotation = AllInOneTestData.savedQuotation(context, "Ruwan Hardware");
        Activity payment = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(context, PaymentActivity.class).putExtra("quotation", quotation)).setup().get();
        ((Spinner) payment.findViewById(R.id.spinnerPaymentMethod)).setSelection(1); // Cash
        // The condition already holds; the call sits here so the cash selection is in effect
        // before the tap.
        TestBackend.await(() -> true);
        payment.findViewById(R.id.buttonPaymentDone).performClick();
        TestBackend.await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent intent = shadowOf(payment).getNextStartedActivity();
        // The schedule and the stored document must both carry the policy number issued at
        // payment.
        String policyNo = intent.<Quotation>getParcelableExtra("quotation").valuesString.get("policyNo");

        // An earlier customer's signature stays off this schedule.
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = "T2xkU2lnbg==";
        // The screen is built after the stale value is placed in the holder, so the html checks
        // below show whether it is picked up at start.
        Activity activity = Robolectric.buildActivity(ScheduleReportScreen.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        TestBackend.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(policyNo));
        assertTrue(html.contains("Ruwan Hardware"));
        assertTrue(html.contains(quotation.valuesString.get("totalTakafulContribution")));
        assertTrue(html.contains("PHARMACIES"));
        // Checks that no #word# marker is left unfilled.
        assertFalse(html, html.matches("(?s).*#[A-Za-z0-9]+#.*"));
        // No base64 image appears at all, so the leftover holder value is not embedded.
        assertFalse(html, html.contains("base64,"));

        shadowOf(activity).clickMenuItem(R.id.action_sign);
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), sign.getComponent().getClassName());
        // The new signature goes through the holder, and then a RESULT_OK with no data is
        // delivered.
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = "iVBORw0KGgo=";
        shadowOf(activity).receiveResult(sign, Activity.RESULT_OK, null);
        TestBackend.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("base64,iVBORw0KGgo="));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        TestBackend.await(() -> activity.findViewById(R.id.buttonProceed).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.buttonProceed).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chooser's wrapped mail intent carries the address the test expects for the saved
        // quotation.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("customer@example.com", share.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // blockingFirst takes the first list the repository emits.
        List<Document> documents = new Repository((android.app.Application) context).getAll().blockingFirst();
        // The store holds exactly one document: the signed schedule, under the policy number, with
        // a PDF path.
        assertEquals(1, documents.size());
        assertEquals(Document.DocumetType.POLICY, documents.get(0).docType);
        assertEquals(policyNo, documents.get(0).documentNo);
        assertTrue(documents.get(0).documentPath.endsWith(".pdf"));
    }
}
