/*
 * Binds a fragment's views from an inflated layout by resource id and writes them straight into
 * the fragment's fields: thirty-three TextViews and three clickable views. Each clickable view
 * also gets a debounced click listener that calls the fragment method of the same name. unbind
 * undoes all of it, nulling every field it set, detaching the three listeners and clearing its own
 * reference. The constructor needs a source view whose tree holds every id used. unbind may run
 * only once per binding.
 */
package lk.amanabank.amana.ui.kruthaguna.dash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class KruthagunaFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind, so a null value marks this binding
   * as already cleared.
   */
  private KruthagunaFragment target;

  /**
   * Kept here because unbind nulls the fragment's own field first and still needs the view to
   * detach its listener.
   */
  private View addSchemeOneProposalView;

  private View addSchemeTwoProposalView;

  private View addSchemeThreeProposalView;

  /**
   * source is the root searched for each id, and every lookup throws if its id is absent. The
   * fragment's fields are assigned from this class, so they cannot be private.
   */
  public KruthagunaFragment_ViewBinding(final KruthagunaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType returns the view already cast to TextView. The quoted text only names
    // the field in the exception thrown when the lookup or cast fails.
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    target.textViewMonth = Utils.findRequiredViewAsType(source, R.id.textViewMonth, "field 'textViewMonth'", TextView.class);
    target.textViewToday = Utils.findRequiredViewAsType(source, R.id.textViewToday, "field 'textViewToday'", TextView.class);
    // The three groups with suffixes 01, 02 and 03 bind the same ten kinds of view, differing only
    // in suffix. Any line added or removed here needs its matching line in unbind.
    target.textViewAnnualSumInsured01 = Utils.findRequiredViewAsType(source, R.id.textViewAnnualSumInsured01, "field 'textViewAnnualSumInsured01'", TextView.class);
    target.textViewAgeLimit01 = Utils.findRequiredViewAsType(source, R.id.textViewAgeLimit01, "field 'textViewAgeLimit01'", TextView.class);
    target.textViewMaximumRoomLimit01 = Utils.findRequiredViewAsType(source, R.id.textViewMaximumRoomLimit01, "field 'textViewMaximumRoomLimit01'", TextView.class);
    target.textViewAmbulanceCharges01 = Utils.findRequiredViewAsType(source, R.id.textViewAmbulanceCharges01, "field 'textViewAmbulanceCharges01'", TextView.class);
    target.textViewNonPayingWard01 = Utils.findRequiredViewAsType(source, R.id.textViewNonPayingWard01, "field 'textViewNonPayingWard01'", TextView.class);
    target.textViewOutsideDrugs01 = Utils.findRequiredViewAsType(source, R.id.textViewOutsideDrugs01, "field 'textViewOutsideDrugs01'", TextView.class);
    target.textViewHomeNursingAllowance01 = Utils.findRequiredViewAsType(source, R.id.textViewHomeNursingAllowance01, "field 'textViewHomeNursingAllowance01'", TextView.class);
    target.textViewWheelChairGrant01 = Utils.findRequiredViewAsType(source, R.id.textViewWheelChairGrant01, "field 'textViewWheelChairGrant01'", TextView.class);
    target.textViewDeductibleOnEachClaim01 = Utils.findRequiredViewAsType(source, R.id.textViewDeductibleOnEachClaim01, "field 'textViewDeductibleOnEachClaim01'", TextView.class);
    target.textViewPrice01 = Utils.findRequiredViewAsType(source, R.id.textViewPrice01, "field 'textViewPrice01'", TextView.class);
    target.textViewAnnualSumInsured02 = Utils.findRequiredViewAsType(source, R.id.textViewAnnualSumInsured02, "field 'textViewAnnualSumInsured02'", TextView.class);
    target.textViewAgeLimit02 = Utils.findRequiredViewAsType(source, R.id.textViewAgeLimit02, "field 'textViewAgeLimit02'", TextView.class);
    target.textViewMaximumRoomLimit02 = Utils.findRequiredViewAsType(source, R.id.textViewMaximumRoomLimit02, "field 'textViewMaximumRoomLimit02'", TextView.class);
    target.textViewAmbulanceCharges02 = Utils.findRequiredViewAsType(source, R.id.textViewAmbulanceCharges02, "field 'textViewAmbulanceCharges02'", TextView.class);
    target.textViewNonPayingWard02 = Utils.findRequiredViewAsType(source, R.id.textViewNonPayingWard02, "field 'textViewNonPayingWard02'", TextView.class);
    target.textViewOutsideDrugs02 = Utils.findRequiredViewAsType(source, R.id.textViewOutsideDrugs02, "field 'textViewOutsideDrugs02'", TextView.class);
    target.textViewHomeNursingAllowance02 = Utils.findRequiredViewAsType(source, R.id.textViewHomeNursingAllowance02, "field 'textViewHomeNursingAllowance02'", TextView.class);
    target.textViewWheelChairGrant02 = Utils.findRequiredViewAsType(source, R.id.textViewWheelChairGrant02, "field 'textViewWheelChairGrant02'", TextView.class);
    target.textViewDeductibleOnEachClaim02 = Utils.findRequiredViewAsType(source, R.id.textViewDeductibleOnEachClaim02, "field 'textViewDeductibleOnEachClaim02'", TextView.class);
    target.textViewPrice02 = Utils.findRequiredViewAsType(source, R.id.textViewPrice02, "field 'textViewPrice02'", TextView.class);
    target.textViewAnnualSumInsured03 = Utils.findRequiredViewAsType(source, R.id.textViewAnnualSumInsured03, "field 'textViewAnnualSumInsured03'", TextView.class);
    target.textViewAgeLimit03 = Utils.findRequiredViewAsType(source, R.id.textViewAgeLimit03, "field 'textViewAgeLimit03'", TextView.class);
    target.textViewMaximumRoomLimit03 = Utils.findRequiredViewAsType(source, R.id.textViewMaximumRoomLimit03, "field 'textViewMaximumRoomLimit03'", TextView.class);
    target.textViewAmbulanceCharges03 = Utils.findRequiredViewAsType(source, R.id.textViewAmbulanceCharges03, "field 'textViewAmbulanceCharges03'", TextView.class);
    target.textViewNonPayingWard03 = Utils.findRequiredViewAsType(source, R.id.textViewNonPayingWard03, "field 'textViewNonPayingWard03'", TextView.class);
    target.textViewOutsideDrugs03 = Utils.findRequiredViewAsType(source, R.id.textViewOutsideDrugs03, "field 'textViewOutsideDrugs03'", TextView.class);
    target.textViewHomeNursingAllowance03 = Utils.findRequiredViewAsType(source, R.id.textViewHomeNursingAllowance03, "field 'textViewHomeNursingAllowance03'", TextView.class);
    target.textViewWheelChairGrant03 = Utils.findRequiredViewAsType(source, R.id.textViewWheelChairGrant03, "field 'textViewWheelChairGrant03'", TextView.class);
    target.textViewDeductibleOnEachClaim03 = Utils.findRequiredViewAsType(source, R.id.textViewDeductibleOnEachClaim03, "field 'textViewDeductibleOnEachClaim03'", TextView.class);
    target.textViewPrice03 = Utils.findRequiredViewAsType(source, R.id.textViewPrice03, "field 'textViewPrice03'", TextView.class);
    // The button is stored both on target and in addSchemeOneProposalView. The listener below
    // captures target, so unbind has to remove it.
    view = Utils.findRequiredView(source, R.id.addSchemeOneProposal, "field 'addSchemeOneProposal' and method 'addSchemeOneProposal'");
    // Stored as a plain View because findRequiredView does no cast.
    target.addSchemeOneProposal = view;
    addSchemeOneProposalView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and drops clicks
    // until a posted re-enable runs. A fast double tap on any of the three buttons therefore
    // produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This target is the constructor's final parameter, not the field, so a click still
        // reaches the fragment after unbind nulls this.target, until the listener is removed.
        target.addSchemeOneProposal();
      }
    });
    // Same pattern as the first button: the fragment field, this binding's field kept for unbind,
    // and a debounced listener calling the matching fragment method.
    view = Utils.findRequiredView(source, R.id.addSchemeTwoProposal, "field 'addSchemeTwoProposal' and method 'addSchemeTwoProposal'");
    target.addSchemeTwoProposal = view;
    addSchemeTwoProposalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSchemeTwoProposal();
      }
    });
    // Third button, wired the same way as the first two.
    view = Utils.findRequiredView(source, R.id.addSchemeThreeProposal, "field 'addSchemeThreeProposal' and method 'addSchemeThreeProposal'");
    target.addSchemeThreeProposal = view;
    addSchemeThreeProposalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSchemeThreeProposal();
      }
    });
  }

  /**
   * Calling this a second time throws IllegalStateException, because the target check happens
   * before any field is touched.
   */
  @Override
  public void unbind() {
    KruthagunaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the view tree, so the views can be
    // collected if the fragment outlives them.
    target.textViewDate = null;
    target.textViewMonth = null;
    target.textViewToday = null;
    target.textViewAnnualSumInsured01 = null;
    target.textViewAgeLimit01 = null;
    target.textViewMaximumRoomLimit01 = null;
    target.textViewAmbulanceCharges01 = null;
    target.textViewNonPayingWard01 = null;
    target.textViewOutsideDrugs01 = null;
    target.textViewHomeNursingAllowance01 = null;
    target.textViewWheelChairGrant01 = null;
    target.textViewDeductibleOnEachClaim01 = null;
    target.textViewPrice01 = null;
    target.textViewAnnualSumInsured02 = null;
    target.textViewAgeLimit02 = null;
    target.textViewMaximumRoomLimit02 = null;
    target.textViewAmbulanceCharges02 = null;
    target.textViewNonPayingWard02 = null;
    target.textViewOutsideDrugs02 = null;
    target.textViewHomeNursingAllowance02 = null;
    target.textViewWheelChairGrant02 = null;
    target.textViewDeductibleOnEachClaim02 = null;
    target.textViewPrice02 = null;
    target.textViewAnnualSumInsured03 = null;
    target.textViewAgeLimit03 = null;
    target.textViewMaximumRoomLimit03 = null;
    target.textViewAmbulanceCharges03 = null;
    target.textViewNonPayingWard03 = null;
    target.textViewOutsideDrugs03 = null;
    target.textViewHomeNursingAllowance03 = null;
    target.textViewWheelChairGrant03 = null;
    target.textViewDeductibleOnEachClaim03 = null;
    target.textViewPrice03 = null;
    target.addSchemeOneProposal = null;
    target.addSchemeTwoProposal = null;
    target.addSchemeThreeProposal = null;

    // Detaching the listeners releases the anonymous classes that hold the fragment. The lookups
    // use this binding's fields because the fragment's were nulled just above.
    addSchemeOneProposalView.setOnClickListener(null);
    addSchemeOneProposalView = null;
    addSchemeTwoProposalView.setOnClickListener(null);
    addSchemeTwoProposalView = null;
    addSchemeThreeProposalView.setOnClickListener(null);
    addSchemeThreeProposalView = null;
  }
}
