/*
 * Shows the quotation form, optionally prefilled from a Policy, and turns it into a calculated
 * Quotation that FiguresActivity displays. newInstance stores an occupation code and a policy as
 * arguments, and onCreateView reads them after binding the views and stamping the current date.
 * The quotation button runs showFigures, which asks getQuotation to validate the fields and build
 * the quotation with QuotationGenerator, the stored rates and the warranties array. It then starts
 * FiguresActivity for a result. When that activity returns OK or cancelled without data,
 * onActivityResult ends the host activity with the same result code.
 */
package lk.amanabank.amana.ui.allinone.quotation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Date;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.allinone.Policy;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.models.allinone.Rates;
import lk.amanabank.amana.ui.allinone.figures.FiguresActivity;
import lk.amanabank.amana.ui.common.BaseFragment;
import lk.amanabank.amana.ui.common.CurrencyEditText;

public class QuotationFragment extends BaseFragment {

    /**
     * These keys name both the fragment arguments and the host activity's intent extras, so
     * callers building either must use these constants.
     */
    public static final String ARGS_OCCUPATION = "occupation";
    public static final String ARGS_POLICY = "policy";

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * the FiguresActivity result.
     */
    private static final int REQUEST_FIGURES = 0x60;

    private static final String TAG = QuotationFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.editTextDate)
    EditText editTextDate;

    @BindView(R.id.editTextOccupation)
    EditText editTextOccupation;

    @BindView(R.id.editTextParticipantName)
    EditText editTextParticipantName;

    @BindView(R.id.editTextAddress)
    EditText editTextAddress;

    @BindView(R.id.spinnerLocation)
    EditText spinnerLocation;

    @BindView(R.id.editTextRegistrationNo)
    EditText editTextRegistrationNo;

    @BindView(R.id.editTextNoOfEmployees)
    EditText editTextNoOfEmployees;

    @BindView(R.id.editTextEmail)
    EditText editTextEmail;

    @BindView(R.id.editTextPhoneNo)
    EditText editTextPhoneNo;

    @BindView(R.id.editTextBuilding)
    CurrencyEditText editTextBuilding;

    @BindView(R.id.editTextFixtures)
    CurrencyEditText editTextFixtures;

    @BindView(R.id.editTextPlateGlass)
    CurrencyEditText editTextPlateGlass;

    @BindView(R.id.editTextStockInTrade)
    CurrencyEditText editTextStockInTrade;

    @BindView(R.id.editTextNameBoard)
    CurrencyEditText editTextNameBoard;

    @BindView(R.id.editTextShowcaseGlass)
    CurrencyEditText editTextShowcaseGlass;

    /**
     * Set each time the view is built, shown in editTextDate and passed into the quotation. The
     * quotation therefore carries the time the form was shown, not the time the button was
     * pressed.
     */
    private Date date;

    /**
     * Taken from the arguments, but replaced by the policy's produtSubTypeName when a policy is
     * given.
     */
    private String occupationCode;
    private Policy policy;

    /**
     * Either value may be null: a null policy leaves the form empty, and a null or empty code lets
     * the user type the occupation.
     */
    public static QuotationFragment newInstance(String occupationCode, Policy policy) {
        QuotationFragment fragment = new QuotationFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_OCCUPATION, occupationCode);
        args.putParcelable(ARGS_POLICY, policy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes. The views are still
        // rebuilt, so onCreateView runs again and resets date and the prefilled values.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quotation_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        occupationCode = getArguments().getString(ARGS_OCCUPATION);
        policy = getArguments().getParcelable(ARGS_POLICY);

        date = new Date();
        editTextDate.setText(Utils.formatDate(date));

        // A policy takes precedence over the passed occupation code and fills the other form
        // fields, so edits start from its stored values.
        if (policy != null) {
            occupationCode = policy.produtSubTypeName;
            fillInitialData(policy);
        }
        // Only when no occupation is known is the field cleared and enabled for the user to type
        // one; getQuotation rejects it if it is still empty.
        if (TextUtils.isEmpty(occupationCode)) {
            editTextOccupation.setText("");
            editTextOccupation.setEnabled(true);
        } else {
            editTextOccupation.setText(occupationCode);
        }
        return view;
    }

    /**
     * Copies a policy's client and insured values into the fields; policy.client must be non-null.
     * Numbers are shown with String.valueOf, in Java's default format.
     */
    private void fillInitialData(Policy policy) {
        editTextParticipantName.setText(policy.client.name);
        editTextAddress.setText(policy.client.address);
        editTextRegistrationNo.setText(policy.client.refNo);
        spinnerLocation.setText(policy.locationName);
        editTextEmail.setText(policy.client.email);
        editTextPhoneNo.setText(policy.client.contactNo);
        editTextNoOfEmployees.setText(String.valueOf(policy.noofEmployees));
        editTextBuilding.setText(String.valueOf(policy.building));
        editTextFixtures.setText(String.valueOf(policy.fixturesAndFittings));
        editTextPlateGlass.setText(String.valueOf(policy.plateGlass));
        editTextStockInTrade.setText(String.valueOf(policy.stock));
        editTextNameBoard.setText(String.valueOf(policy.nameBoard));
        editTextShowcaseGlass.setText(String.valueOf(policy.shawcaseGlass));
    }

    @SuppressWarnings("unused")
    private void fillDummyForm() {
        editTextParticipantName.setText("Sample Person");
        editTextAddress.setText("No 1, Sample Road");
        spinnerLocation.setText("Sample Town");
        editTextRegistrationNo.setText("BR10000");
        editTextEmail.setText("sample.user@mail.example");
        editTextPhoneNo.setText("0700000000");
        editTextNoOfEmployees.setText("3");
        editTextBuilding.setText("5000000");
        editTextFixtures.setText("1000000");
        editTextPlateGlass.setText("400000");
        editTextStockInTrade.setText("5000000");
        editTextNameBoard.setText("300000");
        editTextShowcaseGlass.setText("150000");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; any code touching them after this point would meet null fields.
        unbinder.unbind();
    }

    @OnClick(R.id.buttonQuotation)
    void showFigures() {
        // A null result means a field failed validation or parsing, so nothing is started and the
        // user stays on the form.
        Quotation quotation = getQuotation();
        if (quotation == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), FiguresActivity.class);
        intent.putExtra("quotation", quotation);
        startActivityForResult(intent, REQUEST_FIGURES);

        // analytics
        analyticEventManager.logSelectContent(TAG, quotation.valuesString.get("occupation"), "shop");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK and cancelled results both close the host activity with that code, but only when no
        // data came back; a result carrying data leaves the form open.
        if (requestCode == REQUEST_FIGURES && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
            if (data == null) {
                getActivity().setResult(resultCode);
                getActivity().finish();
            }
        }
    }

    private Quotation getQuotation() {
        // Values are trimmed, so input of only spaces counts as empty. Name, address, location and
        // registration number are not checked and may be empty.
        String participantName = editTextParticipantName.getText().toString().trim();
        String address = editTextAddress.getText().toString().trim();
        String location = spinnerLocation.getText().toString().trim();
        String registrationNo = editTextRegistrationNo.getText().toString().trim();
        String email = editTextEmail.getText().toString().trim();
        String phone = editTextPhoneNo.getText().toString().trim();
        String occupation = editTextOccupation.getText().toString().trim();
        int noOfEmployees;
        double building, fixtures, plateGlass, stockInTrade, nameBoard, showcaseGlass;

        // Checks run in the order email, phone, occupation and stop at the first failure, so only
        // one error is shown per press. The email must also match Patterns.EMAIL_ADDRESS.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editTextEmail.setError(getString(R.string.enter_valid_email));
            return null;
        }

        if (TextUtils.isEmpty(phone)) {
            editTextPhoneNo.setError(getString(R.string.enter_a_phone_number));
            return null;
        }

        if (TextUtils.isEmpty(occupation)) {
            editTextOccupation.setError(getString(R.string.enter_occupation));
            return null;
        }

        // The employee count must be a whole number and each amount must parse as a double. For
        // example, an employee field of "3.5" or an empty one throws; the error is only logged,
        // and no field error is shown.
        try {
            noOfEmployees = Integer.parseInt(editTextNoOfEmployees.getText().toString().trim());
            building = Double.parseDouble(editTextBuilding.getValue());
            fixtures = Double.parseDouble(editTextFixtures.getValue());
            plateGlass = Double.parseDouble(editTextPlateGlass.getValue());
            stockInTrade = Double.parseDouble(editTextStockInTrade.getValue());
            nameBoard = Double.parseDouble(editTextNameBoard.getValue());
            showcaseGlass = Double.parseDouble(editTextShowcaseGlass.getValue());

        } catch (NumberFormatException e) {
            Log.e(TAG, "Error on validating form", e);
            return null;
        }

        // Rates come from saved preferences and warranties from the warranties string array; both
        // go into the quotation along with the form values.
        Rates rates = PreferenceManager.getRates(getActivity());
        String[] warranties = getResources().getStringArray(R.array.warranties);

        Quotation quotation = new QuotationGenerator().generate(
                date, participantName, address, location, registrationNo, noOfEmployees,
                occupation, building, fixtures, plateGlass, stockInTrade, nameBoard, showcaseGlass,
                rates, email, phone, warranties);

        // Carries the policy's quotation number into the result, as the Policy overload of
        // QuotationGenerator.generate does.
        if (policy != null) {
            quotation.valuesString.put("quotationNo", policy.quotationNo);
        }
        return quotation;
    }

}
