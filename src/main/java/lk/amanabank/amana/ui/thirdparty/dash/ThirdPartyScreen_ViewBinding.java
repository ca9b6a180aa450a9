/*
 * Fills ThirdPartyScreen's toolbar, drawer and navigationView fields by id from a root view, and
 * nulls them in unbind. The one-argument constructor uses the window's decor view as that root, so
 * the activity's content must be set first.
 */
package lk.amanabank.amana.ui.thirdparty.dash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import lk.amanabank.amana.R;

public class ThirdPartyScreen_ViewBinding implements Unbinder {

    private ThirdPartyScreen target;

    @UiThread
    public ThirdPartyScreen_ViewBinding(ThirdPartyScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdPartyScreen_ViewBinding(ThirdPartyScreen target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or of another type. The quoted text names the
        // field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdPartyScreen target = this.target;
        // target is cleared below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.drawer = null;
        target.navigationView = null;
    }
}
