/*
 * Connects FiguresFragment's annotated view fields and its click handler to the views of an
 * inflated layout, and disconnects them again. The constructor looks up each id in source, checks
 * the view's type, assigns it to the matching field of target, and attaches a debouncing listener
 * to the generate button that calls generateQuotation. unbind clears every field, removes that
 * listener, and can run only once per binding.
 */
package lk.amanabank.amana.ui.allinone.figures;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class FiguresFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private FiguresFragment target;

  /**
   * Kept apart from the fragment's button field so unbind can still detach the listener after that
   * field is nulled.
   */
  private View buttonGenerateQuotationView;

  @UiThread
  public FiguresFragment_ViewBinding(final FiguresFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time, naming the quoted field, if the id is missing from the
    // layout or has the wrong type, rather than failing later on a null field.
    target.textViewBuildingValue = Utils.findRequiredViewAsType(source, R.id.textViewBuildingValue, "field 'textViewBuildingValue'", TextView.class);
    target.textViewFixturesValue = Utils.findRequiredViewAsType(source, R.id.textViewFixturesValue, "field 'textViewFixturesValue'", TextView.class);
    target.textViewPlateGlassValue = Utils.findRequiredViewAsType(source, R.id.textViewPlateGlassValue, "field 'textViewPlateGlassValue'", TextView.class);
    target.textViewStockInTradeValue = Utils.findRequiredViewAsType(source, R.id.textViewStockInTradeValue, "field 'textViewStockInTradeValue'", TextView.class);
    target.textViewElectricValue = Utils.findRequiredViewAsType(source, R.id.textViewElectricValue, "field 'textViewElectricValue'", TextView.class);
    target.textViewNameBoardValue = Utils.findRequiredViewAsType(source, R.id.textViewNameBoardValue, "field 'textViewNameBoardValue'", TextView.class);
    target.textViewShowCaseValue = Utils.findRequiredViewAsType(source, R.id.textViewShowCaseValue, "field 'textViewShowCaseValue'", TextView.class);
    target.textViewIncomeValue = Utils.findRequiredViewAsType(source, R.id.textViewIncomeValue, "field 'textViewIncomeValue'", TextView.class);
    target.textViewRelocationValue = Utils.findRequiredViewAsType(source, R.id.textViewRelocationValue, "field 'textViewRelocationValue'", TextView.class);
    target.textViewFinancialValue = Utils.findRequiredViewAsType(source, R.id.textViewFinancialValue, "field 'textViewFinancialValue'", TextView.class);
    target.textViewTotalValue = Utils.findRequiredViewAsType(source, R.id.textViewTotalValue, "field 'textViewTotalValue'", TextView.class);
    target.textViewBasicValue = Utils.findRequiredViewAsType(source, R.id.textViewBasicValue, "field 'textViewBasicValue'", TextView.class);
    target.textViewRiotValue = Utils.findRequiredViewAsType(source, R.id.textViewRiotValue, "field 'textViewRiotValue'", TextView.class);
    target.textViewCessValue = Utils.findRequiredViewAsType(source, R.id.textViewCessValue, "field 'textViewCessValue'", TextView.class);
    target.textViewNbtValue = Utils.findRequiredViewAsType(source, R.id.textViewNbtValue, "field 'textViewNbtValue'", TextView.class);
    target.textViewVatValue = Utils.findRequiredViewAsType(source, R.id.textViewVatValue, "field 'textViewVatValue'", TextView.class);
    target.textViewTotalTakafullValue = Utils.findRequiredViewAsType(source, R.id.textViewTotalTakafullValue, "field 'textViewTotalTakafullValue'", TextView.class);
    target.textViewTotalWarning = Utils.findRequiredViewAsType(source, R.id.textViewTotalWarning, "field 'textViewTotalWarning'", TextView.class);
    // Looked up once as a plain View because it serves both the button field and the click method,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.buttonGenerateQuotation, "field 'buttonGenerateQuotation' and method 'generateQuotation'");
    target.buttonGenerateQuotation = Utils.castView(view, R.id.buttonGenerateQuotation, "field 'buttonGenerateQuotation'", Button.class);
    buttonGenerateQuotationView = view;
    // Repeated clicks in quick succession are ignored, so a double tap does not start two
    // permission checks or sequence requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.generateQuotation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FiguresFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind fails straight away on the null
    // check above.
    this.target = null;

    target.textViewBuildingValue = null;
    target.textViewFixturesValue = null;
    target.textViewPlateGlassValue = null;
    target.textViewStockInTradeValue = null;
    target.textViewElectricValue = null;
    target.textViewNameBoardValue = null;
    target.textViewShowCaseValue = null;
    target.textViewIncomeValue = null;
    target.textViewRelocationValue = null;
    target.textViewFinancialValue = null;
    target.textViewTotalValue = null;
    target.textViewBasicValue = null;
    target.textViewRiotValue = null;
    target.textViewCessValue = null;
    target.textViewNbtValue = null;
    target.textViewVatValue = null;
    target.textViewTotalTakafullValue = null;
    target.textViewTotalWarning = null;
    target.buttonGenerateQuotation = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    buttonGenerateQuotationView.setOnClickListener(null);
    buttonGenerateQuotationView = null;
  }
}
