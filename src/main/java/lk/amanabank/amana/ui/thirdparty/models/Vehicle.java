/*
 * Vehicle details nested in a cover note request and mapped by Gson through the annotated keys.
 * The vType field nests a VType record.
 */
package lk.amanabank.amana.ui.thirdparty.models;

import com.google.gson.annotations.SerializedName;

public class Vehicle {
  @SerializedName("CC")
  public String cC;

  @SerializedName("ChassisNo")
  public String chassisNo;

  @SerializedName("Id")
  public int id;

  /**
   * This is a primitive boolean, so it is always written and defaults to false when unset.
   */
  @SerializedName("IsLeaseOrMortgage")
  public boolean isLeaseOrMortgage;

  @SerializedName("RegistrationNo")
  public String registrationNo;

  @SerializedName("Usage")
  public String usage;

  @SerializedName("VType")
  public VType vType;
}
