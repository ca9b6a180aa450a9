/*
 * Collects a customer's cover application for the scheme passed in the launching intent, then
 * checks it, prices it and opens a schedule screen with the result. onCreate reads the scheme and
 * the logged-in user, and setUI fills in default start and end dates. The date fields open pickers
 * whose choices come back through onDateSet, which tells them apart by fragment tag. submit runs
 * validation and copies the form and the computed charges into the shared data object and its
 * string map. getSequenceNumber then fetches a certificate number, and only after it arrives does
 * showGeneratedSchedule start the schedule screen.
 */
package lk.amanabank.amana.ui.kruthaguna.form;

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

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.kruthaguna.Scheme;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.kruthaguna.schedule.KruthagunaScheduleScreen;

import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;
import org.joda.time.Years;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KruthagunaFormScreen extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Intent extra key under which the launching screen passes the Scheme read in onCreate.
     */
    public static final String DATA = "data";
    /**
     * Request code that onActivityResult matches to recognise the schedule screen's result.
     */
    private static final int REQUEST_KRUTHAGUNA_SCHEDULE = 2;
    Scheme scheme;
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
     * One instance lives as long as the activity: each submit overwrites its fields and map keys,
     * then the whole object is handed to the schedule screen.
     */
    KruthagunaFormData data = new KruthagunaFormData();
    /**
     * startDate and endDate are set by setUI and replaced by onDateSet; dateOfBirth stays null
     * until a birth date is picked, so validation checks its text field before reading it.
     */
    private DateTime startDate, dateOfBirth, endDate;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though several fields can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        scheme = getIntent().getParcelableExtra(DATA);
        user = PreferenceManager.getLoggedInUser(this);
        setUI();
    }

    private void debugData() {
        startDate = DateTime.now();
        dateOfBirth = new DateTime(1956, 5, 7, 0, 0, 0, 0);
        editTextCustomerName.setText("Kamal Perera");
        editTextNic.setText("000000000V");
        editTextPostalAddress.setText("No 12,Colombo");
        editTextPreExistingCondition.setText("I am not ok...");
        editTextBranch.setText("Colombo");
        editTextAgent.setText("Kamal");
        editTextEmail.setText("kamal@mail.example");
        editTextDateOfBirth.setText(Utils.formatDate(dateOfBirth));
        editTextPhone.setText("0700000000");
    }

    @Override
    protected int getContentView() {
        return R.layout.kruthaguna_form_screen;
    }

    private void errorBenefits() {
        Toast.makeText(this, "Unable to get benefits of suwasiri", Toast.LENGTH_SHORT).show();
    }

    private void setUI() {
        radioButtonPreExistingNo.setSelected(false);
        // Shows the condition text field only while "Yes" is checked and hides it for any other
        // choice.
        preExistingCondition.setOnCheckedChangeListener((group, checkedId) -> editTextPreExistingCondition.setVisibility(checkedId == R.id.radioButtonPreExistingYes ? View.VISIBLE : View.GONE));
        startDate = DateTime.now();
        // The default end is exactly one year after now and keeps the current time of day, unlike
        // onDateSet, which ends the period at 23:59:59.
        endDate = DateTime.now().withFieldAdded(DurationFieldType.years(), 1);
        updateDate();
    }

    private void updateDate() {
        editTextStartDate.setText(Utils.formatDate(startDate));
        editTextEndDate.setText(Utils.formatDate(endDate));
    }

    @OnClick(R.id.editTextStartDate)
    void pickStartDate() {
        // Joda months run 1 to 12 while the picker takes 0 to 11, hence the minus one.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, startDate.getYear(), startDate.getMonthOfYear() - 1, startDate.getDayOfMonth());
        // A start date earlier than today cannot be picked.
        datePickerDialog.setMinDate(Calendar.getInstance());
        datePickerDialog.show(getSupportFragmentManager(), "startDate");
    }

    @OnClick(R.id.editTextDateOfBirth)
    void pickDateOfBirth() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, startDate.getYear(), startDate.getMonthOfYear() - 1, startDate.getDayOfMonth());
        // The latest birth date that can be picked is today.
        datePickerDialog.setMaxDate(Calendar.getInstance());
        datePickerDialog.show(getSupportFragmentManager(), "birthDate");
    }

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
            data.sumCovered = scheme.annualSumInsured;
            // contribution rate on the sum insured, then 3% admin charge and 15% VAT
            data.basicContribution = (scheme.annualSumInsured * 0.1266357);
            // Worked example for an annualSumInsured of 100000: basic 12663.57, admin 379.9071,
            // VAT 0.15 × 13043.4771 = 1956.521565, total 14999.998665.
            data.adminCharges = (data.basicContribution * 0.03);
            data.vat = (data.basicContribution + data.adminCharges) * 0.15;
            data.total = (data.basicContribution + data.adminCharges + data.vat);
            // The map holds display-ready strings for the schedule screen; the dateOfIssue text
            // reads the clock again, separately from the field set above.
            data.valueStringMap.put("dateOfIssue", Utils.formatDate(DateTime.now()));
            data.valueStringMap.put("participant", getText(editTextCustomerName));
            data.valueStringMap.put("address", getText(editTextPostalAddress));
            data.valueStringMap.put("fromDate", Utils.formatDate(startDate));
            data.valueStringMap.put("toDate", Utils.formatDate(endDate));
            data.valueStringMap.put("sumCovered", Utils.formatCurrency(data.sumCovered));
            data.valueStringMap.put("basicContribution", Utils.formatCurrency(data.basicContribution));
            data.valueStringMap.put("adminCharges", Utils.formatCurrency(data.adminCharges));
            data.valueStringMap.put("vat", Utils.formatCurrency(data.vat));
            data.valueStringMap.put("total", Utils.formatCurrency(data.total));
            data.valueStringMap.put("personCovered", getText(editTextCustomerName));
            data.valueStringMap.put("personNic", getText(editTextNic));
            data.valueStringMap.put("personBirthDate", Utils.formatDate(dateOfBirth));
            // "premium" is the basic contribution alone, not the total with charges and VAT.
            data.valueStringMap.put("premium", Utils.formatCurrency(data.basicContribution));
            data.scheme = scheme;
            // Nothing is shown yet; the schedule opens only from this call's success callback.
            getSequenceNumber();
        }
    }

    /**
     * Asks the service for the next certificate number; without a stored access token the user is
     * sent to log in and no request is made.
     */
    private void getSequenceNumber() {
        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        if (accessToken == null) {
            clearDataAndShowLogin();
            return;
        }
        showProgress();
        Service.getSequenceNumber(accessToken, new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                hideProgress();
                // A missing body or missing data counts as failure; a 401 means the session was
                // rejected, so the user must log in again.
                if (response.body() == null || response.body().getData() == null) {
                    if (response.code() == 401) {
                        clearDataAndShowLogin();
                    } else {
                        showGetSequenceError();
                    }
                    return;
                }
                String certificateNumber = response.body().getData();
                // The number is stored both as a display string and as a field before the schedule
                // screen is started.
                data.valueStringMap.put("certificateNo", certificateNumber);
                data.certificateNo = certificateNumber;
                showGeneratedSchedule();
                Log.i(TAG, "Form Data " + data.toString());
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                hideProgress();
                Log.e(TAG, "Unable to get sequence number for suwasiri schedule", t);
                showGetSequenceError();
            }
        }, "KR", user.getUserName());
    }

    private void showGetSequenceError() {
        Toast.makeText(this, "Unable to get sequence number for suwasiri schedule", Toast.LENGTH_SHORT).show();
    }

    private void showGeneratedSchedule() {
        Intent intent = new Intent(this, KruthagunaScheduleScreen.class);
        intent.putExtra("kruthaguna_form_data", data);
        startActivityForResult(intent, REQUEST_KRUTHAGUNA_SCHEDULE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the schedule screen that carries no intent closes this
        // form and passes RESULT_OK back to its caller.
        if (requestCode == REQUEST_KRUTHAGUNA_SCHEDULE && resultCode == RESULT_OK) {
            if (data == null) {
                setResult(resultCode);
                finish();
            }
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, so only one error is shown at a
     * time; returns true only when every check passes.
     */
    private boolean validation() {
        if (commonTextValidationError(editTextCustomerName, "Customer name can not be empty", true))
            return false;
        else if (commonTextValidationError(editTextNic, "NIC can not be empty", true))
            return false;
        else if (commonTextValidationError(editTextDateOfBirth, "Date of birth can not be empty", false)) {
            showSnackBar("Date of birth can not be empty");
            return false;
        } else {
            // yearsBetween counts whole completed years, so someone a day short of their 55th
            // birthday counts as 54.
            int age = Years.yearsBetween(dateOfBirth, DateTime.now()).getYears();
            // Accepts ages 55 to 73 inclusive: 54 and 74 are rejected, 73 passes.
            if (age > 73 || age < 55) {
                showSnackBar("age should be  within 55 - 73");
                return false;
            }
            if (commonTextValidationError(editTextPostalAddress, "Postal address can not be empty", true))
                return false;
            else if (commonTextValidationError(editTextEmail, "email is mandatory", true))
                return false;
            else if (getText(editTextEmail) != null && !Patterns.EMAIL_ADDRESS.matcher(getText(editTextEmail)).matches()) {
                editTextEmail.setError("Please enter valid email address");
                return false;
            }
            else if (phoneNumberValidation(editTextPhone))
                return false;
            else if (radioButtonPreExistingYes.isChecked() && commonTextValidationError(editTextPreExistingCondition, "Pre existing condition can not be empty", true))
                return false;
        }
        return true;
    }

    /**
     * Returns true when the field is empty, so true signals a failed check; with setError true it
     * also marks the field and shows the same text in a snack bar.
     */
    private boolean commonTextValidationError(AppCompatEditText view, String errorText, boolean setError) {
        if (TextUtils.isEmpty(getText(view))) {
            if (setError) {
                view.setError(errorText);
                showSnackBar(errorText);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The tags match the ones passed to show() in the two pick methods.
        if (view.getTag().equalsIgnoreCase("startDate")) {
            startDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0);
            // The picker's month is zero-based, hence plus one; the end is the last second of the
            // chosen day one year later.
            endDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 23, 59, 59).withFieldAdded(DurationFieldType.years(), 1);
            updateDate();
        }
        if (view.getTag().equalsIgnoreCase("birthDate")) {
            dateOfBirth = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0);
            editTextDateOfBirth.setText(Utils.formatDate(dateOfBirth));
        }
    }


}
