/*
 * Connects QuotationFragment's view fields and its button click to the inflated layout, and undoes
 * that on unbind. The constructor looks up each view by id and type, assigns it to the fragment,
 * and then makes buttonQuotation call showFigures. ButterKnife.bind in the fragment's onCreateView
 * returns this object as the Unbinder that onDestroyView later calls. unbind nulls every field the
 * constructor set and removes the click listener, and it may run only once.
 */
package lk.amanabank.amana.ui.allinone.quotation;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.CurrencyEditText;

public class QuotationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private QuotationFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View buttonQuotationView;

  public QuotationFragment_ViewBinding(final QuotationFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the layout or
    // the view is not of the stated type, so a mismatched layout fails at bind time.
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextOccupation = Utils.findRequiredViewAsType(source, R.id.editTextOccupation, "field 'editTextOccupation'", EditText.class);
    target.editTextParticipantName = Utils.findRequiredViewAsType(source, R.id.editTextParticipantName, "field 'editTextParticipantName'", EditText.class);
    target.editTextAddress = Utils.findRequiredViewAsType(source, R.id.editTextAddress, "field 'editTextAddress'", EditText.class);
    target.spinnerLocation = Utils.findRequiredViewAsType(source, R.id.spinnerLocation, "field 'spinnerLocation'", EditText.class);
    target.editTextRegistrationNo = Utils.findRequiredViewAsType(source, R.id.editTextRegistrationNo, "field 'editTextRegistrationNo'", EditText.class);
    target.editTextNoOfEmployees = Utils.findRequiredViewAsType(source, R.id.editTextNoOfEmployees, "field 'editTextNoOfEmployees'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    target.editTextPhoneNo = Utils.findRequiredViewAsType(source, R.id.editTextPhoneNo, "field 'editTextPhoneNo'", EditText.class);
    target.editTextBuilding = Utils.findRequiredViewAsType(source, R.id.editTextBuilding, "field 'editTextBuilding'", CurrencyEditText.class);
    target.editTextFixtures = Utils.findRequiredViewAsType(source, R.id.editTextFixtures, "field 'editTextFixtures'", CurrencyEditText.class);
    target.editTextPlateGlass = Utils.findRequiredViewAsType(source, R.id.editTextPlateGlass, "field 'editTextPlateGlass'", CurrencyEditText.class);
    target.editTextStockInTrade = Utils.findRequiredViewAsType(source, R.id.editTextStockInTrade, "field 'editTextStockInTrade'", CurrencyEditText.class);
    target.editTextNameBoard = Utils.findRequiredViewAsType(source, R.id.editTextNameBoard, "field 'editTextNameBoard'", CurrencyEditText.class);
    target.editTextShowcaseGlass = Utils.findRequiredViewAsType(source, R.id.editTextShowcaseGlass, "field 'editTextShowcaseGlass'", CurrencyEditText.class);
    View view = Utils.findRequiredView(source, R.id.buttonQuotation, "method 'showFigures'");
    buttonQuotationView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not call showFigures twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFigures();
      }
    });
  }

  @Override
  public void unbind() {
    QuotationFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextOccupation = null;
    target.editTextParticipantName = null;
    target.editTextAddress = null;
    target.spinnerLocation = null;
    target.editTextRegistrationNo = null;
    target.editTextNoOfEmployees = null;
    target.editTextEmail = null;
    target.editTextPhoneNo = null;
    target.editTextBuilding = null;
    target.editTextFixtures = null;
    target.editTextPlateGlass = null;
    target.editTextStockInTrade = null;
    target.editTextNameBoard = null;
    target.editTextShowcaseGlass = null;

    // Removing the listener stops a late click from reaching a fragment whose view fields are now
    // null.
    buttonQuotationView.setOnClickListener(null);
    buttonQuotationView = null;
  }
}
