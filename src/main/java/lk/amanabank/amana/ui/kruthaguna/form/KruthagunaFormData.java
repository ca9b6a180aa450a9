/*
 * Holds the data of one form, covering participant details, dates, a scheme, benefits, an attached
 * file and money amounts, and carries it between components as a Parcelable. writeToParcel writes
 * every field in a fixed order and the Parcel constructor reads them back in the same order. Any
 * field added, removed or reordered must change both methods identically, or every later read gets
 * the wrong value.
 */
package lk.amanabank.amana.ui.kruthaguna.form;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import lk.amanabank.amana.models.kruthaguna.Scheme;
import lk.amanabank.amana.models.suwasiri.Benefit;

import org.joda.time.DateTime;

public class KruthagunaFormData implements Parcelable {
    public int id;
    /**
     * Starts empty, but the Parcel constructor replaces it with whatever was written, which is
     * null if null was written.
     */
    public HashMap<String, String> valueStringMap = new HashMap<>();
    public Uri fileUri;
    public String fileName;

    /**
     * Despite its name, this sets fileName, not a Uri; setCoverNote below sets fileUri.
     */
    public void setCoverNotePath(String coverNote) {
        this.fileName = coverNote;
    }

    public void setCoverNote(Uri coverNote) {
        this.fileUri = coverNote;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public String getFileName() {
        return fileName;
    }

    public String participantName;
    public String certificateNo;
    public String email;
    public Scheme scheme;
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
     * The amounts default to 0.0 and nothing in this class computes total from the others.
     */
    public double sumCovered;
    public double basicContribution;
    public double adminCharges;
    public double vat;
    public double total;

    /**
     * Prints every field, including the NIC, phone and email values.
     */
    @Override
    public String toString() {
        return "KruthagunaFormData{" +
                "id=" + id +
                ", valueStringMap=" + valueStringMap +
                ", fileUri=" + fileUri +
                ", fileName='" + fileName + '\'' +
                ", participantName='" + participantName + '\'' +
                ", certificateNo='" + certificateNo + '\'' +
                ", email='" + email + '\'' +
                ", scheme=" + scheme +
                ", dateOfIssue=" + dateOfIssue +
                ", address='" + address + '\'' +
                ", fromDate=" + fromDate +
                ", toDate=" + toDate +
                ", personNic='" + personNic + '\'' +
                ", personBirthDate=" + personBirthDate +
                ", benefits=" + benefits +
                ", preCondition='" + preCondition + '\'' +
                ", phone='" + phone + '\'' +
                ", sumCovered=" + sumCovered +
                ", basicContribution=" + basicContribution +
                ", adminCharges=" + adminCharges +
                ", vat=" + vat +
                ", total=" + total +
                '}';
    }

    public KruthagunaFormData() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, since Parcel has no field names. For
     * example, swapping the fromDate and toDate reads would silently exchange the two dates.
     */
    protected KruthagunaFormData(Parcel in) {
        this.id = in.readInt();
        // The cast is unchecked, so a non-HashMap written here would fail only at this line.
        this.valueStringMap = (HashMap<String, String>) in.readSerializable();
        this.fileUri = in.readParcelable(Uri.class.getClassLoader());
        this.fileName = in.readString();
        this.participantName = in.readString();
        this.certificateNo = in.readString();
        this.email = in.readString();
        // Scheme's class loader is passed so its Parcelable creator can be found when reading.
        this.scheme = in.readParcelable(Scheme.class.getClassLoader());
        this.dateOfIssue = (DateTime) in.readSerializable();
        this.address = in.readString();
        this.fromDate = (DateTime) in.readSerializable();
        this.toDate = (DateTime) in.readSerializable();
        this.personNic = in.readString();
        this.personBirthDate = (DateTime) in.readSerializable();
        // Returns null when a null list was written, so benefits can be null after a round trip.
        this.benefits = in.createTypedArrayList(Benefit.CREATOR);
        this.preCondition = in.readString();
        this.phone = in.readString();
        this.sumCovered = in.readDouble();
        this.basicContribution = in.readDouble();
        this.adminCharges = in.readDouble();
        this.vat = in.readDouble();
        this.total = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeSerializable(this.valueStringMap);
        dest.writeParcelable(this.fileUri, flags);
        dest.writeString(this.fileName);
        dest.writeString(this.participantName);
        dest.writeString(this.certificateNo);
        dest.writeString(this.email);
        dest.writeParcelable(this.scheme, flags);
        // Joda DateTime is Serializable, so dates go through Java serialization, while Uri and
        // Scheme use their Parcelable form.
        dest.writeSerializable(this.dateOfIssue);
        dest.writeString(this.address);
        dest.writeSerializable(this.fromDate);
        dest.writeSerializable(this.toDate);
        dest.writeString(this.personNic);
        dest.writeSerializable(this.personBirthDate);
        dest.writeTypedList(this.benefits);
        dest.writeString(this.preCondition);
        dest.writeString(this.phone);
        dest.writeDouble(this.sumCovered);
        dest.writeDouble(this.basicContribution);
        dest.writeDouble(this.adminCharges);
        dest.writeDouble(this.vat);
        dest.writeDouble(this.total);
    }

    /**
     * Zero means no file descriptors are held in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR, which the platform uses to rebuild instances
     * through the protected Parcel constructor.
     */
    public static final Creator<KruthagunaFormData> CREATOR = new Creator<KruthagunaFormData>() {
        @Override
        public KruthagunaFormData createFromParcel(Parcel source) {
            return new KruthagunaFormData(source);
        }

        @Override
        public KruthagunaFormData[] newArray(int size) {
            return new KruthagunaFormData[size];
        }
    };
}
