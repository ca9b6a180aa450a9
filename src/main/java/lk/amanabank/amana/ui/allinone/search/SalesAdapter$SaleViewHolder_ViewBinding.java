/*
 * Fills a SalesAdapter.SaleViewHolder's root view and five text fields from one row view, and
 * unbind nulls them again. Each lookup is required, so a row layout missing any of these ids fails
 * at bind time rather than leaving a null field. unbind works once; a second call throws
 * IllegalStateException.
 */
package lk.amanabank.amana.ui.allinone.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class SalesAdapter$SaleViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; setting it to null marks this binding as cleared.
   */
  private SalesAdapter.SaleViewHolder target;

  @UiThread
  public SalesAdapter$SaleViewHolder_ViewBinding(SalesAdapter.SaleViewHolder target, View source) {
    this.target = target;

    // root is looked up as a plain View with no cast, while the other five are checked as
    // TextView.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewReferenceNo = Utils.findRequiredViewAsType(source, R.id.textViewReferenceNo, "field 'textViewReferenceNo'", TextView.class);
    target.textViewPolicyNo = Utils.findRequiredViewAsType(source, R.id.textViewPolicyNo, "field 'textViewPolicyNo'", TextView.class);
    target.textViewCover = Utils.findRequiredViewAsType(source, R.id.textViewCover, "field 'textViewCover'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalesAdapter.SaleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.textViewName = null;
    target.textViewReferenceNo = null;
    target.textViewPolicyNo = null;
    target.textViewCover = null;
    target.textViewDate = null;
  }
}
