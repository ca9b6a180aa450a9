/*
 * Holds the filled-in values of one vehicle form as an Android Parcelable so the whole record can
 * be passed between components. Creation starts with the nested Builder, which takes the vehicle
 * type and about twenty optional answers and copies them into a fresh instance. The remaining
 * values (id, end date, signature, value map, language, file paths and Uris) are added later
 * through setters on the built object. writeToParcel and the Parcel constructor flatten and
 * rebuild every field in one fixed order, and CREATOR is the hook Android calls to run that
 * rebuild.
 */
package lk.amanabank.amana.ui.thirdparty.form;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import lk.amanabank.amana.models.thirdparty.PremiumDetail;
import lk.amanabank.amana.models.thirdparty.VehicleType;

import org.joda.time.DateTime;

public class ThirdPartyFormData implements Parcelable{

    /**
     * Not filled by the Builder, so it stays 0 until setId is called; it is the first value in the
     * parcel layout.
     */
    int id;
    VehicleType vehicleType;
    PremiumDetail selectedPremium;
    String coverNoteNumber;
    String participantName;
    String registeredOwnersName;
    String postalAddress;
    String contactPhoneNumber;
    String email;
    DateTime dateOfCommence;
    /**
     * Only reachable through setDateOfCommenceEnd, unlike dateOfCommence, which comes from the
     * Builder.
     */
    DateTime dateOfCommenceEnd;
    String makeAndModel;
    String registrationNumber;
    String engineOrChassisNumber;
    String learnerDriverName;
    String learnerDriverNicNumber;
    boolean extendedThirdParty;
    String fuelType;
    /**
     * Stays 0 when the Builder's setEngineCapacity is never called.
     */
    int engineCapacity;
    DateTime dateOfFirstRegistration;
    boolean isRegistered;
    String signature;
    /**
     * Set only through setValueStringMap and stored as the caller's own map reference, so later
     * changes by the caller show up here.
     */
    private HashMap<String, String> valueStringMap;
    private String selectedLanguage;
    private String coverNotePath;
    private String benefitsPath;
    /**
     * The Uri fields are package-private, so classes in this package can read and assign them
     * directly without the accessors.
     */
    Uri coverNote;
    Uri benefits;
    private String nicOrBrNumber;

    /**
     * Private, so outside code must go through the Builder, while CREATOR uses the protected
     * Parcel constructor instead.
     */
    private ThirdPartyFormData(){
    }

    public VehicleType getVehicleType() {
        return vehicleType;
    }

    public PremiumDetail getSelectedPremium() {
        return selectedPremium;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getCoverNoteNumber() {
        return coverNoteNumber;
    }

    public String getParticipantName() {
        return participantName;
    }

    public String getRegisteredOwnersName() {
        return registeredOwnersName;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getContactPhoneNumber() { return contactPhoneNumber; }

    public String getEmail() {
        return email;
    }

    public DateTime getDateOfCommence() {
        return dateOfCommence;
    }

    public String getMakeAndModel() {
        return makeAndModel;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getEngineOrChassisNumber() {
        return engineOrChassisNumber;
    }

    public String getLearnerDriverName() {
        return learnerDriverName;
    }

    public String getLearnerDriverNicNumber() {
        return learnerDriverNicNumber;
    }

    public boolean isExtendedThirdParty() {
        return extendedThirdParty;
    }

    public String getFuelType() {
        return fuelType;
    }

    public int getEngineCapacity() {
        return engineCapacity;
    }

    public DateTime getDateOfFirstRegistration() {
        return dateOfFirstRegistration;
    }

    public boolean isRegistered() {
        return isRegistered;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setValueStringMap(HashMap<String, String> valueStringMap) {
        this.valueStringMap = valueStringMap;
    }

    public HashMap<String, String> getValueStringMap() {
        return valueStringMap;
    }

    public DateTime getDateOfCommenceEnd() {
        return dateOfCommenceEnd;
    }

    public void setDateOfCommenceEnd(DateTime dateOfCommenceEnd) {
        this.dateOfCommenceEnd = dateOfCommenceEnd;
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(String selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public String getCoverNotePath() {
        return coverNotePath;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters here, which return void.
     */
    public ThirdPartyFormData setCoverNotePath(String coverNotePath) {
        this.coverNotePath = coverNotePath;
        return this;
    }

    public String getBenefitsPath() {
        return benefitsPath;
    }

    public void setBenefitsPath(String benefitsPath) {
        this.benefitsPath = benefitsPath;
    }

    public Uri getCoverNote() {
        return coverNote;
    }

    public void setCoverNote(Uri coverNote) {
        this.coverNote = coverNote;
    }

    public Uri getBenefits() {
        return benefits;
    }

    public void setBenefits(Uri benefits) {
        this.benefits = benefits;
    }

    public String getNicOrBrNumber() {
        return nicOrBrNumber;
    }

    public void setNicOrBrNumber(String nicOrBrNumber) {
        this.nicOrBrNumber = nicOrBrNumber;
    }

    /**
     * Only vehicleType is demanded, through the constructor. Every other field keeps its Java
     * default (null, false or 0) unless its setter runs before build.
     */
    public static class Builder{
        private VehicleType vehicleType;
        private PremiumDetail selectedPremium;
        private String coverNoteNumber;
        private String participantName;
        private String registeredOwnersName;
        private String nicOrBrNumber;
        private String postalAddress;
        private String contactPhoneNumber;
        private String email;
        private DateTime dateOfCommence;
        private String makeAndModel;
        private String registrationNumber;
        private String engineOrChassisNumber;
        private String learnerDriverName;
        private String learnerDriverNicNumber;
        private boolean extendedThirdParty;
        private String fuelType;
        private int engineCapacity;
        private DateTime dateOfFirstRegistration;
        private boolean isRegistered;

        /**
         * A null argument is accepted and simply stored, because the constructor performs no
         * check.
         */
        public Builder(VehicleType vehicleType){
            this.vehicleType = vehicleType;
        }

        public Builder setSelectedPremium(PremiumDetail selectedPremium) {
            this.selectedPremium = selectedPremium;
            return this;
        }

        public Builder setCoverNoteNumber(String coverNoteNumber) {
            this.coverNoteNumber = coverNoteNumber;
            return this;
        }

        public Builder setParticipantName(String participantName) {
            this.participantName = participantName;
            return this;
        }

        public Builder setRegisteredOwnersName(String registeredOwnersName) {
            this.registeredOwnersName = registeredOwnersName;
            return this;
        }

        public Builder setPostalAddress(String postalAddress) {
            this.postalAddress = postalAddress;
            return this;
        }

        public Builder setContactPhoneNumber(String contactPhoneNumber) {
            this.contactPhoneNumber = contactPhoneNumber;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setDateOfCommence(DateTime dateOfCommence) {
            this.dateOfCommence = dateOfCommence;
            return this;
        }

        public Builder setMakeAndModel(String makeAndModel) {
            this.makeAndModel = makeAndModel;
            return this;
        }

        public Builder setRegistrationNumber(String registrationNumber) {
            this.registrationNumber = registrationNumber;
            return this;
        }

        public Builder setEngineOrChassisNumber(String engineOrChassisNumber) {
            this.engineOrChassisNumber = engineOrChassisNumber;
            return this;
        }

        public Builder setLearnerDriverName(String learnerDriverName) {
            this.learnerDriverName = learnerDriverName;
            return this;
        }

        public Builder setLearnerDriverNicNumber(String learnerDriverNicNumber) {
            this.learnerDriverNicNumber = learnerDriverNicNumber;
            return this;
        }

        public Builder setExtendedThirdParty(boolean extendedThirdParty) {
            this.extendedThirdParty = extendedThirdParty;
            return this;
        }

        public Builder setFuelType(String fuelType) {
            this.fuelType = fuelType;
            return this;
        }

        public Builder setEngineCapacity(int engineCapacity) {
            this.engineCapacity = engineCapacity;
            return this;
        }

        public Builder setDateOfFirstRegistration(DateTime dateOfFirstRegistration) {
            this.dateOfFirstRegistration = dateOfFirstRegistration;
            return this;
        }

        /**
         * Assigns the field without a this prefix; the parameter is named registered, so it does
         * not shadow isRegistered.
         */
        public Builder setRegistered(boolean registered) {
            isRegistered = registered;
            return this;
        }

        /**
         * Lets callers read back the flag before building, for example to decide which other
         * setters to call.
         */
        public boolean isRegistered() {
            return isRegistered;
        }

        /**
         * Each call creates a new instance, so one Builder can produce several records. They share
         * the same VehicleType and PremiumDetail references because those are assigned rather than
         * copied. Fields the Builder lacks, such as id and signature, start at their defaults on
         * every built object.
         */
        public ThirdPartyFormData build(){
            ThirdPartyFormData thirdPartyFormData = new ThirdPartyFormData();
            thirdPartyFormData.vehicleType = vehicleType;
            thirdPartyFormData.selectedPremium = selectedPremium;
            thirdPartyFormData.coverNoteNumber = coverNoteNumber;
            thirdPartyFormData.participantName = participantName;
            thirdPartyFormData.registeredOwnersName = registeredOwnersName;
            thirdPartyFormData.postalAddress = postalAddress;
            thirdPartyFormData.contactPhoneNumber = contactPhoneNumber;
            thirdPartyFormData.email = email;
            thirdPartyFormData.dateOfCommence = dateOfCommence;
            thirdPartyFormData.makeAndModel = makeAndModel;
            thirdPartyFormData.registrationNumber = registrationNumber;
            thirdPartyFormData.engineOrChassisNumber = engineOrChassisNumber;
            thirdPartyFormData.learnerDriverName = learnerDriverName;
            thirdPartyFormData.learnerDriverNicNumber = learnerDriverNicNumber;
            thirdPartyFormData.extendedThirdParty = extendedThirdParty;
            thirdPartyFormData.fuelType = fuelType;
            thirdPartyFormData.engineCapacity = engineCapacity;
            thirdPartyFormData.dateOfFirstRegistration = dateOfFirstRegistration;
            thirdPartyFormData.isRegistered = isRegistered;
            // nicOrBrNumber is set last here, although it sits sixth among the Builder fields; the
            // order of these assignments has no effect.
            thirdPartyFormData.nicOrBrNumber = nicOrBrNumber;
            return thirdPartyFormData;
        }

        public String getNicOrBrNumber() {
            return nicOrBrNumber;
        }

        /**
         * Returns void, so it cannot sit inside a setter chain and must be called as a separate
         * statement before build.
         */
        public void setNicOrBrNumber(String nicOrBrNumber) {
            this.nicOrBrNumber = nicOrBrNumber;
        }
    }

    /**
     * Returns the same static CREATOR instance on every call.
     */
    public static Creator<ThirdPartyFormData> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Returns 0, which declares that the flattened content carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. The constructor below must read the same
        // types in the same sequence. Adding, removing or reordering a field on only one side
        // shifts every later read, so a new field needs matching lines at the same position in
        // both methods.
        dest.writeInt(this.id);
        // Passing flags through lets the nested Parcelables see the same write context as this
        // object.
        dest.writeParcelable(this.vehicleType, flags);
        dest.writeParcelable(this.selectedPremium, flags);
        dest.writeString(this.coverNoteNumber);
        dest.writeString(this.participantName);
        dest.writeString(this.registeredOwnersName);
        dest.writeString(this.postalAddress);
        dest.writeString(this.contactPhoneNumber);
        dest.writeString(this.email);
        // Joda DateTime is Serializable, so it travels through Java serialization rather than as a
        // plain long; a null date is written as a null marker and read back as null.
        dest.writeSerializable(this.dateOfCommence);
        dest.writeSerializable(this.dateOfCommenceEnd);
        dest.writeString(this.makeAndModel);
        dest.writeString(this.registrationNumber);
        dest.writeString(this.engineOrChassisNumber);
        dest.writeString(this.learnerDriverName);
        dest.writeString(this.learnerDriverNicNumber);
        // Booleans go out as one byte, 1 or 0, because they are stored here with writeByte.
        dest.writeByte(this.extendedThirdParty ? (byte) 1 : (byte) 0);
        dest.writeString(this.fuelType);
        dest.writeInt(this.engineCapacity);
        dest.writeSerializable(this.dateOfFirstRegistration);
        dest.writeByte(this.isRegistered ? (byte) 1 : (byte) 0);
        dest.writeString(this.signature);
        // The whole HashMap is Java-serialized in one value, including every key and value string.
        dest.writeSerializable(this.valueStringMap);
        dest.writeString(this.selectedLanguage);
        dest.writeString(this.coverNotePath);
        dest.writeString(this.benefitsPath);
        // Uri implements Parcelable, so each Uri is written with its own type tag and can be read
        // back with the Uri class loader.
        dest.writeParcelable(this.coverNote, flags);
        dest.writeParcelable(this.benefits, flags);
        // nicOrBrNumber is the last value, matching the last read in the constructor.
        dest.writeString(this.nicOrBrNumber);
    }

    protected ThirdPartyFormData(Parcel in) {
        // Each read mirrors the write at the same position in writeToParcel: int, then two
        // Parcelables, then strings, in the same order.
        this.id = in.readInt();
        // The class loader of the expected type is passed so the parcel can locate the concrete
        // class named in the stored type tag.
        this.vehicleType = in.readParcelable(VehicleType.class.getClassLoader());
        this.selectedPremium = in.readParcelable(PremiumDetail.class.getClassLoader());
        this.coverNoteNumber = in.readString();
        this.participantName = in.readString();
        this.registeredOwnersName = in.readString();
        this.postalAddress = in.readString();
        this.contactPhoneNumber = in.readString();
        this.email = in.readString();
        this.dateOfCommence = (DateTime) in.readSerializable();
        this.dateOfCommenceEnd = (DateTime) in.readSerializable();
        this.makeAndModel = in.readString();
        this.registrationNumber = in.readString();
        this.engineOrChassisNumber = in.readString();
        this.learnerDriverName = in.readString();
        this.learnerDriverNicNumber = in.readString();
        // Any non-zero byte counts as true, so the 1 written for true comes back as true and the 0
        // comes back as false.
        this.extendedThirdParty = in.readByte() != 0;
        this.fuelType = in.readString();
        this.engineCapacity = in.readInt();
        this.dateOfFirstRegistration = (DateTime) in.readSerializable();
        this.isRegistered = in.readByte() != 0;
        this.signature = in.readString();
        // readSerializable returns Serializable, so this cast to the generic map is unchecked; the
        // type arguments cannot be verified when the code runs.
        this.valueStringMap = (HashMap<String, String>) in.readSerializable();
        this.selectedLanguage = in.readString();
        this.coverNotePath = in.readString();
        this.benefitsPath = in.readString();
        // The Uri class loader matches the writeParcelable calls for coverNote and benefits.
        this.coverNote = in.readParcelable(Uri.class.getClassLoader());
        this.benefits = in.readParcelable(Uri.class.getClassLoader());
        this.nicOrBrNumber = in.readString();
    }

    /**
     * Android looks up this public static field by name when it rebuilds the object from a parcel,
     * so its name and modifiers must stay as they are.
     */
    public static final Creator<ThirdPartyFormData> CREATOR = new Creator<ThirdPartyFormData>() {
        @Override
        public ThirdPartyFormData createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the parcel in write order.
            return new ThirdPartyFormData(source);
        }

        @Override
        public ThirdPartyFormData[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // it in.
            return new ThirdPartyFormData[size];
        }
    };
}
