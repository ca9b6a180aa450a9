/*
 * Supplies premium package choices to a spinner. Count, items and ids come from the list given at
 * construction rather than from the base adapter's own storage, and each row shows the entry's
 * packageType in both the closed and the drop-down views.
 */
package lk.amanabank.amana.ui.thirdparty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import lk.amanabank.amana.models.thirdparty.PremiumDetail;

public class PremiumTypeAdapter extends ArrayAdapter<PremiumDetail> {

    List<PremiumDetail> data;

    /**
     * The base adapter gets only the row layout and no items, so each overridden lookup below must
     * read from data; a null list fails on the first getCount call.
     */
    public PremiumTypeAdapter(Context context, List<PremiumDetail> data) {
        super(context, android.R.layout.simple_spinner_item);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PremiumDetail getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Casting the View to TextView to change its properties
        TextView v = (TextView) super.getView(position, convertView, parent);
        // The base view's text comes from getItem, which returns the PremiumDetail itself, so that
        // text is overwritten with the package type.
        v.setText(data.get(position).packageType);
        // Returning the modified view to the Spinner
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setText(data.get(position).packageType);
        // Returning the modified view to the Spinner
        return v;
    }
}
