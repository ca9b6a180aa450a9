/*
 * Dashboard screen: each time its activity is created, it loads rates (from storage when present)
 * and the user's policy summary. Progress shows until both branches finish, and then storage
 * permission is requested. The summary fills the month and today amounts and today's date. A
 * missing token or user, or a 401 reply, calls clearDataAndShowLogin. Eight shop tiles each open
 * the quotation form for one occupation. When that form returns OK or cancelled, the signature
 * holder is cleared and the data loads again. The permission dialog asks again on No and calls
 * clearDataAndShowLogin on Yes.
 */
package lk.amanabank.amana.ui.allinone.dash;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.common.Constant;
import lk.amanabank.amana.common.CountDown;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.allinone.Rates;
import lk.amanabank.amana.models.allinone.Summary;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.allinone.quotation.QuotationActivity;
import lk.amanabank.amana.ui.allinone.quotation.QuotationFragment;
import lk.amanabank.amana.ui.common.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashFragment extends BaseFragment {

    /**
     * AllInOneScreen uses the same code when it starts a blank form, and it passes the result on
     * to this fragment's onActivityResult.
     */
    public static final int REQUEST_QUOTATION_INPUT = 96;

    private static final String TAG = DashFragment.class.getSimpleName();
    /**
     * Only this code is acted on in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_WRITE = 48;

    @BindView(R.id.textViewMonth)
    TextView textViewMonth;

    @BindView(R.id.textViewToday)
    TextView textViewToday;

    @BindView(R.id.textViewDate)
    TextView textViewDate;

    @BindView(R.id.textViewUserName)
    TextView textViewUserName;

    /**
     * Kept so that onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    public static DashFragment newInstance() {
        return new DashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_in_one_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound text views exist when the callbacks write to them.
        getData();
        setUserName();
    }

    private void setUserName() {
        // With no stored user, the name view keeps its layout text.
        User loggedInUser = PreferenceManager.getLoggedInUser(getActivity());
        if (loggedInUser != null) {
            // Gives first name, last name and role in brackets. For example, first "A", last "B"
            // and role "R" show as "A B (R)".
            textViewUserName.setText(String.format("%s %s (%s)",
                    loggedInUser.getFirstName(), loggedInUser.getLastName(), loggedInUser.getRole()));
        }
    }

    private void getData() {
        showProgress();
        // Expects exactly two count-downs: one from the rates branch and one from the summary
        // branch. Every path below counts down once, unless its reply comes after the view is
        // gone. When both have counted, the observer hides progress and requests storage
        // permission.
        CountDown downLatch = new CountDown(2);
        // The observer ignores arg. The instanceof check only confirms that the notifier is the
        // latch.
        downLatch.addObserver((o, arg) -> {
            if (o instanceof CountDown) {
                hideProgress();
                requestPermission();
            }
        });

        // Rates are fetched only when none are stored. Stored rates count down at once, with no
        // request.
        if (PreferenceManager.getRates(getActivity()) == null) {
            Service.getRates(new Callback<BaseResponse<Rates>>() {
                @Override
                public void onResponse(Call<BaseResponse<Rates>> call, Response<BaseResponse<Rates>> response) {
                    if (getView() == null) {
                        return;
                    }
                    // The count-down comes before the body check, so an empty reply still counts.
                    downLatch.countDown();
                    BaseResponse<Rates> responseBody = response.body();
                    // A null body shows a toast and stores nothing.
                    if (responseBody == null) {
                        showGetRatesError();
                    } else {
                        PreferenceManager.setRates(getActivity(), responseBody.getData());
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<Rates>> call, Throwable t) {
                    if (getView() == null) {
                        return;
                    }
                    Log.e(TAG, "Error getting rates", t);
                    downLatch.countDown();
                    showGetRatesError();
                }
            });
        } else {
            downLatch.countDown();
        }
        AccessToken accessToken = PreferenceManager.getAccessToken(getActivity());
        // With no token or no stored user, this branch counts down for the summary itself. The
        // return skips the summary call and the getLoggedInUser lookup below.
        if (accessToken == null || PreferenceManager.getLoggedInUser(getActivity()) == null) {
            // If the rates request was started above, it still runs and counts down on its own
            // after this return.
            downLatch.countDown();
            clearDataAndShowLogin();
            return;
        }


        // The user name argument calls getLoggedInUser a second time. The check above has already
        // found a user there.
        Service.getPolicySummary(accessToken, new Callback<BaseResponse<Summary>>() {
            @Override
            public void onResponse(Call<BaseResponse<Summary>> call, Response<BaseResponse<Summary>> response) {
                if (getView() == null) {
                    return;
                }
                downLatch.countDown();
                // A reply with no body or no data counts as a failure. Code 401 calls
                // clearDataAndShowLogin, and any other code shows a toast. The amounts on screen
                // keep their earlier text.
                if (response.body() == null || response.body().getData() == null) {
                    if (response.code() == 401) {
                        clearDataAndShowLogin();
                    } else {
                        showGetPolicySummaryError();
                    }
                    return;
                }
                updateSummary(response.body().getData());
            }

            @Override
            public void onFailure(Call<BaseResponse<Summary>> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                downLatch.countDown();
                Log.e(TAG, "There was an error getting the policy summary", t);
                showGetPolicySummaryError();
            }
        }, PreferenceManager.getLoggedInUser(getActivity()).getUserName());
    }

    private void requestPermission() {
        // A request is made when READ or WRITE is ungranted. Only when both are granted is
        // nothing requested.
        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are requested together, even when one is already granted. The
            // answer arrives in onRequestPermissionsResult.
            requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_READ_WRITE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Utils.verifyPermissions judges the grant results, and the alert shows only when it
        // returns false. Other request codes are ignored.
        if (requestCode == PERMISSIONS_REQUEST_READ_WRITE && !Utils.verifyPermissions(grantResults)) {
            showPermissionAlert();
        }
    }

    private void showPermissionAlert() {
        // No requests the permissions again, so another refusal can bring the alert back. Yes
        // calls clearDataAndShowLogin.
        new AlertDialog.Builder(getActivity())
                .setMessage("You can't use without read/write permission, do you want to quit")
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    requestPermission();
                })
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    clearDataAndShowLogin();
                })
                .create()
                .show();
    }

    /**
     * All eight tiles share this handler, and the clicked view chooses the occupation.
     */
    @OnClick({R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
            R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8})
    void onMenuItemClicked(ImageView imageView) {
        Intent intent = new Intent(getActivity(), QuotationActivity.class);
        String occupation = getOccupation(imageView);
        intent.putExtra(QuotationFragment.ARGS_OCCUPATION, occupation);
        // The form is started from the fragment, so its result comes back to this fragment's
        // onActivityResult.
        startActivityForResult(intent, REQUEST_QUOTATION_INPUT);
        // Logs the choice with the tag, the occupation and the fixed value "shop".
        analyticEventManager.logSelectContent(TAG, occupation, "shop");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both OK and cancelled lead to a reload. Any other result code does nothing.
        if (requestCode == REQUEST_QUOTATION_INPUT && (resultCode == Activity.RESULT_OK
                || resultCode == Activity.RESULT_CANCELED)) {
            // Sets the host activity's own result to OK for whatever started that activity.
            getActivity().setResult(Activity.RESULT_OK);
            AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = null;
            // getData shows progress again and, once both branches finish, asks again for any
            // permission still missing.
            getData();
        }
    }

    private String getOccupation(ImageView imageView) {
        // An id outside the eight tiles gives an empty occupation, the same value the floating
        // button sends.
        switch (imageView.getId()) {
            case R.id.imageView1:
                return Constant.Shops.TILE_SHOP;
            case R.id.imageView2:
                return Constant.Shops.FANCY_ITEMS_SHOP;
            case R.id.imageView3:
                return Constant.Shops.TEXTILE_SHOP;
            case R.id.imageView4:
                return Constant.Shops.ELECTRONIC_ITEMS_SHOP;
            case R.id.imageView5:
                return Constant.Shops.MINI_RESTAURANT;
            case R.id.imageView6:
                return Constant.Shops.PHARMACY;
            case R.id.imageView7:
                return Constant.Shops.MINI_SUPER_MARKET;
            case R.id.imageView8:
                return Constant.Shops.GROCERIES;
            default:
                return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields become null here. Late network replies are stopped by the getView null
        // checks in getData.
        unbinder.unbind();
    }

    private void showGetRatesError() {
        Toast.makeText(getActivity(), R.string.error_getting_rates, Toast.LENGTH_SHORT).show();
    }

    private void showGetPolicySummaryError() {
        Toast.makeText(getActivity(), R.string.error_getting_policy_summary, Toast.LENGTH_SHORT).show();
    }

    private void updateSummary(Summary summary) {
        {
            // "%,.2f" uses the default locale's grouping with two decimals. For example, 12345.5
            // gives "12,345.50" in an English locale, placed after the rupee prefix and a space.
            String text = getString(R.string.rupees_prefix) + " " +
                    String.format(Locale.getDefault(), "%,.2f", summary.getMonthAmount());
            textViewMonth.setText(text);
        }

        {
            String text = getString(R.string.rupees_prefix) + " " +
                    String.format(Locale.getDefault(), "%,.2f", summary.getTodayAmount());
            textViewToday.setText(text);
        }

        {
            // The date is the device's current date, not a date from the reply.
            String text = Utils.formatDate(new Date(), Utils.DD_MM_YYYY);
            textViewDate.setText(text);
        }
    }

}
