package lk.amanabank.amana.ui.suwasiri.schedule;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

/**
 * ButterKnife binding for SuwasiriScheduleScreen. unbind() must be called at most once.
 */
public class SuwasiriScheduleScreen_ViewBinding implements Unbinder {
  private SuwasiriScheduleScreen target;

  private View buttonProceedView;

  public SuwasiriScheduleScreen_ViewBinding(SuwasiriScheduleScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuwasiriScheduleScreen_ViewBinding(final SuwasiriScheduleScreen target, View source) {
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
    SuwasiriScheduleScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.buttonProceed = null;

    buttonProceedView.setOnClickListener(null);
    buttonProceedView = null;
  }
}
