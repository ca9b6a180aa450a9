/*
 * Holds a set of numeric rates keyed by JSON names, each with a built-in default, so an instance
 * can be filled from JSON through Gson and passed between Android components as a Parcelable. An
 * instance made with the no-argument constructor keeps those defaults until JSON or code
 * overwrites them. The Parcel constructor replaces every field with values read back in the exact
 * sequence writeToParcel wrote them. Both lists follow their own order rather than the declaration
 * order, so they must always change together.
 */
package lk.amanabank.amana.models.allinone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rates implements Parcelable {
    /**
     * Gson maps this field to the JSON key Id; it stays 0 unless JSON or code sets it.
     */
    @Expose
    @SerializedName("Id")
    public int id;
    @Expose
    @SerializedName("Building")
    public double building = 0.06;
    @Expose
    @SerializedName("Fixture_Fittings_Plate_Glass")
    public double fixtureFittingsPlateGlass = 0.06;
    @Expose
    @SerializedName("Stock_Eletrical_Name_ShowCase")
    public double stockEletricalNameShowCase = 0.2;
    @Expose
    @SerializedName("IncomeContinuity")
    public double incomeContinuity = 0.02;
    @Expose
    @SerializedName("RelocationExpenses")
    public double relocationExpenses = 0.01;
    @Expose
    @SerializedName("FinacialCommitment")
    public double finacialCommitment = 0.01;
    @Expose
    @SerializedName("Transit")
    public double transit = 0.3;
    @Expose
    @SerializedName("Safe")
    public double safe = 0.5;
    /**
     * This is the one rate whose default is 0, so a fresh object holds 0 here until a value is
     * supplied.
     */
    @Expose
    @SerializedName("Drawer")
    public double drawer = 0;
    @Expose
    @SerializedName("Participants")
    public double participants = 0.15;
    @Expose
    @SerializedName("Employees")
    public double employees = 0.15;
    @Expose
    @SerializedName("PlaceGlass_below5")
    public double placeGlassBelow5 = 1;
    @Expose
    @SerializedName("PlaceGlass_above5")
    public double placeGlassAbove5 = 0.75;
    @Expose
    @SerializedName("NameBoardAndSignBoard")
    public double nameBoardAndSignBoard = 2;
    @Expose
    @SerializedName("ShawcaseGlass")
    public double shawcaseGlass = 2;
    @Expose
    @SerializedName("SRCC")
    public double srcc = 0.05;
    @Expose
    @SerializedName("terrorism")
    public double terrorism = 0.0375;
    @Expose
    @SerializedName("CESS")
    public double cess = 1.75;
    @Expose
    @SerializedName("NTB")
    public double ntb = 2;
    @Expose
    @SerializedName("VAT")
    public double vat = 15;

    /**
     * Leaves every field initializer in effect. Gson uses a no-argument constructor when one
     * exists, so keys missing from the JSON keep these defaults instead of becoming 0.
     */
    public Rates() {

    }

    /**
     * Android rebuilds Rates from a Parcel through this field, which must be public, static and
     * named CREATOR for the framework to find it.
     */
    public static final Parcelable.Creator<Rates> CREATOR = new Parcelable.Creator<Rates>() {
        @Override
        public Rates createFromParcel(Parcel in) {
            return new Rates(in);
        }

        @Override
        public Rates[] newArray(int size) {
            return new Rates[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is a contract with Rates(Parcel). srcc is written before shawcaseGlass,
        // and cess, ntb and vat come before terrorism, which differs from the field declarations.
        // Reordering one side without the other shifts every later value into the wrong field.
        dest.writeInt(this.id);
        dest.writeDouble(this.building);
        dest.writeDouble(this.fixtureFittingsPlateGlass);
        dest.writeDouble(this.stockEletricalNameShowCase);
        dest.writeDouble(this.incomeContinuity);
        dest.writeDouble(this.relocationExpenses);
        dest.writeDouble(this.finacialCommitment);
        dest.writeDouble(this.transit);
        dest.writeDouble(this.safe);
        dest.writeDouble(this.drawer);
        dest.writeDouble(this.participants);
        dest.writeDouble(this.employees);
        dest.writeDouble(this.placeGlassBelow5);
        dest.writeDouble(this.placeGlassAbove5);
        dest.writeDouble(this.nameBoardAndSignBoard);
        dest.writeDouble(this.srcc);
        dest.writeDouble(this.shawcaseGlass);
        dest.writeDouble(this.cess);
        dest.writeDouble(this.ntb);
        dest.writeDouble(this.vat);
        dest.writeDouble(this.terrorism);
    }

    protected Rates(Parcel in) {
        // Reads in writeToParcel's sequence: one int and then twenty doubles. Every default from
        // the field initializers is overwritten here.
        this.id = in.readInt();
        this.building = in.readDouble();
        this.fixtureFittingsPlateGlass = in.readDouble();
        this.stockEletricalNameShowCase = in.readDouble();
        this.incomeContinuity = in.readDouble();
        this.relocationExpenses = in.readDouble();
        this.finacialCommitment = in.readDouble();
        this.transit = in.readDouble();
        this.safe = in.readDouble();
        this.drawer = in.readDouble();
        this.participants = in.readDouble();
        this.employees = in.readDouble();
        this.placeGlassBelow5 = in.readDouble();
        this.placeGlassAbove5 = in.readDouble();
        this.nameBoardAndSignBoard = in.readDouble();
        this.srcc = in.readDouble();
        this.shawcaseGlass = in.readDouble();
        this.cess = in.readDouble();
        this.ntb = in.readDouble();
        this.vat = in.readDouble();
        this.terrorism = in.readDouble();
    }
}
