/*
 * Connects KruthagunaPaymentActivity to its layout. The constructor looks up each required view by
 * id and stores seven of them in the activity's fields. It also attaches listeners that forward
 * spinner selections and button clicks to the activity's handler methods. It keeps its own
 * references to the five views that carry listeners so that unbind can detach them. unbind must
 * follow construction and run only once, clearing both the activity fields and the listeners.
 */
package lk.amanabank.amana.ui.kruthaguna.payment;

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

public class KruthagunaPaymentActivity_ViewBinding implements Unbinder {
    private KruthagunaPaymentActivity target;

    private View spinnerLanguageView;
    private View spinnerPaymentMethodView;
    private View buttonPaymentDoneView;
    private View buttonSendPaymentInfoView;
    private View buttonPaymentCancelView;

    public KruthagunaPaymentActivity_ViewBinding(KruthagunaPaymentActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public KruthagunaPaymentActivity_ViewBinding(KruthagunaPaymentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted description names the field in that error message.
        target.textViewAmount = Utils.findRequiredViewAsType(source, R.id.textViewAmount, "field 'textViewAmount'", TextView.class);
        target.textViewReferenceLabel = Utils.findRequiredViewAsType(source, R.id.textViewReferenceLabel, "field 'textViewReferenceLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.spinnerLanguage, "field 'spinnerLanguage', method 'onItemSelectedLanguage', and method 'onNothingSelectedLanguage'");
        target.spinnerLanguage = Utils.castView(view, R.id.spinnerLanguage, "field 'spinnerLanguage'", AppCompatSpinner.class);
        spinnerLanguageView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Both spinner callbacks are forwarded, and onItemSelected passes on only the
            // position, dropping the parent, item view and row id.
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
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread has run a posted reset, so a rapid double tap on Done reaches paymentDone once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.paymentDone();
            }
        });
        // The send-info and cancel buttons have no activity field; only this class holds their
        // views, so that unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.buttonSendPaymentInfo, "method 'sendPaymentInfo'");
        buttonSendPaymentInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendPaymentInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonPaymentCancel, "method 'buttonPaymentCancel'");
        buttonPaymentCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buttonPaymentCancel();
            }
        });
    }

    @Override
    public void unbind() {
        KruthagunaPaymentActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity fields are nulled first, then the listeners are cleared through the views
        // stored in this class, since the activity fields no longer point at them. This removes
        // the references from the views back to the activity.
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
