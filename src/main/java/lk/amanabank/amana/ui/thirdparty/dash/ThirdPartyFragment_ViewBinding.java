/*
 * Sets a ThirdPartyFragment's recyclerView from the view with id recyclerViewThirdPartyDashBoard
 * under the source, failing when that view is missing or is not a RecyclerView. unbind() nulls the
 * field.
 */
package lk.amanabank.amana.ui.thirdparty.dash;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

/**
 * Connects the vehicle type grid inside the fragment's inflated view. The id is required.
 */
public class ThirdPartyFragment_ViewBinding implements Unbinder {
  private ThirdPartyFragment target;

  public ThirdPartyFragment_ViewBinding(ThirdPartyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewThirdPartyDashBoard, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThirdPartyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() throw.
    this.target = null;

    target.recyclerView = null;
  }
}
