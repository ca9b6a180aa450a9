/*
 * Shows the computed figures of a quotation and leads the user on to its report. The quotation
 * comes in through the fragment arguments, survives recreation through retained instance and saved
 * state, and its valuesString map fills the text views in setValues, where a total over the limit
 * hides the generate button. A click on generate first makes sure both storage permissions are
 * granted. getSequenceNumber then either reuses an existing "quotationNo" or fetches one from the
 * server into the map, and opens QuotationReportScreen for a result. When that screen returns
 * without data, the hosting activity finishes with the same result code.
 */
package lk.amanabank.amana.ui.allinone.figures;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.Constant;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.allinone.report.QuotationReportScreen;
import lk.amanabank.amana.ui.common.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FiguresFragment extends BaseFragment {
    private static final String TAG = FiguresFragment.class.getSimpleName();
    /**
     * Request code for QuotationReportScreen, matched again in onActivityResult.
     */
    private static final int REQUEST_QUOTATION_REPORT = 64;
    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_WRITE = 48;

    @BindView(R.id.textViewBuildingValue)
    TextView textViewBuildingValue;
    @BindView(R.id.textViewFixturesValue)
    TextView textViewFixturesValue;
    @BindView(R.id.textViewPlateGlassValue)
    TextView textViewPlateGlassValue;
    @BindView(R.id.textViewStockInTradeValue)
    TextView textViewStockInTradeValue;
    @BindView(R.id.textViewElectricValue)
    TextView textViewElectricValue;
    @BindView(R.id.textViewNameBoardValue)
    TextView textViewNameBoardValue;
    @BindView(R.id.textViewShowCaseValue)
    TextView textViewShowCaseValue;
    @BindView(R.id.textViewIncomeValue)
    TextView textViewIncomeValue;
    @BindView(R.id.textViewRelocationValue)
    TextView textViewRelocationValue;
    @BindView(R.id.textViewFinancialValue)
    TextView textViewFinancialValue;
    @BindView(R.id.textViewTotalValue)
    TextView textViewTotalValue;
    @BindView(R.id.textViewBasicValue)
    TextView textViewBasicValue;
    @BindView(R.id.textViewRiotValue)
    TextView textViewRiotValue;
    @BindView(R.id.textViewCessValue)
    TextView textViewCessValue;
    @BindView(R.id.textViewNbtValue)
    TextView textViewNbtValue;
    @BindView(R.id.textViewVatValue)
    TextView textViewVatValue;
    @BindView(R.id.textViewTotalTakafullValue)
    TextView textViewTotalTakafullValue;
    @BindView(R.id.textViewTotalWarning)
    TextView textViewTotalWarning;
    @BindView(R.id.buttonGenerateQuotation)
    Button buttonGenerateQuotation;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Reloaded each time the view is created; its user name is sent with the sequence number
     * request.
     */
    private User user;
    /**
     * Shared by all methods; getSequenceNumber writes "quotationNo" into its map, so a later click
     * or a saved state reuses that number instead of asking the server again.
     */
    Quotation quotation;

    /**
     * Stores the quotation under "quotation", the same key onCreate reads back.
     */
    public static FiguresFragment newInstance(Quotation quotation) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("quotation", quotation);
        FiguresFragment fragment = new FiguresFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the quotation field across configuration changes; the
        // saved-state branch covers recreation when the instance itself was lost.
        setRetainInstance(true);
        if (savedInstanceState == null) {
            quotation = getArguments().getParcelable("quotation");
        } else {
            quotation = savedInstanceState.getParcelable("quotation");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("quotation", quotation);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.figures_fragment, container, false);
        // Binding has to come before setValues, which writes straight into the bound views.
        unbinder = ButterKnife.bind(this, view);
        user = PreferenceManager.getLoggedInUser(getActivity());
        setValues(quotation);
        return view;
    }

    /**
     * Every shown value is a preformatted string taken by key from valuesString; only the
     * over-limit check reads a number from the quotation.
     */
    private void setValues(Quotation quotation) {
        textViewBuildingValue.setText(quotation.valuesString.get("building"));
        textViewFixturesValue.setText(quotation.valuesString.get("fixtures"));
        textViewPlateGlassValue.setText(quotation.valuesString.get("plateGlass"));
        textViewStockInTradeValue.setText(quotation.valuesString.get("stockInTrade"));
        textViewElectricValue.setText(quotation.valuesString.get("electricalEquipment"));
        textViewNameBoardValue.setText(quotation.valuesString.get("nameBoard"));
        textViewShowCaseValue.setText(quotation.valuesString.get("showCaseGlass"));
        textViewIncomeValue.setText(quotation.valuesString.get("businessInterruptionCover"));
        textViewRelocationValue.setText(quotation.valuesString.get("relocationExpensesCover"));
        textViewFinancialValue.setText(quotation.valuesString.get("financialCommitmentCover"));
        textViewTotalValue.setText(quotation.valuesString.get("sumCover"));
        textViewBasicValue.setText(quotation.valuesString.get("basicContributionPayable"));
        textViewRiotValue.setText(quotation.valuesString.get("riotStrike"));
        textViewCessValue.setText(quotation.valuesString.get("cess"));
        textViewNbtValue.setText(quotation.valuesString.get("nbt"));
        textViewVatValue.setText(quotation.valuesString.get("vat"));
        textViewTotalTakafullValue.setText(quotation.valuesString.get("totalTakafulContribution"));

        // Quotations above the maximum total sum covered cannot be generated
        if (quotation.getTotalSumCovered() > Constant.MAXIMUM_SUM_COVER) {
            textViewTotalValue.setTextColor(Color.RED);
            buttonGenerateQuotation.setVisibility(View.GONE);
            textViewTotalWarning.setVisibility(View.VISIBLE);
            // The limit fills the placeholder in the warning string resource.
            textViewTotalWarning.setText(String.format(getString(R.string.total_sum_cover_warning), Constant.MAXIMUM_SUM_COVER));
            textViewTotalWarning.setTextColor(Color.RED);
        } else {
            textViewTotalWarning.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so a retained fragment does not keep references to a
        // destroyed view hierarchy.
        unbinder.unbind();
    }

    @OnClick(R.id.buttonGenerateQuotation)
    void generateQuotation() {
        // Both permissions are required; if either is missing, both are requested together under
        // one request code.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                Snackbar.make(Objects.requireNonNull(getView()),
                        "You need to grant read/write permission for generate report",
                        Snackbar.LENGTH_LONG)
                        .setAction("Grant", view -> // Request the permission
                                requestPermissions(
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE},
                                        PERMISSIONS_REQUEST_READ_WRITE))
                        .show();
            } else {

                // No explanation needed, we can request the permission.

                // The result arrives in onRequestPermissionsResult.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_READ_WRITE);
            }
        } else {
            // Both already granted, so the flow continues without a prompt.
            getSequenceNumber();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored here; on a passing grant the flow continues exactly as
        // for an already-granted click, otherwise it stops with a snackbar.
        if (requestCode == PERMISSIONS_REQUEST_READ_WRITE) {
            if (Utils.verifyPermissions(grantResults)) {
                getSequenceNumber();
            } else {
                Snackbar.make(Objects.requireNonNull(getView()),
                        "You can not proceed without read/write permission for generate report",
                        Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Three outcomes: an existing "quotationNo" opens the report at once, a missing access token
     * sends the user to login, and otherwise a "QUOTATION" sequence number is requested for the
     * logged-in user.
     */
    private void getSequenceNumber() {
        if (quotation.valuesString.get("quotationNo") != null) {
            showReport();
        } else {
            AccessToken accessToken = PreferenceManager.getAccessToken(getActivity());
            if (accessToken == null) {
                clearDataAndShowLogin();
            } else {
                showProgress();
                Service.getSequenceNumber(accessToken, new Callback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                        // The response can arrive after the fragment's view is gone; returning
                        // early keeps the callback from touching destroyed views.
                        if (getView() == null) {
                            return;
                        }
                        hideProgress();
                        // Success needs both a body and its data; without them a 401 status means
                        // the session is no longer accepted, so the stored data is cleared and
                        // login is shown, and any other status only shows a toast.
                        if (response.body() != null && response.body().getData() != null) {
                            quotation.valuesString.put("quotationNo", response.body().getData());
                            showReport();
                        } else {
                            if (response.code() == 401) {
                                clearDataAndShowLogin();
                            } else {
                                showGetSequenceError();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<String>> call, Throwable throwable) {
                        if (getView() == null) {
                            return;
                        }
                        // Network failures and unreadable responses land here, are logged with
                        // their cause, and show the same toast as a failed response.
                        hideProgress();
                        Log.e(TAG, "Unable to get sequence number", throwable);
                        showGetSequenceError();
                    }
                }, "QUOTATION", user.getUserName());
            }
        }
    }

    /**
     * The quotation passed on already carries its "quotationNo", so the report screen receives the
     * sequence number.
     */
    private void showReport() {
        Intent intent = new Intent(getActivity(), QuotationReportScreen.class);
        intent.putExtra("quotation", quotation);
        startActivityForResult(intent, REQUEST_QUOTATION_REPORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK or CANCELED results from the report screen are handled; when they carry no data
        // the host activity closes with that same code, and when data is present the user stays on
        // this screen.
        if (requestCode == REQUEST_QUOTATION_REPORT && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
            if (data == null) {
                getActivity().setResult(resultCode);
                getActivity().finish();
            }
        }
    }

    /**
     * Shared by the failed-response and failure paths of the sequence request.
     */
    private void showGetSequenceError() {
        Toast.makeText(getActivity(), R.string.unable_to_retrieve_sequence_number, Toast.LENGTH_SHORT).show();
    }
}
