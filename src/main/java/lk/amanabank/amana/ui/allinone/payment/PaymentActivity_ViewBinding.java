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

/**
 * Wires PaymentActivity's fields and handlers to the views, and undoes it in unbind.
 */
public class PaymentActivity_ViewBinding implements Unbinder {
    private PaymentActivity target;

    /**
     * These keep the views whose listeners unbind must detach. The button views are held only
     * here, not on the target.
     */
    private View view2131362171;
    private View view2131362173;
    private View view2131361955;
    private View view2131361885;
    private View view2131361888;
    private View view2131361884;

    public PaymentActivity_ViewBinding(PaymentActivity target) {
        // The whole window's decor view is the search root for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
        this.target = target;

        View view;
        target.textViewAmount = Utils.findRequiredViewAsType(source, R.id.textViewAmount, "field 'textViewAmount'", TextView.class);
        target.textViewReferenceLabel = Utils.findRequiredViewAsType(source, R.id.textViewReferenceLabel, "field 'textViewReferenceLabel'", TextView.class);
        // findRequiredView throws if the id is missing. The text only names what needed it, for
        // the error message.
        view = Utils.findRequiredView(source, R.id.spinnerLanguage, "field 'spinnerLanguage', method 'onItemSelectedLanguage', and method 'onNothingSelectedLanguage'");
        target.spinnerLanguage = Utils.castView(view, R.id.spinnerLanguage, "field 'spinnerLanguage'", AppCompatSpinner.class);
        view2131362171 = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemSelectedLanguage(p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
                target.onNothingSelectedLanguage();
            }
        });
        view = Utils.findRequiredView(source, R.id.spinnerPaymentMethod, "field 'spinnerPaymentMethod', method 'onItemSelectedPaymentMethod', and method 'onNothingSelectedPaymentMethod'");
        target.spinnerPaymentMethod = Utils.castView(view, R.id.spinnerPaymentMethod, "field 'spinnerPaymentMethod'", AppCompatSpinner.class);
        view2131362173 = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemSelectedPaymentMethod(p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
                target.onNothingSelectedPaymentMethod();
            }
        });
        target.editTextReference = Utils.findRequiredViewAsType(source, R.id.editTextReference, "field 'editTextReference'", EditText.class);
        // The date field is both stored and made clickable, so the same view appears in two roles.
        view = Utils.findRequiredView(source, R.id.editTextPolicyStartDate, "field 'editTextPolicyStartDate' and method 'selectPolicyStartDate'");
        target.editTextPolicyStartDate = Utils.castView(view, R.id.editTextPolicyStartDate, "field 'editTextPolicyStartDate'", EditText.class);
        view2131361955 = view;
        // Debouncing drops rapid repeat clicks, so one tap opens one picker or sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPolicyStartDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPaymentDone, "method 'paymentDone'");
        view2131361885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paymentDone();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonSendPaymentInfo, "method 'sendPaymentInfo'");
        view2131361888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendPaymentInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPaymentCancel, "method 'buttonPaymentCancel'");
        view2131361884 = view;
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
        // A second unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewAmount = null;
        target.textViewReferenceLabel = null;
        target.spinnerLanguage = null;
        target.spinnerPaymentMethod = null;
        target.editTextReference = null;
        target.editTextPolicyStartDate = null;

        ((AdapterView<?>) view2131362171).setOnItemSelectedListener(null);
        view2131362171 = null;
        ((AdapterView<?>) view2131362173).setOnItemSelectedListener(null);
        view2131362173 = null;
        view2131361955.setOnClickListener(null);
        view2131361955 = null;
        view2131361885.setOnClickListener(null);
        view2131361885 = null;
        view2131361888.setOnClickListener(null);
        view2131361888 = null;
        view2131361884.setOnClickListener(null);
        view2131361884 = null;
    }
}
