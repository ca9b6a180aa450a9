/*
 * Body for Service.sendPaymentNotification. It has the same payment fields as
 * ConfirmPaymentRequest minus the dates. No field has @SerializedName, so the JSON keys follow the
 * field names.
 */
package lk.amanabank.amana.net.request;

import com.google.gson.annotations.Expose;

public class PaymentNotificationRequest {

    @Expose
    public String customerName;

    @Expose
    public String customerRef;

    @Expose
    public String quotationNo;

    @Expose
    public String email;

    @Expose
    public double amount;

    @Expose
    public String paymentType;

    @Expose
    public String userName;

    @Expose
    public String transactionRefNo;

    public PaymentNotificationRequest(
            String customerName,
            String customerRef,
            String quotationNo,
            String email,
            double amount,
            String paymentType,
            String userName) {
        this.customerName = customerName;
        this.customerRef = customerRef;
        this.quotationNo = quotationNo;
        this.email = email;
        this.amount = amount;
        this.paymentType = paymentType;
        this.userName = userName;
        // Set to an empty string rather than left null, so a Gson instance that skips nulls still
        // writes the key.
        transactionRefNo = "";
    }
}
