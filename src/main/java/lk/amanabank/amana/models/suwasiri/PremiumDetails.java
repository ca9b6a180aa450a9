/*
 * Carries premium figures and the cover type from JSON through Gson, and passes them across
 * Android components in a Parcel whose write and read orders match field for field.
 */
package lk.amanabank.amana.models.suwasiri;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PremiumDetails implements Parcelable {


    /**
     * The initialisers matter when Gson builds the object through the no-arg constructor: any key
     * missing from the JSON leaves that field at zero, or an empty coverType, instead of an unset
     * value.
     */
    @SerializedName("SumCovered")
    public double sumCovered = 0;
    @SerializedName("BasicContribution")
    public double basicContribution = 0;
    @SerializedName("AdminCharges")
    public double adminCharges = 0;
    @SerializedName("VAT")
    public double vat = 0;
    @SerializedName("TotalContribution")
    public double total = 0;
    @SerializedName("CoverTypeId")
    public int coverTypeId = 0;
    @SerializedName("CoverType")
    public String coverType = "";


    public PremiumDetails() {
    }

    /**
     * Reads five doubles, then an int, then a string, matching writeToParcel; a new field must be
     * added at the same position in both methods.
     */
    protected PremiumDetails(Parcel in) {
        sumCovered = in.readDouble();
        basicContribution = in.readDouble();
        adminCharges = in.readDouble();
        vat = in.readDouble();
        total = in.readDouble();
        coverTypeId = in.readInt();
        coverType = in.readString();
    }

    public static final Creator<PremiumDetails> CREATOR = new Creator<PremiumDetails>() {
        @Override
        public PremiumDetails createFromParcel(Parcel in) {
            return new PremiumDetails(in);
        }

        @Override
        public PremiumDetails[] newArray(int size) {
            return new PremiumDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(sumCovered);
        dest.writeDouble(basicContribution);
        dest.writeDouble(adminCharges);
        dest.writeDouble(vat);
        dest.writeDouble(total);
        dest.writeInt(coverTypeId);
        dest.writeString(coverType);
    }
}
