/*
 * Describes an insured party that travels two ways: Gson fills the public fields from JSON keys,
 * and Parcelable lets it pass through intents. writeToParcel and the Parcel constructor must keep
 * the same five-string order (name, address, refNo, contactNo, email); changing one without the
 * other shifts every value into the wrong field.
 */
package lk.amanabank.amana.models.allinone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The insured party of a policy, parcelled inside Policy.
 */
public class Client implements Parcelable {

    @Expose @SerializedName("Name") public String name;
    @Expose @SerializedName("Address") public String address;
    /**
     * Filled from the RegistrationNo key, not from a key named after the field.
     */
    @Expose @SerializedName("RegistrationNo") public String refNo;
    /**
     * Filled from the Phone key.
     */
    @Expose @SerializedName("Phone") public String contactNo;
    @Expose @SerializedName("Email") public String email;

    public Client(String name, String address, String refNo, String contactNo, String email) {
        this.name = name;
        this.address = address;
        this.refNo = refNo;
        this.contactNo = contactNo;
        this.email = email;
    }

    protected Client(Parcel in) {
        name = in.readString();
        address = in.readString();
        refNo = in.readString();
        contactNo = in.readString();
        email = in.readString();
    }

    public static final Creator<Client> CREATOR = new Creator<Client>() {
        @Override
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        @Override
        public Client[] newArray(int size) {
            return new Client[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(refNo);
        dest.writeString(contactNo);
        dest.writeString(email);
    }
}
