/*
 * Carries one sale record read through Gson. The record holds an int id, two double amounts and
 * nine strings, and its dates stay as text rather than being parsed. It can be printed with
 * toString and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must list all twelve fields in the same order.
 */
package lk.amanabank.amana.models.allinone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Sale implements Parcelable {

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("QuotationNo")
    public String quotationNo;

    @Expose
    @SerializedName("PolicyNo")
    public String policyNo;

    @Expose
    @SerializedName("CreatedDate")
    public String createdDate;

    @Expose
    @SerializedName("CoverAmount")
    public double coverAmount;

    @Expose
    @SerializedName("Contribution")
    public double contribution;

    @Expose
    @SerializedName("CreatedUser")
    public String createdUser;

    @Expose
    @SerializedName("StartDate")
    public String startDate;

    @Expose
    @SerializedName("EndDate")
    public String endDate;

    @Expose
    @SerializedName("CustomerName")
    public String customerName;

    @Expose
    @SerializedName("CustomerRef")
    public String customerRef;

    /**
     * This JSON key starts in lower case, unlike the other keys here, and Gson matches it only if
     * it is spelled exactly this way.
     */
    @Expose
    @SerializedName("documentUrl")
    public String documentUrl;

    // @formatter:off
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null' while an empty
        // value prints as ''.
        return "Sale{" +
                "id=" + id +
                ", quotationNo='" + quotationNo + '\'' +
                ", policyNo='" + policyNo + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", coverAmount=" + coverAmount +
                ", contribution=" + contribution +
                ", createdUser='" + createdUser + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerRef='" + customerRef + '\'' +
                ", documentUrl='" + documentUrl + '\'' +
                '}';
    }
    // @formatter:on

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Sale(Parcel): the int id, three strings, two doubles, then six
        // strings. writeString accepts null, so unset strings come back as null after the round
        // trip.
        dest.writeInt(this.id);
        dest.writeString(this.quotationNo);
        dest.writeString(this.policyNo);
        dest.writeString(this.createdDate);
        dest.writeDouble(this.coverAmount);
        dest.writeDouble(this.contribution);
        dest.writeString(this.createdUser);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.customerName);
        dest.writeString(this.customerRef);
        dest.writeString(this.documentUrl);
    }

    /**
     * Leaves the strings null and the numbers zero; Gson can fill the fields after this
     * constructor runs.
     */
    public Sale() {
    }

    protected Sale(Parcel in) {
        // Mirrors writeToParcel step by step. A Parcel holds raw values with no field names, so
        // any mismatch misreads every value after it.
        this.id = in.readInt();
        this.quotationNo = in.readString();
        this.policyNo = in.readString();
        this.createdDate = in.readString();
        this.coverAmount = in.readDouble();
        this.contribution = in.readDouble();
        this.createdUser = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.customerName = in.readString();
        this.customerRef = in.readString();
        this.documentUrl = in.readString();
    }

    /**
     * Android locates this public static CREATOR to rebuild Sale objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Sale> CREATOR = new Parcelable.Creator<Sale>() {
        @Override
        public Sale createFromParcel(Parcel source) {
            return new Sale(source);
        }

        @Override
        public Sale[] newArray(int size) {
            return new Sale[size];
        }
    };
}
