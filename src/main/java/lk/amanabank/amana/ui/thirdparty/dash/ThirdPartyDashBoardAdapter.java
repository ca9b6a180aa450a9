/*
 * Shows each vehicle type as a tile in a RecyclerView, with its name, an icon chosen by type name
 * and up to three package names with their premiums. Lists handed to submitList are diffed with
 * diffCallback, so only changed tiles are rebound. onCreateViewHolder inflates a tile and caches
 * its views in the holder. onBindViewHolder passes the item at that position, plus the one
 * listener given at construction, to bind, which fills the views and wires the tap. Every holder
 * shares that listener.
 */
package lk.amanabank.amana.ui.thirdparty.dash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.OnItemPressListener;
import lk.amanabank.amana.models.thirdparty.VehicleType;

public class ThirdPartyDashBoardAdapter extends ListAdapter<VehicleType, ThirdPartyDashBoardAdapter.ThirdPartyDashViewHolder> {

    /**
     * Items count as the same tile when their ids match under ==. A matching tile is rebound only
     * if equals reports a difference, so what counts as a content change rests on how VehicleType
     * defines equals.
     */
    private static final DiffUtil.ItemCallback<VehicleType> diffCallback = new DiffUtil.ItemCallback<VehicleType>() {
        @Override
        public boolean areItemsTheSame(@NonNull VehicleType oldItem, @NonNull VehicleType newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull VehicleType oldItem, @NonNull VehicleType newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * May be null. bind checks it on each tap, so a null listener leaves tiles showing but
     * ignoring taps.
     */
    private OnItemPressListener<VehicleType> vehicleTypeOnItemPressListener;

    /**
     * Protected still lets ThirdPartyFragment in this package construct it. diffCallback is handed
     * to ListAdapter, which runs the diffs.
     */
    protected ThirdPartyDashBoardAdapter(OnItemPressListener<VehicleType> vehicleTypeOnItemPressListener) {
        super(diffCallback);
        this.vehicleTypeOnItemPressListener = vehicleTypeOnItemPressListener;
    }

    @NonNull
    @Override
    public ThirdPartyDashViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the tile itself. parent is still passed
        // so the tile's layout params are resolved against the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.third_party_dash_tile_item,parent,false);
        return new ThirdPartyDashViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThirdPartyDashViewHolder holder, int position) {
        // getItem reads the list last applied by submitList, so position indexes that list.
        holder.bind(getItem(position),vehicleTypeOnItemPressListener);
    }

    /**
     * Looks up the tile's views once when the tile is inflated, so rebinding a recycled holder
     * does no findViewById calls.
     */
    static class ThirdPartyDashViewHolder extends RecyclerView.ViewHolder {

        TextView textViewVehicleTypeName;
        ImageView imageViewVehicleTypeImage;

        TextView textViewPackageTypeOne;
        TextView textViewPackageTypeTwo;
        TextView textViewPackageTypeOther;

        TextView textViewPackageTypeOnePremium;
        TextView textViewPackageTypeTwoPremium;
        TextView textViewPackageTypeOtherPremium;

        public ThirdPartyDashViewHolder(@NonNull View itemView) {
            super(itemView);

            this.textViewVehicleTypeName = itemView.findViewById(R.id.textViewVehicleTypeName);
            this.imageViewVehicleTypeImage = itemView.findViewById(R.id.imageViewVehicleTypeImage);

            this.textViewPackageTypeOne = itemView.findViewById(R.id.textViewPackageTypeOne);
            this.textViewPackageTypeTwo = itemView.findViewById(R.id.textViewPackageTypeTwo);
            this.textViewPackageTypeOther = itemView.findViewById(R.id.textViewPackageTypeOther);

            this.textViewPackageTypeOnePremium = itemView.findViewById(R.id.textViewPackageTypeOnePremium);
            this.textViewPackageTypeTwoPremium = itemView.findViewById(R.id.textViewPackageTypeTwoPremium);
            this.textViewPackageTypeOtherPremium = itemView.findViewById(R.id.textViewPackageTypeOtherPremium);
        }

        /**
         * A holder is reused for other items as the list scrolls, so every view, the icon and the
         * click listener are set again on each call. The lambda captures this call's vehicleType,
         * so a tap reports the item now shown rather than an earlier one.
         */
        public void bind(VehicleType vehicleType , OnItemPressListener<VehicleType> vehicleTypeOnItemPressListener){

            textViewVehicleTypeName.setText(vehicleType.typeName);
            setPremiums(vehicleType);
            setVehicleTypeIcon(vehicleType);
            itemView.setOnClickListener(view->{
                // Checked when the tile is tapped, not when it is bound, using the listener passed
                // into this bind.
                if(vehicleTypeOnItemPressListener!=null){
                    vehicleTypeOnItemPressListener.itemPressed(vehicleType);
                }
            });
        }

        private void setVehicleTypeIcon(VehicleType vehicleType) {

            // The match on typeName is exact and case-sensitive. "HAND TRACTOR" and unlisted names
            // set no image, so the view is cleared first.
            imageViewVehicleTypeImage.setImageDrawable(null);
            // Objects.equals keeps a null typeName from throwing. The chain stops at the first
            // match, so each tile gets at most one icon.
            if(Objects.equals(vehicleType.typeName, VehicleType.Types.CAR)){
                imageViewVehicleTypeImage.setImageResource(R.drawable.ic_car);
            }
            else if(Objects.equals(vehicleType.typeName, VehicleType.Types.DUAL_PURPOSE)){
                imageViewVehicleTypeImage.setImageResource(R.drawable.ic_dual_purpose);
            }
            else if(Objects.equals(vehicleType.typeName, VehicleType.Types.LORRY)){
                imageViewVehicleTypeImage.setImageResource(R.drawable.ic_truck);
            }
            else if(Objects.equals(vehicleType.typeName, VehicleType.Types.MOTOR_CYCLE)){
                imageViewVehicleTypeImage.setImageResource(R.drawable.ic_motorbike);
            }
            else if(Objects.equals(vehicleType.typeName, VehicleType.Types.BUS)){
                imageViewVehicleTypeImage.setImageResource(R.drawable.ic_school_bus);
            }
            else if(Objects.equals(vehicleType.typeName, VehicleType.Types.TRACTOR_TRAILER)){
                imageViewVehicleTypeImage.setImageResource(R.drawable.ic_tractor);
            }
            else if(Objects.equals(vehicleType.typeName, VehicleType.Types.HAND_TRACTOR)){
                // no icon is set for hand tractors
            }
            else if(Objects.equals(vehicleType.typeName, VehicleType.Types.THREE_WHEELER)){
                imageViewVehicleTypeImage.setImageResource(R.drawable.ic_tuk_tuk);
            }
        }

        private void setPremiums(VehicleType vehicleType) {
            // Only the first three premium details fill slots. Extra entries are ignored. With
            // fewer entries the remaining slots stay empty. premiumDetails must not be null. A
            // grandTotal printing as 4500 shows as "Rs 4500".
            textViewPackageTypeOne.setText("");
            textViewPackageTypeOnePremium.setText("");
            textViewPackageTypeTwo.setText("");
            textViewPackageTypeTwoPremium.setText("");
            textViewPackageTypeOther.setText("");
            textViewPackageTypeOtherPremium.setText("");
            // The slots were emptied above because a recycled holder may last have shown a type
            // with more entries. Without that, old package names and premiums would stay on this
            // tile.
            for(int i = 0 ; i < vehicleType.premiumDetails.size() ; i++){
                if(i==0){
                    textViewPackageTypeOne.setText(vehicleType.premiumDetails.get(i).packageType);
                    textViewPackageTypeOnePremium.setText(String.format("Rs %s",
                            vehicleType.premiumDetails.get(i).grandTotal));
                }
                if(i==1){
                    textViewPackageTypeTwo.setText(vehicleType.premiumDetails.get(i).packageType);
                    textViewPackageTypeTwoPremium.setText(String.format("Rs %s",
                            vehicleType.premiumDetails.get(i).grandTotal));
                }
                if(i==2){
                    textViewPackageTypeOther.setText(vehicleType.premiumDetails.get(i).packageType);
                    textViewPackageTypeOtherPremium.setText(String.format("Rs %s",
                            vehicleType.premiumDetails.get(i).grandTotal));
                }
            }
        }
    }
}
