/*
 * Dashboard fragment that shows the logged-in user's month and today sales totals for the "SW"
 * summary, along with today's date. It also opens the proposal form. When its activity is created
 * it empties the shared signature holder and starts getData. getData either sends the user to
 * login or fetches the summary asynchronously, with a progress indicator shown meanwhile. The
 * callbacks do nothing once the fragment's view is gone, because onDestroyView unbinds and nulls
 * the TextViews they would update.
 */
package lk.amanabank.amana.ui.suwasiri.dash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Date;
import java.util.Locale;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.allinone.Summary;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseFragment;
import lk.amanabank.amana.ui.suwasiri.form.SuwasiriFormScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuwasiriFragment extends BaseFragment {

    private Unbinder unbinder;

    /**
     * Request code that marks results coming back from SuwasiriFormScreen.
     */
    private static final int OPEN_SUWASIRI_FORM = 35;

    @BindView(R.id.textViewDate)
    TextView textViewDate;
    @BindView(R.id.textViewMonth)
    TextView textViewMonth;
    @BindView(R.id.textViewToday)
    TextView textViewToday;

    public static SuwasiriFragment newInstance() {
        return new SuwasiriFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.suwasiri_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets the shared signature slot so it starts empty before any new form is opened from
        // here.
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = null;
        getData();
    }

    @OnClick(R.id.addSuwasiriProposal)
    public void addSuwasiriProposal() {
        Intent intent = new Intent(getActivity(), SuwasiriFormScreen.class);
        // Started for result, so the form's outcome returns tagged with OPEN_SUWASIRI_FORM.
        startActivityForResult(intent, OPEN_SUWASIRI_FORM);
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    public void getData() {
        final AccessToken accessToken = PreferenceManager.getAccessToken(getActivity());
        // Without a stored token no request is made; the login path is taken directly.
        if (accessToken == null) {
            clearDataAndShowLogin();
        } else {
            showProgress();
            Service.getSalesSummaryForSWKR(accessToken, PreferenceManager.getLoggedInUser(getActivity())
                    .getUserName(), "SW", new Callback<BaseResponse<Summary>>() {
                @Override
                public void onResponse(Call<BaseResponse<Summary>> call, Response<BaseResponse<Summary>> response) {
                    // The response may arrive after onDestroyView. By then unbind has nulled the
                    // TextViews, so updating them would fail.
                    if (getView() == null) {
                        return;
                    }
                    // Past the view check, progress is hidden first so that every outcome clears it.
                    hideProgress();
                    // Retrofit leaves body() null for non-2xx responses. A body with null data is
                    // also treated as a failure.
                    if (response.body() != null && response.body().getData() != null) {
                        updateSummary(response.body().getData());
                    } else {
                        // A 401 means the token was rejected, so the user is sent to log in
                        // instead of being shown a toast.
                        if (response.code() == 401) {
                            clearDataAndShowLogin();
                        } else {
                            showGetSalesSummaryError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<Summary>> call, Throwable e) {
                    if (getView() == null) {
                        return;
                    }
                    hideProgress();
                    // Reached on network or conversion errors, where there is no HTTP response.
                    Log.e(TAG, "There was an error getting the sales summary", e);
                    showGetSalesSummaryError();
                }
            });
        }
    }

    private void showGetSalesSummaryError() {
        Toast.makeText(getActivity(), "Error on getting sales summary", Toast.LENGTH_SHORT).show();
    }

    private void updateSummary(Summary summary) {
        // The amount is formatted with grouping and two decimals in the device locale. For
        // example, 1234567.5 under an English locale becomes the rupee prefix, a space, then
        // "1,234,567.50".
        String monthlyAmountString = getString(R.string.rupees_prefix) + " " + String
                .format(Locale.getDefault(), "%,.2f", summary.getMonthAmount());
        textViewMonth.setText(monthlyAmountString);
        String todayAmountString = getString(R.string.rupees_prefix) + " " + String.format(Locale.getDefault(), "%,.2f", summary.getTodayAmount());
        textViewToday.setText(todayAmountString);
        // The date shown is the device's current date, not a value from the response.
        textViewDate.setText(Utils.formatDate(new Date(), Utils.DD_MM_YYYY));
    }

}
