/*
 * Connects PaymentActivity's view fields to the views in its layout and routes user actions to its
 * methods. Item selection on both spinners goes to the matching onItemSelected and
 * onNothingSelected methods, and clicks on the start date field and the three buttons go to their
 * handlers. The constructor looks the views up, so the activity's content view must be set before
 * it runs. Each view that receives a listener is kept in a field so that unbind can detach the
 * listener and drop the activity's view references, which it allows only once.
 */
package lk.amanabank.amana.ui.allinone.payment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class PaymentActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private PaymentActivity target;

    /**
     * Kept only so that unbind can remove the listener set on this view.
     */
    private View spinnerLanguageView;
    private View spinnerPaymentMethodView;
    private View editTextPolicyStartDateView;
    private View buttonPaymentDoneView;
    private View buttonSendPaymentInfoView;
    private View buttonPaymentCancelView;

    public PaymentActivity_ViewBinding(PaymentActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view,
        // which contains the content view.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised if the id is missing or the
        // view has another type.
        target.textViewAmount = Utils.findRequiredViewAsType(source, R.id.textViewAmount, "field 'textViewAmount'", TextView.class);
        target.textViewReferenceLabel = Utils.findRequiredViewAsType(source, R.id.textViewReferenceLabel, "field 'textViewReferenceLabel'", TextView.class);
        // A single lookup serves the field and both selection callbacks, so the description lists
        // all three uses.
        view = Utils.findRequiredView(source, R.id.spinnerLanguage, "field 'spinnerLanguage', method 'onItemSelectedLanguage', and method 'onNothingSelectedLanguage'");
        target.spinnerLanguage = Utils.castView(view, R.id.spinnerLanguage, "field 'spinnerLanguage'", AppCompatSpinner.class);
        spinnerLanguageView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // The position is forwarded, but the language handler reads the selected item from
                // the spinner instead.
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
                // Every selection, including the prompt at position 0, reaches the activity, which
                // decides what to ignore.
                target.onItemSelectedPaymentMethod(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                target.onNothingSelectedPaymentMethod();
            }
        });
        target.editTextReference = Utils.findRequiredViewAsType(source, R.id.editTextReference, "field 'editTextReference'", EditText.class);
        view = Utils.findRequiredView(source, R.id.editTextPolicyStartDate, "field 'editTextPolicyStartDate' and method 'selectPolicyStartDate'");
        target.editTextPolicyStartDate = Utils.castView(view, R.id.editTextPolicyStartDate, "field 'editTextPolicyStartDate'", EditText.class);
        editTextPolicyStartDateView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not open two date pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPolicyStartDate();
            }
        });
        // The buttons have no activity field; only the view is kept here, for unbind.
        view = Utils.findRequiredView(source, R.id.buttonPaymentDone, "method 'paymentDone'");
        buttonPaymentDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paymentDone();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonSendPaymentInfo, "method 'sendPaymentInfo'");
        buttonSendPaymentInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendPaymentInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPaymentCancel, "method 'buttonPaymentCancel'");
        buttonPaymentCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buttonPaymentCancel();
            }
        });
    }

    @Override
    public void unbind() {
        PaymentActivity target = this.target;
        // A second call throws instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, so the check above fails on any later call.
        this.target = null;

        // Drops the activity's view references; the listeners are removed below so that no spinner
        // change or click can reach the activity after unbinding.
        target.textViewAmount = null;
        target.textViewReferenceLabel = null;
        target.spinnerLanguage = null;
        target.spinnerPaymentMethod = null;
        target.editTextReference = null;
        target.editTextPolicyStartDate = null;

        ((AdapterView<?>) spinnerLanguageView).setOnItemSelectedListener(null);
        spinnerLanguageView = null;
        ((AdapterView<?>) spinnerPaymentMethodView).setOnItemSelectedListener(null);
        spinnerPaymentMethodView = null;
        editTextPolicyStartDateView.setOnClickListener(null);
        editTextPolicyStartDateView = null;
        buttonPaymentDoneView.setOnClickListener(null);
        buttonPaymentDoneView = null;
        buttonSendPaymentInfoView.setOnClickListener(null);
        buttonSendPaymentInfoView = null;
        buttonPaymentCancelView.setOnClickListener(null);
        buttonPaymentCancelView = null;
    }
}
