/*
 * Holds the payment record for one Suwasiri cover note, which Gson maps to the JSON keys named in
 * each annotation. The constructor fills every field except id, and toString gives a readable dump
 * for logging.
 */
package lk.amanabank.amana.ui.suwasiri.models;

import com.google.gson.annotations.SerializedName;

public class SuwasiriPaymentRequest {
    /**
     * The constructor does not set this, so it keeps the int default 0, and Gson, which writes
     * primitive fields, sends it as Id 0.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("CoverNoteType")
    private String coverNoteType;
    @SerializedName("Amount")
    private double amount;
    @SerializedName("CoverNoteNo")
    private String coverNoteNo;
    /**
     * The annotation value, not the Java name, is the key on the wire, so renaming the field
     * leaves the JSON unchanged while editing the string changes it.
     */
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
    @SerializedName("ReferenceNo")
    private String referenceNo;

    /**
     * Takes twelve values in the order the fields after id are declared; callers pass them by
     * position, so two adjacent Strings swapped would still compile and go out under the wrong
     * keys.
     */
    public SuwasiriPaymentRequest(String coverNoteType, double amount, String coverNoteNo, boolean sendReciept,
                                  int referenceId, int userId, String recieptEmail, String createdDate,
                                  String paymentType, String customerName, String customerRef, String referenceNo) {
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


    /**
     * Every value is wrapped in single quotes, numbers and booleans included, and a null String
     * prints as null; id is listed after paymentType rather than in declaration order.
     */
    @Override
    public String toString() {
        return
                "SuwasiriPaymentRequest{" +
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
