/*
 * Holds one benefit entry that Gson fills from JSON through the SerializedName keys, and flattens
 * it into a Parcel so it can pass between Android components; CREATOR rebuilds it through the
 * Parcel constructor.
 */
package lk.amanabank.amana.models.suwasiri;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Benefit implements Parcelable {

    @SerializedName("Amount")
    public double amount;

    @SerializedName("BenifitName")
    public String benifitName;

    @SerializedName("Comment")
    public String comment;

    @SerializedName("Id")
    public int id;

    public static final Creator<Benefit> CREATOR = new Creator<Benefit>() {
        @Override
        public Benefit createFromParcel(Parcel in) {
            return new Benefit(in);
        }

        @Override
        public Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    };

    public Benefit() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (double, string, string,
     * int); changing one side without the other misreads every field after the change.
     */
    protected Benefit(Parcel in) {
        amount = in.readDouble();
        benifitName = in.readString();
        comment = in.readString();
        id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(benifitName);
        dest.writeString(comment);
        dest.writeInt(id);
    }
}
