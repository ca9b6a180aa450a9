package lk.amanabank.amana.ui.kruthaguna.schedule;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class KruthagunaScheduleScreen_ViewBinding implements Unbinder {
  private KruthagunaScheduleScreen target;

  private View buttonProceedView;

  public KruthagunaScheduleScreen_ViewBinding(KruthagunaScheduleScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public KruthagunaScheduleScreen_ViewBinding(final KruthagunaScheduleScreen target, View source) {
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
    KruthagunaScheduleScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.buttonProceed = null;

    buttonProceedView.setOnClickListener(null);
    buttonProceedView = null;
  }
}
