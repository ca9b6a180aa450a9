/*
 * Drives the payment screen for a saved quotation under Robolectric against the stub backend,
 * checking its toasts, the payment notification it sends and the schedule screen it opens. Each
 * test logs in first, builds PaymentActivity from an intent carrying the quotation, and picks a
 * payment method by spinner position. Buttons are tapped through click, which idles the main
 * looper so posted toasts and started activities can be seen. Backend replies arrive
 * asynchronously, so any check that depends on one waits in TestBackend.await.
 */
package lk.amanabank.amana.ui.allinone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import lk.amanabank.amana.R;
import lk.amanabank.amana.TestBackend;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.ui.allinone.payment.PaymentActivity;
import lk.amanabank.amana.ui.allinone.report.ScheduleReportScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void logIn() {
        AllInOneTestData.logIn(context, "nimal", "nimal123");
    }

    @Test
    public void paymentConfirmsAndOpensTheScheduleForOneYear() {
        Quotation quotation = AllInOneTestData.savedQuotation(context, "Sunil Stores");
        Activity activity = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(context, PaymentActivity.class).putExtra("quotation", quotation)).setup().get();
        // The amount label shows the quotation's totalTakafulContribution text as it is stored.
        assertEquals(quotation.valuesString.get("totalTakafulContribution"),
                ((TextView) activity.findViewById(R.id.textViewAmount)).getText().toString());
        // Counts the notifications the stub server already holds, so the send below can be checked
        // as adding exactly one.
        int notifications = TestBackend.SERVER.data.getAsJsonArray("aioPaymentNotifications").size();

        click(activity, R.id.buttonPaymentDone);
        // With no payment method picked, the tap only raises this toast.
        assertEquals("Select payment method", ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.spinnerPaymentMethod)).setSelection(2); // Cheque
        // The condition already holds; the call sits here so the new selection is in effect before
        // the next tap.
        TestBackend.await(() -> true);
        click(activity, R.id.buttonPaymentDone);
        // Cheque needs a reference, so the tap is refused while editTextReference is empty.
        assertEquals("Transaction Number/Cheque No is needed", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.buttonSendPaymentInfo);
        String sent = context.getString(R.string.successfully_requested_payment_details_to_be_sent);
        // The send finishes asynchronously, so the test waits for its success toast before
        // counting again.
        TestBackend.await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(notifications + 1, TestBackend.SERVER.data.getAsJsonArray("aioPaymentNotifications").size());

        ((EditText) activity.findViewById(R.id.editTextReference)).setText("CHQ-1001");
        ((PaymentActivity) activity).onDateSet(null, 2027, Calendar.MARCH, 15);
        // With a reference typed and a start date of 15 March 2027 passed through onDateSet, this
        // tap confirms the payment and opens the schedule.
        click(activity, R.id.buttonPaymentDone);
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent schedule = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScheduleReportScreen.class.getName(), schedule.getComponent().getClassName());
        Quotation paid = schedule.getParcelableExtra("quotation");
        assertTrue(paid.valuesString.get("policyNo").startsWith("POLICY-"));
        // The cover runs from the chosen date to one day short of a year later, so 2027-03-15
        // gives 2028-03-14.
        assertEquals("2027-03-15T00:00:00.000", paid.valuesString.get("fromDateFull"));
        assertEquals("2028-03-14T00:00:00.000", paid.valuesString.get("toDateFull"));
    }

    @Test
    public void cashNeedsNoReferenceAndAnUnknownQuotationIsRefused() {
        Quotation quotation = AllInOneTestData.savedQuotation(context, "Nuwan Pharmacy");
        // Replacing the number with one the stub server does not hold makes the payment
        // confirmation fail.
        quotation.valuesString.put("quotationNo", "QUOTATION-UNKNOWN");
        Activity activity = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(context, PaymentActivity.class).putExtra("quotation", quotation)).setup().get();

        ((Spinner) activity.findViewById(R.id.spinnerPaymentMethod)).setSelection(1); // Cash
        TestBackend.await(() -> true);
        // Cash hides the reference field, so no reference is needed.
        assertEquals(View.GONE, activity.findViewById(R.id.editTextReference).getVisibility());
        click(activity, R.id.buttonPaymentDone);
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Payment information seems not valid"));
        // A refused payment starts no screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void paymentNotificationAnsweredWithNoDataIsAnError() {
        Quotation quotation = AllInOneTestData.savedQuotation(context, "Kamal Stores");
        Activity activity = Robolectric.buildActivity(PaymentActivity.class,
                new Intent(context, PaymentActivity.class).putExtra("quotation", quotation)).setup().get();
        ((Spinner) activity.findViewById(R.id.spinnerPaymentMethod)).setSelection(1); // Cash
        TestBackend.await(() -> true);

        String error = context.getString(R.string.error_requesting_for_payment_details);
        // While the block runs, the stub answers the notification endpoint with null, and the
        // screen must show that as the error toast.
        TestBackend.withReply("/Sales/SendPaymentNotification", request -> null, () -> {
            click(activity, R.id.buttonSendPaymentInfo);
            TestBackend.await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    /** Taps a button and lets the main thread run, as between two taps of a user. */
    private static void click(Activity activity, int id) {
        // Idling right after the tap runs the queued main-thread work, so the assertions that
        // follow can see a toast or a started activity.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
