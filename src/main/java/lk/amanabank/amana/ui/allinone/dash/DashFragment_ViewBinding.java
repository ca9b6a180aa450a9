/*
 * Wires DashFragment's four text views by id and gives each of the eight tile images its own click
 * listener. Each listener calls onMenuItemClicked with the clicked view cast to ImageView. Every
 * tile view is kept in a field so unbind can remove its listener and drop the reference. Unbind
 * also nulls the fragment's text view fields and throws if it is called twice.
 * DebouncingOnClickListener holds one flag shared by all its instances, so a quick repeat tap on
 * any tile is ignored until the main thread takes its next turn.
 */
package lk.amanabank.amana.ui.allinone.dash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class DashFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the guard in unbind checks for that.
   */
  private DashFragment target;

  /**
   * The tile views are kept only so that unbind can clear their listeners.
   */
  private View imageView1View;

  private View imageView2View;

  private View imageView3View;

  private View imageView4View;

  private View imageView5View;

  private View imageView6View;

  private View imageView7View;

  private View imageView8View;

  /**
   * source is the fragment's inflated view, as passed to ButterKnife.bind in onCreateView.
   */
  @UiThread
  public DashFragment_ViewBinding(final DashFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the inflated layout or the view is of
    // another type.
    target.textViewMonth = Utils.findRequiredViewAsType(source, R.id.textViewMonth, "field 'textViewMonth'", TextView.class);
    target.textViewToday = Utils.findRequiredViewAsType(source, R.id.textViewToday, "field 'textViewToday'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
    // textViewUserName is found and cast in two steps, which gives the same result as the one-step
    // lookups above.
    view = Utils.findRequiredView(source, R.id.textViewUserName, "field 'textViewUserName'");
    target.textViewUserName = Utils.castView(view, R.id.textViewUserName, "field 'textViewUserName'", TextView.class);
    // The description string names the handler in the error raised when imageView1 is missing.
    view = Utils.findRequiredView(source, R.id.imageView1, "method 'onMenuItemClicked'");
    imageView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws if the clicked view is not an ImageView, and its message names doClick
        // and onMenuItemClicked.
        target.onMenuItemClicked(Utils.castParam(p0, "doClick", 0, "onMenuItemClicked", 0, ImageView.class));
      }
    });
    // The other seven tiles repeat this pattern, changing only the id and the stored field.
    view = Utils.findRequiredView(source, R.id.imageView2, "method 'onMenuItemClicked'");
    imageView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClicked(Utils.castParam(p0, "doClick", 0, "onMenuItemClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView3, "method 'onMenuItemClicked'");
    imageView3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClicked(Utils.castParam(p0, "doClick", 0, "onMenuItemClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView4, "method 'onMenuItemClicked'");
    imageView4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClicked(Utils.castParam(p0, "doClick", 0, "onMenuItemClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView5, "method 'onMenuItemClicked'");
    imageView5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClicked(Utils.castParam(p0, "doClick", 0, "onMenuItemClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView6, "method 'onMenuItemClicked'");
    imageView6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClicked(Utils.castParam(p0, "doClick", 0, "onMenuItemClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView7, "method 'onMenuItemClicked'");
    imageView7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClicked(Utils.castParam(p0, "doClick", 0, "onMenuItemClicked", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView8, "method 'onMenuItemClicked'");
    imageView8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemClicked(Utils.castParam(p0, "doClick", 0, "onMenuItemClicked", 0, ImageView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's text views are null, so any late callback that writes to them must
    // check getView first, as DashFragment's callbacks do.
    target.textViewMonth = null;
    target.textViewToday = null;
    target.textViewDate = null;
    target.textViewUserName = null;

    // With the listeners removed, clicks can no longer reach the fragment after unbind.
    imageView1View.setOnClickListener(null);
    imageView1View = null;
    imageView2View.setOnClickListener(null);
    imageView2View = null;
    imageView3View.setOnClickListener(null);
    imageView3View = null;
    imageView4View.setOnClickListener(null);
    imageView4View = null;
    imageView5View.setOnClickListener(null);
    imageView5View = null;
    imageView6View.setOnClickListener(null);
    imageView6View = null;
    imageView7View.setOnClickListener(null);
    imageView7View = null;
    imageView8View.setOnClickListener(null);
    imageView8View = null;
  }
}
