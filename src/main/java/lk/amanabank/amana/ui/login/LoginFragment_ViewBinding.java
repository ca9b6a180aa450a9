/*
 * Connects a LoginFragment to its inflated layout. The constructor looks up each view by id,
 * assigns it to the fragment's fields, and attaches click listeners that call onSubmitPressed,
 * onRequestPasswordReset and newAccount. unbind undoes all of this. LoginFragment keeps the
 * returned Unbinder from onCreateView and calls unbind in onDestroyView.
 */
package lk.amanabank.amana.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses it to detect a second call.
   */
  private LoginFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View btnSubmitView;

  private View textViewPasswordResetView;

  private View textViewNewAccountView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails at bind time instead of later.
    target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'editTextUserName'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.editTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editTextConfirmPassword, "field 'editTextConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitPressed'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewPasswordReset, "field 'textViewPasswordReset' and method 'onRequestPasswordReset'");
    target.textViewPasswordReset = Utils.castView(view, R.id.textViewPasswordReset, "field 'textViewPasswordReset'", TextView.class);
    textViewPasswordResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestPasswordReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewNewAccount, "field 'textViewNewAccount' and method 'newAccount'");
    target.textViewNewAccount = Utils.castView(view, R.id.textViewNewAccount, "field 'textViewNewAccount'", TextView.class);
    textViewNewAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newAccount();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextUserName = null;
    target.editTextPassword = null;
    target.editTextConfirmPassword = null;
    target.btnSubmit = null;
    target.textViewPasswordReset = null;
    target.textViewNewAccount = null;

    // Removing the listeners stops clicks on a view that is still around from calling into the
    // fragment after its fields are null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    textViewPasswordResetView.setOnClickListener(null);
    textViewPasswordResetView = null;
    textViewNewAccountView.setOnClickListener(null);
    textViewNewAccountView = null;
  }
}
