/*
 * Holds a Shopkeeper policy record that is filled from a quotation, read or written as JSON
 * through Gson field names, or rebuilt from an Android Parcel. The quotation constructor reads
 * each value by key from the quotation's string and numeric maps through two private helpers and
 * sets a few fixed product values. The quotation itself sits in a transient field that neither
 * Gson nor the Parcel carries. writeToParcel and the Parcel constructor must handle the fields in
 * the same order and with the same types, because a Parcel holds only raw values in sequence.
 */
package lk.amanabank.amana.models.allinone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lk.amanabank.amana.common.Utils;

/**
 * Policy model
 * This model represents the Shopkeeper product, built from the values of a quotation.
 */
public class Policy implements Parcelable {

    /**
     * Each field carries the JSON key it is read from or written as; id, policyNo, createdDate,
     * startDate, endDate, participantLimit, employeeLimit and documentURL are not set by the
     * quotation constructor, so they stay 0 or null unless filled from JSON, a Parcel or other
     * code.
     */
    @Expose @SerializedName("Id") public int id;
    @Expose @SerializedName("QuotationNo") public String quotationNo;
    @Expose @SerializedName("PolicyNo") public String policyNo;
    /**
     * Written and read as a nested Parcelable, so Client must implement Parcelable for the Parcel
     * methods below to work.
     */
    @Expose @SerializedName("Client") public Client client;
    @Expose @SerializedName("CreatedDate") public String createdDate;
    @Expose @SerializedName("SumCover") public double sumCover;
    @Expose @SerializedName("BasicContributionPayable") public double basicContributionPayable;
    @Expose @SerializedName("RiotandStrike") public double riotandStrike;
    @Expose @SerializedName("CESS") public double cESS;
    @Expose @SerializedName("NBT") public double nBT;
    @Expose @SerializedName("VAT") public double vAT;
    @Expose @SerializedName("TotalContribution") public double totalContribution;
    @Expose @SerializedName("StartDate") public String startDate;
    @Expose @SerializedName("EndDate") public String endDate;
    /*Dwelling*/
    @Expose @SerializedName("Building") public double building;
    @Expose @SerializedName("FixturesAndFittings") public double fixturesAndFittings;
    @Expose @SerializedName("PlateGlass") public double plateGlass;
    /*Machinery and Contents*/
    @Expose @SerializedName("Stock") public double stock;
    @Expose @SerializedName("ElecEquipments") public double elecEquipments;
    @Expose @SerializedName("NameBoard") public double nameBoard;
    @Expose @SerializedName("ShawcaseGlass") public double shawcaseGlass;
    /*Consequential Loss*/
    @Expose @SerializedName("IncomecontinuityMonth") public double incomecontinuityMonth;
    @Expose @SerializedName("IncomecontinuityTotal") public double incomecontinuityTotal;
    @Expose @SerializedName("RelocationMonth") public double relocationMonth;
    @Expose @SerializedName("RelocationTotal") public double relocationTotal;
    @Expose @SerializedName("FCommitmentMonth") public double fCommitmentMonth;
    @Expose @SerializedName("FCommitmentTotal") public double fCommitmentTotal;
    /*First Loss*/
    @Expose @SerializedName("SBStockFLB") public double sBStockFLB;
    @Expose @SerializedName("SBEEquipmentsFLB") public double sBEEquipmentsFLB;
    @Expose @SerializedName("SBNameBoardFLB") public double sBNameBoardFLB;
    @Expose @SerializedName("SBStockFirstLoss") public double sBStockFirstLoss;
    @Expose @SerializedName("SBEEquipmentsFirstLoss") public double sBEEquipmentsFirstLoss;
    @Expose @SerializedName("SBNameBoardFirstLoss") public double sBNameBoardFirstLoss;
    /*Liability*/
    @Expose @SerializedName("PublicLiability") public double publicLiability;
    @Expose @SerializedName("CashinTransit") public double cashinTransit;
    @Expose @SerializedName("CashinLockedSafe") public double cashinLockedSafe;
    @Expose @SerializedName("CashinDrawer") public double cashinDrawer;
    /*Legal Expenses*/
    @Expose @SerializedName("NoofParticipants") public int noofParticipants;
    @Expose @SerializedName("NoofEmployees") public int noofEmployees;
    @Expose @SerializedName("ParticipantsCover") public double participantsCover;
    @Expose @SerializedName("EmployeeCover") public double employeeCover;
    @Expose @SerializedName("LegalExpenses") public double legalExpenses;
    @Expose @SerializedName("ProductId") public int productId;
    @Expose @SerializedName("ProductName") public String productName;
    @Expose @SerializedName("ProductSubTypeId") public int productSubTypeId;
    @Expose @SerializedName("ProdutSubTypeName") public String produtSubTypeName;
    @Expose @SerializedName("LocationId") public int locationId;
    @Expose @SerializedName("LocationName") public String locationName;
    @Expose @SerializedName("CreatedUser") public String createdUser;
    @Expose @SerializedName("ParticipantLimit") public int participantLimit;
    @Expose @SerializedName("EmployeeLimit") public int employeeLimit;
    @Expose @SerializedName("DocumentURL") public String documentURL;
    // property for NON-JSON
    transient Quotation quotation;

    /**
     * Expects a non-null quotation whose maps hold every key read below; createdUser is stored
     * exactly as given.
     */
    public Policy(Quotation quotation, String createdUser) {

        // Must be assigned first, because every get and getDouble call below reads through this
        // field and would otherwise dereference null.
        this.quotation = quotation;

        // map the model against the quotation data model
        quotationNo = get("quotationNo");

        // Name, address and registration number come from the string map, while phone and email
        // come from the quotation's own getters.
        client = new Client(
                get("participantName"),
                get("address"),
                get("registrationNo"),
                quotation.getPhone(),
                quotation.getEmail());

        // sum cover - shop
        sumCover = getDouble("sumCover");
        basicContributionPayable = getDouble("basicContributionPayable");
        riotandStrike = getDouble("riotStrike");
        cESS = getDouble("cess");
        nBT = getDouble("nbt");
        vAT = getDouble("vat");
        totalContribution = getDouble("totalTakafulContribution");
        /*Dwelling*/
        building = getDouble("building");
        fixturesAndFittings = getDouble("fixtures");
        plateGlass = getDouble("plateGlass");
        /*Machinery and Contents*/
        stock = getDouble("stockInTrade");
        elecEquipments = getDouble("electricalEquipment");
        nameBoard = getDouble("nameBoard");
        shawcaseGlass = getDouble("showCaseGlass");
        /*Consequential Loss*/
        incomecontinuityMonth = getDouble("businessInterruptionCoverMonthly");
        incomecontinuityTotal = getDouble("businessInterruptionCover");
        relocationMonth = getDouble("relocationExpensesCoverMonthly");
        relocationTotal = getDouble("relocationExpensesCover");
        fCommitmentMonth = getDouble("financialCommitmentCoverMonthly");
        fCommitmentTotal = getDouble("financialCommitmentCover");
        /*First Loss*/
        sBStockFLB = getDouble("flbRate");
        // Both are fixed at 100 rather than read from the quotation; only the stock rate on the
        // line above varies, taken from the flbRate entry.
        sBEEquipmentsFLB = 100.00;
        sBNameBoardFLB = 100.00;
        sBStockFirstLoss = getDouble("stockInTradeFirstLoss");
        sBEEquipmentsFirstLoss = getDouble("electricalEquipmentFirstLoss");
        sBNameBoardFirstLoss = getDouble("nameBoardFirstLoss");
        /*Liability*/
        publicLiability = getDouble("publicLiabilityFreeCover");
        cashinTransit = getDouble("limitPerTransit");
        cashinLockedSafe = getDouble("cashInSafe");
        cashinDrawer = getDouble("cashInDrawer");

        /*Legal Expenses*/
        noofParticipants = Integer.valueOf(get("participantCount"));
        // This value and the participant count above are parsed with Integer.valueOf, which throws
        // NumberFormatException if the stored string is missing or not a whole number; e.g. "2"
        // gives 2 but "2.0" fails.
        noofEmployees = Integer.valueOf(get("noOfEmployees"));
        participantsCover = getDouble("participantPersonalAccidentTotal");
        employeeCover = getDouble("employeePersonalAccidentTotal");
        legalExpenses = getDouble("legalExpensesCover");

        /*Others*/
        locationId = 0;
        // The location text is copied, while locationId was set to the fixed value 0 just above.
        locationName = get("location");
        this.createdUser = createdUser;

        // The product is fixed as id 1, name SHOP and sub-type id 0, and the occupation string
        // becomes the sub-type name.
        productId = 1;
        productName = "SHOP";
        productSubTypeId = 0;
        produtSubTypeName = get("occupation");
    }

    /**
     * Looks up the numeric value by key and passes it through Utils.round; the boxed result is
     * unboxed when assigned to a double field, so a null result there throws NullPointerException.
     */
    private Double getDouble(String key) {
        return Utils.round(quotation.values.get(key));
    }

    /**
     * Returns the string stored under the key with no conversion or trimming.
     */
    private String get(String name) {
        return quotation.valuesString.get(name);
    }


    /**
     * Prints every field, including the transient quotation, so the output also depends on
     * Quotation's own toString; on an instance rebuilt from a Parcel, quotation prints as null.
     */
    @Override
    public String toString() {
        return "Policy{" +
                "id=" + id +
                ", quotationNo='" + quotationNo + '\'' +
                ", policyNo='" + policyNo + '\'' +
                ", client=" + client +
                ", createdDate='" + createdDate + '\'' +
                ", sumCover=" + sumCover +
                ", basicContributionPayable=" + basicContributionPayable +
                ", riotandStrike=" + riotandStrike +
                ", cESS=" + cESS +
                ", nBT=" + nBT +
                ", vAT=" + vAT +
                ", totalContribution=" + totalContribution +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", building=" + building +
                ", fixturesAndFittings=" + fixturesAndFittings +
                ", plateGlass=" + plateGlass +
                ", stock=" + stock +
                ", elecEquipments=" + elecEquipments +
                ", nameBoard=" + nameBoard +
                ", shawcaseGlass=" + shawcaseGlass +
                ", incomecontinuityMonth=" + incomecontinuityMonth +
                ", incomecontinuityTotal=" + incomecontinuityTotal +
                ", relocationMonth=" + relocationMonth +
                ", relocationTotal=" + relocationTotal +
                ", fCommitmentMonth=" + fCommitmentMonth +
                ", fCommitmentTotal=" + fCommitmentTotal +
                ", sBStockFLB=" + sBStockFLB +
                ", sBEEquipmentsFLB=" + sBEEquipmentsFLB +
                ", sBNameBoardFLB=" + sBNameBoardFLB +
                ", sBStockFirstLoss=" + sBStockFirstLoss +
                ", sBEEquipmentsFirstLoss=" + sBEEquipmentsFirstLoss +
                ", sBNameBoardFirstLoss=" + sBNameBoardFirstLoss +
                ", publicLiability=" + publicLiability +
                ", cashinTransit=" + cashinTransit +
                ", cashinLockedSafe=" + cashinLockedSafe +
                ", cashinDrawer=" + cashinDrawer +
                ", noofParticipants=" + noofParticipants +
                ", noofEmployees=" + noofEmployees +
                ", participantsCover=" + participantsCover +
                ", employeeCover=" + employeeCover +
                ", legalExpenses=" + legalExpenses +
                ", productId=" + productId +
                ", productName='" + productName + '\'' +
                ", productSubTypeId=" + productSubTypeId +
                ", produtSubTypeName='" + produtSubTypeName + '\'' +
                ", locationId=" + locationId +
                ", locationName='" + locationName + '\'' +
                ", createdUser='" + createdUser + '\'' +
                ", participantLimit=" + participantLimit +
                ", employeeLimit=" + employeeLimit +
                ", documentURL=" + documentURL +
                ", quotation=" + quotation +
                '}';
    }

    /**
     * Returns 0 because none of the values written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor reads back one by one;
     * adding, removing or reordering a field here without the same change there shifts every later
     * value. The transient quotation is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.quotationNo);
        dest.writeString(this.policyNo);
        dest.writeParcelable(this.client, flags);
        dest.writeString(this.createdDate);
        dest.writeDouble(this.sumCover);
        dest.writeDouble(this.basicContributionPayable);
        dest.writeDouble(this.riotandStrike);
        dest.writeDouble(this.cESS);
        dest.writeDouble(this.nBT);
        dest.writeDouble(this.vAT);
        dest.writeDouble(this.totalContribution);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeDouble(this.building);
        dest.writeDouble(this.fixturesAndFittings);
        dest.writeDouble(this.plateGlass);
        dest.writeDouble(this.stock);
        dest.writeDouble(this.elecEquipments);
        dest.writeDouble(this.nameBoard);
        dest.writeDouble(this.shawcaseGlass);
        dest.writeDouble(this.incomecontinuityMonth);
        dest.writeDouble(this.incomecontinuityTotal);
        dest.writeDouble(this.relocationMonth);
        dest.writeDouble(this.relocationTotal);
        dest.writeDouble(this.fCommitmentMonth);
        dest.writeDouble(this.fCommitmentTotal);
        dest.writeDouble(this.sBStockFLB);
        dest.writeDouble(this.sBEEquipmentsFLB);
        dest.writeDouble(this.sBNameBoardFLB);
        dest.writeDouble(this.sBStockFirstLoss);
        dest.writeDouble(this.sBEEquipmentsFirstLoss);
        dest.writeDouble(this.sBNameBoardFirstLoss);
        dest.writeDouble(this.publicLiability);
        dest.writeDouble(this.cashinTransit);
        dest.writeDouble(this.cashinLockedSafe);
        dest.writeDouble(this.cashinDrawer);
        dest.writeInt(this.noofParticipants);
        dest.writeInt(this.noofEmployees);
        dest.writeDouble(this.participantsCover);
        dest.writeDouble(this.employeeCover);
        dest.writeDouble(this.legalExpenses);
        dest.writeInt(this.productId);
        dest.writeString(this.productName);
        dest.writeInt(this.productSubTypeId);
        dest.writeString(this.produtSubTypeName);
        dest.writeInt(this.locationId);
        dest.writeString(this.locationName);
        dest.writeString(this.createdUser);
        dest.writeInt(this.participantLimit);
        dest.writeInt(this.employeeLimit);
        dest.writeString(this.documentURL);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; quotation is not restored and
     * stays null on an instance built this way.
     */
    protected Policy(Parcel in) {
        this.id = in.readInt();
        this.quotationNo = in.readString();
        this.policyNo = in.readString();
        // Passes Client's class loader so the nested Parcelable's class can be found when the
        // Parcel is unpacked.
        this.client = in.readParcelable(Client.class.getClassLoader());
        this.createdDate = in.readString();
        this.sumCover = in.readDouble();
        this.basicContributionPayable = in.readDouble();
        this.riotandStrike = in.readDouble();
        this.cESS = in.readDouble();
        this.nBT = in.readDouble();
        this.vAT = in.readDouble();
        this.totalContribution = in.readDouble();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.building = in.readDouble();
        this.fixturesAndFittings = in.readDouble();
        this.plateGlass = in.readDouble();
        this.stock = in.readDouble();
        this.elecEquipments = in.readDouble();
        this.nameBoard = in.readDouble();
        this.shawcaseGlass = in.readDouble();
        this.incomecontinuityMonth = in.readDouble();
        this.incomecontinuityTotal = in.readDouble();
        this.relocationMonth = in.readDouble();
        this.relocationTotal = in.readDouble();
        this.fCommitmentMonth = in.readDouble();
        this.fCommitmentTotal = in.readDouble();
        this.sBStockFLB = in.readDouble();
        this.sBEEquipmentsFLB = in.readDouble();
        this.sBNameBoardFLB = in.readDouble();
        this.sBStockFirstLoss = in.readDouble();
        this.sBEEquipmentsFirstLoss = in.readDouble();
        this.sBNameBoardFirstLoss = in.readDouble();
        this.publicLiability = in.readDouble();
        this.cashinTransit = in.readDouble();
        this.cashinLockedSafe = in.readDouble();
        this.cashinDrawer = in.readDouble();
        this.noofParticipants = in.readInt();
        this.noofEmployees = in.readInt();
        this.participantsCover = in.readDouble();
        this.employeeCover = in.readDouble();
        this.legalExpenses = in.readDouble();
        this.productId = in.readInt();
        this.productName = in.readString();
        this.productSubTypeId = in.readInt();
        this.produtSubTypeName = in.readString();
        this.locationId = in.readInt();
        this.locationName = in.readString();
        this.createdUser = in.readString();
        this.participantLimit = in.readInt();
        this.employeeLimit = in.readInt();
        this.documentURL = in.readString();
    }

    /**
     * Android uses this creator to rebuild Policy objects and arrays from a Parcel;
     * createFromParcel hands the work to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Policy> CREATOR = new Parcelable.Creator<Policy>() {
        @Override
        public Policy createFromParcel(Parcel source) {
            return new Policy(source);
        }

        @Override
        public Policy[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Policy[size];
        }
    };
}
