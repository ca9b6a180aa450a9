/*
 * Collects payment details for a quotation passed in by intent, then either confirms the payment
 * with the server or asks the server to send the payment details. The policy start date picked in
 * a date dialog, and the end date derived from it, are written into the quotation's valuesString
 * map, as is the chosen language. The confirm request reads those dates back from the map. A
 * confirmed payment stores the returned policy number in the same map and opens the schedule
 * report screen for a result. When that screen returns OK or cancelled, this screen passes the
 * same result to its own caller and closes.
 */
package lk.amanabank.amana.ui.allinone.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.request.ConfirmPaymentRequest;
import lk.amanabank.amana.net.request.PaymentNotificationRequest;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.net.response.ConfirmPaymentResponse;
import lk.amanabank.amana.ui.allinone.report.ScheduleReportScreen;
import lk.amanabank.amana.ui.common.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Request code for the schedule report screen; onActivityResult reacts only to results that
     * carry it.
     */
    private static final int REQUEST_GENERATE_POLICY = 1;
    /**
     * Read from the launching intent's "quotation" extra; its valuesString map is shared state
     * that this screen writes dates, language and policy number into.
     */
    Quotation quotation;
    User user;
    /**
     * Start of the policy period; both setInitialTime and onDateSet call setPolicyValidityPeriod
     * after changing it, so the map's from and to dates stay in step with it.
     */
    private Calendar policyStartDate;

    @BindView(R.id.textViewAmount) TextView textViewAmount;
    @BindView(R.id.textViewReferenceLabel) TextView textViewReferenceLabel;
    @BindView(R.id.spinnerLanguage) AppCompatSpinner spinnerLanguage;
    @BindView(R.id.spinnerPaymentMethod) AppCompatSpinner spinnerPaymentMethod;
    @BindView(R.id.editTextReference) EditText editTextReference;
    @BindView(R.id.editTextPolicyStartDate) EditText editTextPolicyStartDate;

    /**
     * Stays unset while the placeholder first entry is selected, because the spinner handler
     * returns before assigning at position 0.
     */
    String selectedPaymentMethod;
    String selectedLanguage;

    /**
     * The bound views are used straight after super.onCreate, so they must already be bound when
     * it returns.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quotation = getIntent().getParcelableExtra("quotation");
        textViewAmount.setText(quotation.valuesString.get("totalTakafulContribution"));
        spinnerLanguage.setSelection(0);
        spinnerPaymentMethod.setSelection(0);
        editTextPolicyStartDate.setShowSoftInputOnFocus(false);
        // Must run after quotation is assigned, because it writes the default dates into the
        // quotation's map.
        setInitialTime();
        user = PreferenceManager.getLoggedInUser(this);
    }

    /**
     * Defaults the policy start to today, then fills the start field and the quotation's date
     * entries from it.
     */
    private void setInitialTime() {
        policyStartDate = Calendar.getInstance();
        policyStartDate = Utils.trimToMidnight(policyStartDate);
        editTextPolicyStartDate.setText(Utils.formatDate(policyStartDate.getTime()));
        setPolicyValidityPeriod();
    }

    @Override protected int getContentView() {
        return R.layout.all_in_one_payment_screen;
    }

    @OnClick(R.id.editTextPolicyStartDate) void selectPolicyStartDate() {
        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance(this, policyStartDate.get(Calendar.YEAR),
                        policyStartDate.get(Calendar.MONTH), policyStartDate.get(Calendar.DAY_OF_MONTH));
        // Today is the earliest date the picker allows, and the initial default is also today.
        datePickerDialog.setMinDate(Calendar.getInstance());
        datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Stores the chosen language in the quotation map so it travels with the quotation to the
     * schedule report screen.
     */
    void onItemSelectedLanguage(int position) {
        selectedLanguage = spinnerLanguage.getSelectedItem().toString();
        quotation.valuesString.put("language", selectedLanguage);
    }

    void onNothingSelectedLanguage() {
        selectedLanguage = spinnerLanguage.getSelectedItem().toString();
    }

    void onItemSelectedPaymentMethod(int position) {
        // Position 0 is the prompt entry; choosing it warns and leaves the earlier method and the
        // reference field's visibility unchanged.
        if (position == 0) {
            showToast("Select valid payment method", Toast.LENGTH_SHORT);
            return;
        }
        selectedPaymentMethod = spinnerPaymentMethod.getSelectedItem().toString();
        hideReferenceInput(selectedPaymentMethod);
    }

    /**
     * Cash needs no transaction or cheque number, so the field and its label are hidden for it;
     * the match ignores case.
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

    @OnClick(R.id.buttonPaymentDone) public void paymentDone() {

        // Stops confirmation while the prompt entry is selected, when selectedPaymentMethod may
        // still be null.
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
        String reference = editTextReference.getText().toString().trim();
        // A reference is required for every method except cash, using the same case-insensitive
        // match that hides the field; for cash an empty reference is sent.
        if (!"Cash".equalsIgnoreCase(selectedPaymentMethod) && TextUtils.isEmpty(reference)) {
            showToast("Transaction Number/Cheque No is needed", Toast.LENGTH_SHORT);
            return;
        }
        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        showProgress();
        // The request carries the fromDateFull and toDateFull entries written by
        // setPolicyValidityPeriod, so the server receives the period shown in the start date
        // field.
        Service.confirmPayment(accessToken,
                new ConfirmPaymentRequest(
                        quotation.getParticipantName(), quotation.valuesString.get("registrationNo"),
                        quotation.valuesString.get("quotationNo"), quotation.getEmail(), quotation.getTotalTakafulContribution(),
                        selectedPaymentMethod, user.getUserName(), reference, quotation.valuesString.get("fromDateFull"),
                        quotation.valuesString.get("toDateFull")
                ), new Callback<BaseResponse<ConfirmPaymentResponse>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<ConfirmPaymentResponse>> call,
                            Response<BaseResponse<ConfirmPaymentResponse>> response) {
                        hideProgress();
                        // Only a successful response with a data payload is examined; a 401 sends
                        // the user back to login, and anything else, including a missing body,
                        // shows a generic error.
                        if (response.isSuccessful() && response.body() != null && response.body()
                                .getData() != null) {
                            ConfirmPaymentResponse confirmPaymentResponse = response.body()
                                    .getData();
                            if (confirmPaymentResponse.status) {
                                // The policy number is stored before the quotation is put into the
                                // report screen's intent, so that screen receives it.
                                quotation.valuesString.put("policyNo", confirmPaymentResponse.policyNo);
                                showScheduleReportActivity();
                            } else {
                                showToast("Payment information seems not valid," + "please double check", Toast.LENGTH_LONG);
                            }
                        } else if (response.code() == 401) {
                            clearDataAndShowLogin();
                        } else {
                            showToast("Something went wrong", Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<ConfirmPaymentResponse>> call, Throwable t) {
                        hideProgress();
                        showToast("Something went wrong", Toast.LENGTH_LONG);
                    }
                });

    }

    /**
     * Asks the server to send the payment details for the quotation; unlike paymentDone it needs
     * no reference and sends no dates.
     */
    @OnClick(R.id.buttonSendPaymentInfo) public void sendPaymentInfo() {
        if (spinnerPaymentMethod.getSelectedItemPosition() == 0) {
            showToast("Select payment method", Toast.LENGTH_SHORT);
            return;
        }

        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        // Unlike the confirm path, a missing token goes straight to login and no request is made.
        if (accessToken == null) {
            clearDataAndShowLogin();
        } else {
            showProgress();
            PaymentNotificationRequest request =
                    new PaymentNotificationRequest(quotation.getParticipantName(),
                            quotation.valuesString.get("registrationNo"), quotation.valuesString.get("quotationNo"),
                            quotation.getEmail(), quotation.getTotalTakafulContribution(), selectedPaymentMethod,
                            user.getUserName());
            Service.sendPaymentNotification(accessToken, new Callback<BaseResponse<Boolean>>() {
                @Override
                public void onResponse(Call<BaseResponse<Boolean>> call,
                        Response<BaseResponse<Boolean>> response) {
                    hideProgress();
                    // Success depends only on the body's data being TRUE; Retrofit leaves body()
                    // null for an error status, so a 401 reaches the login branch.
                    if (response.body() != null && Boolean.TRUE.equals(response.body().getData())) {
                        showToast(getString(R.string.successfully_requested_payment_details_to_be_sent),
                                Toast.LENGTH_SHORT);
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
        Toast.makeText(this, R.string.error_requesting_for_payment_details, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Reports RESULT_CANCELED, the same code that is passed on when the report screen is
     * cancelled.
     */
    @OnClick(R.id.buttonPaymentCancel) public void buttonPaymentCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GENERATE_POLICY) {
            // Both outcomes of the report screen also close this screen and forward the code to
            // its caller; any other result code leaves it open for another attempt.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                setResult(resultCode);
                finish();
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, which is what the picker was given;
        // hours, minutes and seconds are set to zero.
        policyStartDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        editTextPolicyStartDate.setText(Utils.formatDate(policyStartDate.getTime()));
        setPolicyValidityPeriod();
    }

    private void setPolicyValidityPeriod() {
        // The short format fills the display entries, and the full timestamp format fills the
        // entries sent in the confirm request.
        quotation.valuesString.put("fromDate", Utils.formatDate(policyStartDate.getTime()));
        quotation.valuesString.put("fromDateFull",
                Utils.formatDate(policyStartDate.getTime(), Utils.YYYY_MM_DD_T_HH_MM_SS_SSS));
        // The policy runs for one year, ending the day before the start date's anniversary.
        Calendar end = (Calendar) policyStartDate.clone();
        // Working on a clone leaves policyStartDate untouched; for a start on the 10th, adding a
        // year and then subtracting a day gives the 9th of the same month next year, and a start
        // on the 1st ends on the last day of the previous month.
        end.add(Calendar.YEAR, 1);
        end.add(Calendar.DAY_OF_MONTH, -1);
        quotation.valuesString.put("toDate", Utils.formatDate(end.getTime()));
        quotation.valuesString.put("toDateFull", Utils.formatDate(end.getTime(), Utils.YYYY_MM_DD_T_HH_MM_SS_SSS));
    }

    private void showScheduleReportActivity() {
        Intent scheduleReport = new Intent(this, ScheduleReportScreen.class);
        scheduleReport.putExtra("quotation", quotation);
        // Started for a result so that onActivityResult can close this screen once the report
        // screen finishes.
        startActivityForResult(scheduleReport, REQUEST_GENERATE_POLICY);
    }
}
