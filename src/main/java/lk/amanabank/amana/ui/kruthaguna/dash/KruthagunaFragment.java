/*
 * Shows a dashboard of three Kruthaguna schemes next to today's and this month's sales totals, and
 * opens a proposal form for the scheme the user picks. When the host activity is created, two
 * asynchronous requests start: one fills the date and amount views from the sales summary, and the
 * other fills three columns of text views from the scheme list. The list is kept in a field that
 * the three click handlers read, so the buttons do nothing until a response with exactly three
 * schemes has arrived. Each callback checks that the view still exists before touching it. A
 * missing access token, or a 401 on the summary request, calls clearDataAndShowLogin.
 */
package lk.amanabank.amana.ui.kruthaguna.dash;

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
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.allinone.Summary;
import lk.amanabank.amana.models.kruthaguna.Scheme;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseFragment;
import lk.amanabank.amana.ui.kruthaguna.form.KruthagunaFormScreen;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KruthagunaFragment extends BaseFragment {

  /**
   * Stays null until getSchemas succeeds, and it is assigned only when the list has exactly three
   * entries. That makes indices 0 to 2 valid inside the click handlers.
   */
  List<Scheme> schemes;
  /**
   * Request code passed with every form launch, so a result coming back can be matched to this
   * launch by its code.
   */
  private static final int OPEN_KRUTHAGUNA_FORM = 35;
  /**
   * ButterKnife fills these fields in onCreateView. Fields ending in 01, 02 and 03 belong to the
   * schemes at list indices 0, 1 and 2.
   */
  @BindView(R.id.addSchemeOneProposal)
  View addSchemeOneProposal;
  @BindView(R.id.addSchemeThreeProposal)
  View addSchemeThreeProposal;
  @BindView(R.id.addSchemeTwoProposal)
  View addSchemeTwoProposal;
  @BindView(R.id.textViewToday)
  TextView textViewToday;
  @BindView(R.id.textViewMonth)
  TextView textViewMonth;
  @BindView(R.id.textViewDate)
  TextView textViewDate;
  @BindView(R.id.textViewAnnualSumInsured03)
  TextView textViewAnnualSumInsured03;
  @BindView(R.id.textViewAnnualSumInsured02)
  TextView textViewAnnualSumInsured02;
  @BindView(R.id.textViewAnnualSumInsured01)
  TextView textViewAnnualSumInsured01;
  @BindView(R.id.textViewAgeLimit03)
  TextView textViewAgeLimit03;
  @BindView(R.id.textViewAgeLimit02)
  TextView textViewAgeLimit02;
  @BindView(R.id.textViewAgeLimit01)
  TextView textViewAgeLimit01;
  @BindView(R.id.textViewMaximumRoomLimit03)
  TextView textViewMaximumRoomLimit03;
  @BindView(R.id.textViewMaximumRoomLimit02)
  TextView textViewMaximumRoomLimit02;
  @BindView(R.id.textViewMaximumRoomLimit01)
  TextView textViewMaximumRoomLimit01;
  @BindView(R.id.textViewAmbulanceCharges03)
  TextView textViewAmbulanceCharges03;
  @BindView(R.id.textViewAmbulanceCharges02)
  TextView textViewAmbulanceCharges02;
  @BindView(R.id.textViewAmbulanceCharges01)
  TextView textViewAmbulanceCharges01;
  @BindView(R.id.textViewNonPayingWard03)
  TextView textViewNonPayingWard03;
  @BindView(R.id.textViewNonPayingWard02)
  TextView textViewNonPayingWard02;
  @BindView(R.id.textViewNonPayingWard01)
  TextView textViewNonPayingWard01;
  @BindView(R.id.textViewOutsideDrugs03)
  TextView textViewOutsideDrugs03;
  @BindView(R.id.textViewOutsideDrugs02)
  TextView textViewOutsideDrugs02;
  @BindView(R.id.textViewOutsideDrugs01)
  TextView textViewOutsideDrugs01;
  @BindView(R.id.textViewHomeNursingAllowance03)
  TextView textViewHomeNursingAllowance03;
  @BindView(R.id.textViewHomeNursingAllowance02)
  TextView textViewHomeNursingAllowance02;
  @BindView(R.id.textViewHomeNursingAllowance01)
  TextView textViewHomeNursingAllowance01;
  @BindView(R.id.textViewWheelChairGrant03)
  TextView textViewWheelChairGrant03;
  @BindView(R.id.textViewWheelChairGrant02)
  TextView textViewWheelChairGrant02;
  @BindView(R.id.textViewWheelChairGrant01)
  TextView textViewWheelChairGrant01;
  @BindView(R.id.textViewDeductibleOnEachClaim03)
  TextView textViewDeductibleOnEachClaim03;
  @BindView(R.id.textViewDeductibleOnEachClaim02)
  TextView textViewDeductibleOnEachClaim02;
  @BindView(R.id.textViewDeductibleOnEachClaim01)
  TextView textViewDeductibleOnEachClaim01;
  @BindView(R.id.textViewPrice03)
  TextView textViewPrice03;
  @BindView(R.id.textViewPrice02)
  TextView textViewPrice02;
  @BindView(R.id.textViewPrice01)
  TextView textViewPrice01;

  /**
   * Kept from the bind call so that onDestroyView can release exactly those bindings.
   */
  private Unbinder unbinder;

  public KruthagunaFragment() {
    // Required empty public constructor
  }

  public static KruthagunaFragment newInstance() {
    return new KruthagunaFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View v = inflater.inflate(R.layout.kruthaguna_fragment, container, false);
    // Must run before any bound field is read. The callbacks below depend on this having happened.
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Resets the static signature holder shared through AmanaApplication before any form can be
    // opened from this screen.
    AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = null;
    // Both calls return at once and their callbacks arrive in any order. Each one writes only its
    // own views, so neither depends on the other.
    getData();
    getSchemas();
  }

  /**
   * The size check makes a tap before the schemes have loaded do nothing. The scheme at this
   * column's index travels as the DATA extra. Because putExtra is used with it, Scheme has to be
   * Serializable or Parcelable.
   */
  @OnClick(R.id.addSchemeOneProposal) public void addSchemeOneProposal() {
    if (schemes != null && schemes.size() == 3) {
      Intent intent = new Intent(getActivity(), KruthagunaFormScreen.class);
      intent.putExtra(KruthagunaFormScreen.DATA, schemes.get(0));
      startActivityForResult(intent, OPEN_KRUTHAGUNA_FORM);
    }
  }

  /**
   * Same as the first handler, but for the scheme at index 1.
   */
  @OnClick(R.id.addSchemeTwoProposal) public void addSchemeTwoProposal() {
    if (schemes != null && schemes.size() == 3) {
      Intent intent = new Intent(getActivity(), KruthagunaFormScreen.class);
      intent.putExtra(KruthagunaFormScreen.DATA, schemes.get(1));
      startActivityForResult(intent, OPEN_KRUTHAGUNA_FORM);
    }
  }

  /**
   * Same as the first handler, but for the scheme at index 2.
   */
  @OnClick(R.id.addSchemeThreeProposal) public void addSchemeThreeProposal() {
    if (schemes != null && schemes.size() == 3) {
      Intent intent = new Intent(getActivity(), KruthagunaFormScreen.class);
      intent.putExtra(KruthagunaFormScreen.DATA, schemes.get(2));
      startActivityForResult(intent, OPEN_KRUTHAGUNA_FORM);
    }
  }

  @Override public void onDestroyView() {
    // Unbinding clears the bound view fields. A response that arrives after this point finds no
    // view and is dropped.
    unbinder.unbind();
    super.onDestroyView();
  }

  public void getData() {
    AccessToken accessToken = PreferenceManager.getAccessToken(getActivity());
    if (accessToken == null) {
      clearDataAndShowLogin();
    } else {
      // Asks for the summary of the logged-in user's sales under the "KR" code. The result goes
      // only to updateSummary or to one of the two error paths.
      Service.getSalesSummaryForSWKR(accessToken,
          PreferenceManager.getLoggedInUser(getActivity()).getUserName(), "KR",
          new Callback<BaseResponse<Summary>>() {
            @Override
            public void onResponse(Call<BaseResponse<Summary>> call, Response<BaseResponse<Summary>> response) {
              if (getView() == null) {
                return;
              }
              // A body that carries data counts as success, whatever the HTTP status. Without
              // data, the status decides: a 401 with no body leads to the login path, and a 500
              // shows the toast.
              if (response.body() != null && response.body().getData() != null) {
                updateSummary(response.body().getData());
              } else {
                if (response.code() == 401) {
                  clearDataAndShowLogin();
                } else {
                  showGetSalesSummaryError();
                }
              }
            }

            @Override
            public void onFailure(Call<BaseResponse<Summary>> call, Throwable t) {
              if (getView() == null) {
                return;
              }
              // Transport errors, such as no network or a parse failure, are logged with their
              // stack trace. The user sees the same toast as for a bad response.
              Log.e(TAG, "There was an error getting the sales summary", t);
              showGetSalesSummaryError();
            }
          });
    }
  }

  /**
   * Shows a progress indicator for the length of the request. It is hidden only on the callback
   * paths that find the view still present.
   */
  public void getSchemas() {
    AccessToken accessToken = PreferenceManager.getAccessToken(getActivity());
    if (accessToken == null) {
      clearDataAndShowLogin();
    } else {
      showProgress();
      Service.getAllSchemes(accessToken, new Callback<BaseResponse<List<Scheme>>>() {
        @Override
        public void onResponse(Call<BaseResponse<List<Scheme>>> call, Response<BaseResponse<List<Scheme>>> response) {
          if (getView() == null) {
            return;
          }
          hideProgress();
          // Requires exactly three schemes because the layout has three fixed columns. With two or
          // four entries, the list is not stored, a toast is shown and the host activity is
          // closed.
          if (response.isSuccessful() && response.body() != null && response.body().getData() != null
              && response.body().getData().size() == 3) {
            schemes = response.body().getData();
            bindUISchemeOne(schemes.get(0));
            bindUISchemeTwo(schemes.get(1));
            bindUISchemeThree(schemes.get(2));
          } else {
            Toast.makeText(getActivity(), "Error on getting Scheme data, try again later", Toast.LENGTH_SHORT).show();
            // The fragment still has its view here, so it is attached and getActivity is not null.
            Objects.requireNonNull(getActivity()).finish();
          }
        }

        @Override
        public void onFailure(Call<BaseResponse<List<Scheme>>> call, Throwable t) {
          if (getView() == null) {
            return;
          }
          hideProgress();
          // A failed request ends the screen in the same way as an unusable response, so the user
          // never sees empty scheme columns.
          Toast.makeText(getActivity(), "Error on getting Scheme data, try again later", Toast.LENGTH_SHORT).show();
          Objects.requireNonNull(getActivity()).finish();
        }
      });
    }
  }

  /**
   * Fills the third column from the scheme at index 2. Money fields get a "Rs." prefix in front of
   * Utils.formatCurrency output. The age line shows minimumAge and entryAgeLimit as they are. The
   * deductible goes through formatCurrency and is followed by a literal percent sign, since "%%"
   * in the format string is an escaped percent.
   */
  private void bindUISchemeThree(Scheme scheme) {
    textViewAnnualSumInsured03.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.annualSumInsured)));
    textViewAgeLimit03.setText(String.format("Age between %s - %s", scheme.minimumAge, scheme.entryAgeLimit));
    textViewMaximumRoomLimit03.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.maximumRoomLimit)));
    textViewAmbulanceCharges03.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.ambulanceCharges)));
    textViewNonPayingWard03.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.nonPayingWard)));
    textViewOutsideDrugs03.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.outsideDrugs)));
    textViewHomeNursingAllowance03.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.homeNursingAllowance)));
    textViewWheelChairGrant03.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.wheelChairGrant)));
    textViewDeductibleOnEachClaim03.setText(String.format("%s%%", Utils.formatCurrency(scheme.deductibleOnEachClaim)));
    textViewPrice03.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.price)));
  }

  /**
   * Mirrors bindUISchemeThree for the second column, with the scheme at index 1. Any change to the
   * labels or formats has to be made in all three binders.
   */
  private void bindUISchemeTwo(Scheme scheme) {
    textViewAnnualSumInsured02.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.annualSumInsured)));
    textViewAgeLimit02.setText(String.format("Age between %s - %s", scheme.minimumAge, scheme.entryAgeLimit));
    textViewMaximumRoomLimit02.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.maximumRoomLimit)));
    textViewAmbulanceCharges02.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.ambulanceCharges)));
    textViewNonPayingWard02.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.nonPayingWard)));
    textViewOutsideDrugs02.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.outsideDrugs)));
    textViewHomeNursingAllowance02.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.homeNursingAllowance)));
    textViewWheelChairGrant02.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.wheelChairGrant)));
    textViewDeductibleOnEachClaim02.setText(String.format("%s%%", Utils.formatCurrency(scheme.deductibleOnEachClaim)));
    textViewPrice02.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.price)));
  }

  /**
   * Mirrors the other binders for the first column, with the scheme at index 0.
   */
  private void bindUISchemeOne(Scheme scheme) {
    textViewAnnualSumInsured01.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.annualSumInsured)));
    textViewAgeLimit01.setText(String.format("Age between %s - %s", scheme.minimumAge, scheme.entryAgeLimit));
    textViewMaximumRoomLimit01.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.maximumRoomLimit)));
    textViewAmbulanceCharges01.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.ambulanceCharges)));
    textViewNonPayingWard01.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.nonPayingWard)));
    textViewOutsideDrugs01.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.outsideDrugs)));
    textViewHomeNursingAllowance01.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.homeNursingAllowance)));
    textViewWheelChairGrant01.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.wheelChairGrant)));
    textViewDeductibleOnEachClaim01.setText(String.format("%s%%", Utils.formatCurrency(scheme.deductibleOnEachClaim)));
    textViewPrice01.setText(String.format("Rs.%s", Utils.formatCurrency(scheme.price)));
  }

  private void showGetSalesSummaryError() {
    Toast.makeText(getActivity(), "Error on getting sales summary", Toast.LENGTH_SHORT).show();
  }

  /**
   * "%,.2f" adds thousands separators and two decimals using the device locale. For example,
   * 1234567.5 becomes "1,234,567.50" in an English locale, with the rupees_prefix string and a
   * space in front. The summary amounts must be float, double or BigDecimal, or %f throws an
   * IllegalFormatConversionException.
   */
  private void updateSummary(Summary summary) {
    String month = getString(R.string.rupees_prefix) + " " + String.format(Locale.getDefault(), "%,.2f",
        summary.getMonthAmount());
    textViewMonth.setText(month);
    String today = getString(R.string.rupees_prefix) + " " + String.format(Locale.getDefault(), "%,.2f",
        summary.getTodayAmount());
    textViewToday.setText(today);
    // The date shown comes from the device clock at the time the response arrives, not from the
    // server.
    textViewDate.setText(Utils.formatDate(new Date(), Utils.DD_MM_YYYY));
  }

}
