/*
 * Builds a calculated Quotation either from a saved Policy or from separate form values. The
 * Policy overload maps the policy's fields onto the value overload, uses the current date and then
 * adds the policy's quotation number.
 */
package lk.amanabank.amana.ui.allinone.quotation;

import java.util.Date;

import lk.amanabank.amana.models.allinone.Policy;
import lk.amanabank.amana.models.allinone.Quotation;
import lk.amanabank.amana.models.allinone.Rates;

public class QuotationGenerator {

    /**
     * policy.client must be non-null, since its name, address, reference, email and contact number
     * are read directly.
     */
    public Quotation generate(Policy policy, Rates rates, String[] warranties) {
        Quotation quotation = generate(new Date(), policy.client.name, policy.client.address,
                policy.locationName, policy.client.refNo, policy.noofEmployees, policy.produtSubTypeName,
                policy.building, policy.fixturesAndFittings, policy.plateGlass,
                policy.stock, policy.nameBoard, policy.shawcaseGlass,
                rates, policy.client.email, policy.client.contactNo, warranties);
        // Put into valuesString only after calculate has already run on the new quotation.
        quotation.valuesString.put("quotationNo", policy.quotationNo);
        return quotation;
    }

    public Quotation generate(Date date, String participantName, String address,
                              String location, String registrationNo, int noOfEmployees, String occupation,
                              double building, double fixtures, double plateGlass,
                              double stockInTrade, double nameBoard, double showcaseGlass,
                              Rates rates, String email, String phoneNo, String[] warranties) {

        Quotation quotation = new Quotation(date, participantName, address, location, registrationNo,
                noOfEmployees, occupation, building, fixtures, plateGlass, stockInTrade, nameBoard,
                showcaseGlass, rates, email, phoneNo, warranties);
        // Run before returning, so a quotation from either overload has already been calculated.
        quotation.calculate();
        return quotation;
    }
}
