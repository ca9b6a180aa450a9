/*
 * Request body for a cover note. Gson maps each public field to the capitalized key in its
 * annotation and nests the Contribution, CoverType, Customer, LearnerDriver and Vehicle objects.
 * Dates are plain strings, and this class enforces no format on them.
 */
package lk.amanabank.amana.ui.thirdparty.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lk.amanabank.amana.models.Customer;

public class CoverNoteRequest {
  @SerializedName("AdditionalCovers")
  public String additionalCovers;

  @SerializedName("Clauses")
  public String clauses;

  @SerializedName("CompulsoryExcess")
  public String compulsoryExcess;

  @SerializedName("Contributions")
  public List<Contribution> contributions;

  @SerializedName("CoverNoteNo")
  public String coverNoteNo;

  @SerializedName("CoverType")
  public CoverType coverType;

  @SerializedName("CreatedDate")
  public String createdDate;

  @SerializedName("Customer")
  public Customer customer;

  @SerializedName("EndDate")
  public String endDate;

  @SerializedName("FinancialInterest")
  public String financialInterest;

  @SerializedName("LearnerDriver")
  public LearnerDriver learnerDriver;

  @SerializedName("StartDate")
  public String startDate;

  /**
   * This total is set separately, and nothing in this class ties it to the amounts in
   * contributions.
   */
  @SerializedName("TotalContribution")
  public double totalContribution;

  /**
   * userId is a primitive int, so an unset value is sent as 0 rather than left out.
   */
  @SerializedName("UserId")
  public int userId;

  @SerializedName("Vehicle")
  public Vehicle vehicle;
}
