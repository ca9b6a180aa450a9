package lk.amanabank.amana.ui.thirdparty.dash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.OnItemPressListener;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.allinone.Summary;
import lk.amanabank.amana.models.thirdparty.VehicleType;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseFragment;
import lk.amanabank.amana.ui.thirdparty.form.ThirdPartyFormScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This Fragment represents the third party dash board
 */
public class ThirdPartyFragment extends BaseFragment implements OnItemPressListener<VehicleType> {

    private static final String TAG = ThirdPartyFragment.class.getSimpleName();
    /**
     * Butter knife recycler view bind
     */
    @BindView(R.id.recyclerViewThirdPartyDashBoard)
    RecyclerView recyclerView;

    /**
     * butter knife unbinder
     */
    private Unbinder unbinder;

    /**
     * Adapter object
     */
    private ThirdPartyDashBoardAdapter adapter;

    /**
     * Accepted data from vehicle type api call
     */
    private List<VehicleType> data = new ArrayList<>();

    /**
     * method for get the object from third party fragment
     * @return  Third party fragment
     */
    public static ThirdPartyFragment newInstance() {
        return new ThirdPartyFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.third_party_fragment, container, false);

        unbinder = ButterKnife.bind(this, view);

        // Two tiles per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // This fragment is the press listener, so a tile press lands in itemPressed.
        adapter = new ThirdPartyDashBoardAdapter(this);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * method for get the data once the activity create
     * @param savedInstanceState    saved state of the fragment
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both requests start together. Only the vehicle-type callbacks hide the progress
        // indicator, so the summary result has no effect on it.
        showProgress();
        loadPackageData();
        getSalesSummaryData();
    }

    /**
     * method for get the vehicle type data
     */
    private void loadPackageData() {

        // A 401 reply clears data and shows login. Any other reply without data, and any network
        // failure, hides progress and shows a toast.
        Service.getVehicleType(PreferenceManager.getAccessToken(getActivity()), new Callback<BaseResponse<List<VehicleType>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<VehicleType>>> call, Response<BaseResponse<List<VehicleType>>> response) {
                if (getView() == null) {
                    return;
                }
                hideProgress();
                // A body carrying data is used whatever the status code. The 401 check is reached
                // only when body or data is missing.
                if(response.body()!=null &&
                response.body().getData()!=null) {
                    updateDashBoard(response.body().getData());
                }else if(response.code()==401){
                    clearDataAndShowLogin();
                }else{
                    showErrorOnVehicleData();
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<List<VehicleType>>> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                hideProgress();
                showErrorOnVehicleData();
            }
        });
    }

    /**
     * method for get the today and month total amounts
     */
    public void getSalesSummaryData() {

        AccessToken accessToken = PreferenceManager.getAccessToken(getActivity());

        // Without a stored token there is no session. Login is shown before the logged-in user is
        // read.
        if (accessToken == null) {
            clearDataAndShowLogin();
            return;
        }
        // The logged-in user must be non-null here, because getUserName is called on it directly.
        Service.getSalesSummaryForSWKR(
                accessToken, PreferenceManager.getLoggedInUser(getActivity()).getUserName(), "TP",
                new Callback<BaseResponse<Summary>>() {
                    @Override
                    public void onResponse(
                            Call<BaseResponse<Summary>> call,
                            Response<BaseResponse<Summary>> response) {
                        if (getView() == null) {
                            return;
                        }
                        // Same order as the vehicle-type reply: data first, then 401 to login,
                        // otherwise a toast.
                        if (response.body() != null && response.body().getData() != null) {
                            updateSummary(response.body().getData());
                        } else if (response.code() == 401) {
                            clearDataAndShowLogin();
                        } else {
                            showGetSalesSummaryError();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Summary>> call, Throwable t) {
                        if (getView() == null) {
                            return;
                        }

                        Log.e(TAG, "There was an error getting the sales summary", t);

                        showGetSalesSummaryError();
                    }
                });
    }

    /**
     * method for show the message of get sales summary error
     */
    private void showGetSalesSummaryError() {

        Toast.makeText(getActivity(), "Error on getting sales summary", Toast.LENGTH_SHORT).show();
    }

    /**
     * method for update the total of sales amount
     * @param summary   data of sales summary
     */
    private void updateSummary(Summary summary) {

        // Grouped, two decimals, in the device locale. For example, 1234567.5 becomes
        // "1,234,567.50" in English locales, after the rupee prefix and a space.
        String monthValue = getString(R.string.rupees_prefix) + " " + String.format(Locale.getDefault(),
                "%,.2f", summary.getMonthAmount());
        String todayValue = getString(R.string.rupees_prefix) + " " + String.format(Locale.getDefault(),
                "%,.2f", summary.getTodayAmount());

        // The callbacks return first once the view is gone, so the fragment is still in its
        // activity here.
        ActionBar supportActionBar = ((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar();
        if (supportActionBar != null) {
            // The title date is the device time when the summary reply arrives.
            supportActionBar.setTitle("Third Party | " + Utils.formatDate(new Date(), Utils.DD_MM_YYYY) +
                    " | Month:" + monthValue + " | Today:" + todayValue);
        }
    }

    /**
     * method for update the dash board
     * @param data vehicle type data
     */
    private void updateDashBoard(@Nullable List<VehicleType> data) {
        // Null is replaced with an empty list, so the grid is cleared instead of keeping old
        // tiles.
        if (data == null) {
            data = new ArrayList<>();
        }
        this.data = data;
        adapter.submitList(data);
    }

    /**
     * method for show the message of  vehicle type error
     */
    private void showErrorOnVehicleData() {
        Toast.makeText(getActivity(), "Error on getting vehicle types and data", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references. unbinder is set in onCreateView, which runs before
        // this.
        unbinder.unbind();
    }

    @Override
    public void itemPressed(VehicleType item) {
        // The form screen reads the item under VEHICLE_DATA. putExtra needs VehicleType to be
        // Parcelable or Serializable.
        Intent intent = new Intent(getActivity(), ThirdPartyFormScreen.class);
        intent.putExtra(ThirdPartyFormScreen.VEHICLE_DATA, item);
        startActivity(intent);
    }
}
