/*
 * Connects PaymentActivity to its layout. The constructor looks up each view id under the source
 * view, stores the views in the activity's fields, and attaches listeners that forward spinner
 * selections and button clicks to the activity's methods. unbind reverses this by nulling the
 * fields and detaching the listeners. The activity's fields are usable only after construction,
 * and unbind may run only once.
 */
package lk.amanabank.amana.ui.thirdparty.payment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared; a second unbind then throws.
   */
  private PaymentActivity target;

  /**
   * The views that carry listeners are kept here so unbind can detach them. The send-info and
   * cancel buttons have no activity field, so this is their only reference.
   */
  private View spinnerLanguageView;

  private View spinnerPaymentMethodView;

  private View buttonPaymentDoneView;

  private View buttonSendPaymentInfoView;

  private View buttonPaymentCancelView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the activity's whole
   * window.
   */
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.textViewAmount = Utils.findRequiredViewAsType(source, R.id.textViewAmount, "field 'textViewAmount'", TextView.class);
    target.textViewReferenceLabel = Utils.findRequiredViewAsType(source, R.id.textViewReferenceLabel, "field 'textViewReferenceLabel'", TextView.class);
    // findRequiredView throws if the id is absent. The description string names the field and
    // methods so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.spinnerLanguage, "field 'spinnerLanguage', method 'onItemSelectedLanguage', and method 'onNothingSelectedLanguage'");
    target.spinnerLanguage = Utils.castView(view, R.id.spinnerLanguage, "field 'spinnerLanguage'", AppCompatSpinner.class);
    spinnerLanguageView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; the parent, item view and row id are dropped.
        target.onItemSelectedLanguage(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        target.onNothingSelectedLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.spinnerPaymentMethod, "field 'spinnerPaymentMethod', method 'onItemSelectedPaymentMethod', and method 'onNothingSelectedPaymentMethod'");
    target.spinnerPaymentMethod = Utils.castView(view, R.id.spinnerPaymentMethod, "field 'spinnerPaymentMethod'", AppCompatSpinner.class);
    spinnerPaymentMethodView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemSelectedPaymentMethod(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        target.onNothingSelectedPaymentMethod();
      }
    });
    target.editTextReference = Utils.findRequiredViewAsType(source, R.id.editTextReference, "field 'editTextReference'", EditText.class);
    target.editTextPolicyStartDate = Utils.findRequiredViewAsType(source, R.id.editTextPolicyStartDate, "field 'editTextPolicyStartDate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonPaymentDone, "field 'buttonPaymentDone' and method 'paymentDone'");
    target.buttonPaymentDone = Utils.castView(view, R.id.buttonPaymentDone, "field 'buttonPaymentDone'", Button.class);
    buttonPaymentDoneView = view;
    // ButterKnife's debouncing listener drops a second click that arrives straight after the
    // first, so a double tap does not submit the payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.paymentDone();
      }
    });
    // This button is bound only for its click method, so it gets no cast and no activity field.
    view = Utils.findRequiredView(source, R.id.buttonSendPaymentInfo, "method 'sendPaymentInfo'");
    buttonSendPaymentInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendPaymentInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPaymentCancel, "method 'buttonPaymentCancel'");
    buttonPaymentCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.buttonPaymentCancel();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // Guards against unbinding twice, since the stored views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the activity no longer holds any view references once the
    // bindings are cleared.
    target.textViewAmount = null;
    target.textViewReferenceLabel = null;
    target.spinnerLanguage = null;
    target.spinnerPaymentMethod = null;
    target.editTextReference = null;
    target.editTextPolicyStartDate = null;
    target.buttonPaymentDone = null;

    ((AdapterView<?>) spinnerLanguageView).setOnItemSelectedListener(null);
    spinnerLanguageView = null;
    ((AdapterView<?>) spinnerPaymentMethodView).setOnItemSelectedListener(null);
    spinnerPaymentMethodView = null;
    buttonPaymentDoneView.setOnClickListener(null);
    buttonPaymentDoneView = null;
    buttonSendPaymentInfoView.setOnClickListener(null);
    buttonSendPaymentInfoView = null;
    buttonPaymentCancelView.setOnClickListener(null);
    buttonPaymentCancelView = null;
  }
}
