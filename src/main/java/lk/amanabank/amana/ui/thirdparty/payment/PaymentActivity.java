/*
 * Runs the payment step of a third-party cover flow. It reads a ThirdPartyFormData from the "data"
 * intent extra, shows its premium grand total and commence date, and lets the user pick a language
 * and a payment method from two spinners. On the done button it checks the method and reference,
 * posts a payment record through Service.addPayment, and on a true result either opens
 * BenefitsScreen or shares the cover note and finishes. A second button asks the server to send
 * the payment details, and cancel finishes with RESULT_CANCELED. The fields data, user and
 * selectedPaymentMethod are filled in onCreate and the spinner callbacks, then read when each
 * request is built.
 */
package lk.amanabank.amana.ui.thirdparty.payment;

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
import lk.amanabank.amana.models.thirdparty.VehicleType;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.request.PaymentNotificationRequest;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.thirdparty.benefits.BenefitsScreen;
import lk.amanabank.amana.ui.thirdparty.form.ThirdPartyFormData;
import lk.amanabank.amana.ui.thirdparty.models.ThirdPartyPaymentRequest;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends BaseActivity {

    /**
     * Request code for BenefitsScreen; onActivityResult only acts on results carrying this code.
     */
    private static final int REQUEST_GENERATE_POLICY = 1;

    @BindView(R.id.textViewAmount)
    TextView textViewAmount;

    @BindView(R.id.textViewReferenceLabel)
    TextView textViewReferenceLabel;

    /**
     * Holds the spinner item's text as shown, and is also copied into data so that screens
     * receiving data later see it.
     */
    String selectedLanguage;

    /**
     * Set only when the spinner reports a position other than 0, so it may still be null or hold
     * an earlier choice. The request builders read it only after checking that the spinner
     * position is not 0.
     */
    String selectedPaymentMethod;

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
     * Parceled form state for the whole flow; it is passed on unchanged to BenefitsScreen.
     */
    ThirdPartyFormData data;

    User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply the "data" extra with a selected premium; a missing extra gives
        // null here and fails on the next line.
        data = getIntent().getParcelableExtra("data");
        textViewAmount.setText(Utils.formatCurrency(data.getSelectedPremium().grandTotal));
        spinnerLanguage.setSelection(0);
        spinnerPaymentMethod.setSelection(0);
        user = PreferenceManager.getLoggedInUser(this);

        editTextPolicyStartDate.setText(Utils.formatDate(data.getDateOfCommence()));

        // Motor cycle, three wheeler, tractor trailer and hand tractor lead to BenefitsScreen
        // after payment, so the button label says so. showBenefits repeats this exact test, and
        // the two must be changed together.
        if (data.getVehicleType().typeName.equals(VehicleType.Types.MOTOR_CYCLE)
                || data.getVehicleType().typeName.equals(VehicleType.Types.THREE_WHEELER)
                || data.getVehicleType().typeName.equals(VehicleType.Types.TRACTOR_TRAILER)
                || data.getVehicleType().typeName.equals(VehicleType.Types.HAND_TRACTOR)) {
            buttonPaymentDone.setText("Generate Benefits Cover");
        } else {
            buttonPaymentDone.setText("Done");
        }
    }

    /**
     * position is ignored; the selected item's text is read straight from the spinner.
     */
    void onItemSelectedLanguage(int position) {
        selectedLanguage = spinnerLanguage.getSelectedItem().toString();
        data.setSelectedLanguage(selectedLanguage);
    }

    void onNothingSelectedLanguage() {
        selectedLanguage = spinnerLanguage.getSelectedItem().toString();
    }

    /**
     * Position 0 is treated as a prompt rather than a method: it shows a toast and leaves
     * selectedPaymentMethod as it was.
     */
    void onItemSelectedPaymentMethod(int position) {
        if (position == 0) {
            showToast("Select valid payment method", Toast.LENGTH_SHORT);
        } else {
            selectedPaymentMethod = spinnerPaymentMethod.getSelectedItem().toString();
            hideReferenceInput(selectedPaymentMethod);
        }

    }

    /**
     * The comparison ignores case, so "Cash" or "CASH" hides the reference field and its label.
     * Every other method shows them.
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
        // Gates on the spinner position instead of selectedPaymentMethod, so the placeholder row
        // can never be submitted.
        if (spinnerPaymentMethod.getSelectedItemPosition() == 0) {
            showToast("Select payment method", Toast.LENGTH_SHORT);
        } else {
            sendReceiptAndGeneratePolicy();
        }
    }

    private void showToast(String message, int toastLength) {
        Toast.makeText(this, message, toastLength).show();
    }

    private void sendReceiptAndGeneratePolicy() {
        // Trimmed first, so a reference made only of spaces counts as empty in the check below.
        String reference = editTextReference.getText().toString().trim();
        // A reference is required for every method except cash. For example, method "Cheque" with
        // a blank field shows the toast and sends nothing.
        if (!"Cash".equalsIgnoreCase(selectedPaymentMethod) && TextUtils.isEmpty(reference)) {
            showToast("Transaction Number/Cheque No is needed", Toast.LENGTH_SHORT);
        } else {
            AccessToken accessToken = PreferenceManager.getAccessToken(this);
            showProgress();
            // The vehicle identifier is the registration number, or the engine/chassis number when
            // the registration is null or empty. The payment time is taken from the device clock
            // at the moment of sending.
            Service.addPayment(accessToken, new ThirdPartyPaymentRequest(data.getSelectedPremium().grandTotal, data.getCoverNoteNumber(), Utils.formatDateFull(DateTime.now()), data.getParticipantName(),
                                    !TextUtils.isEmpty(data.getRegistrationNumber()) ? data.getRegistrationNumber() : data.getEngineOrChassisNumber(),
                                    selectedPaymentMethod, data.getEmail(), data.getId(), reference, true, user.getId(), "TP"),
                            new Callback<BaseResponse<Boolean>>() {
                                @Override
                                public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                                    hideProgress();
                                    // The payment is accepted only for an HTTP success whose body
                                    // has non-null data equal to true. Data of false means the
                                    // server rejected the details. A 401 sends the user to login,
                                    // and any other case, including a success with null data,
                                    // shows the generic error.
                                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                        if (response.body().getData().booleanValue()) {
                                            showBenefits();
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
                                    // The progress indicator is hidden on both the response path
                                    // and the failure path, so it is never left showing.
                                    hideProgress();
                                    showToast("Something went wrong", Toast.LENGTH_LONG);
                                }
                            });
        }
    }


    @OnClick(R.id.buttonSendPaymentInfo)
    public void sendPaymentInfo() {

        // Uses the same placeholder check as paymentDone before doing anything else.
        if (spinnerPaymentMethod.getSelectedItemPosition() == 0) {
            showToast("Select payment method", Toast.LENGTH_SHORT);
        } else {

            AccessToken accessToken = PreferenceManager.getAccessToken(this);
            // With no stored token the user is sent to login and no request is made.
            if (accessToken == null) {
                clearDataAndShowLogin();
            } else {
                showProgress();

                PaymentNotificationRequest request = new PaymentNotificationRequest(data.getParticipantName(),
                        !TextUtils.isEmpty(data.getRegistrationNumber()) ? data.getRegistrationNumber() : data.getEngineOrChassisNumber(),
                        data.getCoverNoteNumber(),
                        data.getEmail(),
                        data.getSelectedPremium().grandTotal,
                        selectedPaymentMethod,
                        user.getUserName());

                Service.sendPaymentNotification(accessToken, new Callback<BaseResponse<Boolean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Boolean>> call, Response<BaseResponse<Boolean>> response) {
                        hideProgress();
                        // Unlike addPayment, this does not check isSuccessful: any response whose
                        // body carries data equal to TRUE counts as success.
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
    }

    private void showSendPaymentNotificationError() {
        Toast.makeText(PaymentActivity.this, R.string.error_requesting_for_payment_details, Toast.LENGTH_SHORT).show();
    }


    @OnClick(R.id.buttonPaymentCancel)
    public void buttonPaymentCancel() {
        // Tells the caller the flow was abandoned; nothing is sent to the server.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK and CANCELED from BenefitsScreen are both passed straight up to this activity's
        // caller, which then finishes. Any other result code leaves this screen open.
        if (requestCode == REQUEST_GENERATE_POLICY) {
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }
        }
    }

    /**
     * Runs only after the server confirms the payment.
     */
    private void showBenefits() {
        if (data.getVehicleType().typeName.equals(VehicleType.Types.MOTOR_CYCLE)
                || data.getVehicleType().typeName.equals(VehicleType.Types.THREE_WHEELER)
                || data.getVehicleType().typeName.equals(VehicleType.Types.TRACTOR_TRAILER)
                || data.getVehicleType().typeName.equals(VehicleType.Types.HAND_TRACTOR)) {
            Intent intent = new Intent(PaymentActivity.this, BenefitsScreen.class);
            intent.putExtra("data", data);
            startActivityForResult(intent, REQUEST_GENERATE_POLICY);
        } else {
            // The share chooser is started before finish, so it opens even though this activity
            // closes with RESULT_OK right away.
            share();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Shares the single cover note Uri as a PDF through ACTION_SEND_MULTIPLE, with the customer's
     * email, phone number and subject filled in. The body text is customer_email_body formatted
     * with the participant's name.
     */
    private void share() {
        ArrayList<Uri> paths = new ArrayList<>();
        paths.add(data.getCoverNote());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("application/pdf");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, paths);
        shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{data.getEmail()});
        shareIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, data.getContactPhoneNumber());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Third Party Benefits");
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.customer_email_body), data.getParticipantName()));
        startActivity(Intent.createChooser(shareIntent, "Sending to"));
    }

    @Override
    protected int getContentView() {
        // Layout that holds every view id bound for this activity.
        return R.layout.third_party_payment_screen;
    }

}
