package lk.amanabank.amana.ui.kruthaguna.dash;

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
 * Drawer-based host of the Kruthaguna dashboard and the Kruthaguna documents. Each navigation item
 * replaces the fragment in R.id.container.
 */
public class KruthagunaScreen extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @Override
    protected int getContentView() {
        return R.layout.kruthaguna_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.kruthaguna_drawer_open, R.string.kruthaguna_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_dash);
        loadDashBoard();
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
            loadDashBoard();
        } else if (id == R.id.nav_documents) {
            loadDocumentsFragment();
        }

        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void loadDocumentsFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, UploadDocumentsFragment.newInstance("KR"))
                .commitNow();
    }

    private void loadDashBoard() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, KruthagunaFragment.newInstance())
                .commitNow();
    }
}
