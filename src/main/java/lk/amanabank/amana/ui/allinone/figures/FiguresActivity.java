/*
 * Hosts a FiguresFragment built from the "quotation" intent extra and, when the user presses back,
 * returns RESULT_OK with a "back_pressed" flag to whoever started it.
 */
package lk.amanabank.amana.ui.allinone.figures;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.BaseActivity;

public class FiguresActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setHomeButtonEnabled(true);

        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, FiguresFragment.newInstance(getIntent().getParcelableExtra("quotation")))
                    .commitNow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getContentView() {
        return R.layout.figures_activity;
    }

    @Override
    public void onBackPressed() {
        // The result must be set before finish() so the caller receives it; the flag lets the
        // caller tell a back press apart from other ways this screen closes.
        setResult(RESULT_OK, new Intent().putExtra("back_pressed", true));
        finish();
        super.onBackPressed();
    }
}
