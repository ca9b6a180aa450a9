/*
 * Cover type name and code, mapped by Gson to the CoverTypeName and TypeCode keys.
 */
package lk.amanabank.amana.ui.thirdparty.models;

import com.google.gson.annotations.SerializedName;

public class CoverType {
  @SerializedName("CoverTypeName")
  public String coverTypeName;

  @SerializedName("TypeCode")
  public String typeCode;
}
