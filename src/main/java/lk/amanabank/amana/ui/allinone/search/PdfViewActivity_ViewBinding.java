/*
 * Connects a PdfViewActivity's PDF viewer and proceed button fields to views under a root view,
 * and sends debounced taps on the button to openPaymentScreen. unbind clears those fields and the
 * button's listener, and a binding can be unbound only once.
 */
package lk.amanabank.amana.ui.allinone.search;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;

import lk.amanabank.amana.R;

public class PdfViewActivity_ViewBinding implements Unbinder {
  private PdfViewActivity target;

  private View buttonProceedView;

  @UiThread
  public PdfViewActivity_ViewBinding(PdfViewActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfViewActivity_ViewBinding(final PdfViewActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    // The button view is also kept in buttonProceedView so that unbind can detach its listener
    // after the target's field has been nulled.
    view = Utils.findRequiredView(source, R.id.buttonProceed, "field 'buttonProceed' and method 'openPaymentScreen'");
    target.buttonProceed = Utils.castView(view, R.id.buttonProceed, "field 'buttonProceed'", Button.class);
    buttonProceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPaymentScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfViewActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.buttonProceed = null;

    buttonProceedView.setOnClickListener(null);
    buttonProceedView = null;
  }
}
