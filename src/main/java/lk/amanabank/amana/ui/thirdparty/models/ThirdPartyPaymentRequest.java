/*
 * Payment request for a cover note. All fields are private with no setters, so in this code they
 * are set only through the twelve-argument constructor, and Gson reads them by reflection when
 * serializing.
 */
package lk.amanabank.amana.ui.thirdparty.models;

import com.google.gson.annotations.SerializedName;

public class ThirdPartyPaymentRequest {
  @SerializedName("Amount")
  private double amount;
  @SerializedName("CoverNoteNo")
  private String coverNoteNo;
  @SerializedName("CreatedDate")
  private String createdDate;
  @SerializedName("CustomerName")
  private String customerName;
  @SerializedName("CustomerRef")
  private String customerRef;
  @SerializedName("PaymentType")
  private String paymentType;
  /**
   * The JSON keys RecieptEmail and SendReciept are spelled exactly as written here. Changing the
   * annotation text changes the keys that are sent.
   */
  @SerializedName("RecieptEmail")
  private String recieptEmail;
  @SerializedName("ReferenceId")
  private int referenceId;
  @SerializedName("ReferenceNo")
  private String referenceNo;
  /**
   * sendReciept is a boxed Boolean, so a null value is left out of the output under Gson's default
   * settings. The primitive amount, referenceId and userId are always written.
   */
  @SerializedName("SendReciept")
  private Boolean sendReciept;
  @SerializedName("UserId")
  private int userId;
  @SerializedName("CoverNoteType")
  private String coverNoteType;

  /**
   * Arguments are assigned by position, and several String parameters sit next to each other.
   * Swapping two of them, such as customerName and customerRef, compiles without error but sends
   * the wrong values.
   */
  public ThirdPartyPaymentRequest (double amount, String coverNoteNo, String createdDate, String customerName,
                                   String customerRef, String paymentType, String recieptEmail, int referenceId,
                                   String referenceNo, Boolean sendReciept, int userId, String coverNoteType) {
    this.amount = amount;
    this.coverNoteNo = coverNoteNo;
    this.createdDate = createdDate;
    this.customerName = customerName;
    this.customerRef = customerRef;
    this.paymentType = paymentType;
    this.recieptEmail = recieptEmail;
    this.referenceId = referenceId;
    this.referenceNo = referenceNo;
    this.sendReciept = sendReciept;
    this.userId = userId;
    this.coverNoteType = coverNoteType;
  }
}
