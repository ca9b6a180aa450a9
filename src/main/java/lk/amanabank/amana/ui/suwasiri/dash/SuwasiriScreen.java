package lk.amanabank.amana.ui.suwasiri.dash;

import androidx.fragment.app.Fragment;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.DrawerScreen;

/**
 * Drawer-based host of Suwasiri: the dashboard, or the Suwasiri documents, in R.id.container.
 */
public class SuwasiriScreen extends DrawerScreen {

    @Override
    protected int getContentView() {
        return R.layout.suwasiri_screen;
    }

    @Override
    protected Fragment dashFragment() {
        return SuwasiriFragment.newInstance();
    }

    @Override
    protected String productCode() {
        return "SW";
    }
}
