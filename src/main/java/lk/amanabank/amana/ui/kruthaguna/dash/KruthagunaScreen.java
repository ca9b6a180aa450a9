package lk.amanabank.amana.ui.kruthaguna.dash;

import androidx.fragment.app.Fragment;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.DrawerScreen;

/**
 * Drawer-based host of the Kruthaguna dashboard and the Kruthaguna documents. Each navigation item
 * replaces the fragment in R.id.container.
 */
public class KruthagunaScreen extends DrawerScreen {

    @Override
    protected int getContentView() {
        return R.layout.kruthaguna_screen;
    }

    @Override
    protected Fragment dashFragment() {
        return KruthagunaFragment.newInstance();
    }

    @Override
    protected String productCode() {
        return "KR";
    }
}
