/*
 * Holds one named amount in a cover note's contribution list, sent by Gson as Amount and
 * ArticleName.
 */
package lk.amanabank.amana.ui.thirdparty.models;

import com.google.gson.annotations.SerializedName;

public class Contribution {
  @SerializedName("Amount")
  public double amount;

  @SerializedName("ArticleName")
  public String articleName;

  /**
   * The constructor takes the name first and the amount second, the reverse of the field order.
   */
  public Contribution(String articleName, double amount) {
    this.amount = amount;
    this.articleName = articleName;
  }
}
