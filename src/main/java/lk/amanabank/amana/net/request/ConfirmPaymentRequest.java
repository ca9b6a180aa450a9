/*
 * Carries a payment confirmation to the server as JSON, with every key fixed by @SerializedName.
 * Service.confirmPayment sends it with the caller's token.
 */
package lk.amanabank.amana.net.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmPaymentRequest {

    @Expose
    @SerializedName("customerName")
    public String customerName;

    @Expose
    @SerializedName("customerRef")
    public String customerRef;

    @Expose
    @SerializedName("quotationNo")
    public String quotationNo;

    @Expose
    @SerializedName("email")
    public String email;

    /**
     * A primitive double, so it is never null and always has a value to serialise.
     */
    @Expose
    @SerializedName("amount")
    public double amount;

    @Expose
    @SerializedName("paymentType")
    public String paymentType;

    @Expose
    @SerializedName("userName")
    public String userName;

    @Expose
    @SerializedName("transactionRefNo")
    public String transactionRefNo;

    /**
     * Only the two dates use capitalised JSON keys, StartDate and EndDate. Their string format is
     * left entirely to the caller.
     */
    @Expose
    @SerializedName("StartDate")
    public String startDate;

    @Expose
    @SerializedName("EndDate")
    public String endDate;

    /**
     * Every field is set here and the fields stay public, so callers may still change any of them
     * before sending.
     */
    public ConfirmPaymentRequest(
            String customerName,
            String customerRef,
            String quotationNo,
            String email,
            double amount,
            String paymentType,
            String userName,
            String transactionRefNo,
            String startDate,
            String endDate) {
        this.customerName = customerName;
        this.customerRef = customerRef;
        this.quotationNo = quotationNo;
        this.email = email;
        this.amount = amount;
        this.paymentType = paymentType;
        this.userName = userName;
        this.transactionRefNo = transactionRefNo;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
