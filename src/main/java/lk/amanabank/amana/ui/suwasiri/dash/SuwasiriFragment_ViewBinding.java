/*
 * Connects SuwasiriFragment's three TextViews and its proposal button to views under the root view
 * passed in. The fragment supplies the view it inflated in onCreateView. A click on the button
 * calls addSuwasiriProposal. unbind nulls the fields and detaches the listener, and it throws if
 * called a second time.
 */
package lk.amanabank.amana.ui.suwasiri.dash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class SuwasiriFragment_ViewBinding implements Unbinder {
  private SuwasiriFragment target;

  private View addSuwasiriProposalView;

  public SuwasiriFragment_ViewBinding(final SuwasiriFragment target, View source) {
    this.target = target;

    View view;
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    target.textViewMonth = Utils.findRequiredViewAsType(source, R.id.textViewMonth, "field 'textViewMonth'", TextView.class);
    target.textViewToday = Utils.findRequiredViewAsType(source, R.id.textViewToday, "field 'textViewToday'", TextView.class);
    // The quoted description names the handler in the exception raised when this id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.addSuwasiriProposal, "method 'addSuwasiriProposal'");
    addSuwasiriProposalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSuwasiriProposal();
      }
    });
  }

  @Override
  public void unbind() {
    SuwasiriFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewDate = null;
    target.textViewMonth = null;
    target.textViewToday = null;

    // The listener captures the fragment, so it is removed before the reference is dropped.
    addSuwasiriProposalView.setOnClickListener(null);
    addSuwasiriProposalView = null;
  }
}
