/*
 * Connects SignatureActivity's signaturePad field and its two click handlers to views found under
 * a root view. The one-argument constructor uses the window's decor view as that root. Each
 * required lookup throws if its id is absent, naming the quoted field or method. unbind removes
 * the listeners and nulls the references, and it may run only once.
 */
package lk.amanabank.amana.ui.signature;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;

import lk.amanabank.amana.R;

public class SignatureActivity_ViewBinding implements Unbinder {
  private SignatureActivity target;

  private View btnClearView;

  private View btnSubmitView;

  public SignatureActivity_ViewBinding(SignatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
    this.target = target;

    View view;
    target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClearPressed'");
    btnClearView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onSubmitPressed'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SignatureActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signaturePad = null;

    // The anonymous listeners capture the activity, so they are detached so the views no longer
    // hold it.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
