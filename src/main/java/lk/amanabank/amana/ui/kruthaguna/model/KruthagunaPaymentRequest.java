/*
 * Holds one payment record for a Kruthaguna cover note that Gson turns into JSON, using the
 * capitalised key names from the @SerializedName annotations, such as CoverNoteNo and ReferenceNo.
 * KruthagunaPaymentActivity fills every constructor argument from its form data and the chosen
 * payment method. It then passes the object to the payment service call, so the values are fixed
 * when the request is built.
 */
package lk.amanabank.amana.ui.kruthaguna.model;

import com.google.gson.annotations.SerializedName;

public class KruthagunaPaymentRequest {

    public KruthagunaPaymentRequest(
            String coverNoteType, double amount, String coverNoteNo,
            boolean sendReciept, int referenceId, int userId,
            String recieptEmail,
            String createdDate, String paymentType,
            String customerName, String customerRef, String referenceNo) {
        this.coverNoteType = coverNoteType;
        this.amount = amount;
        this.coverNoteNo = coverNoteNo;
        this.sendReciept = sendReciept;
        this.referenceId = referenceId;
        this.userId = userId;
        this.recieptEmail = recieptEmail;
        this.createdDate = createdDate;
        this.paymentType = paymentType;
        this.customerName = customerName;
        this.customerRef = customerRef;
        this.referenceNo = referenceNo;
    }

    @SerializedName("CoverNoteType")
    private String coverNoteType;
    @SerializedName("Amount")
    private double amount;

    @SerializedName("CoverNoteNo")
    private String coverNoteNo;

    @SerializedName("SendReciept")
    private boolean sendReciept;
    @SerializedName("ReferenceId")
    private int referenceId;

    @SerializedName("UserId")
    private int userId;
    @SerializedName("RecieptEmail")
    private String recieptEmail;

    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("PaymentType")
    private String paymentType;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("CustomerRef")
    private String customerRef;
    /**
     * The constructor does not assign this field, so a newly constructed request carries Java's
     * default of 0 for Id.
     */
    @SerializedName("Id")
    private int id;

    @SerializedName("ReferenceNo")
    private String referenceNo;

    @Override
    public String toString() {
        // Every value, including the numbers and the boolean, is wrapped in single quotes, so an
        // amount of 1500.0 prints as amount = '1500.0'.
        return "SuwasiriPaymentRequest{" +
                "coverNoteType = '" + coverNoteType + '\'' +
                ",amount = '" + amount + '\'' +
                ",coverNoteNo = '" + coverNoteNo + '\'' +
                ",sendReciept = '" + sendReciept + '\'' +
                ",referenceId = '" + referenceId + '\'' +
                ",userId = '" + userId + '\'' +
                ",recieptEmail = '" + recieptEmail + '\'' +
                ",createdDate = '" + createdDate + '\'' +
                ",paymentType = '" + paymentType + '\'' +
                ",id = '" + id + '\'' +
                ",customerName = '" + customerName + '\'' +
                ",customerRef = '" + customerRef + '\'' +
                ",referenceNo = '" + referenceNo + '\'' +
                "}";
    }
}
