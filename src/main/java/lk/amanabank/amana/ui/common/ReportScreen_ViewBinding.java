/*
 * Fills a ReportScreen's web view and Proceed button from the views under a source view and sends
 * Proceed clicks to that screen's proceed(). unbind() clears both fields and the click listener,
 * and throws if it is called again.
 */
package lk.amanabank.amana.ui.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

/**
 * ButterKnife binding for ReportScreen, found for every screen that extends it. unbind() must be
 * called at most once.
 */
public class ReportScreen_ViewBinding implements Unbinder {
  private ReportScreen target;

  private View buttonProceedView;

  public ReportScreen_ViewBinding(ReportScreen target) {
    // The one-argument form looks the views up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReportScreen_ViewBinding(final ReportScreen target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.buttonProceed, "field 'buttonProceed' and method 'proceed'");
    target.buttonProceed = Utils.castView(view, R.id.buttonProceed, "field 'buttonProceed'", Button.class);
    buttonProceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceed();
      }
    });
  }

  @Override
  public void unbind() {
    ReportScreen target = this.target;
    // Target is nulled by the first unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.buttonProceed = null;

    // Removing the listener stops the button from calling proceed() on the released screen.
    buttonProceedView.setOnClickListener(null);
    buttonProceedView = null;
  }
}
