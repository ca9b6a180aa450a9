/*
 * Learner driver's name, address and reference number, mapped by Gson to the Name, Address and
 * RefNo keys.
 */
package lk.amanabank.amana.ui.thirdparty.models;

import com.google.gson.annotations.SerializedName;

public class LearnerDriver {
  @SerializedName("Address")
  public String address;

  @SerializedName("Name")
  public String name;

  @SerializedName("RefNo")
  public String refNo;
}
