/*
 * Checks the home screen's product buttons and the four product dashboards under Robolectric. One
 * test clicks each button in turn and compares the activity started with the screen at the same
 * index. The other builds each dashboard and reads the colours of its navigation icon and first
 * menu item.
 */
package lk.amanabank.amana.ui.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lk.amanabank.amana.R;
import lk.amanabank.amana.ui.allinone.dash.AllInOneScreen;
import lk.amanabank.amana.ui.kruthaguna.dash.KruthagunaScreen;
import lk.amanabank.amana.ui.suwasiri.dash.SuwasiriScreen;
import lk.amanabank.amana.ui.thirdparty.dash.ThirdPartyScreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void eachProductOpensItsScreen() {
        HomeScreen home = Robolectric.setupActivity(HomeScreen.class);
        // buttons and screens are parallel arrays: index i pairs a button with the screen it must
        // start, so both must keep the same order and length.
        int[] buttons = {R.id.btnAllInOne, R.id.btnThirdParty, R.id.btnSuwasiri, R.id.btnKruthaguna};
        Class<?>[] screens = {AllInOneScreen.class, ThirdPartyScreen.class, SuwasiriScreen.class, KruthagunaScreen.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Idling lets ButterKnife's click debouncing accept the next tap.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void productToolbarsDrawTheirIconAndMenuTextWhite() {
        Class<?>[] screens = {AllInOneScreen.class, ThirdPartyScreen.class, SuwasiriScreen.class, KruthagunaScreen.class};
        for (Class<?> screen : screens) {
            // asSubclass lets the generic class be passed to buildActivity; it throws
            // ClassCastException if a listed class is not an Activity.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertEquals(screen.getName(), Color.WHITE, ((DrawerArrowDrawable) toolbar.getNavigationIcon()).getColor());
            toolbar.inflateMenu(R.menu.menu_document);
            // After inflating, the toolbar's last child is taken as the menu view and its first
            // child as the first item's text; each assertion message names the screen that failed.
            ViewGroup menuView = (ViewGroup) toolbar.getChildAt(toolbar.getChildCount() - 1);
            assertEquals(screen.getName(), Color.WHITE, ((TextView) menuView.getChildAt(0)).getCurrentTextColor());
        }
    }
}
