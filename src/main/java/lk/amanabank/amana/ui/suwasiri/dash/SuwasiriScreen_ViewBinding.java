/*
 * Assigns SuwasiriScreen's toolbar, drawer and navigation view from a root view. The
 * single-argument constructor uses the window's decor view as that root. There are no click
 * handlers, so unbind only nulls the three fields. A second unbind throws.
 */
package lk.amanabank.amana.ui.suwasiri.dash;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import lk.amanabank.amana.R;

public class SuwasiriScreen_ViewBinding implements Unbinder {
  private SuwasiriScreen target;

  public SuwasiriScreen_ViewBinding(SuwasiriScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuwasiriScreen_ViewBinding(SuwasiriScreen target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the requested type, quoting the field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    SuwasiriScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
  }
}
