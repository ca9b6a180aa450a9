/*
 * Hosts the all-in-one section: a toolbar, a navigation drawer whose items swap one fragment into
 * R.id.container, and a floating button that opens a blank quotation form. onCreate wires the
 * drawer and shows the dashboard. It then selects the dashboard item, which loads the dashboard a
 * second time and shows the button. Each swap uses commitNow, so the new fragment is in place
 * before the next line runs. Quotation results come to this activity and are handed to the
 * dashboard only when a DashFragment is the fragment showing.
 */
package lk.amanabank.amana.ui.allinone.dash;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import lk.amanabank.amana.AmanaApplication;
import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.allinone.quotation.QuotationActivity;
import lk.amanabank.amana.ui.allinone.quotation.QuotationFragment;
import lk.amanabank.amana.ui.allinone.search.SearchFragment;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.upload.UploadDocumentsFragment;
import lk.amanabank.amana.worker.WorkerModule;

public class AllInOneScreen extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @Override
    protected int getContentView() {
        return R.layout.all_in_one_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);

        fab.setOnClickListener(view -> {
            loadNewOccupation();
        });
        // The toggle links the drawer to the toolbar's home button, and syncState sets the icon to
        // match whether the drawer is open or closed right now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        loadDashBoard();
        // Called from onCreate on the main thread, runOnUiThread runs defaultMenuItem at once,
        // before onCreate returns, and replaces the dashboard just loaded with a new one.
        runOnUiThread(this::defaultMenuItem);
        // The static signature holder is reset each time this screen is created.
        AmanaApplication.CUSTOMER_SIGNATURE_HOLDER = null;
        // A new WorkerModule is built on each create, and its repeating work is started from it.
        WorkerModule module = new WorkerModule();
        module.startRepeatWorker();
    }

    /**
     * The request code is DashFragment.REQUEST_QUOTATION_INPUT. Because the activity starts it,
     * the result comes to the activity's onActivityResult, which hands it on to the dashboard. The
     * occupation is empty, so the form asks for it.
     */
    private void loadNewOccupation() {
        Intent intent = new Intent(this, QuotationActivity.class);
        intent.putExtra(QuotationFragment.ARGS_OCCUPATION, "");
        startActivityForResult(intent, DashFragment.REQUEST_QUOTATION_INPUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment is whatever sits in the container now. While a search or upload fragment is
        // showing, the result goes nowhere.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (requestCode == DashFragment.REQUEST_QUOTATION_INPUT && fragment instanceof DashFragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void defaultMenuItem() {
        MenuItem menuItem = navigationView.getMenu()
                .findItem(R.id.nav_dash);
        menuItem.setChecked(true);
        onNavigationItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Only the dashboard item shows the button, and the other three items hide it. An unknown
        // id swaps nothing, but the drawer still closes and true is returned, so the item is still
        // marked as selected.
        if (id == R.id.nav_dash) {
            loadDashBoard();
            fab.setVisibility(View.VISIBLE);
        } else if (id == R.id.nav_search_quotation) {
            fab.setVisibility(View.GONE);
            loadQuotationSearchFragment();
        } else if (id == R.id.nav_search_policy) {
            fab.setVisibility(View.GONE);
            loadPolicySearchFragment();
        } else if (id == R.id.nav_documents) {
            fab.setVisibility(View.GONE);
            loadDocumentsFragment();
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void loadDocumentsFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, UploadDocumentsFragment.newInstance("AIO"))
                .commitNow();
    }

    private void loadPolicySearchFragment() {
        // One SearchFragment class serves both searches, told apart only by the string "policy" or
        // "quotation".
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, SearchFragment.newInstance("policy"))
                .commitNow();
    }

    private void loadQuotationSearchFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, SearchFragment.newInstance("quotation"))
                .commitNow();
    }

    private void loadDashBoard() {
        // A new DashFragment replaces the old one each time, so its data load runs again.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, DashFragment.newInstance())
                .commitNow();
    }
}
