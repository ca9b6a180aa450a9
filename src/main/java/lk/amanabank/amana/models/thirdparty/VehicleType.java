/*
 * Describes a vehicle type and its list of PremiumDetail packages, the element type of Api's
 * getVehicleTypes reply, and passes it between Android components as a Parcel. The nested list is
 * written with writeTypedList and read back through PremiumDetail.CREATOR. Equality and hashing
 * combine the id, both strings and the list contents.
 */
package lk.amanabank.amana.models.thirdparty;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class VehicleType implements Parcelable {

    @Expose
    @SerializedName("Id")
    public int id;
    @Expose
    @SerializedName("TypeName")
    public String typeName;
    @Expose
    @SerializedName("Code")
    public String code;

    /**
     * Starts as null and stays null when the JSON lacks the key; writeTypedList and
     * createTypedArrayList carry that null across a Parcel rather than turning it into an empty
     * list.
     */
    @Expose
    @SerializedName("PremiumDetails")
    public List<PremiumDetail> premiumDetails = null;

    public VehicleType() {
    }

    protected VehicleType(Parcel in) {
        id = in.readInt();
        typeName = in.readString();
        code = in.readString();
        premiumDetails = in.createTypedArrayList(PremiumDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(typeName);
        dest.writeString(code);
        dest.writeTypedList(premiumDetails);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VehicleType> CREATOR = new Creator<VehicleType>() {
        @Override
        public VehicleType createFromParcel(Parcel in) {
            return new VehicleType(in);
        }

        @Override
        public VehicleType[] newArray(int size) {
            return new VehicleType[size];
        }
    };

    @Override
    public String toString() {
        return "VehicleType{" +
                "id=" + id +
                ", typeName='" + typeName + '\'' +
                ", code='" + code + '\'' +
                ", premiumDetails=" + premiumDetails +
                '}';
    }


    /**
     * The list comparison calls PremiumDetail.equals on each element, and that class inherits it
     * from Object, so two lists match only when they hold the same instances; an unparcelled copy
     * with a non-empty list is not equal to its source.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VehicleType that = (VehicleType) o;
        return id == that.id &&
                Objects.equals(typeName, that.typeName) &&
                Objects.equals(code, that.code) &&
                Objects.equals(premiumDetails, that.premiumDetails);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, typeName, code, premiumDetails);
    }

    /**
     * Type-name string constants; CAR holds the plural text, so callers must use the constant
     * rather than retyping the word.
     */
    public interface Types {

        String CAR = "CARS";
        String MOTOR_CYCLE = "MOTOR CYCLE";
        String DUAL_PURPOSE = "DUAL PURPOSE";
        String THREE_WHEELER = "THREE WHEELER";
        String TRACTOR_TRAILER = "TRACTOR & TRAILER";
        String HAND_TRACTOR = "HAND TRACTOR";
        String BUS = "BUS";
        String LORRY = "LORRY";
    }
}
