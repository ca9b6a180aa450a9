/*
 * An Android screen that collects owner, contact and vehicle details for a third-party motor cover
 * note for the vehicle type passed in its launching intent. onCreate reads that type, creates one
 * ThirdPartyFormData.Builder that every handler writes into, and setUI fills the premium spinner
 * and shows or hides question groups by type. Answering yes to lease or luxury, or breaking the
 * engine capacity limits, shows an alert whose OK button finishes the screen. Submit runs
 * validation, copies the fields into the builder and asks Service for a sequence number. Only when
 * that number arrives is the data built, its display map filled and CoverNoteScreen started for a
 * result.
 */
package lk.amanabank.amana.ui.thirdparty.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.Constant;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.thirdparty.PremiumDetail;
import lk.amanabank.amana.models.thirdparty.VehicleType;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.thirdparty.PremiumTypeAdapter;
import lk.amanabank.amana.ui.thirdparty.covernote.CoverNoteScreen;

import org.joda.time.DateTime;
import org.joda.time.Period;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThirdPartyFormScreen extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Intent extra key for the parcelable VehicleType. The launcher must supply it, since setUI
     * and validation read its fields directly.
     */
    public static final String VEHICLE_DATA = "vehicle_data";
    /**
     * Request code that onActivityResult matches to recognise the return from CoverNoteScreen.
     */
    private final static int REQUEST_COVER_NOTE = 1;

    @BindView(R.id.buttonSubmit)
    AppCompatButton buttonSubmit;
    @BindView(R.id.spinnerPremiumType)
    AppCompatSpinner spinnerPremiumType;
    @BindView(R.id.editTextOwnersName)
    AppCompatEditText editTextOwnersName;
    @BindView(R.id.editTextNICorBROfParticipant)
    AppCompatEditText editTextNICorBROfParticipant;
    @BindView(R.id.editTextParticipantName)
    AppCompatEditText editTextParticipantName;
    @BindView(R.id.editTextPostalAddress)
    AppCompatEditText editTextPostalAddress;
    @BindView(R.id.editTextPhoneNumber)
    AppCompatEditText editTextPhoneNumber;
    @BindView(R.id.editTextEmail)
    AppCompatEditText editTextEmail;
    @BindView(R.id.editTextVehicleMakeModel)
    AppCompatEditText editTextVehicleMakeModel;
    @BindView(R.id.editTextVehicleRegistrationNumber)
    AppCompatEditText editTextVehicleRegistrationNumber;
    @BindView(R.id.editTextChassisNumber)
    AppCompatEditText editTextChassisNumber;
    @BindView(R.id.editTextLearnerDriverName)
    AppCompatEditText editTextLearnerDriverName;
    @BindView(R.id.editTextNicNumber)
    AppCompatEditText editTextNicNumber;
    @BindView(R.id.spinnerFuelType)
    AppCompatSpinner spinnerFuelType;
    @BindView(R.id.editTextEngineCapacity)
    AppCompatEditText editTextEngineCapacity;
    @BindView(R.id.editTextFirstRegistration)
    AppCompatEditText editTextFirstRegistration;
    @BindView(R.id.optionIsOnLease)
    RadioGroup optionIsOnLease;
    @BindView(R.id.isLuxury)
    RadioGroup isLuxury;
    @BindView(R.id.editTextDateOfCommencement)
    AppCompatEditText editTextDateOfCommencement;
    @BindView(R.id.groupLuxuryTax)
    Group groupLuxuryTax;
    @BindView(R.id.groupMotorBikeThreeWheelTractor)
    Group groupMotorBikeThreeWheelTractor;
    @BindView(R.id.extendedThirdParty)
    RadioGroup extendedThirdParty;

    /**
     * Vehicle type from the intent. Its typeName picks the visible groups and the luxury tax
     * checks, and its premiumDetails feed the spinner.
     */
    private VehicleType selectedVehicleType;
    /**
     * Current picks for the two date fields. setFormattedRegistrationDate and
     * setFormattedCommencementDate copy them into the builder, and submit copies them again.
     */
    private DateTime firstRegistrationDate;
    private DateTime commencementDate;

    /**
     * Accumulates form values from listeners, spinner handlers and submit. It is built only after
     * the sequence number response sets the cover note number.
     */
    ThirdPartyFormData.Builder builder;
    private User user;
    PremiumTypeAdapter premiumTypeAdapter;

    @Override
    protected int getContentView() {
        return R.layout.third_party_form_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        selectedVehicleType = getIntent().getParcelableExtra(VEHICLE_DATA);

        builder = new ThirdPartyFormData.Builder(selectedVehicleType);
        user = PreferenceManager.getLoggedInUser(this);

        setUI();
    }

    private void setUI() {
        // The registration field takes its value from the date picker opened on click, so focus
        // must not raise the keyboard.
        editTextFirstRegistration.setShowSoftInputOnFocus(false);
        // Both dates start at the current moment. Commencement is then cut to midnight so it has
        // the same shape as dates from onDateSet. Registration keeps the current time of day until
        // the user picks a date.
        firstRegistrationDate = DateTime.now();
        commencementDate = firstRegistrationDate;
        commencementDate = new DateTime(commencementDate.getYear(), commencementDate.getMonthOfYear(), commencementDate.getDayOfMonth(), 0, 0, 0, 0);
        setFormattedRegistrationDate();
        setFormattedCommencementDate();
        // The spinner lists only this vehicle type's premium details. Its selected item becomes
        // the selected premium at submit.
        premiumTypeAdapter = new PremiumTypeAdapter(this, selectedVehicleType.premiumDetails);
        spinnerPremiumType.setAdapter(premiumTypeAdapter);

        // Same test as isLuxuryTaxType. Only cars and dual purpose vehicles see the luxury tax
        // question and face the engine capacity rules in validation.
        if (selectedVehicleType.typeName.equals(VehicleType.Types.DUAL_PURPOSE) || selectedVehicleType.typeName.equals(VehicleType.Types.CAR)) {
            groupLuxuryTax.setVisibility(View.VISIBLE);
        } else
            groupLuxuryTax.setVisibility(View.GONE);

        // The motor bike, three-wheeler and tractor group is shown for exactly these four type
        // names and hidden for every other type.
        if (selectedVehicleType.typeName.equals(VehicleType.Types.MOTOR_CYCLE) || selectedVehicleType.typeName.equals(VehicleType.Types.THREE_WHEELER) ||
                selectedVehicleType.typeName.equals(VehicleType.Types.TRACTOR_TRAILER) || selectedVehicleType.typeName.equals(VehicleType.Types.HAND_TRACTOR)) {
            groupMotorBikeThreeWheelTractor.setVisibility(View.VISIBLE);
        } else
            groupMotorBikeThreeWheelTractor.setVisibility(View.GONE);

        // Only the "Yes" button reacts. It ends the screen through the alert, while "No" leaves
        // the form as it is.
        optionIsOnLease.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioButtonOptionIsOnLeaseYes) {
                showAlertAndExit("If the vehicle is on Lease,Hire Purchase or Mortgage, We can not provide cover for your vehicle");
            }
        });

        isLuxury.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radioButtonIsLuxuryYes) {
                showAlertAndExit("If the vehicle is eligible for Luxury or Semi Luxury taxes, We can not provide cover for your vehicle");
            }
        });

        // Any change stores whether "Yes" is now checked. If the group is never touched, the
        // builder keeps its own default.
        extendedThirdParty.setOnCheckedChangeListener((group, checkedId) -> {
            builder.setExtendedThirdParty(checkedId == R.id.radioButtonExtendedThirdPartyYes);
        });

    }


    @OnClick(R.id.buttonSubmit)
    void generateTheCoverNote() {

        // validation stops at the first failing rule, so at most one group of errors is shown per
        // press.
        if (validation()) {

            builder.setParticipantName(getText(editTextParticipantName));
            builder.setNicOrBrNumber(getText(editTextNICorBROfParticipant));
            builder.setRegisteredOwnersName(getText(editTextOwnersName));
            builder.setPostalAddress(getText(editTextPostalAddress));
            builder.setContactPhoneNumber(getText(editTextPhoneNumber));
            builder.setEmail(getText(editTextEmail));
            builder.setDateOfCommence(commencementDate);
            builder.setMakeAndModel(getText(editTextVehicleMakeModel));
            builder.setRegistrationNumber(getText(editTextVehicleRegistrationNumber));
            builder.setEngineOrChassisNumber(getText(editTextChassisNumber));

            // Not required
            builder.setLearnerDriverName(getText(editTextLearnerDriverName));
            // Optional fields are stored even when blank.
            builder.setLearnerDriverNicNumber(getText(editTextNicNumber));

            builder.setFuelType(getSelectedFuelType());
            String engineCapacity = getText(editTextEngineCapacity);
            // A blank engine capacity becomes "0" and then 0, because capacity is mandatory only
            // for cars and dual purpose vehicles.
            builder.setEngineCapacity(Utils.parseToInt(TextUtils.isEmpty(engineCapacity) ? "0" : engineCapacity));
            builder.setDateOfFirstRegistration(firstRegistrationDate);
            // Fuel type and premium are read again from the spinners here, so the builder holds
            // what is shown even if no selection handler ran.
            builder.setSelectedPremium((PremiumDetail) spinnerPremiumType.getSelectedItem());

            // Asynchronous. The cover note is built and shown only from the response callback, not
            // here.
            getSequenceNumber();

        }
    }

    /**
     * Builds the display strings for the cover note from the built data. It also stores the cover
     * end date on formData, so it must run before formData is sent on.
     */
    void fillValueMap(ThirdPartyFormData formData) {
        HashMap<String, String> valueMap = new HashMap<>();

        valueMap.put("coverNoteNumber", formData.getCoverNoteNumber());
        valueMap.put("registeredOwner", formData.getRegisteredOwnersName());
        // A blank participant name prints as "As Above".
        valueMap.put("participant", TextUtils.isEmpty(formData.getParticipantName()) ? "As Above" : formData.getParticipantName());
        valueMap.put("address", formData.getPostalAddress());
        valueMap.put("nicOrBrOfParticipant", formData.getNicOrBrNumber());
        valueMap.put("financialInterest", "Not Applicable");

        // A blank registration number prints as "Unregistered", and a null chassis number prints
        // as an empty string.
        valueMap.put("registrationNumber", TextUtils.isEmpty(formData.getRegistrationNumber()) ? "Unregistered" : formData.getRegistrationNumber());
        valueMap.put("chassisNumber", formData.getEngineOrChassisNumber() != null ? formData.getEngineOrChassisNumber() : "");

        // The end is the commencement day at midnight plus the constant's number of days. For
        // example, a commencement at 10:00 on a given day ends at midnight of that day plus those
        // days, whatever the hour of commencement.
        DateTime endDate = new DateTime(formData.getDateOfCommence().getYear(), formData.getDateOfCommence().getMonthOfYear(), formData.getDateOfCommence().getDayOfMonth(), 0, 0, 0, 0)
                .plusDays(Constant.THIRD_PARTY_COVER_VALIDATION_NUMBER_OF_DATES);
        formData.setDateOfCommenceEnd(endDate);
        valueMap.put("coverNoteValidity", "From " + Utils.formatDate(formData.getDateOfCommence()) + " To " + Utils.formatDate(endDate));


        // The description joins the vehicle type name with the selected premium's package type, so
        // a premium must have been selected.
        valueMap.put("vehicleDescription", formData.getVehicleType().typeName + " " + formData.getSelectedPremium().packageType);
        valueMap.put("makeAndModel", formData.getMakeAndModel());

        valueMap.put("typeOfCover", "3rd Party Only");
        valueMap.put("scopeOfCover", "3RD PARTY DEATH & BODILY INJURIES, 3RD PARTY PROPERTY DAMAGE (Rs. 15,000.00) FOR PRIVATE CARS Rs. 20M");
        valueMap.put("compulsoryExcess", "Not Applicable");
        // All money values come from the selected PremiumDetail and are formatted by
        // Utils.formatCurrency.
        valueMap.put("basicContribution", Utils.formatCurrency(formData.getSelectedPremium().basicContribution));

        valueMap.put("adminCharges", Utils.formatCurrency(formData.getSelectedPremium().administration));
        valueMap.put("nbt", Utils.formatCurrency(formData.getSelectedPremium().nbt));
        valueMap.put("vat", Utils.formatCurrency(formData.getSelectedPremium().basicVAT));
        valueMap.put("total", Utils.formatCurrency(formData.getSelectedPremium().grandTotal));

        // Issue date is the device time when the map is filled. The issuer name comes from the
        // logged-in user loaded in onCreate.
        valueMap.put("dateOfIssue", Utils.formatDate(DateTime.now()));
        valueMap.put("issuedBy", user.getFirstName() + " " + user.getLastName());

        formData.setValueStringMap(valueMap);


    }

    // Final Validation
    private boolean validation() {

        // Checks run in a fixed order. Each failure marks its field and returns false at once, so
        // later fields are not checked until earlier ones pass.
        if (commonTextValidationError(editTextOwnersName, "Owners name is mandatory", true))
            return false;

        if (commonTextValidationError(editTextNICorBROfParticipant, "NIC No. or BR No. of Participant required", true))
            return false;

        if (commonTextValidationError(editTextPostalAddress, "Postal address is mandatory", true))
            return false;

        if (commonTextValidationError(editTextPhoneNumber, "Phone is mandatory", true))
            return false;

        // As with commonTextValidationError, a true result stops validation here.
        if (phoneNumberValidation(editTextPhoneNumber))
            return false;

        if (commonTextValidationError(editTextEmail, "email is mandatory", true))
            return false;

        // By this point the email is known not to be empty. It must then match Android's
        // Patterns.EMAIL_ADDRESS.
        if (getText(editTextEmail) != null && !Patterns.EMAIL_ADDRESS.matcher(getText(editTextEmail)).matches()) {
            editTextEmail.setError("Please enter valid email address");
            return false;
        }

        if (commonTextValidationError(editTextVehicleMakeModel, "Make and model is mandatory", true))
            return false;


        // showError is false, so these calls only test for emptiness and set no messages. The four
        // branches cover every combination. Registration empty with chassis given means
        // unregistered. Both given means registered. Both empty fails with errors on both fields.
        // Registration given without chassis fails with an error on chassis.
        if (commonTextValidationError(editTextVehicleRegistrationNumber, "", false) && !commonTextValidationError(editTextChassisNumber, "", false)) {
            builder.setRegistered(false);
            editTextVehicleRegistrationNumber.setError(null);
            editTextChassisNumber.setError(null);
        } else if (!commonTextValidationError(editTextVehicleRegistrationNumber, "", false) && !commonTextValidationError(editTextChassisNumber, "", false)) {
            builder.setRegistered(true);
            editTextVehicleRegistrationNumber.setError(null);
            editTextChassisNumber.setError(null);
        } else if (commonTextValidationError(editTextVehicleRegistrationNumber, "", false) && commonTextValidationError(editTextChassisNumber, "", false)) {
            editTextVehicleRegistrationNumber.setError("Either Registration number or Chassis number should be provided");
            editTextChassisNumber.setError("Either Registration number or Chassis number should be provided");
            return false;
        } else if (!commonTextValidationError(editTextVehicleRegistrationNumber, "", false) && commonTextValidationError(editTextChassisNumber, "", false)) {
            editTextChassisNumber.setError("If Vehicle is registered Chassis number should be provided");
            return false;
        }

        // For cars and dual purpose vehicles, engine capacity is mandatory. The age and capacity
        // limits apply only when the vehicle was just marked registered, so unregistered vehicles
        // pass.
        if (isLuxuryTaxType()) {

            if (commonTextValidationError(editTextEngineCapacity, "Engine capacity should be provide for this type of vehicle", true))
                return false;

            if (builder.isRegistered() && engineCapacityNotCovered())
                return false;

        }

        return true;
    }

    private boolean isLuxuryTaxType() {
        return selectedVehicleType.typeName.equals(VehicleType.Types.DUAL_PURPOSE) || selectedVehicleType.typeName.equals(VehicleType.Types.CAR);
    }

    /**
     * True, after the alert that ends the screen, for a petrol vehicle above 1800 cc or a diesel
     * vehicle above 2200 cc registered less than 7 years ago. Only whole years count: a vehicle
     * registered 6 years 11 months ago gives getYears() of 6, so it still falls under the limit.
     */
    private boolean engineCapacityNotCovered() {
        // Example: a 2000 cc petrol car registered 3 years ago gives 3 < 7 and 2000 > 1800, so the
        // alert shows and the method returns true. The same car running on diesel passes, because
        // 2000 is not above 2200.
        Period period = new Period(firstRegistrationDate, DateTime.now());
        if (period.getYears() < 7 && Utils.parseToInt(getText(editTextEngineCapacity)) > 1800 && getSelectedFuelType().equalsIgnoreCase("Petrol")) {
            showAlertAndExit("Petrol vehicle which is above 1800 CC and  below 7 years from registration,\nWe can not provide cover for your vehicle");
            return true;
        }

        if (period.getYears() < 7 && Utils.parseToInt(getText(editTextEngineCapacity)) > 2200 && getSelectedFuelType().equalsIgnoreCase("Diesel")) {
            showAlertAndExit("Diesel vehicle which is above 2200 CC and  below 7 years from registration,\nWe can not provide cover for your vehicle");
            return true;
        }
        return false;
    }

    /**
     * The spinner item's text is compared case-insensitively with "Petrol" and "Diesel". Any other
     * fuel never triggers the capacity limits.
     */
    private String getSelectedFuelType() {
        return spinnerFuelType.getSelectedItem().toString();
    }


    /**
     * "Error" here means the field is empty. With showError false the call has no side effects and
     * works as a plain emptiness test.
     */
    private boolean commonTextValidationError(AppCompatEditText editText, String errorMessage, boolean showError) {
        if (TextUtils.isEmpty(getText(editText))) {
            if (showError) {
                editText.setError(errorMessage);
                showSnackBar(errorMessage);
            }
            return true;
        }
        return false;
    }


    @OnClick(R.id.editTextFirstRegistration)
    void selectFirstRegistrationDate() {
        // Joda months run from 1 and picker months from 0, so one is subtracted here and added
        // back in onDateSet. The maximum date of today keeps registration out of the future.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this, firstRegistrationDate.getYear(), firstRegistrationDate.getMonthOfYear() - 1, firstRegistrationDate.getDayOfMonth());
        datePickerDialog.setMaxDate(Calendar.getInstance());
        // This tag must equal the string onDateSet compares, or the picked date is ignored.
        datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");

    }

    @OnClick(R.id.editTextDateOfCommencement)
    void selectCommencementDate() {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this, commencementDate.getYear(), commencementDate.getMonthOfYear() - 1, commencementDate.getDayOfMonth());
        // Commencement cannot be earlier than today. The separate tag lets onDateSet send the
        // result to commencementDate.
        datePickerDialog.setMinDate(Calendar.getInstance());
        datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialogCommencement");
    }


    /**
     * Copies the shown fuel type into the builder and re-runs the early capacity check, since the
     * petrol and diesel limits differ.
     */
    void onItemSelectedFuelType(int position) {
        builder.setFuelType(spinnerFuelType.getSelectedItem().toString());
        checkForEligibility();
    }

    /**
     * Re-reads the spinner's current item even when nothing was selected.
     */
    void onNothingSelectedFuelType() {
        builder.setFuelType(spinnerFuelType.getSelectedItem().toString());
    }

    /**
     * Stores the shown premium in the builder and re-runs the early capacity check.
     */
    void onItemSelectedPremiumType(int pos) {
        builder.setSelectedPremium((PremiumDetail) spinnerPremiumType.getSelectedItem());
        checkForEligibility();
    }

    void onNothingSelectedPremiumType() {
        builder.setSelectedPremium((PremiumDetail) spinnerPremiumType.getSelectedItem());
    }

    /**
     * Applies the engine capacity limits of validation as soon as a car or dual purpose vehicle has
     * its engine capacity and, as registered, its registration and chassis numbers entered.
     */
    private void checkForEligibility() {
        // The builder's registered flag is set only during validation. This early check instead
        // treats the vehicle as registered when both registration and chassis are filled. Its
        // return value is unused, and only the alert it may show matters.
        if (isLuxuryTaxType() && !TextUtils.isEmpty(getText(editTextEngineCapacity))
                && !TextUtils.isEmpty(getText(editTextVehicleRegistrationNumber))
                && !TextUtils.isEmpty(getText(editTextChassisNumber))) {
            engineCapacityNotCovered();
        }
    }

    private void showAlertAndExit(String alertString) {
        // The dialog cannot be cancelled, so OK is the only way to close it, and OK finishes the
        // activity. The user cannot go back to edit the form.
        new AlertDialog.Builder(this)
                .setTitle("Cover cannot be provided")
                .setMessage(alertString)
                .setPositiveButton("OK", (dialog, whichButton) -> {
                    finish();
                }).setCancelable(false).create().show();
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Both picker dialogs report here, and the fragment tag given in show() decides which date
        // is updated.
        if (view.getTag().equals("DatePickerDialog")) {
            // A picked date is stored at midnight, and the month is moved back from the picker's
            // 0-based value.
            firstRegistrationDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0, 0);
            setFormattedRegistrationDate();
            checkForEligibility();
        }

        if (view.getTag().equals("DatePickerDialogCommencement")) {
            commencementDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0, 0, 0);
            setFormattedCommencementDate();
            checkForEligibility();
        }

    }

    /**
     * Date changes go through these two helpers, so the field text and the builder never disagree.
     */
    private void setFormattedRegistrationDate() {
        editTextFirstRegistration.setText(Utils.formatDate(firstRegistrationDate));
        builder.setDateOfFirstRegistration(firstRegistrationDate);
    }

    private void setFormattedCommencementDate() {
        editTextDateOfCommencement.setText(Utils.formatDate(commencementDate));
        builder.setDateOfCommence(commencementDate);
    }

    private void debugData() {
    }

    private void getSequenceNumber() {
        // Without a stored access token, no request is made and the user is sent to login.
        AccessToken accessToken = PreferenceManager.getAccessToken(this);
        if (accessToken == null) {
            clearDataAndShowLogin();
        } else {
            showProgress();
            // Requests a sequence number, passing the "TP" code and the logged-in user's name as
            // trailing arguments.
            Service.getSequenceNumber(accessToken, new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    hideProgress();
                    // Success needs both a body and its data. A 401 sends the user to login. Any
                    // other outcome, including a body with null data, shows the toast.
                    if (response.body() != null && response.body().getData() != null) {
                        builder.setCoverNoteNumber(response.body().getData());
                        showGeneratedCoverNote();
                    } else if (response.code() == 401) {
                        clearDataAndShowLogin();
                    } else
                        showGetSequenceError();
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    // Network or conversion failures hide the progress indicator and show the same
                    // toast as a bad response.
                    hideProgress();
                    Log.e(TAG, "Unable to get sequence number for third party cover note", t);
                    showGetSequenceError();
                }
            }, "TP", user.getUserName());
        }
    }

    private void showGetSequenceError() {
        Toast.makeText(ThirdPartyFormScreen.this, "Unable to get sequence number for third party cover note", Toast.LENGTH_SHORT).show();
    }

    private void showGeneratedCoverNote() {
        // Runs only after the cover note number is set. fillValueMap changes the built object
        // before it goes into the intent, so the value map and end date travel with it.
        ThirdPartyFormData data = builder.build();
        fillValueMap(data);

        Intent intent = new Intent(this, CoverNoteScreen.class);
        intent.putExtra("cover_note_form_data", data);
        startActivityForResult(intent, REQUEST_COVER_NOTE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with no result intent closes this form and passes RESULT_OK on. Any other
        // return leaves the form open with its values intact.
        if (requestCode == REQUEST_COVER_NOTE && resultCode == Activity.RESULT_OK && data == null) {
            setResult(resultCode);
            finish();
        }
    }
}
