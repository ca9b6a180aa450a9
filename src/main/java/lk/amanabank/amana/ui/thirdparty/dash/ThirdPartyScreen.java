package lk.amanabank.amana.ui.thirdparty.dash;

import androidx.fragment.app.Fragment;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.DrawerScreen;

/**
 * The Third Party product screen. Its drawer switches R.id.container between the vehicle type
 * dashboard and the third-party documents.
 */
public class ThirdPartyScreen extends DrawerScreen {

    @Override
    protected int getContentView() {
        return R.layout.third_party_screen;
    }

    @Override
    protected Fragment dashFragment() {
        return ThirdPartyFragment.newInstance();
    }

    @Override
    protected String productCode() {
        return "TP";
    }
}
