/*
 * Sets up the toolbar and drawer toggle and listens for drawer item taps. On create it selects the
 * dashboard item itself, so the dashboard fills the container at once, including after a rotation,
 * replacing whatever fragment was restored there. Later taps swap the container between a new
 * dashboard and the documents list for productCode, each committed synchronously, and then close
 * the drawer.
 */
package lk.amanabank.amana.ui.common;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.upload.UploadDocumentsFragment;

/**
 * Drawer-based host of a product: its dashboard, or its documents, in R.id.container. The
 * dashboard is shown first. Each product screen's own binding sets the views, so they are public.
 */
public abstract class DrawerScreen extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawer;

    @BindView(R.id.nav_view)
    public NavigationView navigationView;

    /**
     * A new instance of the product's dashboard.
     */
    protected abstract Fragment dashFragment();

    /**
     * The product code the documents list shows, such as "SW".
     */
    protected abstract String productCode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Draws the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.nav_dash);
        menuItem.setChecked(true);
        // Called directly because setChecked does not fire the listener; this is what puts the
        // first dashboard in place.
        onNavigationItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does back leave the
        // screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_dash) {
            // commitNow applies the swap before returning; every tap builds a new fragment, so a
            // reselected dashboard starts fresh.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, dashFragment())
                    .commitNow();
        } else if (id == R.id.nav_documents) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, UploadDocumentsFragment.newInstance(productCode()))
                    .commitNow();
        }

        // Any other item id leaves the container unchanged, but it still closes the drawer and
        // counts as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
