/*
 * Collects a cover applicant's details on a form, checks them, and hands them to a schedule
 * screen. On start it fetches the benefits and premium figures with the stored access token and
 * keeps them in data and premiumDetails; if that fetch fails, the screen closes. The date fields
 * open pickers whose choices come back through onDateSet, which tells the start date from the
 * birth date by the picker's tag. Submitting runs validation and copies the form into data, both
 * as typed fields and as formatted strings in valueStringMap. It then asks the server for a
 * sequence number, which becomes the certificate number before the schedule screen is launched.
 */
package lk.amanabank.amana.ui.suwasiri.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.suwasiri.BenefitsDetailsResponse;
import lk.amanabank.amana.models.suwasiri.PremiumDetails;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.suwasiri.schedule.SuwasiriScheduleScreen;

import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;
import org.joda.time.Years;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuwasiriFormScreen extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Request code that lets onActivityResult recognise the result of the schedule screen started
     * in showGeneratedSchedule.
     */
    private static final int REQUEST_SUWASIRI_SCHEDULE = 2;

    @BindView(R.id.editTextStartDate)
    AppCompatEditText editTextStartDate;
    @BindView(R.id.editTextEndDate)
    AppCompatEditText editTextEndDate;
    @BindView(R.id.editTextCustomerName)
    AppCompatEditText editTextCustomerName;
    @BindView(R.id.editTextNic)
    AppCompatEditText editTextNic;
    @BindView(R.id.editTextDateOfBirth)
    AppCompatEditText editTextDateOfBirth;
    @BindView(R.id.editTextPostalAddress)
    AppCompatEditText editTextPostalAddress;
    @BindView(R.id.editTextPreExistingCondition)
    AppCompatEditText editTextPreExistingCondition;
    @BindView(R.id.editTextBranch)
    AppCompatEditText editTextBranch;
    @BindView(R.id.editTextAgent)
    AppCompatEditText editTextAgent;
    @BindView(R.id.editTextEmail)
    AppCompatEditText editTextEmail;
    @BindView(R.id.editTextPhone)
    AppCompatEditText editTextPhone;

    @BindView(R.id.preExistingCondition)
    RadioGroup preExistingCondition;
    @BindView(R.id.radioButtonPreExistingYes)
    RadioButton radioButtonPreExistingYes;
    @BindView(R.id.radioButtonPreExistingNo)
    RadioButton radioButtonPreExistingNo;

    /**
     * Shared output of the screen: benefits are filled in by onCreate's callback and the rest by
     * submit and getSequenceNumber. The whole object then goes to the schedule screen as an intent
     * extra.
     */
    SuwasiriFormData data = new SuwasiriFormData();

    /**
     * startDate and endDate are always set together, in setUI and onDateSet. dateOfBirth stays
     * null until a birth date is picked.
     */
    private DateTime startDate;
    private DateTime endDate;
    private DateTime dateOfBirth;

    /**
     * Premium figures from the benefits response; submit formats them into valueStringMap and also
     * copies the object into data.
     */
    PremiumDetails premiumDetails;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard hidden on entry so it does not cover the form before the user taps a
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The logged-in user's name is sent with the sequence-number request in getSequenceNumber.
        user = PreferenceManager.getLoggedInUser(this);

        // setUI runs before the network call, so the default dates show at once whether or not the
        // fetch succeeds.
        setUI();

        final AccessToken accessToken = PreferenceManager.getAccessToken(this);

        // Without a token no request is made and clearDataAndShowLogin takes over.
        if (accessToken == null) {
            clearDataAndShowLogin();
        } else {
            showProgress();
            Service.getSuwasiriBenefits(accessToken, new Callback<BaseResponse<BenefitsDetailsResponse>>() {
                @Override
                public void onResponse(@NonNull Call<BaseResponse<BenefitsDetailsResponse>> call,
                                       @NonNull Response<BaseResponse<BenefitsDetailsResponse>> response) {
                    hideProgress();
                    // A non-2xx reply or a null body counts as failure: the screen shows a toast
                    // and closes, because submit needs the premium figures.
                    if (response.isSuccessful() && response.body() != null) {
                        data.benefits = (ArrayList) response.body().getData().benefits;
                        premiumDetails = response.body().getData().premiumDetails;
                    } else {
                        errorBenefits();
                        finish();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BaseResponse<BenefitsDetailsResponse>> call, @NonNull Throwable t) {
                    hideProgress();
                    errorBenefits();
                    finish();
                }
            });
        }

    }


    private void debugData() {

        startDate = DateTime.now();
        dateOfBirth = new DateTime(1986, 5, 7, 0, 0, 0, 0);
        editTextCustomerName.setText("Test Customer");
        editTextNic.setText("000000000V");
        editTextPostalAddress.setText("No 1,Sample Road");
        editTextPreExistingCondition.setText("I am not ok...");
        editTextBranch.setText("Colombo");
        editTextAgent.setText("Test Agent");
        editTextEmail.setText("test.customer@mail.example");
        editTextDateOfBirth.setText(Utils.formatDate(dateOfBirth));
        editTextPhone.setText("0700000000");

    }

    private void errorBenefits() {
        Toast.makeText(this, "Unable to get benefits of suwasiri", Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows the condition text field only while the Yes radio is checked and sets the default
     * cover period.
     */
    private void setUI() {

        radioButtonPreExistingNo.setSelected(false);
        preExistingCondition.setOnCheckedChangeListener((group, checkedId) -> editTextPreExistingCondition.setVisibility(checkedId == R.id.radioButtonPreExistingYes ?
                View.VISIBLE : View.GONE));

        // The default period runs from this moment to the same moment a year later. onDateSet uses
        // midnight to 23:59:59 instead.
        startDate = DateTime.now();
        endDate = DateTime.now().withFieldAdded(DurationFieldType.years(), 1);

        updateDate();

    }

    private void updateDate() {
        editTextStartDate.setText(Utils.formatDate(startDate));
        editTextEndDate.setText(Utils.formatDate(endDate));
    }

    /**
     * Opens the start-date picker at the current start date; the fragment tag "startDate" is how
     * onDateSet recognises this picker's result.
     */
    @OnClick(R.id.editTextStartDate)
    void pickStartDate() {

        // The picker expects a zero-based month
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                startDate.getYear(),
                startDate.getMonthOfYear() - 1,
                startDate.getDayOfMonth());

        // Today is the earliest start date the picker allows.
        datePickerDialog.setMinDate(Calendar.getInstance());

        datePickerDialog.show(getSupportFragmentManager(), "startDate");
    }

    /**
     * The fragment tag "birthDate" routes this picker's choice to the birth-date branch of
     * onDateSet.
     */
    @OnClick(R.id.editTextDateOfBirth)
    void pickDateOfBirth() {

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                startDate.getYear(),
                startDate.getMonthOfYear() - 1,
                startDate.getDayOfMonth());

        // Today is the latest birth date the picker allows.
        datePickerDialog.setMaxDate(Calendar.getInstance());

        datePickerDialog.show(getSupportFragmentManager(), "birthDate");
    }

    @Override
    protected int getContentView() {
        return R.layout.suwasiri_form_screen;
    }

    /**
     * Runs only when validation passes. Each value is stored twice: typed in data's fields, and as
     * a display string in valueStringMap under a fixed key.
     */
    @OnClick(R.id.buttonSubmit)
    public void submit() {

        if (validation()) {
            data.participantName = getText(editTextCustomerName);
            data.email = getText(editTextEmail);
            data.dateOfIssue = DateTime.now();
            data.address = getText(editTextPostalAddress);
            data.fromDate = startDate;
            data.toDate = endDate;
            data.personNic = getText(editTextNic);
            data.personBirthDate = dateOfBirth;
            data.preCondition = getText(editTextPreExistingCondition);
            data.phone = getText(editTextPhone);

            data.valueStringMap.put("dateOfIssue", Utils.formatDate(DateTime.now()));
            data.valueStringMap.put("participant", getText(editTextCustomerName));
            data.valueStringMap.put("address", getText(editTextPostalAddress));
            data.valueStringMap.put("fromDate", Utils.formatDate(startDate));
            data.valueStringMap.put("toDate", Utils.formatDate(endDate));

            data.valueStringMap.put("sumCovered", Utils.formatCurrency(premiumDetails.sumCovered));
            data.valueStringMap.put("basicContribution", Utils.formatCurrency(premiumDetails.basicContribution));
            data.valueStringMap.put("adminCharges", Utils.formatCurrency(premiumDetails.adminCharges));
            data.valueStringMap.put("vat", Utils.formatCurrency(premiumDetails.vat));
            data.valueStringMap.put("total", Utils.formatCurrency(premiumDetails.total));

            data.valueStringMap.put("personCovered", getText(editTextCustomerName));
            data.valueStringMap.put("personNic", getText(editTextNic));
            data.valueStringMap.put("personBirthDate", Utils.formatDate(dateOfBirth));
            // The "premium" entry carries the basic contribution, not the total.
            data.valueStringMap.put("premium", Utils.formatCurrency(premiumDetails.basicContribution));
            
            data.premiumDetails = premiumDetails;

            // The sequence request is the last step; the schedule screen opens only from its
            // success callback.
            getSequenceNumber();
        }

    }

    /**
     * Requests a sequence number with the code "SW" and the logged-in user's name. On success the
     * number is stored in both data.certificateNo and valueStringMap as the certificate number,
     * and then the schedule screen opens.
     */
    private void getSequenceNumber() {

        final AccessToken accessToken = PreferenceManager.getAccessToken(this);

        if (accessToken == null) {
            clearDataAndShowLogin();
        } else {
            showProgress();
            Service.getSequenceNumber(accessToken, new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(@NonNull Call<BaseResponse<String>> call, @NonNull Response<BaseResponse<String>> response) {
                    hideProgress();
                    // Retrofit leaves body() null for non-2xx replies, so a 401 reaches the next
                    // branch and sends the user back to login. Any other failure shows a toast and
                    // leaves the form open so the user can submit again.
                    if (response.body() != null && response.body().getData() != null) {
                        String sequenceNumber = response.body().getData();
                        data.valueStringMap.put("certificateNo", sequenceNumber);
                        data.certificateNo = sequenceNumber;
                        showGeneratedSchedule();
                        Log.i(TAG, "Form Data " + data.toString());
                    } else if (response.code() == 401) {
                        clearDataAndShowLogin();
                    } else {
                        showGetSequenceError();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<BaseResponse<String>> call, @NonNull Throwable t) {
                    hideProgress();
                    Log.e(TAG, "Unable to get sequence number for suwasiri schedule", t);
                    showGetSequenceError();
                }
            }, "SW", user.getUserName());
        }
    }

    private void showGetSequenceError() {
        Toast.makeText(this, "Unable to get sequence number for suwasiri schedule", Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes data as an intent extra, so SuwasiriFormData must be a type that putExtra accepts,
     * such as Serializable or Parcelable.
     */
    private void showGeneratedSchedule() {
        Intent intent = new Intent(this, SuwasiriScheduleScreen.class);
        intent.putExtra("suwasiri_form_data", data);

        startActivityForResult(intent, REQUEST_SUWASIRI_SCHEDULE);
    }

    /**
     * The parameter data shadows the form field. This screen passes the result to its caller and
     * closes only when the schedule screen returns OK with no intent. Any other result leaves the
     * form open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SUWASIRI_SCHEDULE && resultCode == RESULT_OK && data == null) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Checks the fields in screen order and returns false at the first failure. Each failure
     * either marks the field with an error or shows a snack bar.
     */
    private boolean validation() {


        if (commonTextValidationError(editTextCustomerName, "Customer name can not be empty", true)) {
            return false;
        }

        if (commonTextValidationError(editTextNic, "NIC can not be empty", true)) {
            return false;
        }

        // The birth-date field is filled only by the picker, so an empty field means dateOfBirth
        // is still null. Returning here keeps the age calculation below from running without a
        // date. The field gets no inline error, only the snack bar.
        if (commonTextValidationError(editTextDateOfBirth, "Date of birth can not be empty", false)) {
            showSnackBar("Date of birth can not be empty");
            return false;
        }

        // yearsBetween counts whole years only. Someone one day short of an 18th birthday counts
        // as 17 and is rejected, while a 60-year-old passes until turning 61.
        int age = Years.yearsBetween(dateOfBirth, DateTime.now()).getYears();

        if (age > 60 || age < 18) {
            showSnackBar("age should be  within 18 - 60");
            return false;
        }

        if (commonTextValidationError(editTextPostalAddress, "Postal address can not be empty", true)) {
            return false;
        }

        if (commonTextValidationError(editTextEmail, "email is mandatory", true)) {
            return false;
        }

        // Only non-empty text reaches this check, and it must match Android's email address
        // pattern.
        if (getText(editTextEmail) != null && !Patterns.EMAIL_ADDRESS.matcher(getText(editTextEmail)).matches()) {
            editTextEmail.setError("Please enter valid email address");
            return false;
        }

        // A true result from phoneNumberValidation means the phone field failed.
        if (phoneNumberValidation(editTextPhone)) {
            return false;
        }

        // The condition text is required only when Yes is checked.
        if (radioButtonPreExistingYes.isChecked() && commonTextValidationError(editTextPreExistingCondition, "Pre existing condition can not be empty", true)) {
            return false;
        }


        return true;
    }

    /**
     * Returns true when the field's text is empty. The error flag decides whether the message is
     * set on the field and shown as a snack bar; with false, the caller reports the problem
     * itself.
     */
    private boolean commonTextValidationError(AppCompatEditText editText, String message, boolean error) {

        if (TextUtils.isEmpty(getText(editText))) {

            if (error) {
                editText.setError(message);
                showSnackBar(message);
            }


            return true;
        }

        return false;
    }

    /**
     * The picker's month is zero-based, hence the +1. Picking a start date also resets the end
     * date: month index 0, day 15 of year Y gives a start of 15 January Y at 00:00 and an end of
     * 15 January Y+1 at 23:59:59.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (view.getTag() != null && view.getTag().equalsIgnoreCase("startDate")) {
            startDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0);
            endDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 23, 59, 59)
                    .withFieldAdded(DurationFieldType.years(), 1);
            updateDate();
        }

        // Only the birth date and its text change here; validation computes the age from the
        // stored DateTime.
        if (view.getTag() != null && view.getTag().equalsIgnoreCase("birthDate")) {
            dateOfBirth = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0);
            editTextDateOfBirth.setText(Utils.formatDate(dateOfBirth));
        }
    }
}
