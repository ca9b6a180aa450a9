/*
 * Connects SuwasiriFormScreen to its layout. It finds each view by id, casts it to the field's
 * type and stores it on the screen. It also attaches click handlers to the start-date field, the
 * birth-date field and the submit button, which call pickStartDate, pickDateOfBirth and submit.
 * unbind later removes those listeners and clears every field that was set; a second unbind
 * throws.
 */
package lk.amanabank.amana.ui.suwasiri.form;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class SuwasiriFormScreen_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a repeated unbind is detected.
     */
    private SuwasiriFormScreen target;

    /**
     * The three views that carry click listeners, kept only so unbind can detach them.
     */
    private View startDateView;
    private View dateOfBirthView;
    private View submitView;

    /**
     * Uses the activity's decor view as the root, so every id is looked up in the whole window.
     */
    @UiThread
    public SuwasiriFormScreen_ViewBinding(SuwasiriFormScreen target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuwasiriFormScreen_ViewBinding(final SuwasiriFormScreen target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not under source, with the description text in its
        // message. castView then throws if the view is not an AppCompatEditText.
        view = Utils.findRequiredView(source, R.id.editTextStartDate, "field 'editTextStartDate' and method 'pickStartDate'");
        target.editTextStartDate = Utils.castView(view, R.id.editTextStartDate, "field 'editTextStartDate'", AppCompatEditText.class);
        startDateView = view;
        // DebouncingOnClickListener ignores further taps until the first one has been handled, so
        // a quick double tap opens one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickStartDate();
            }
        });
        target.editTextEndDate = Utils.findRequiredViewAsType(source, R.id.editTextEndDate, "field 'editTextEndDate'", AppCompatEditText.class);
        target.editTextCustomerName = Utils.findRequiredViewAsType(source, R.id.editTextCustomerName, "field 'editTextCustomerName'", AppCompatEditText.class);
        target.editTextNic = Utils.findRequiredViewAsType(source, R.id.editTextNic, "field 'editTextNic'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.editTextDateOfBirth, "field 'editTextDateOfBirth' and method 'pickDateOfBirth'");
        target.editTextDateOfBirth = Utils.castView(view, R.id.editTextDateOfBirth, "field 'editTextDateOfBirth'", AppCompatEditText.class);
        dateOfBirthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickDateOfBirth();
            }
        });
        target.editTextPostalAddress = Utils.findRequiredViewAsType(source, R.id.editTextPostalAddress, "field 'editTextPostalAddress'", AppCompatEditText.class);
        target.editTextPreExistingCondition = Utils.findRequiredViewAsType(source, R.id.editTextPreExistingCondition, "field 'editTextPreExistingCondition'", AppCompatEditText.class);
        target.editTextBranch = Utils.findRequiredViewAsType(source, R.id.editTextBranch, "field 'editTextBranch'", AppCompatEditText.class);
        target.editTextAgent = Utils.findRequiredViewAsType(source, R.id.editTextAgent, "field 'editTextAgent'", AppCompatEditText.class);
        target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", AppCompatEditText.class);
        target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", AppCompatEditText.class);
        target.preExistingCondition = Utils.findRequiredViewAsType(source, R.id.preExistingCondition, "field 'preExistingCondition'", RadioGroup.class);
        target.radioButtonPreExistingYes = Utils.findRequiredViewAsType(source, R.id.radioButtonPreExistingYes, "field 'radioButtonPreExistingYes'", RadioButton.class);
        target.radioButtonPreExistingNo = Utils.findRequiredViewAsType(source, R.id.radioButtonPreExistingNo, "field 'radioButtonPreExistingNo'", RadioButton.class);
        // The submit button is looked up only to attach its listener; the screen has no field for
        // it.
        view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SuwasiriFormScreen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the screen's view references stops them from keeping the view tree alive after
        // unbinding.
        target.editTextStartDate = null;
        target.editTextEndDate = null;
        target.editTextCustomerName = null;
        target.editTextNic = null;
        target.editTextDateOfBirth = null;
        target.editTextPostalAddress = null;
        target.editTextPreExistingCondition = null;
        target.editTextBranch = null;
        target.editTextAgent = null;
        target.editTextEmail = null;
        target.editTextPhone = null;
        target.preExistingCondition = null;
        target.radioButtonPreExistingYes = null;
        target.radioButtonPreExistingNo = null;

        // Removing each listener drops its reference to the screen, and the view references are
        // cleared after it.
        startDateView.setOnClickListener(null);
        startDateView = null;
        dateOfBirthView.setOnClickListener(null);
        dateOfBirthView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
