package lk.amanabank.amana.ui.home;

import butterknife.OnClick;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.BaseActivity;

/**
 * Opened after log-in: offers the four products. Each product joins its screen to its button.
 */
public class HomeScreen extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.home_screen;
    }

    @OnClick(R.id.btnAllInOne)
    void openAllInOne() {
    }

    @OnClick(R.id.btnThirdParty)
    void openThirdParty() {
    }

    @OnClick(R.id.btnSuwasiri)
    void openSuwasiri() {
    }

    @OnClick(R.id.btnKruthaguna)
    void openKruthaguna() {
    }
}
