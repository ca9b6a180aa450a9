/*
 * Looks up the four product buttons under the given root, keeps each view in a field, and sets a
 * debouncing click listener on it that calls the matching HomeScreen handler. unbind later uses
 * those kept fields to clear the listeners.
 */
package lk.amanabank.amana.ui.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

/**
 * Binds HomeScreen's four product buttons to their click handlers. unbind removes the listeners.
 */
public class HomeScreen_ViewBinding implements Unbinder {
  private HomeScreen target;

  private View viewAllInOne;

  private View viewThirdParty;

  private View viewSuwasiri;

  private View viewKruthaguna;

  @UiThread
  public HomeScreen_ViewBinding(HomeScreen target) {
    // When only the activity is given, the window's decor view is the root the buttons are
    // searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScreen_ViewBinding(final HomeScreen target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so the binding needs all four buttons
    // in home_screen.
    view = Utils.findRequiredView(source, R.id.btnAllInOne, "method 'openAllInOne'");
    viewAllInOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAllInOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnThirdParty, "method 'openThirdParty'");
    viewThirdParty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThirdParty();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSuwasiri, "method 'openSuwasiri'");
    viewSuwasiri = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSuwasiri();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnKruthaguna, "method 'openKruthaguna'");
    viewKruthaguna = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKruthaguna();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of calling setOnClickListener on view fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listeners capture the activity, so removing them lets the buttons stop holding
    // it.
    viewAllInOne.setOnClickListener(null);
    viewAllInOne = null;
    viewThirdParty.setOnClickListener(null);
    viewThirdParty = null;
    viewSuwasiri.setOnClickListener(null);
    viewSuwasiri = null;
    viewKruthaguna.setOnClickListener(null);
    viewKruthaguna = null;
  }
}
