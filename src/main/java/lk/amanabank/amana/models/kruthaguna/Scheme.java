/*
 * Describes a scheme with a name, an int id and eleven double amounts or limits. The fields are
 * filled from JSON through Gson's @SerializedName keys, and the object is passed between Android
 * components as a Parcelable. The class has no @Expose annotations, so a Gson instance built to
 * require them would skip every field. writeToParcel and the Parcel constructor both walk the
 * fields in the alphabetical order of their JSON keys, and the two must stay in step.
 */
package lk.amanabank.amana.models.kruthaguna;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * HardCodedStringLiteral is suppressed for the label text that toString builds.
 */
@SuppressWarnings({"unused", "HardCodedStringLiteral"})
public class Scheme implements Parcelable {

    @SerializedName("AmbulanceCharges")
    public double ambulanceCharges;

    @SerializedName("AnnualSumInsured")
    public double annualSumInsured;

    @SerializedName("DeductibleOnEachClaim")
    public double deductibleOnEachClaim;

    // Ages are held as doubles like the money amounts, so a JSON value of 18 arrives as 18.0.
    @SerializedName("EntryAgeLimit")
    public double entryAgeLimit;

    @SerializedName("HomeNursingAllowance")
    public double homeNursingAllowance;

    // This is the only int field. Because it is written with writeInt, its place between
    // homeNursingAllowance and maximumRoomLimit in the Parcel layout must be kept.
    @SerializedName("Id")
    public int id;

    @SerializedName("MaximumRoomLimit")
    public double maximumRoomLimit;

    @SerializedName("MinimumAge")
    public double minimumAge;

    @SerializedName("NonPayingWard")
    public double nonPayingWard;

    @SerializedName("OutsideDrugs")
    public double outsideDrugs;

    @SerializedName("Price")
    public double price;

    @SerializedName("SchemeName")
    public String schemeName;

    @SerializedName("WheelChairGrant")
    public double wheelChairGrant;

    // @formatter:off
    @Override
    public String toString() {
        // Only schemeName is quoted, so a missing name shows as 'null' and an empty one as ''.
        return "Scheme{" +
                "ambulanceCharges=" + ambulanceCharges +
                ", annualSumInsured=" + annualSumInsured +
                ", deductibleOnEachClaim=" + deductibleOnEachClaim +
                ", entryAgeLimit=" + entryAgeLimit +
                ", homeNursingAllowance=" + homeNursingAllowance +
                ", id=" + id +
                ", maximumRoomLimit=" + maximumRoomLimit +
                ", minimumAge=" + minimumAge +
                ", nonPayingWard=" + nonPayingWard +
                ", outsideDrugs=" + outsideDrugs +
                ", price=" + price +
                ", schemeName='" + schemeName + '\'' +
                ", wheelChairGrant=" + wheelChairGrant +
                '}';
    }
    // @formatter:on

    public Scheme() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is alphabetical by JSON key, not grouped by type: five doubles, the int id,
        // five more doubles, the string name, then wheelChairGrant last.
        dest.writeDouble(this.ambulanceCharges);
        dest.writeDouble(this.annualSumInsured);
        dest.writeDouble(this.deductibleOnEachClaim);
        dest.writeDouble(this.entryAgeLimit);
        dest.writeDouble(this.homeNursingAllowance);
        dest.writeInt(this.id);
        dest.writeDouble(this.maximumRoomLimit);
        dest.writeDouble(this.minimumAge);
        dest.writeDouble(this.nonPayingWard);
        dest.writeDouble(this.outsideDrugs);
        dest.writeDouble(this.price);
        dest.writeString(this.schemeName);
        dest.writeDouble(this.wheelChairGrant);
    }

    // Must read in exactly writeToParcel's sequence. Reading a double where the int was written
    // would corrupt id and every field after it.
    protected Scheme(Parcel in) {
        this.ambulanceCharges = in.readDouble();
        this.annualSumInsured = in.readDouble();
        this.deductibleOnEachClaim = in.readDouble();
        this.entryAgeLimit = in.readDouble();
        this.homeNursingAllowance = in.readDouble();
        this.id = in.readInt();
        this.maximumRoomLimit = in.readDouble();
        this.minimumAge = in.readDouble();
        this.nonPayingWard = in.readDouble();
        this.outsideDrugs = in.readDouble();
        this.price = in.readDouble();
        this.schemeName = in.readString();
        this.wheelChairGrant = in.readDouble();
    }

    // Android locates this public static CREATOR to rebuild Scheme objects and arrays from a
    // Parcel.
    public static final Parcelable.Creator<Scheme> CREATOR = new Parcelable.Creator<Scheme>() {
        @Override
        public Scheme createFromParcel(Parcel source) {
            return new Scheme(source);
        }

        @Override
        public Scheme[] newArray(int size) {
            return new Scheme[size];
        }
    };
}
