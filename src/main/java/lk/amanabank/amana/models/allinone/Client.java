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
    @Expose @SerializedName("RegistrationNo") public String registrationNo;
    @Expose @SerializedName("Phone") public String phone;
    @Expose @SerializedName("Email") public String email;

    public Client(String name, String address, String registrationNo, String phone, String email) {
        this.name = name;
        this.address = address;
        this.registrationNo = registrationNo;
        this.phone = phone;
        this.email = email;
    }

    protected Client(Parcel in) {
        name = in.readString();
        address = in.readString();
        registrationNo = in.readString();
        phone = in.readString();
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(registrationNo);
        dest.writeString(phone);
        dest.writeString(email);
    }
}
