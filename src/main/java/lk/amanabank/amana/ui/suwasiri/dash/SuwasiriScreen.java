package lk.amanabank.amana.ui.suwasiri.dash;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.google.android.material.navigation.NavigationView;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.common.BaseActivity;
import lk.amanabank.amana.ui.upload.UploadDocumentsFragment;

/**
 * Drawer-based host of Suwasiri: the dashboard, or the Suwasiri documents, in R.id.container.
 */
public class SuwasiriScreen extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @Override
    protected int getContentView() {
        return R.layout.suwasiri_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.nav_dash);
        menuItem.setChecked(true);
        onNavigationItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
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
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, SuwasiriFragment.newInstance())
                    .commitNow();
        } else if (id == R.id.nav_documents) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, UploadDocumentsFragment.newInstance("SW"))
                    .commitNow();
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
