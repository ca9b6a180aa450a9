/*
 * Lists sale records in a RecyclerView, one item_sale row each, showing customer name, reference,
 * formatted creation date, a quotation or policy number, and cover and contribution amounts. The
 * searchType code given at construction decides which number and label every row shows. Tapping a
 * row hands its Sale to the listener passed in. The list is shared with the caller, which changes
 * it and then calls notifyDataSetChanged.
 */
package lk.amanabank.amana.ui.allinone.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.OnItemPressListener;
import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.models.allinone.Sale;

public class SalesAdapter extends RecyclerView.Adapter<SalesAdapter.SaleViewHolder> {

    private final Context  context;
    /**
     * Held by reference, so getItemCount and onBindViewHolder always read the caller's current
     * list contents.
     */
    private ArrayList<Sale> sales;
    private OnItemPressListener<Sale> reportClickListener;
    private LayoutInflater inflater;
    /**
     * 1 shows quotation numbers; any other value shows policy numbers.
     */
    private int searchType;

    SalesAdapter(Context context,
                 ArrayList<Sale> sales,
                 OnItemPressListener<Sale> reportClickListener,
                 int searchType) {
        this.context = context;
        this.sales = sales;
        this.reportClickListener = reportClickListener;
        this.searchType = searchType;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public SaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SaleViewHolder(inflater.inflate(R.layout.item_sale, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SaleViewHolder holder, int position) {
        Sale sale = sales.get(position);
        holder.textViewName.setText(sale.customerName);
        holder.textViewReferenceNo.setText(sale.customerRef);
        holder.textViewDate.setText(getDateString(sale));
        // Joins label and number, e.g. "Quotation No :Q-12"; %S upper-cases the number, so "q-12"
        // is shown as "Q-12".
        holder.textViewPolicyNo.setText(String.format("%s :%S", getTypeString(), getNumber(sale)));
        holder.textViewCover.setText(getContribution(sale));

        // The listener is checked at tap time, so with a null listener taps do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (reportClickListener != null) {
                reportClickListener.itemPressed(sale);
            }
        });

    }

    private String getContribution(Sale sale) {
        // Grouped two-decimal amounts in the default locale; e.g. cover 150000 and contribution
        // 2500.5 give "Cover:Rs 150,000.00  Contribution:Rs 2,500.50" in an English locale.
        return String.format(Locale.getDefault(),
                "Cover:Rs %,.2f  Contribution:Rs %,.2f",
                sale.coverAmount, sale.contribution);
    }

    private String getDateString(Sale sale) {
        // Stays empty if the stored date cannot be parsed, so that row shows a blank date instead
        // of failing to bind.
        String datetime = "";
        try {
            Date date = Utils.getDate(sale.createdDate, Utils.YYYY_MM_DD_T_HH_MM_SS_SSS);
            datetime = Utils.formatDate(date, Utils.MMMM_DD_YYYY_HH_MM);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    private String getNumber(Sale sale) {
        if (searchType == 1) {
            //Quotation
            return sale.quotationNo;
        } else {
            //Policy
            return sale.policyNo;
        }
    }

    private String getTypeString() {
        if (searchType == 1) {
            return "Quotation No";
        } else {
            return "Policy No";
        }
    }

    @Override
    public int getItemCount() {
        return sales.size();
    }

    class SaleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.root) View     root;
        @BindView(R.id.textViewName) TextView textViewName;
        @BindView(R.id.textViewReferenceNo) TextView textViewReferenceNo;
        @BindView(R.id.textViewPolicyNo) TextView textViewPolicyNo;
        @BindView(R.id.textViewCover) TextView textViewCover;
        @BindView(R.id.textViewDate) TextView textViewDate;

        /**
         * Binding here fills the annotated fields once per holder, so they are set before any
         * onBindViewHolder call uses them.
         */
        SaleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
