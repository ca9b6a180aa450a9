/*
 * Shows the premium total of a Suwasiri cover passed in by intent, lets the user pick a payment
 * method and enter a transaction or cheque reference, and reports the outcome to the calling
 * screen. The Done button posts a SuwasiriPaymentRequest through Service.addSuwasiriPayment. On a
 * true reply it offers the schedule PDF for sharing, returns RESULT_OK and closes. The send-info
 * button instead asks the server for a payment notification and keeps the screen open. Both calls
 * read the form data and user loaded in onCreate, and a 401 from either sends the user back to
 * login.
 */
package lk.amanabank.amana.ui.suwasiri.payment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.request.PaymentNotificationRequest;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.suwasiri.form.SuwasiriFormData;
import lk.amanabank.amana.ui.suwasiri.models.SuwasiriPaymentRequest;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuwasiriPaymentActivity extends BaseActivity {
    /**
     * Request code whose RESULT_OK or RESULT_CANCELED onActivityResult passes straight on to this
     * screen's caller.
     */
    private static final int REQUEST_GENERATE_POLICY = 1;
    @BindView(R.id.textViewAmount)
    TextView textViewAmount;
    @BindView(R.id.textViewReferenceLabel)
    TextView textViewReferenceLabel;
    @BindView(R.id.spinnerLanguage)
    AppCompatSpinner spinnerLanguage;
    @BindView(R.id.spinnerPaymentMethod)
    AppCompatSpinner spinnerPaymentMethod;
    @BindView(R.id.editTextReference)
    EditText editTextReference;
    @BindView(R.id.editTextPolicyStartDate)
    EditText editTextPolicyStartDate;

    @BindView(R.id.buttonPaymentDone)
    Button buttonPaymentDone;

    SuwasiriFormData data;
    /**
     * Holds the last real method picked, because a selection at position 0 never overwrites it. It
     * decides whether a reference is required and is sent as PaymentType.
     */
    String selectedPaymentMethod;
    String selectedLanguage;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are used right after super.onCreate, so they must be bound by then.
        // getParcelableExtra returns null when no "data" extra was sent, which makes the next line
        // throw.
        data = getIntent().getParcelableExtra("data");
        textViewAmount.setText(Utils.formatCurrency(data.premiumDetails.total));
        // Index 0 is the placeholder entry, which the selection handler and both button checks
        // treat as no choice.
        spinnerLanguage.setSelection(0);
        spinnerPaymentMethod.setSelection(0);
        user = PreferenceManager.getLoggedInUser(this);
        editTextPolicyStartDate.setText(Utils.formatDate(data.dateOfIssue));
        buttonPaymentDone.setText("Done");
        spinnerLanguage.setVisibility(View.GONE);
    }

    void onNothingSelectedLanguage() {
        selectedLanguage = spinnerLanguage.getSelectedItem().toString();
    }

    void onItemSelectedLanguage(int position) {
        selectedLanguage = spinnerLanguage.getSelectedItem().toString();
    }

    /**
     * Position 0 only shows a toast and returns, leaving selectedPaymentMethod and the reference
     * field's visibility as they were.
     */
    void onItemSelectedPaymentMethod(int position) {
        if (position == 0) {
            showToast("Select valid payment method", Toast.LENGTH_SHORT);
            return;
        }
        selectedPaymentMethod = spinnerPaymentMethod.getSelectedItem().toString();
        hideReferenceInput(selectedPaymentMethod);
    }

    /**
     * The comparison ignores case, so "Cash" or "CASH" hides the reference field and its label,
     * and any other method shows them again.
     */
    private void hideReferenceInput(String selectedPaymentMethod) {
        if (selectedPaymentMethod.equalsIgnoreCase("cash")) {
            editTextReference.setVisibility(View.GONE);
            textViewReferenceLabel.setVisibility(View.GONE);
        } else {
            editTextReference.setVisibility(View.VISIBLE);
            textViewReferenceLabel.setVisibility(View.VISIBLE);
        }
    }

    void onNothingSelectedPaymentMethod() {
        selectedPaymentMethod = spinnerPaymentMethod.getSelectedItem().toString();
    }

    @OnClick(R.id.buttonPaymentDone)
    public void paymentDone() {
        // Checks the spinner's current position rather than selectedPaymentMethod, so reselecting
        // the placeholder after a real choice still blocks submission.
        if (spinnerPaymentMethod.getSelectedItemPosition() == 0) {
            showToast("Select payment method", Toast.LENGTH_SHORT);
            return;
        }
        sendReceiptAndGeneratePolicy();
    }

    private void showToast(String message, int length) {
        Toast.makeText(this, message, length).show();
    }

    private void sendReceiptAndGeneratePolicy() {
        // Trimmed so that whitespace alone counts as empty; for cash, the possibly empty reference
        // is still sent as ReferenceNo.
        String reference = editTextReference.getText().toString().trim();

        // With the literal on the left, a null method does not throw and is treated as non-cash,
        // so a reference is demanded.
        if (!"Cash".equalsIgnoreCase(selectedPaymentMethod)) {
            if (TextUtils.isEmpty(reference)) {
                showToast("Transaction Number/Cheque No is needed", Toast.LENGTH_SHORT);
                return;
            }
        }

        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        showProgress();
        // Arguments by position: cover note type "SW", premium total as amount, certificate number
        // as cover note number, receipt always requested, form id as reference id, the current
        // user's id, the customer NIC as customer ref and the typed reference as reference number,
        // with the current time as created date.
        final SuwasiriPaymentRequest request = new SuwasiriPaymentRequest("SW", data.premiumDetails.total,
                data.certificateNo, true, data.id, user.getId(), data.email, Utils.formatDateFull(DateTime.now()),
                selectedPaymentMethod, data.participantName, data.personNic, reference);

        Service.addSuwasiriPayment(accessToken, request, new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                hideProgress();

                // The payment counts as accepted only when the HTTP call succeeded and the body
                // carries a non-null true. A successful reply with false is shown as invalid
                // payment data.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    if (response.body().getData()) {
                        // share only launches the chooser, and the activity then finishes at once
                        // with RESULT_OK, so the chooser outlives this screen.
                        share();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showToast("Payment information seems not valid,please double check", Toast.LENGTH_LONG);
                    }
                } else if (response.code() == 401) {
                    clearDataAndShowLogin();
                } else {
                    showToast("Something went wrong", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                hideProgress();
                showToast("Something went wrong", Toast.LENGTH_LONG);
            }
        });
    }

    @OnClick(R.id.buttonSendPaymentInfo)
    public void sendPaymentInfo() {
        if (spinnerPaymentMethod.getSelectedItemPosition() == 0) {
            showToast("Select payment method", Toast.LENGTH_SHORT);
            return;
        }

        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        // A missing token goes straight to login without a network call.
        if (accessToken == null) {
            clearDataAndShowLogin();
        } else {
            showProgress();
            PaymentNotificationRequest request = new PaymentNotificationRequest(data.participantName,
                    data.personNic, data.certificateNo, data.email, data.premiumDetails.total,
                    selectedPaymentMethod, user.getUserName());

            // In this call the callback comes before the request.
            Service.sendPaymentNotification(accessToken, new Callback<BaseResponse<Boolean>>() {
                @Override
                public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                    hideProgress();
                    // Boolean.TRUE.equals tolerates null data, and Retrofit gives a null body for
                    // error responses, so a 401 reaches the next branch.
                    if (response.body() != null && Boolean.TRUE.equals(response.body().getData())) {
                        showToast(getString(R.string.successfully_requested_payment_details_to_be_sent), Toast.LENGTH_SHORT);
                    } else if (response.code() == 401) {
                        clearDataAndShowLogin();
                    } else {
                        showSendPaymentNotificationError();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                    hideProgress();
                    Log.e(TAG, "There was an error requesting for payment notification", t);
                    showSendPaymentNotificationError();
                }
            }, request);
        }
    }


    private void showSendPaymentNotificationError() {
        Toast.makeText(this, R.string.error_requesting_for_payment_details, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.buttonPaymentCancel)
    public void buttonPaymentCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The data parameter shadows the form-data field within this method.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GENERATE_POLICY) {
            // Any other result code leaves this screen open.
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }
        }
    }

    private void share() {
        ArrayList<Uri> imageUris = new ArrayList<>();
        // The list holds only the one schedule file, sent as a PDF stream through
        // ACTION_SEND_MULTIPLE.
        imageUris.add(data.fileUri);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("application/pdf");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

        // EXTRA_EMAIL takes a String array, which mail apps use to fill in the recipient.
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{data.email});
        shareIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, data.phone);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Suwasiri Schedule");

        // The customer_email_body resource is used as a format string, with the participant name
        // as its argument.
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.customer_email_body), data.participantName));
        startActivity(Intent.createChooser(shareIntent, "Sending to"));
    }

    @Override
    protected int getContentView() {
        // The layout must contain every view id the binding class looks up, or binding fails.
        return R.layout.third_party_payment_screen;
    }
}
