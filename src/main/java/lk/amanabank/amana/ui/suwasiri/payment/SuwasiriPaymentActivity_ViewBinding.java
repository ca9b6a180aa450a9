/*
 * Butter Knife binding for SuwasiriPaymentActivity. It finds each required view in the activity's
 * decor view, or in a given root, stores it in the activity's package-visible fields, and wires
 * the spinners and buttons to the activity's handler methods. The views that carry listeners are
 * also kept here, so that unbind can detach those listeners and clear the activity's fields.
 * Binding must happen before the activity touches its views, and unbind may run only once.
 */
package lk.amanabank.amana.ui.suwasiri.payment;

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

public class SuwasiriPaymentActivity_ViewBinding implements Unbinder {
    private SuwasiriPaymentActivity target;

    /**
     * Kept only so unbind can remove the listeners; the send-info and cancel buttons have no
     * activity field, so these fields are their only references here.
     */
    private View spinnerLanguageView;
    private View spinnerPaymentMethodView;
    private View buttonPaymentDoneView;
    private View buttonSendPaymentInfoView;
    private View buttonPaymentCancelView;

    public SuwasiriPaymentActivity_ViewBinding(SuwasiriPaymentActivity target) {
        // Uses the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SuwasiriPaymentActivity_ViewBinding(final SuwasiriPaymentActivity target, View source) {
        this.target = target;

        // The description string goes into the exception thrown when the id is missing from the
        // layout or the view has another type.
        target.textViewAmount = Utils.findRequiredViewAsType(source, R.id.textViewAmount, "field 'textViewAmount'", TextView.class);
        target.textViewReferenceLabel = Utils.findRequiredViewAsType(source, R.id.textViewReferenceLabel, "field 'textViewReferenceLabel'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.spinnerLanguage, "field 'spinnerLanguage', method 'onItemSelectedLanguage', and method 'onNothingSelectedLanguage'");
        target.spinnerLanguage = Utils.castView(view, R.id.spinnerLanguage, "field 'spinnerLanguage'", AppCompatSpinner.class);
        // Both selection callbacks go to the activity; the position is passed on, but the activity
        // reads the selected item itself.
        spinnerLanguageView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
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
        // DebouncingOnClickListener drops a second click that arrives before it re-enables, so a
        // quick double tap does not submit the payment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paymentDone();
            }
        });
        // This button and the cancel button bind only a method, so no field on the activity is
        // assigned for them.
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
        SuwasiriPaymentActivity target = this.target;
        // A second unbind throws, because target is set to null straight after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared first, then listeners are detached from the kept
        // views, so the anonymous listeners, which capture target, stop keeping the activity
        // reachable.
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
