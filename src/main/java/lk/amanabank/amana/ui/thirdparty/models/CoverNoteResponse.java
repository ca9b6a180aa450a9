/*
 * Reply that carries a cover note's numeric id and its number, read by Gson from CoverNoteId and
 * CoverNoteNo.
 */
package lk.amanabank.amana.ui.thirdparty.models;

import com.google.gson.annotations.SerializedName;

public class CoverNoteResponse {
  @SerializedName("CoverNoteId")
  public int coverNoteId;

  @SerializedName("CoverNoteNo")
  public String coverNoteNo;
}
