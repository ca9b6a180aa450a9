/*
 * Records how a Kruthaguna premium was paid and reports it to the server. onCreate reads the
 * KruthagunaFormData passed under the intent key data and fills the amount and start-date fields.
 * The payment-method spinner then decides whether the reference input shows and which method name
 * is stored. Done validates the input, posts a KruthagunaPaymentRequest and, on a true reply,
 * opens a share sheet for the schedule PDF and finishes with RESULT_OK. Another button asks the
 * server to send payment details, and Cancel finishes with RESULT_CANCELED.
 */
package lk.amanabank.amana.ui.kruthaguna.payment;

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
import butterknife.OnItemSelected;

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
import lk.amanabank.amana.ui.kruthaguna.form.KruthagunaFormData;
import lk.amanabank.amana.ui.kruthaguna.model.KruthagunaPaymentRequest;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KruthagunaPaymentActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult; a result arriving under this code is passed
     * straight back to this screen's caller.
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

    /**
     * Set once in onCreate and read by both network calls and by share, so those methods depend on
     * the launching intent having supplied it.
     */
    KruthagunaFormData data;

    String selectedLanguage;
    /**
     * Holds the display text of the last real method chosen. It starts null and keeps its previous
     * value if the placeholder at position 0 is picked again.
     */
    String selectedPaymentMethod;

    User user;

    @Override
    protected int getContentView() {
        return R.layout.third_party_payment_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getIntent().getParcelableExtra("data");
        textViewAmount.setText(Utils.formatCurrency(data.total));
        spinnerLanguage.setSelection(0);
        spinnerPaymentMethod.setSelection(0);
        user = PreferenceManager.getLoggedInUser(this);
        editTextPolicyStartDate.setText(Utils.formatDate(data.dateOfIssue));
        buttonPaymentDone.setText("Done");
        // The language spinner is hidden, so selectedLanguage changes only through its selection
        // callbacks, and no request built here sends it.
        spinnerLanguage.setVisibility(View.GONE);

    }

    @OnItemSelected(value = R.id.spinnerLanguage, callback = OnItemSelected.Callback.ITEM_SELECTED)
    void onItemSelectedLanguage(int position) {
        selectedLanguage = spinnerLanguage.getSelectedItem().toString();
    }

    @OnItemSelected(value = R.id.spinnerLanguage, callback = OnItemSelected.Callback.NOTHING_SELECTED)
    void onNothingSelectedLanguage() {
        selectedLanguage = spinnerLanguage.getSelectedItem().toString();
    }

    @OnItemSelected(value = R.id.spinnerPaymentMethod, callback = OnItemSelected.Callback.ITEM_SELECTED)
    void onItemSelectedPaymentMethod(int position) {
        // Position 0 is treated as a placeholder rather than a method, so it shows a prompt and
        // leaves selectedPaymentMethod and the reference field as they were.
        if (position == 0) {
            showToast("Select valid payment method", Toast.LENGTH_SHORT);
            return;
        }
        selectedPaymentMethod = spinnerPaymentMethod.getSelectedItem().toString();
        hideReferenceInput(selectedPaymentMethod);
    }

    private void hideReferenceInput(String selectedPaymentMethod) {
        // Only a method named cash, in any letter case, hides the reference label and input; every
        // other method shows them. This matches sendReceiptAndGeneratePolicy, which demands a
        // reference for non-cash payments.
        if (selectedPaymentMethod.equalsIgnoreCase("cash")) {
            editTextReference.setVisibility(View.GONE);
            textViewReferenceLabel.setVisibility(View.GONE);
        } else {
            editTextReference.setVisibility(View.VISIBLE);
            textViewReferenceLabel.setVisibility(View.VISIBLE);
        }
    }

    @OnItemSelected(value = R.id.spinnerPaymentMethod, callback = OnItemSelected.Callback.NOTHING_SELECTED)
    void onNothingSelectedPaymentMethod() {
        selectedPaymentMethod = spinnerPaymentMethod.getSelectedItem().toString();
    }

    @OnClick(R.id.buttonPaymentDone)
    public void paymentDone() {
        // Checks the spinner position instead of selectedPaymentMethod, because that field can
        // still hold an earlier method after the user goes back to the placeholder.
        if (spinnerPaymentMethod.getSelectedItemPosition() == 0) {
            showToast("Select payment method", Toast.LENGTH_SHORT);
            return;
        }
        sendReceiptAndGeneratePolicy();
    }

    private void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    private void sendReceiptAndGeneratePolicy() {
        // Trimmed so that a reference made only of spaces counts as empty and is rejected for
        // non-cash methods.
        String referenceNo = editTextReference.getText().toString().trim();
        // A reference is required for every method except cash
        if (!"Cash".equalsIgnoreCase(selectedPaymentMethod)) {
            if (TextUtils.isEmpty(referenceNo)) {
                showToast("Transaction Number/Cheque No is needed", Toast.LENGTH_SHORT);
                return;
            }
        }
        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        showProgress();
        // Arguments follow the constructor order. The form total becomes Amount, the form id
        // becomes ReferenceId and the current time becomes CreatedDate. The participant name and
        // NIC become CustomerName and CustomerRef, the trimmed input becomes ReferenceNo, and the
        // receipt flag is always true.
        KruthagunaPaymentRequest request = new KruthagunaPaymentRequest(
                "KR",
                data.total,
                data.certificateNo,
                true,
                data.id,
                user.getId(),
                data.email,
                Utils.formatDateFull(DateTime.now()),
                selectedPaymentMethod,
                data.participantName,
                data.personNic,
                referenceNo);
        Service.addKruthagunaPayment(accessToken, request, new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                hideProgress();
                // The reply counts only when the HTTP status is successful and the body carries a
                // non-null flag. A true flag opens the share sheet, sets RESULT_OK and closes the
                // screen. A false flag means the server rejected the details, and the screen stays
                // open for correction.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    if (response.body().getData()) {
                        share();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast("Payment information seems not valid,please double check", Toast.LENGTH_LONG);
                    }
                } else {
                    // A 401 status hands off to clearDataAndShowLogin. Any other failure,
                    // including a 2xx reply without a flag, only shows a generic message.
                    if (response.code() == 401) {
                        clearDataAndShowLogin();
                    } else {
                        showToast("Something went wrong", Toast.LENGTH_LONG);
                    }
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
        // A missing stored token skips the request and goes straight to clearDataAndShowLogin.
        if (accessToken == null) {
            clearDataAndShowLogin();
            return;
        }
        showProgress();
        PaymentNotificationRequest requestBody = new PaymentNotificationRequest(data.participantName,
                data.personNic,
                data.certificateNo,
                data.email,
                data.total,
                selectedPaymentMethod, user.getUserName()
        );
        Service.sendPaymentNotification(accessToken, new Callback<BaseResponse<Boolean>>() {
            @Override
            public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                hideProgress();
                // Success needs only a body whose flag equals Boolean.TRUE, a comparison that also
                // handles a null flag without throwing. The HTTP status is read only on the
                // failure side, where 401 leads to login.
                if (response.body() != null && Boolean.TRUE.equals(response.body().getData())) {
                    showToast(getString(R.string.successfully_requested_payment_details_to_be_sent), Toast.LENGTH_SHORT);
                } else {
                    if (response.code() == 401)
                        clearDataAndShowLogin();
                    else {
                        showSendPaymentNotificationError();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Boolean>> call, Throwable t) {
                hideProgress();
                Log.e(TAG, "There was an error requesting for payment notification", t);
                showSendPaymentNotificationError();
            }
        }, requestBody);
    }

    private void showSendPaymentNotificationError() {
        Toast.makeText(this, R.string.error_requesting_for_payment_details, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.buttonPaymentCancel)
    public void buttonPaymentCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored. Under REQUEST_GENERATE_POLICY only
        // RESULT_OK or RESULT_CANCELED is forwarded before finishing; any other result code leaves
        // this screen open.
        if (requestCode == REQUEST_GENERATE_POLICY) {
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }
        }
    }

    private void share() {
        // Sends the single PDF at data.fileUri through ACTION_SEND_MULTIPLE, together with the
        // recipient address, phone number, a fixed subject and a body formatted with the
        // participant name. The user then picks the sending app from a chooser.
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        imageUris.add(data.fileUri);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("application/pdf");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{data.email});
        shareIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, data.phone);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Kruthaguna Schedule");
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.customer_email_body), data.participantName));
        startActivity(Intent.createChooser(shareIntent, "Sending to"));
    }
}
