/*
 * Vehicle type record with a code, a numeric id and a name, mapped by Gson from Code, Id and
 * TypeName.
 */
package lk.amanabank.amana.ui.thirdparty.models;

import com.google.gson.annotations.SerializedName;

public class VType {
  @SerializedName("Code")
  public String code;

  @SerializedName("Id")
  public int id;

  @SerializedName("TypeName")
  public String typeName;
}
