/*
 * Hosts the quotation form. On first creation it reads an occupation code and a policy from the
 * launching intent and puts a QuotationFragment built from them into the container. On re-creation
 * the fragment manager restores the existing fragment.
 */
package lk.amanabank.amana.ui.allinone.quotation;

import android.os.Bundle;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.BaseActivity;

public class QuotationActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.quotation_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Only on first creation, so a restored fragment is kept rather than swapped for a fresh
        // one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, QuotationFragment.newInstance(
                            getIntent().getStringExtra(QuotationFragment.ARGS_OCCUPATION),
                            getIntent().getParcelableExtra(QuotationFragment.ARGS_POLICY)))
                    .commitNow();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
