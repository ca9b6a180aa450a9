/*
 * Binds a screen's toolbar, drawer layout and navigation view by id into its fields, and unbind
 * nulls them once. The one-argument constructor searches the window's decor view, so it needs the
 * content view already set.
 */
package lk.amanabank.amana.ui.kruthaguna.dash;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import lk.amanabank.amana.R;

public class KruthagunaScreen_ViewBinding implements Unbinder {
  private KruthagunaScreen target;

  public KruthagunaScreen_ViewBinding(KruthagunaScreen target) {
    // Uses the whole window decor view as the root, which finds the three ids wherever they sit in
    // the content.
    this(target, target.getWindow().getDecorView());
  }

  public KruthagunaScreen_ViewBinding(KruthagunaScreen target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    KruthagunaScreen target = this.target;
    // Guards against a second unbind, since this.target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
  }
}
