/*
 * Models one priced package for a vehicle type, which Gson fills from JSON keys and Android passes
 * between components as a Parcel. The fields hold a basic group and an Op group, each with
 * administration, subtotal and VAT figures, plus totals; the class computes none of them and only
 * stores what the server sends. writeToParcel and the Parcel constructor must stay in lockstep,
 * and VehicleType embeds lists of these through CREATOR.
 */
package lk.amanabank.amana.models.thirdparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PremiumDetail implements Parcelable {
    /**
     * Expose takes effect only when the Gson instance is configured to exclude fields that lack
     * it; otherwise SerializedName alone decides the JSON key.
     */
    @Expose
    @SerializedName("ID")
    public int id;
    @Expose
    @SerializedName("VehicleTypeId")
    public int vehicleTypeId;

    @Expose
    @SerializedName("BasicContribution")
    public double basicContribution;
    @Expose
    @SerializedName("Administration")
    public double administration;
    @Expose
    @SerializedName("BasicSubTotal")
    public double basicSubTotal;
    @Expose
    @SerializedName("BasicVAT")
    public double basicVAT;
    @Expose
    @SerializedName("NBT")
    public double nbt;
    @Expose
    @SerializedName("TotalPremium")
    public double totalPremium;

    @Expose
    @SerializedName("LearnerDriver")
    public double learnerDriver;
    @Expose
    @SerializedName("PropertyDamage")
    public double propertyDamage;
    @Expose
    @SerializedName("OpAdministration")
    public double opAdministration;
    @Expose
    @SerializedName("OpSubTotal")
    public double opSubTotal;
    @Expose
    @SerializedName("OpVAT")
    public double opVAT;
    @Expose
    @SerializedName("GrandTotal")
    public double grandTotal;
    @Expose
    @SerializedName("PackageID")
    public int packageID;
    @Expose
    @SerializedName("PackageType")
    public String packageType;

    public PremiumDetail() {
    }


    /**
     * Builds a debug string with packageType quoted; VehicleType.toString embeds this text once
     * for each element of its list.
     */
    @Override
    public String toString() {
        return "PremiumDetail{" +
                "id=" + id +
                ", vehicleTypeId=" + vehicleTypeId +
                ", basicContribution=" + basicContribution +
                ", administration=" + administration +
                ", basicSubTotal=" + basicSubTotal +
                ", basicVAT=" + basicVAT +
                ", totalPremium=" + totalPremium +
                ", learnerDriver=" + learnerDriver +
                ", propertyDamage=" + propertyDamage +
                ", opAdministration=" + opAdministration +
                ", opSubTotal=" + opSubTotal +
                ", opVAT=" + opVAT +
                ", grandTotal=" + grandTotal +
                ", packageID=" + packageID +
                ", packageType='" + packageType + '\'' +
                '}';
    }

    /**
     * Returns 0 because nothing written into the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two ints, twelve doubles, an int and a string in declaration order; a Parcel carries
     * no field names, so the reader depends only on this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.vehicleTypeId);
        dest.writeDouble(this.basicContribution);
        dest.writeDouble(this.administration);
        dest.writeDouble(this.basicSubTotal);
        dest.writeDouble(this.basicVAT);
        dest.writeDouble(this.nbt);
        dest.writeDouble(this.totalPremium);
        dest.writeDouble(this.learnerDriver);
        dest.writeDouble(this.propertyDamage);
        dest.writeDouble(this.opAdministration);
        dest.writeDouble(this.opSubTotal);
        dest.writeDouble(this.opVAT);
        dest.writeDouble(this.grandTotal);
        dest.writeInt(this.packageID);
        dest.writeString(this.packageType);
    }

    /**
     * Mirrors writeToParcel with one read per write; skipping the nbt read, for example, would put
     * nbt's value into totalPremium and shift every later field, down to a misread packageType.
     */
    protected PremiumDetail(Parcel in) {
        this.id = in.readInt();
        this.vehicleTypeId = in.readInt();
        this.basicContribution = in.readDouble();
        this.administration = in.readDouble();
        this.basicSubTotal = in.readDouble();
        this.basicVAT = in.readDouble();
        this.nbt = in.readDouble();
        this.totalPremium = in.readDouble();
        this.learnerDriver = in.readDouble();
        this.propertyDamage = in.readDouble();
        this.opAdministration = in.readDouble();
        this.opSubTotal = in.readDouble();
        this.opVAT = in.readDouble();
        this.grandTotal = in.readDouble();
        this.packageID = in.readInt();
        this.packageType = in.readString();
    }

    /**
     * VehicleType's createTypedArrayList uses this to rebuild each list element, and the platform
     * uses it for single instances.
     */
    public static final Parcelable.Creator<PremiumDetail> CREATOR = new Parcelable.Creator<PremiumDetail>() {
        @Override
        public PremiumDetail createFromParcel(Parcel source) {
            return new PremiumDetail(source);
        }

        @Override
        public PremiumDetail[] newArray(int size) {
            return new PremiumDetail[size];
        }
    };
}
