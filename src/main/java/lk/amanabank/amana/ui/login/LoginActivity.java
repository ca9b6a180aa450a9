/*
 * Sets its layout and, on first creation only, puts a new login fragment into R.id.container.
 */
package lk.amanabank.amana.ui.login;

import android.os.Bundle;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.BaseActivity;

/**
 * The launcher: hosts the login form.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.login_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding another
        // would stack a duplicate. commitNow applies the replace at once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, LoginFragment.newLoginInstance())
                    .commitNow();
        }
    }
}
