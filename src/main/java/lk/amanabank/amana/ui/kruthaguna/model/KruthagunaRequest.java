/*
 * Carries the details of a Kruthaguna certificate in public mutable fields that callers read and
 * write directly: customer, scheme, dates, contribution amounts and beneficiaries. Only toString
 * adds behaviour, rendering every field into one line.
 */
package lk.amanabank.amana.ui.kruthaguna.model;

import java.util.ArrayList;

import lk.amanabank.amana.models.BenificiariesItem;
import lk.amanabank.amana.models.Currency;
import lk.amanabank.amana.models.Customer;

public class KruthagunaRequest {
    public int coverageTypeId;
    public double adminFee;

    public String coverDesc;

    public Customer customer;

    public double vat;

    public String preCondition;

    public int branchId;

    public String productTitle;

    /**
     * Dates are held as plain strings, so whatever format the caller writes is kept as it is, with
     * no parsing or checking here.
     */
    public String endDate;

    public double basicContribution;

    public String startDate;

    public double totalContribution;

    public String issuedDate;

    public int userId;

    public Currency currency;

    public int id;

    public double sumCovered;

    /**
     * Stays null until a caller assigns a list, and toString then prints null for it rather than
     * failing.
     */
    public ArrayList<BenificiariesItem> benificiaries;

    public String certificationNo;

    public int schemeId;

    @Override
    public String toString() {
        // Nested objects are rendered by their own toString, and the beneficiary list prints as
        // bracketed, comma-separated items. The output is therefore only as detailed as Customer,
        // Currency and BenificiariesItem make it.
        return "KruthagunaRequest{" +
                "coverageTypeId=" + coverageTypeId +
                ", adminFee=" + adminFee +
                ", coverDesc='" + coverDesc + '\'' +
                ", customer=" + customer +
                ", vat=" + vat +
                ", preCondition='" + preCondition + '\'' +
                ", branchId=" + branchId +
                ", productTitle='" + productTitle + '\'' +
                ", endDate='" + endDate + '\'' +
                ", basicContribution=" + basicContribution +
                ", startDate='" + startDate + '\'' +
                ", totalContribution=" + totalContribution +
                ", issuedDate='" + issuedDate + '\'' +
                ", userId=" + userId +
                ", currency=" + currency +
                ", id=" + id +
                ", sumCovered=" + sumCovered +
                ", benificiaries=" + benificiaries +
                ", certificationNo='" + certificationNo + '\'' +
                ", schemeId=" + schemeId +
                '}';
    }
}
