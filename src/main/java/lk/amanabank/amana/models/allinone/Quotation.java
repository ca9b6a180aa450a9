package lk.amanabank.amana.models.allinone;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import lk.amanabank.amana.common.Utils;
import lk.amanabank.amana.logic.Guidance;

/**
 * Derived fields stay at their initial values, and both maps stay empty, until calculate() runs.
 */
public class Quotation implements Parcelable {
    private static final String TAG = Quotation.class.getSimpleName();

    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel hands off to the
     * protected constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<Quotation> CREATOR = new Creator<Quotation>() {
        @Override
        public Quotation createFromParcel(Parcel in) {
            return new Quotation(in);
        }

        @Override
        public Quotation[] newArray(int size) {
            return new Quotation[size];
        }
    };

    /**
     * Only stored, parcelled and printed here; the maps built by calculate() do not read it,
     * because their date entries come from the clock at the moment of the call.
     */
    private Date date;
    private String participantName;
    private String address;
    private String location;
    private String registrationNo;
    /**
     * Final, so only the two constructors set it.
     */
    private final String occupation;
    /**
     * Drives section E: each employee adds one employee per-person limit to the personal accident
     * total.
     */
    private int noOfEmployees;

    // section - a
    private double building;
    private double fixtures;
    private double plateGlass;
    private double stockInTrade;
    private double nameBoard;
    private double showCaseGlass;
    /**
     * Not a constructor input; section A derives it from stockInTrade, and sections B and the
     * contribution step read it afterwards.
     */
    private double electricalEquipment;
    /**
     * This and the next three fields are also derived in section A, from building and
     * stockInTrade.
     */
    private double businessInterruptionCover;
    private double relocationExpensesCover;
    private double financialCommitmentCover;
    private double totalMaterialLoss;

    // section - b
    private double flbRate;
    /**
     * Section B derives these first-loss amounts; only the stock amount is scaled by flbRate, the
     * others equal their full values.
     */
    private double stockInTradeFirstLoss;
    private double electricalEquipmentFirstLoss;
    private double nameBoardFirstLoss;
    private double showCaseGlassFirstLoss;

    // section - c
    private double publicLiabilityFreeCover;

    // section - d
    private double limitPerTransit;
    /**
     * Section D takes the transit limit and these two cash limits from one array returned by
     * Guidance, chosen from stockInTrade.
     */
    private double cashInSafe;
    private double cashInDrawer;

    // section - e
    private double participantPersonalAccidentLimitPerPerson = 500000.00;
    /**
     * Section E multiplies these per-person limits by headcounts; apart from parcel reading, no
     * code here changes them.
     */
    private double employeePersonalAccidentLimitPerPerson = 50000.00;
    private double participantPersonalAccidentTotal;
    private double employeePersonalAccidentTotal;
    private double personalAccidentTotal;
    /**
     * Starts at 1, and no code here other than parcel reading changes it, so section E counts
     * exactly one participant.
     */
    private int participantCount = 1;
    private int allPersonals = 0;

    // section - f
    private double legalExpensesCover;
    // section - g
    private double plateGlassCover;
    // section - h
    private double nameBoardCover;
    // section - i
    private double accidentBreakageShowCaseGlassCover;

    /**
     * After calculate() this equals totalMaterialLoss.
     */
    private double sumCover = 0.00; // total sum covered
    private double basicContributionPayable = 0.00;
    /**
     * The charge computed from srcc; srcc itself is the summed insured base, not a charge.
     */
    private double riotStrike = 0.00;
    private double srcc = 0.00;
    private double terrorism = 0.00;
    private double cess = 0.00;
    private double nbt = 0.00;
    private double vat = 0.00;
    private double totalTakafulContribution = 0.00;

    /**
     * Formatted strings keyed by field name, for display or templating; each calculate()
     * overwrites the same keys.
     */
    public HashMap<String, String> valuesString = new HashMap<>();
    /**
     * Raw doubles under the numeric keys of valuesString; the text-only entries (dates, names,
     * address, location, registration, occupation, employee count) have no counterpart here.
     */
    public HashMap<String, Double> values = new HashMap<>();

    /**
     * Built from the warranties array in the constructor; section B decides whether its first-loss
     * part is shown.
     */
    private Warranty warranty;

    /**
     * Every contribution in calculateContribution multiplies a cover by one of these rates, so
     * calculate() cannot run without it.
     */
    private final Rates rates;

    private final String email;
    private final String phone;

    // sections contributions
    private double buildingContribution;
    /**
     * Each section contribution is cover times rate before the single division by 100 applied to
     * the grand total.
     */
    private double fixturePlateGlassContribution;
    private double stockElectricalNameShowCaseContribution;
    private double incomeContinuityContribution;
    private double relocationExpensesContribution;
    private double financialCommitmentContribution;

    /**
     * Per-section subtotals; sections C, F and H have no entry because they carry no charge.
     */
    private double sectionATotalContribution;
    private double sectionDTotalContribution;
    private double sectionETotalContribution;
    private double sectionGTotalContribution;
    private double sectionITotalContribution;
    private double sectionJTotalContribution;


    /**
     * Sum of the section subtotals, still in the scale of cover times percentage rate.
     */
    private double basicPremiumTotalContribution;

    // url to access full generated quotation
    private Uri quotationUrl;
    /**
     * policyUrl and protectionDocument are only carried through the Parcel here (policyUrl is also
     * printed); quotationUrl is set through its setter.
     */
    private Uri policyUrl;

    private Uri protectionDocument;

    /**
     * Only stores its arguments; call calculate() before reading totals, maps or warranty HTML
     * that depends on the first-loss flag.
     */
    public Quotation(Date date, String participantName, String address, String location, String registrationNo, int noOfEmployees, String occupation, double building, double fixtures, double plateGlass, double stockInTrade, double nameBoard, double showCaseGlass, Rates rates, String email, String phone, String[] warranties) {
        this.date = date;

        this.participantName = participantName;
        this.address = address;
        this.location = location;
        this.registrationNo = registrationNo;
        this.noOfEmployees = noOfEmployees;
        this.occupation = occupation;

        this.building = building;
        this.fixtures = fixtures;
        this.plateGlass = plateGlass;
        this.stockInTrade = stockInTrade;
        this.nameBoard = nameBoard;
        this.showCaseGlass = showCaseGlass;

        this.rates = rates;

        this.email = email;
        this.phone = phone;

        // The warranty text is built from warranties. Section B later decides whether it shows
        // the first-loss part.
        warranty = new Warranty(warranties);
    }

    /**
     * The order matters: B reads electricalEquipment from A, the contribution step reads covers
     * from A, D, E and G, and the maps read all computed values.
     */
    public void calculate() {
        calculateSectionA();
        calculateSectionB();
        calculateSectionC();
        calculateSectionD();
        calculateSectionE();
        calculateSectionF();
        calculateSectionG();
        calculateSectionH();
        calculateSectionI();

        // Must follow the section methods, because it multiplies the covers they have just set.
        calculateContribution();

        // Runs last so both maps hold the computed figures rather than zeros.
        generateFormattedKeyValueMap();
        generateKeyValueMap();
    }

    /**
     * The rates act as percentages. Each product of cover and rate is summed, and the sum is
     * divided by 100 once. Taxes are then layered on in order: riot/strike on the insured base,
     * cess and NBT on riot/strike plus basic payable, and VAT on all of those including cess and
     * NBT.
     */
    private void calculateContribution() {
        // Section A
        buildingContribution = building * rates.building;
        Log.d(TAG, "buildingContribution: " + buildingContribution);

        // Fixtures and plate glass share one rate, so their values are summed before multiplying.
        fixturePlateGlassContribution = (fixtures + plateGlass) * rates.fixtureFittingsPlateGlass;
        Log.d(TAG, "fixturePlateGlassContribution: " + fixturePlateGlassContribution);

        // showCaseGlass is also charged on its own in sectionJTotalContribution below.
        stockElectricalNameShowCaseContribution = (stockInTrade + electricalEquipment + nameBoard + showCaseGlass) * rates.stockEletricalNameShowCase;
        Log.d(TAG, "stockElectricalNameShowCaseContribution: " + stockElectricalNameShowCaseContribution);

        // With building 3,000,000 and stock 2,000,000, section A gives a cover of 250,000, and a
        // rate of 0.1 then gives 25,000 before the division by 100.
        incomeContinuityContribution = businessInterruptionCover * rates.incomeContinuity;
        Log.d(TAG, "incomeContinuityContribution: " + incomeContinuityContribution);

        relocationExpensesContribution = relocationExpensesCover * rates.relocationExpenses;
        Log.d(TAG, "relocationExpensesContribution: " + relocationExpensesContribution);

        financialCommitmentContribution = financialCommitmentCover * rates.finacialCommitment;
        Log.d(TAG, "financialCommitmentContribution: " + financialCommitmentContribution);

        sectionATotalContribution = buildingContribution + fixturePlateGlassContribution + stockElectricalNameShowCaseContribution + incomeContinuityContribution + relocationExpensesContribution + financialCommitmentContribution;
        Log.d(TAG, "sectionATotalContribution: " + sectionATotalContribution);
        // end of section A

        // Section C is subjected to Nil-charge

        // Section D
        sectionDTotalContribution = limitPerTransit * rates.transit +
                cashInSafe * rates.safe + cashInDrawer * rates.drawer;
        // The transit, safe and drawer limits from section D each carry their own rate.
        Log.d(TAG, "sectionDTotalContribution: " + sectionDTotalContribution);
        // end

        // Section E
        sectionETotalContribution = participantPersonalAccidentTotal * rates.participants + employeePersonalAccidentTotal * rates.employees;
        // Rates apply to the headcount totals from section E: one participant gives 500,000 and
        // four employees give 200,000.
        Log.d(TAG, "sectionETotalContribution: " + sectionETotalContribution);
        // end

        // Section F is subjected to Nil-charge

        // Section G
        if (plateGlassCover > 500000.0)
            sectionGTotalContribution = plateGlassCover * rates.placeGlassAbove5;
        else
            sectionGTotalContribution = plateGlassCover * rates.placeGlassBelow5;
        // Only a cover strictly above 500,000 takes the higher-band rate; exactly 500,000 stays on
        // the lower rate.
        Log.d(TAG, "sectionGTotalContribution: " + sectionGTotalContribution);
        // end

        // Section H is subjected to Nil-charge

        // Section I
        sectionITotalContribution = 0.00; // always defaults to 0.00
        Log.d(TAG, "sectionITotalContribution: " + sectionITotalContribution);
        // end

        sectionJTotalContribution = showCaseGlass * rates.shawcaseGlass;
        // Charged on the raw showCaseGlass value, separately from the section A group rate.
        Log.d(TAG, "sectionJTotalContribution: " + sectionJTotalContribution);

        basicPremiumTotalContribution = sectionATotalContribution + sectionDTotalContribution + sectionETotalContribution + sectionGTotalContribution + sectionITotalContribution + sectionJTotalContribution;
        Log.d(TAG, "basicPremiumTotalContribution: " + basicPremiumTotalContribution);

        // The reported sum covered is the section A material total, including the income,
        // relocation and financial commitment covers.
        sumCover = totalMaterialLoss;
        // For example, a premium total of 500,000 gives a payable basic contribution of 5,000.
        basicContributionPayable = basicPremiumTotalContribution / 100;
        Log.d(TAG, "basicContributionPayable: " + basicContributionPayable);

        // The riot/strike base covers only the seven material values; the three income-related
        // covers from section A are left out.
        srcc = building + fixtures + plateGlass + stockInTrade + electricalEquipment + nameBoard + showCaseGlass;
        // With a base of 10,000,000 and an srcc rate of 0.01, riotStrike is 1,000.
        riotStrike = srcc * rates.srcc / 100;
        // With basic payable 5,000 and riotStrike 1,000, a cess rate of 0.5 gives 6,000 × 0.5 /
        // 100 = 30.
        cess = (riotStrike + (basicPremiumTotalContribution / 100)) * rates.cess / 100;
        // Same base as cess; a rate of 2 on 6,000 gives 120.
        nbt = (riotStrike + (basicPremiumTotalContribution / 100)) * rates.ntb / 100;
        // VAT also covers cess and NBT: at a rate of 15, (6,000 + 30 + 120) × 15 / 100 = 922.5.
        vat = (riotStrike + (basicPremiumTotalContribution / 100) + cess + nbt) * rates.vat / 100;

        // Continuing the example: 5,000 + 1,000 + 30 + 120 + 922.5 = 7,072.5, which stays
        // unrounded here; getTotalTakafulContribution rounds it.
        totalTakafulContribution = (basicPremiumTotalContribution / 100) + riotStrike + cess + nbt + vat;
    }

    private void generateFormattedKeyValueMap() {
        // Both date entries use this clock reading: one in the Utils default format, one as
        // DD_MM_YYYY.
        Calendar cal = Calendar.getInstance();
        valuesString.put("date", Utils.formatDate(cal.getTime()));
        valuesString.put("dateOfCreation", Utils.formatDate(cal.getTime(), Utils.DD_MM_YYYY));
        valuesString.put("participantName", participantName);
        valuesString.put("address", address);
        valuesString.put("location", location);
        valuesString.put("registrationNo", registrationNo);
        valuesString.put("occupation", occupation);
        // Counts are stored as plain integers, not currency.
        valuesString.put("noOfEmployees", String.valueOf(noOfEmployees));

        valuesString.put("building", Utils.formatCurrency(building));
        valuesString.put("fixtures", Utils.formatCurrency(fixtures));
        valuesString.put("plateGlass", Utils.formatCurrency(plateGlass));
        valuesString.put("stockInTrade", Utils.formatCurrency(stockInTrade));
        valuesString.put("nameBoard", Utils.formatCurrency(nameBoard));
        valuesString.put("showCaseGlass", Utils.formatCurrency(showCaseGlass));
        valuesString.put("electricalEquipment", Utils.formatCurrency(electricalEquipment));
        valuesString.put("businessInterruptionCover", Utils.formatCurrency(businessInterruptionCover));
        valuesString.put("relocationExpensesCover", Utils.formatCurrency(relocationExpensesCover));
        valuesString.put("financialCommitmentCover", Utils.formatCurrency(financialCommitmentCover));
        // The monthly figures divide by fixed month counts: a business interruption cover of
        // 250,000 gives about 41,666.67 over 6, and relocation and financial commitment divide by
        // 4.
        valuesString.put("businessInterruptionCoverMonthly", Utils.formatCurrency(businessInterruptionCover / 6));
        valuesString.put("relocationExpensesCoverMonthly", Utils.formatCurrency(relocationExpensesCover / 4));
        valuesString.put("financialCommitmentCoverMonthly", Utils.formatCurrency(financialCommitmentCover / 4));
        valuesString.put("totalMaterialLoss", Utils.formatCurrency(totalMaterialLoss));

        // Shown as a whole percentage: a rate of 0.25 becomes "25", and a fractional percentage is
        // rounded by the format.
        valuesString.put("flbRate", String.format("%.0f", flbRate * 100));
        valuesString.put("stockInTradeFirstLoss", Utils.formatCurrency(stockInTradeFirstLoss));
        valuesString.put("electricalEquipmentFirstLoss", Utils.formatCurrency(electricalEquipmentFirstLoss));
        valuesString.put("nameBoardFirstLoss", Utils.formatCurrency(nameBoardFirstLoss));
        valuesString.put("showCaseGlassFirstLoss", Utils.formatCurrency(showCaseGlassFirstLoss));


        valuesString.put("publicLiabilityFreeCover", Utils.formatCurrency(publicLiabilityFreeCover));

        valuesString.put("limitPerTransit", Utils.formatCurrency(limitPerTransit));
        valuesString.put("cashInSafe", Utils.formatCurrency(cashInSafe));
        valuesString.put("cashInDrawer", Utils.formatCurrency(cashInDrawer));

        valuesString.put("participantPersonalAccidentLimitPerPerson", Utils.formatCurrency(participantPersonalAccidentLimitPerPerson));
        valuesString.put("employeePersonalAccidentLimitPerPerson", Utils.formatCurrency(employeePersonalAccidentLimitPerPerson));
        valuesString.put("participantPersonalAccidentTotal", Utils.formatCurrency(participantPersonalAccidentTotal));
        valuesString.put("employeePersonalAccidentTotal", Utils.formatCurrency(employeePersonalAccidentTotal));
        valuesString.put("personalAccidentTotal", Utils.formatCurrency(personalAccidentTotal));
        // Both counts are integers, so String.valueOf is used rather than currency formatting.
        valuesString.put("participantCount", String.valueOf(participantCount));
        valuesString.put("allPersonals", String.valueOf(allPersonals));

        valuesString.put("legalExpensesCover", Utils.formatCurrency(legalExpensesCover));
        valuesString.put("plateGlassCover", Utils.formatCurrency(plateGlassCover));
        valuesString.put("nameBoardCover", Utils.formatCurrency(nameBoardCover));
        valuesString.put("accidentBreakageShowCaseGlassCover", Utils.formatCurrency(accidentBreakageShowCaseGlassCover));

        // Same value as totalMaterialLoss, kept under its own key.
        valuesString.put("sumCover", Utils.formatCurrency(sumCover));

        valuesString.put("basicContributionPayable", Utils.formatCurrency(basicContributionPayable));
        valuesString.put("riotStrike", Utils.formatCurrency(riotStrike));
        valuesString.put("cess", Utils.formatCurrency(cess));
        valuesString.put("nbt", Utils.formatCurrency(nbt));
        valuesString.put("vat", Utils.formatCurrency(vat));

        valuesString.put("totalTakafulContribution", Utils.formatCurrency(totalTakafulContribution));
    }

    /**
     * Uses the same keys and derivations as the formatted map (monthly divisors, flbRate × 100),
     * so a change to one map must be mirrored in the other.
     */
    private void generateKeyValueMap() {
        values.put("building", building);
        values.put("fixtures", fixtures);
        values.put("plateGlass", plateGlass);
        values.put("stockInTrade", stockInTrade);
        values.put("nameBoard", nameBoard);
        values.put("showCaseGlass", showCaseGlass);
        values.put("electricalEquipment", electricalEquipment);
        values.put("businessInterruptionCover", businessInterruptionCover);
        values.put("relocationExpensesCover", relocationExpensesCover);
        values.put("financialCommitmentCover", financialCommitmentCover);
        values.put("businessInterruptionCoverMonthly", businessInterruptionCover / 6);
        values.put("relocationExpensesCoverMonthly", relocationExpensesCover / 4);
        values.put("financialCommitmentCoverMonthly", financialCommitmentCover / 4);
        values.put("totalMaterialLoss", totalMaterialLoss);

        values.put("flbRate", flbRate * 100);
        values.put("stockInTradeFirstLoss", stockInTradeFirstLoss);
        values.put("electricalEquipmentFirstLoss", electricalEquipmentFirstLoss);
        values.put("nameBoardFirstLoss", nameBoardFirstLoss);
        values.put("showCaseGlassFirstLoss", showCaseGlassFirstLoss);


        values.put("publicLiabilityFreeCover", publicLiabilityFreeCover);

        values.put("limitPerTransit", limitPerTransit);
        values.put("cashInSafe", cashInSafe);
        values.put("cashInDrawer", cashInDrawer);

        values.put("participantPersonalAccidentLimitPerPerson", participantPersonalAccidentLimitPerPerson);
        values.put("employeePersonalAccidentLimitPerPerson", employeePersonalAccidentLimitPerPerson);
        values.put("participantPersonalAccidentTotal", participantPersonalAccidentTotal);
        values.put("employeePersonalAccidentTotal", employeePersonalAccidentTotal);
        values.put("personalAccidentTotal", personalAccidentTotal);
        // The map holds Double values, so the integer counts are widened.
        values.put("participantCount", (double) participantCount);
        values.put("allPersonals", (double) allPersonals);

        values.put("legalExpensesCover", legalExpensesCover);
        values.put("plateGlassCover", plateGlassCover);
        values.put("nameBoardCover", nameBoardCover);
        values.put("accidentBreakageShowCaseGlassCover", accidentBreakageShowCaseGlassCover);

        values.put("sumCover", sumCover);

        values.put("basicContributionPayable", basicContributionPayable);
        values.put("riotStrike", riotStrike);
        values.put("cess", cess);
        values.put("nbt", nbt);
        values.put("vat", vat);

        values.put("totalTakafulContribution", totalTakafulContribution);
    }

    private void calculateSectionI() {
        accidentBreakageShowCaseGlassCover = showCaseGlass;
    }

    private void calculateSectionH() {
        nameBoardCover = nameBoard;
    }

    /**
     * Section G's copied value is what the contribution step compares with the 500,000 band.
     */
    private void calculateSectionG() {
        plateGlassCover = plateGlass;
    }

    /**
     * Fixed legal expenses cover with no charge attached.
     */
    private void calculateSectionF() {
        legalExpensesCover = 100000.0;
    }

    /**
     * With one participant and four employees: 1 × 500,000 + 4 × 50,000 = 700,000, and
     * allPersonals becomes 5.
     */
    private void calculateSectionE() {
        participantPersonalAccidentTotal = participantCount * participantPersonalAccidentLimitPerPerson;
        employeePersonalAccidentTotal = noOfEmployees * employeePersonalAccidentLimitPerPerson;
        Log.d(TAG, "employeePersonalAccidentTotal: " + employeePersonalAccidentTotal);
        personalAccidentTotal = participantPersonalAccidentTotal + employeePersonalAccidentTotal;
        Log.d(TAG, "personalAccidentTotal: " + personalAccidentTotal);
        allPersonals = noOfEmployees + participantCount;
        Log.d(TAG, "allPersonals: " + allPersonals);
    }

    /**
     * The local array named values hides the values map field inside this method; it must have at
     * least three entries, for transit, safe and drawer.
     */
    private void calculateSectionD() {
        double[] values = Guidance.getLimitPerTransit(stockInTrade);
        limitPerTransit = values[0];
        Log.d(TAG, "limitPerTransit: " + limitPerTransit);
        cashInSafe = values[1];
        Log.d(TAG, "cashInSafe: " + cashInSafe);
        cashInDrawer = values[2];
        Log.d(TAG, "cashInDrawer: " + cashInDrawer);
    }

    /**
     * Fixed public liability cover with no charge attached.
     */
    private void calculateSectionC() {
        publicLiabilityFreeCover = 500000.0;
    }

    /**
     * With stock 2,000,000, electrical equipment is 100,000; with stock 20,000,000 the 5% would be
     * 1,000,000, so it is capped at 500,000.
     */
    private void calculateSectionA() {
        // 5% of the stock, capped at 500000
        electricalEquipment = stockInTrade * 0.05;
        electricalEquipment = electricalEquipment < 500000.0 ? electricalEquipment : 500000.0;
        Log.d(TAG, "electricalEquipment: " + electricalEquipment);

        // half of 10% of building and stock
        businessInterruptionCover = (building + stockInTrade) * 0.10 / 2;
        Log.d(TAG, "businessInterruptionCover: " + businessInterruptionCover);

        // Guidance picks the relocation and financial commitment covers from the combined stock
        // and building value.
        relocationExpensesCover = Guidance.getRelocationExpensesCoverTotalValue(stockInTrade + building);
        Log.d(TAG, "relocationExpensesCover: " + relocationExpensesCover);

        financialCommitmentCover = Guidance.getFinancialCommitmentCoverTotalValue(stockInTrade + building);
        Log.d(TAG, "financialCommitmentCover: " + financialCommitmentCover);

        // Ten amounts: the six stored inputs plus the four covers derived above.
        totalMaterialLoss = building + fixtures + plateGlass + stockInTrade + electricalEquipment + nameBoard + showCaseGlass + businessInterruptionCover + relocationExpensesCover + financialCommitmentCover;
        Log.d(TAG, "totalMaterialLoss: " + totalMaterialLoss);
    }

    /**
     * The first-loss rate depends only on stockInTrade; a stock of 2,000,000 with a rate of 0.5
     * gives a first-loss amount of 1,000,000.
     */
    private void calculateSectionB() {
        flbRate = Guidance.getFlbRate(stockInTrade);
        Log.d(TAG, "flbRate: " + flbRate);

        stockInTradeFirstLoss = stockInTrade * (flbRate);
        Log.d(TAG, "stockInTradeFirstLoss: " + stockInTradeFirstLoss);

        // These three first-loss amounts keep their full values (factor 1.0).
        electricalEquipmentFirstLoss = electricalEquipment * (1.0);
        Log.d(TAG, "electricalEquipmentFirstLoss: " + electricalEquipmentFirstLoss);

        nameBoardFirstLoss = nameBoard * (1.0);
        Log.d(TAG, "nameBoardFirstLoss: " + nameBoardFirstLoss);

        showCaseGlassFirstLoss = showCaseGlass * (1.0);
        Log.d(TAG, "showCaseGlassFirstLoss: " + showCaseGlassFirstLoss);

        // Compared exactly, so the first-loss warranty is hidden only when Guidance returns
        // exactly 1.0.
        warranty.setShowFirstLoss(flbRate != 1.0);
    }

    /**
     * The first-loss part depends on the flag set in section B, so calculate() must have run
     * first.
     */
    public String getWarrantyForSchedule() {
        return warranty.generateHtmlForSchedule();
    }

    public String getWarrantyForQuotation() {
        return warranty.generateHtmlForQuotation();
    }

    public String getParticipantName() {
        return participantName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setQuotationUrl(Uri url) {
        this.quotationUrl = url;
    }

    public Uri getQuotationUrl() {
        return quotationUrl;
    }

    /**
     * Rounds with Utils.round; the field itself and both maps keep the unrounded value.
     */
    public double getTotalTakafulContribution() {
        return Utils.round(totalTakafulContribution);
    }

    /**
     * Prints valuesString under the label "values", leaves out the double map, warranty and
     * protectionDocument, and includes the email and phone.
     */
    @Override
    public String toString() {
        return "Quotation{" +
                "date=" + date +
                ", participantName='" + participantName + '\'' +
                ", address='" + address + '\'' +
                ", location='" + location + '\'' +
                ", registrationNo='" + registrationNo + '\'' +
                ", occupation='" + occupation + '\'' +
                ", noOfEmployees=" + noOfEmployees +
                ", building=" + building +
                ", fixtures=" + fixtures +
                ", plateGlass=" + plateGlass +
                ", stockInTrade=" + stockInTrade +
                ", nameBoard=" + nameBoard +
                ", showCaseGlass=" + showCaseGlass +
                ", electricalEquipment=" + electricalEquipment +
                ", businessInterruptionCover=" + businessInterruptionCover +
                ", relocationExpensesCover=" + relocationExpensesCover +
                ", financialCommitmentCover=" + financialCommitmentCover +
                ", totalMaterialLoss=" + totalMaterialLoss +
                ", flbRate=" + flbRate +
                ", stockInTradeFirstLoss=" + stockInTradeFirstLoss +
                ", electricalEquipmentFirstLoss=" + electricalEquipmentFirstLoss +
                ", nameBoardFirstLoss=" + nameBoardFirstLoss +
                ", showCaseGlassFirstLoss=" + showCaseGlassFirstLoss +
                ", publicLiabilityFreeCover=" + publicLiabilityFreeCover +
                ", limitPerTransit=" + limitPerTransit +
                ", cashInSafe=" + cashInSafe +
                ", cashInDrawer=" + cashInDrawer +
                ", participantPersonalAccidentLimitPerPerson=" + participantPersonalAccidentLimitPerPerson +
                ", employeePersonalAccidentLimitPerPerson=" + employeePersonalAccidentLimitPerPerson +
                ", participantPersonalAccidentTotal=" + participantPersonalAccidentTotal +
                ", employeePersonalAccidentTotal=" + employeePersonalAccidentTotal +
                ", personalAccidentTotal=" + personalAccidentTotal +
                ", participantCount=" + participantCount +
                ", allPersonals=" + allPersonals +
                ", legalExpensesCover=" + legalExpensesCover +
                ", plateGlassCover=" + plateGlassCover +
                ", nameBoardCover=" + nameBoardCover +
                ", accidentBreakageShowCaseGlassCover=" + accidentBreakageShowCaseGlassCover +
                ", sumCover=" + sumCover +
                ", basicContributionPayable=" + basicContributionPayable +
                ", riotStrike=" + riotStrike +
                ", srcc=" + srcc +
                ", terrorism=" + terrorism +
                ", cess=" + cess +
                ", nbt=" + nbt +
                ", vat=" + vat +
                ", totalTakafulContribution=" + totalTakafulContribution +
                ", values=" + valuesString +
                ", rates=" + rates +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", buildingContribution=" + buildingContribution +
                ", fixturePlateGlassContribution=" + fixturePlateGlassContribution +
                ", stockElectricalNameShowCaseContribution=" + stockElectricalNameShowCaseContribution +
                ", incomeContinuityContribution=" + incomeContinuityContribution +
                ", relocationExpensesContribution=" + relocationExpensesContribution +
                ", financialCommitmentContribution=" + financialCommitmentContribution +
                ", sectionATotalContribution=" + sectionATotalContribution +
                ", sectionDTotalContribution=" + sectionDTotalContribution +
                ", sectionETotalContribution=" + sectionETotalContribution +
                ", sectionGTotalContribution=" + sectionGTotalContribution +
                ", sectionITotalContribution=" + sectionITotalContribution +
                ", sectionJTotalContribution=" + sectionJTotalContribution +
                ", basicPremiumTotalContribution=" + basicPremiumTotalContribution +
                ", quotationUrl=" + quotationUrl +
                ", policyUrl=" + policyUrl +
                '}';
    }

    /**
     * Unrounded, and 0.00 until calculate() runs.
     */
    public double getTotalSumCovered() {
        return sumCover;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write here has a matching read in the same position in Quotation(Parcel); adding,
     * removing or reordering a field requires the same change in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1 so that the reader can restore null.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeString(participantName);
        dest.writeString(address);
        dest.writeString(location);
        dest.writeString(registrationNo);
        dest.writeString(occupation);
        dest.writeInt(noOfEmployees);
        dest.writeDouble(building);
        dest.writeDouble(fixtures);
        dest.writeDouble(plateGlass);
        dest.writeDouble(stockInTrade);
        dest.writeDouble(nameBoard);
        dest.writeDouble(showCaseGlass);
        dest.writeDouble(electricalEquipment);
        dest.writeDouble(businessInterruptionCover);
        dest.writeDouble(relocationExpensesCover);
        dest.writeDouble(financialCommitmentCover);
        dest.writeDouble(totalMaterialLoss);
        dest.writeDouble(flbRate);
        dest.writeDouble(stockInTradeFirstLoss);
        dest.writeDouble(electricalEquipmentFirstLoss);
        dest.writeDouble(nameBoardFirstLoss);
        dest.writeDouble(showCaseGlassFirstLoss);
        dest.writeDouble(publicLiabilityFreeCover);
        dest.writeDouble(limitPerTransit);
        dest.writeDouble(cashInSafe);
        dest.writeDouble(cashInDrawer);
        dest.writeDouble(participantPersonalAccidentLimitPerPerson);
        dest.writeDouble(employeePersonalAccidentLimitPerPerson);
        dest.writeDouble(participantPersonalAccidentTotal);
        dest.writeDouble(employeePersonalAccidentTotal);
        dest.writeDouble(personalAccidentTotal);
        dest.writeInt(participantCount);
        dest.writeInt(allPersonals);
        dest.writeDouble(legalExpensesCover);
        dest.writeDouble(plateGlassCover);
        dest.writeDouble(nameBoardCover);
        dest.writeDouble(accidentBreakageShowCaseGlassCover);
        dest.writeDouble(sumCover);
        dest.writeDouble(basicContributionPayable);
        dest.writeDouble(riotStrike);
        dest.writeDouble(srcc);
        dest.writeDouble(terrorism);
        dest.writeDouble(cess);
        dest.writeDouble(nbt);
        dest.writeDouble(vat);
        dest.writeDouble(totalTakafulContribution);
        // The two maps are written as Serializable objects, which preserves their contents,
        // including entries from a previous calculate().
        dest.writeSerializable(valuesString);
        dest.writeSerializable(values);
        // Rates, the Uris and the Warranty are written as Parcelables and read back with their
        // class loaders.
        dest.writeParcelable(rates, flags);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeDouble(buildingContribution);
        dest.writeDouble(fixturePlateGlassContribution);
        dest.writeDouble(stockElectricalNameShowCaseContribution);
        dest.writeDouble(incomeContinuityContribution);
        dest.writeDouble(relocationExpensesContribution);
        dest.writeDouble(financialCommitmentContribution);
        dest.writeDouble(sectionATotalContribution);
        dest.writeDouble(sectionDTotalContribution);
        dest.writeDouble(sectionETotalContribution);
        dest.writeDouble(sectionGTotalContribution);
        dest.writeDouble(sectionITotalContribution);
        dest.writeDouble(sectionJTotalContribution);
        dest.writeDouble(basicPremiumTotalContribution);
        dest.writeParcelable(quotationUrl, flags);
        dest.writeParcelable(policyUrl, flags);
        dest.writeParcelable(warranty, flags);
        dest.writeParcelable(protectionDocument, flags);
    }

    /**
     * Restores every field exactly as written, without rerunning calculate(), so derived values
     * and maps arrive already filled.
     */
    protected Quotation(Parcel in) {
        long tmpDate = in.readLong();
        // -1 maps back to null; any other value becomes a Date at that millisecond.
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.participantName = in.readString();
        this.address = in.readString();
        this.location = in.readString();
        this.registrationNo = in.readString();
        this.occupation = in.readString();
        this.noOfEmployees = in.readInt();
        this.building = in.readDouble();
        this.fixtures = in.readDouble();
        this.plateGlass = in.readDouble();
        this.stockInTrade = in.readDouble();
        this.nameBoard = in.readDouble();
        this.showCaseGlass = in.readDouble();
        this.electricalEquipment = in.readDouble();
        this.businessInterruptionCover = in.readDouble();
        this.relocationExpensesCover = in.readDouble();
        this.financialCommitmentCover = in.readDouble();
        this.totalMaterialLoss = in.readDouble();
        this.flbRate = in.readDouble();
        this.stockInTradeFirstLoss = in.readDouble();
        this.electricalEquipmentFirstLoss = in.readDouble();
        this.nameBoardFirstLoss = in.readDouble();
        this.showCaseGlassFirstLoss = in.readDouble();
        this.publicLiabilityFreeCover = in.readDouble();
        this.limitPerTransit = in.readDouble();
        this.cashInSafe = in.readDouble();
        this.cashInDrawer = in.readDouble();
        this.participantPersonalAccidentLimitPerPerson = in.readDouble();
        this.employeePersonalAccidentLimitPerPerson = in.readDouble();
        this.participantPersonalAccidentTotal = in.readDouble();
        this.employeePersonalAccidentTotal = in.readDouble();
        this.personalAccidentTotal = in.readDouble();
        this.participantCount = in.readInt();
        this.allPersonals = in.readInt();
        this.legalExpensesCover = in.readDouble();
        this.plateGlassCover = in.readDouble();
        this.nameBoardCover = in.readDouble();
        this.accidentBreakageShowCaseGlassCover = in.readDouble();
        this.sumCover = in.readDouble();
        this.basicContributionPayable = in.readDouble();
        this.riotStrike = in.readDouble();
        this.srcc = in.readDouble();
        this.terrorism = in.readDouble();
        this.cess = in.readDouble();
        this.nbt = in.readDouble();
        this.vat = in.readDouble();
        this.totalTakafulContribution = in.readDouble();
        // These casts are unchecked; they depend on writeToParcel having written these two maps at
        // this position.
        this.valuesString = (HashMap<String, String>) in.readSerializable();
        this.values = (HashMap<String, Double>) in.readSerializable();
        // Final fields rates, email, phone and occupation are assigned here once, as a constructor
        // requires.
        this.rates = in.readParcelable(Rates.class.getClassLoader());
        this.email = in.readString();
        this.phone = in.readString();
        this.buildingContribution = in.readDouble();
        this.fixturePlateGlassContribution = in.readDouble();
        this.stockElectricalNameShowCaseContribution = in.readDouble();
        this.incomeContinuityContribution = in.readDouble();
        this.relocationExpensesContribution = in.readDouble();
        this.financialCommitmentContribution = in.readDouble();
        this.sectionATotalContribution = in.readDouble();
        this.sectionDTotalContribution = in.readDouble();
        this.sectionETotalContribution = in.readDouble();
        this.sectionGTotalContribution = in.readDouble();
        this.sectionITotalContribution = in.readDouble();
        this.sectionJTotalContribution = in.readDouble();
        this.basicPremiumTotalContribution = in.readDouble();
        this.quotationUrl = in.readParcelable(Uri.class.getClassLoader());
        this.policyUrl = in.readParcelable(Uri.class.getClassLoader());
        // Restores the Warranty with its first-loss flag, so the warranty getters work without
        // recalculating.
        this.warranty = in.readParcelable(Warranty.class.getClassLoader());
        this.protectionDocument = in.readParcelable(Uri.class.getClassLoader());
    }
}
