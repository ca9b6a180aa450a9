/*
 * Mutable holder for one proposal form. It carries free-form values keyed by string, an attached
 * file's Uri and name, certificate and premium details, personal details, dates and a benefit
 * list. It implements Parcelable so it can travel in Intents and Bundles. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order with matching read and write
 * calls; a field added to one but not the other shifts every later read. The map and the Joda
 * DateTime values go through Java serialization, and the Uri, the premium details and the benefits
 * go through their own Parcelable support.
 */
package lk.amanabank.amana.ui.suwasiri.form;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import lk.amanabank.amana.models.suwasiri.Benefit;
import lk.amanabank.amana.models.suwasiri.PremiumDetails;

import org.joda.time.DateTime;

public class SuwasiriFormData implements Parcelable {


    public int id;
    /**
     * Starts as an empty map. The Parcel constructor replaces it with whatever was written, so a
     * map written as null reads back as null.
     */
    public HashMap<String, String> valueStringMap = new HashMap<>();
    public Uri fileUri;
    public String fileName;

    public String participantName;
    public String certificateNo;
    public String email;
    public PremiumDetails premiumDetails;
    public DateTime dateOfIssue;
    public String address;
    public DateTime fromDate;
    public DateTime toDate;
    public String personNic;
    public DateTime personBirthDate;
    public ArrayList<Benefit> benefits;

    public String preCondition;
    public String phone;

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SuwasiriFormData> CREATOR
            = new Parcelable.Creator<SuwasiriFormData>() {
        public SuwasiriFormData createFromParcel(Parcel in) {
            return new SuwasiriFormData(in);
        }

        public SuwasiriFormData[] newArray(int size) {
            return new SuwasiriFormData[size];
        }
    };

    /**
     * Leaves id at 0, valueStringMap empty and every other field null.
     */
    public SuwasiriFormData(){

    }

    protected SuwasiriFormData(Parcel in) {
        this.id = in.readInt();
        // The cast is unchecked; a non-HashMap written under this slot fails here with
        // ClassCastException.
        this.valueStringMap = (HashMap<String, String>) in.readSerializable();
        this.fileUri = in.readParcelable(Uri.class.getClassLoader());
        this.fileName = in.readString();
        this.participantName = in.readString();
        this.certificateNo = in.readString();
        this.email = in.readString();
        this.premiumDetails = in.readParcelable(PremiumDetails.class.getClassLoader());
        // Joda DateTime is Serializable, so the instant and its time zone are restored together.
        this.dateOfIssue = (DateTime) in.readSerializable();
        this.address = in.readString();
        this.fromDate = (DateTime) in.readSerializable();
        this.toDate = (DateTime) in.readSerializable();
        this.personNic = in.readString();
        this.personBirthDate = (DateTime) in.readSerializable();
        // Pairs with writeTypedList, using Benefit.CREATOR for each element. A list written as
        // null comes back as null, not as an empty list.
        this.benefits = in.createTypedArrayList(Benefit.CREATOR);
        this.preCondition = in.readString();
        this.phone = in.readString();
    }

    @Override
    public String toString() {
        // The premiumDetails field appears under the label suwasiriPremium here.
        return "SuwasiriFormData{" +
                "id=" + id +
                ", valueStringMap=" + valueStringMap +
                ", fileUri=" + fileUri +
                ", fileName='" + fileName + '\'' +
                ", participantName='" + participantName + '\'' +
                ", certificateNo='" + certificateNo + '\'' +
                ", email='" + email + '\'' +
                ", suwasiriPremium=" + premiumDetails +
                ", dateOfIssue=" + dateOfIssue +
                ", address='" + address + '\'' +
                ", fromDate=" + fromDate +
                ", toDate=" + toDate +
                ", personNic='" + personNic + '\'' +
                ", personBirthDate=" + personBirthDate +
                ", benefits=" + benefits +
                ", preCondition='" + preCondition + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }

    /**
     * Stores the string in fileName, the same field that getFileName returns.
     */
    public void setCoverNotePath(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Stores the Uri in fileUri, which getFileUri returns.
     */
    public void setCoverNote(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public Uri getFileUri(){
        return fileUri;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must line up with the read at the same position in the Parcel
        // constructor.
        dest.writeInt(this.id);
        dest.writeSerializable(this.valueStringMap);
        // The flags are passed on so nested Parcelables see the same write context.
        dest.writeParcelable(this.fileUri, flags);
        dest.writeString(this.fileName);
        dest.writeString(this.participantName);
        dest.writeString(this.certificateNo);
        dest.writeString(this.email);
        dest.writeParcelable(this.premiumDetails, flags);
        dest.writeSerializable(this.dateOfIssue);
        dest.writeString(this.address);
        dest.writeSerializable(this.fromDate);
        dest.writeSerializable(this.toDate);
        dest.writeString(this.personNic);
        dest.writeSerializable(this.personBirthDate);
        // Written as a typed list so the reader can rebuild each Benefit through Benefit.CREATOR.
        dest.writeTypedList(this.benefits);
        dest.writeString(this.preCondition);
        dest.writeString(this.phone);
    }
}
