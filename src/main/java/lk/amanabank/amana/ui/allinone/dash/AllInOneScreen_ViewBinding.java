/*
 * Binds AllInOneScreen's four view fields to the views with the same ids, and nulls them again on
 * unbind. The one-argument constructor searches the window's decor view. Each lookup throws if its
 * id is missing or the view has another type, so all four ids must exist in the layout.
 */
package lk.amanabank.amana.ui.allinone.dash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import lk.amanabank.amana.R;

public class AllInOneScreen_ViewBinding implements Unbinder {
  private AllInOneScreen target;

  @UiThread
  public AllInOneScreen_ViewBinding(AllInOneScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllInOneScreen_ViewBinding(AllInOneScreen target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllInOneScreen target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fab = null;
    target.drawer = null;
    target.navigationView = null;
  }
}
