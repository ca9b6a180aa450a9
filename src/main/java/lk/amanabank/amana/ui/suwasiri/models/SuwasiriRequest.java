/*
 * Carries the full details of a Suwasiri cover as public fields, with nested customer, currency
 * and beneficiary objects, and a toString that lists every field for logging.
 */
package lk.amanabank.amana.ui.suwasiri.models;

import java.util.ArrayList;

import lk.amanabank.amana.models.BenificiariesItem;
import lk.amanabank.amana.models.Currency;
import lk.amanabank.amana.models.Customer;

public class SuwasiriRequest {
    public int coverageTypeId;
    public double adminFee;
    public String coverDesc;
    public Customer customer;
    public double vat;
    public String preCondition;
    public int branchId;
    public String productTitle;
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
     * Stays null until assigned, and toString then prints null; otherwise toString prints the list
     * in bracketed, comma-separated form, built from each item's toString.
     */
    public ArrayList<BenificiariesItem> benificiaries;
    public String certificationNo;

    /**
     * Nested objects are rendered through their own toString and every value is quoted; int and
     * double fields that were never assigned show 0 and 0.0.
     */
    @Override
    public String toString() {
        return
                "SuwasiriRequest{" +
                        "coverageTypeId = '" + coverageTypeId + '\'' +
                        ",adminFee = '" + adminFee + '\'' +
                        ",coverDesc = '" + coverDesc + '\'' +
                        ",customer = '" + customer + '\'' +
                        ",vat = '" + vat + '\'' +
                        ",preCondition = '" + preCondition + '\'' +
                        ",branchId = '" + branchId + '\'' +
                        ",productTitle = '" + productTitle + '\'' +
                        ",endDate = '" + endDate + '\'' +
                        ",basicContribution = '" + basicContribution + '\'' +
                        ",startDate = '" + startDate + '\'' +
                        ",totalContribution = '" + totalContribution + '\'' +
                        ",issuedDate = '" + issuedDate + '\'' +
                        ",userId = '" + userId + '\'' +
                        ",currency = '" + currency + '\'' +
                        ",id = '" + id + '\'' +
                        ",sumCovered = '" + sumCovered + '\'' +
                        ",benificiaries = '" + benificiaries + '\'' +
                        ",certificationNo = '" + certificationNo + '\'' +
                        "}";
    }
}
