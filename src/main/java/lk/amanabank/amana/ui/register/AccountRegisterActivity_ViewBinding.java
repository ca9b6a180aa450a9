/*
 * Connects an AccountRegisterActivity to its views. Each field is looked up by id and cast to its
 * type, and the verify and submit buttons get click listeners that call verifyMeCode and
 * registerUser. The single-argument constructor binds against the window's decor view, so the
 * content view must already be set. unbind clears the fields and listeners and may run only once.
 */
package lk.amanabank.amana.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class AccountRegisterActivity_ViewBinding implements Unbinder {
  private AccountRegisterActivity target;

  /**
   * Only the buttons' views are kept here, so unbind can detach their listeners. The buttons are
   * not stored on the activity.
   */
  private View btnVerifyView;

  private View btnSubmitView;

  @UiThread
  public AccountRegisterActivity_ViewBinding(AccountRegisterActivity target) {
    // Uses the whole window as the search root, so every id must already be in the inflated
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRegisterActivity_ViewBinding(final AccountRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.editTextMeNo = Utils.findRequiredViewAsType(source, R.id.editTextMeNo, "field 'editTextMeNo'", EditText.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.editTextUserName = Utils.findRequiredViewAsType(source, R.id.editTextUserName, "field 'editTextUserName'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.editTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editTextConfirmPassword, "field 'editTextConfirmPassword'", EditText.class);
    target.groupRegister = Utils.findRequiredViewAsType(source, R.id.groupRegister, "field 'groupRegister'", Group.class);
    target.groupVerify = Utils.findRequiredViewAsType(source, R.id.groupVerify, "field 'groupVerify'", Group.class);
    // The id is required even though no field receives the view, so a missing button throws here.
    view = Utils.findRequiredView(source, R.id.btnVerify, "method 'verifyMeCode'");
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyMeCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'registerUser'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerUser();
      }
    });
  }

  @Override
  public void unbind() {
    AccountRegisterActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextMeNo = null;
    target.textViewName = null;
    target.editTextUserName = null;
    target.editTextPassword = null;
    target.editTextConfirmPassword = null;
    target.groupRegister = null;
    target.groupVerify = null;

    // The listeners are removed so a click after unbinding cannot reach the activity.
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
