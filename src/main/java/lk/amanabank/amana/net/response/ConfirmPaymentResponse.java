/*
 * Gson model of a payment confirmation reply, holding a policy number and a boolean status.
 */
package lk.amanabank.amana.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmPaymentResponse {

    @Expose
    @SerializedName("PolicyNo")
    public String policyNo;

    @Expose
    @SerializedName("Status")
    public boolean status;
}
