/*
 * Home menu activity. Its layout comes from getContentView, and each of four package-private
 * handlers starts one product's activity with an explicit Intent, which leaves this screen on the
 * back stack. HomeScreen_ViewBinding, in the same package, attaches the handlers to their buttons.
 */
package lk.amanabank.amana.ui.home;

import android.content.Intent;

import butterknife.OnClick;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.allinone.dash.AllInOneScreen;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.kruthaguna.dash.KruthagunaScreen;
import lk.amanabank.amana.ui.suwasiri.dash.SuwasiriScreen;
import lk.amanabank.amana.ui.thirdparty.dash.ThirdPartyScreen;

/**
 * Opened after log-in: offers the four products.
 */
public class HomeScreen extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.home_screen;
    }

    /**
     * Package-private so that the generated binding in this package can call it.
     */
    @OnClick(R.id.btnAllInOne)
    void openAllInOne() {
        startActivity(new Intent(this, AllInOneScreen.class));
    }

    @OnClick(R.id.btnThirdParty)
    void openThirdParty() {
        startActivity(new Intent(this, ThirdPartyScreen.class));
    }

    @OnClick(R.id.btnSuwasiri)
    void openSuwasiri() {
        startActivity(new Intent(this, SuwasiriScreen.class));
    }

    @OnClick(R.id.btnKruthaguna)
    void openKruthaguna() {
        startActivity(new Intent(this, KruthagunaScreen.class));
    }
}
