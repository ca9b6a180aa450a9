/*
 * Searches quotations or policies by keyword for the logged-in user and lists the matches; tapping
 * a match fetches its policy details and opens its document in PdfViewActivity. The type argument
 * read in onCreate drives the title, the hint, the adapter code (1 for quotation, 2 otherwise) and
 * the server type "QUO" or "POL". Results are written into a list shared with SalesAdapter. Each
 * network callback first checks that the view still exists before it touches the UI. Only
 * quotation results pass the policy to the viewer, which is what reveals its proceed-to-payment
 * button.
 */
package lk.amanabank.amana.ui.allinone.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.OnItemPressListener;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.allinone.Policy;
import lk.amanabank.amana.models.allinone.Sale;
import lk.amanabank.amana.net.AccessToken;
import lk.amanabank.amana.net.Service;
import lk.amanabank.amana.net.response.BaseResponse;
import lk.amanabank.amana.ui.common.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends BaseFragment implements OnItemPressListener<Sale> {

    private static final String ARG_SEARCH_TYPE = "searchType";

    @BindView(R.id.textViewSearchTitle) TextView    textViewSearchTitle;
    @BindView(R.id.imageButtonSearch) ImageButton imageButtonSearch;
    @BindView(R.id.editTextSearchBox) EditText    editTextSearchBox;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private Unbinder unbinder;

    /**
     * Raw type argument; any value other than "quotation", ignoring case, is treated as a policy
     * search.
     */
    private String             searchType;
    /**
     * The same list instance is given to the adapter, so clearing and refilling it here and then
     * notifying refreshes the rows.
     */
    private ArrayList<Sale>    sales   = new ArrayList<>();
    private SalesAdapter       adapter;
    private User               user;

    /**
     * The type goes into the arguments bundle so it is restored with the fragment, and onCreate
     * reads it back from there.
     */
    public static SearchFragment newInstance(String type) {
        SearchFragment fragment = new SearchFragment();
        Bundle         args     = new Bundle();
        args.putString(ARG_SEARCH_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            searchType = getArguments().getString(ARG_SEARCH_TYPE);
        }
        // Read once per fragment; search sends this user's name with every request.
        user = PreferenceManager.getLoggedInUser(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view     = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, view);

        int searchTypeCode;
        // Relies on the type argument having been set through newInstance, since searchType is
        // dereferenced here.
        if (searchType.equalsIgnoreCase("quotation")) {
            //Quotation
            searchTypeCode = 1;
            textViewSearchTitle.setText(R.string.quotation_search_title);
            editTextSearchBox.setHint(R.string.quotation_search_hint);

        } else {
            searchTypeCode = 2;
            textViewSearchTitle.setText(R.string.policy_search_title);
            editTextSearchBox.setHint(R.string.policy_search_hint);
        }

        // Code 1 or 2 tells the adapter whether rows show quotation or policy numbers.
        adapter = new SalesAdapter(getActivity(), sales, this, searchTypeCode);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.VERTICAL,
                false
        );
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @OnClick(R.id.imageButtonSearch)
    void search() {
        String keyword = editTextSearchBox.getText().toString().trim();
        // An empty or whitespace-only keyword clears earlier results and prompts the user instead
        // of calling the server.
        if (TextUtils.isEmpty(keyword)) {
            sales.clear();
            adapter.notifyDataSetChanged();
            Toast.makeText(getActivity(), "Please type keyword to search", Toast.LENGTH_SHORT)
                    .show();
        } else {
            showProgress();
            AccessToken token = PreferenceManager.getAccessToken(getActivity());
            // Sends the token, the keyword, "QUO" or "POL" and the user name; the reply arrives
            // later in one of the two callbacks.
            Service.search(token, keyword, getSalesType(), user.getUserName(), new Callback<BaseResponse<List<Sale>>>() {
                @Override
                public void onResponse(Call<BaseResponse<List<Sale>>> call, Response<BaseResponse<List<Sale>>> response) {
                    // If the view was destroyed before the reply, the callback returns without
                    // touching views, progress or the adapter.
                    if (getView() == null) {
                        return;
                    }
                    // Every path of both callbacks, while the view is there, hides progress,
                    // pairing it with the showProgress above.
                    hideProgress();
                    // A reply without a body or data gets the same error toast as a network
                    // failure.
                    if (response.isSuccessful() && response.body() != null && response.body()
                            .getData() != null) {
                        List<Sale> list = response.body().getData();
                        // Results replace the old rows rather than being appended; an empty reply
                        // still clears the list and then shows the no-data message.
                        sales.clear();
                        sales.addAll(list);
                        adapter.notifyDataSetChanged();
                        if (sales.size() <= 0) {
                            Toast.makeText(getActivity(),
                                    getNoDataMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        error();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<List<Sale>>> call, Throwable t) {
                    if (getView() == null) {
                        return;
                    }
                    hideProgress();
                    error();
                }
            });

        }
    }

    /**
     * The wording follows getSalesType, e.g. "POL" gives "No policy data found" and "QUO" gives
     * "No quotation data found".
     */
    private String getNoDataMessage() {
        String type = "quotation";
        if (getSalesType().equals("POL")) {
            type = "policy";
        }
        return String.format("No %s data found", type);
    }

    private void error() {
        Toast.makeText(getActivity(), "Error on searching", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Maps the type argument to the code the server expects in search requests.
     */
    private String getSalesType() {

        if (searchType.equalsIgnoreCase("quotation")) {
            return "QUO";
        } else {
            return "POL";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; pending callbacks then see getView() return null and skip
        // their UI work.
        unbinder.unbind();
    }

    @Override
    public void itemPressed(Sale item) {

        // Called by the adapter when a row is tapped, with that row's Sale.
        AccessToken token = PreferenceManager.getAccessToken(getActivity());

        showProgress();

        // The sale's numeric id is sent as a string to fetch its full policy, including the
        // document URL.
        Service.getPolicy(token, String.valueOf(item.id), new Callback<BaseResponse<Policy>>() {
            @Override
            public void onResponse(Call<BaseResponse<Policy>> call, Response<BaseResponse<Policy>> response) {
                if (getView() == null) {
                    return;
                }
                hideProgress();
                if (response.isSuccessful() && response.body() != null && response.body()
                        .getData() != null) {
                    Policy policy = response.body().getData();

                    Intent intent = new Intent(SearchFragment.this.getActivity(), PdfViewActivity.class);
                    // If documentURL is null or empty, PdfViewActivity shows a toast and closes
                    // itself.
                    intent.putExtra(PdfViewActivity.KEY_URL, policy.documentURL);
                    // The policy extra is added only for quotation searches, so a policy result
                    // opens a view-only document with no proceed button.
                    if(searchType.equalsIgnoreCase("quotation")){
                        // A missing quotation number is filled from the tapped row, so the policy
                        // passed on carries the number the list showed.
                        if(TextUtils.isEmpty(policy.quotationNo)) policy.quotationNo =  item.quotationNo;
                        intent.putExtra(PdfViewActivity.KEY_POLICY, policy);
                    }
                    startActivity(intent);

                } else {
                    errorOnPolicySearch();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Policy>> call, Throwable t) {
                if (getView() == null) {
                    return;
                }
                hideProgress();
                errorOnPolicySearch();
            }
        });


    }

    /**
     * A long toast with its own message, so document lookup failures read differently from search
     * failures.
     */
    private void errorOnPolicySearch() {
        Toast.makeText(getActivity(), "Error on getting document details", Toast.LENGTH_LONG)
                .show();

    }

}
