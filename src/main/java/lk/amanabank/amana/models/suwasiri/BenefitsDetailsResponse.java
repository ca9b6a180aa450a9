/*
 * Gson target for the benefits reply, pairing one PremiumDetails with its list of Benefit entries.
 */
package lk.amanabank.amana.models.suwasiri;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BenefitsDetailsResponse {
    @SerializedName("PremiumDetails")
    public PremiumDetails premiumDetails;
    @SerializedName("Benefits")
    public List<Benefit> benefits;
}
