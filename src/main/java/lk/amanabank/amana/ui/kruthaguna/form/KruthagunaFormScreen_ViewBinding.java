/*
 * Connects each annotated field and click method of the form screen to its view in the layout, and
 * undoes that link on unbind. The constructor looks up every view by id, casts it to the declared
 * type and stores it on the screen. It gives the start date, birth date and submit views click
 * listeners that call the screen's pick and submit methods. It keeps those three views so unbind
 * can detach their listeners after clearing the screen's fields.
 */
package lk.amanabank.amana.ui.kruthaguna.form;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class KruthagunaFormScreen_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks that the bindings have
   * already been released.
   */
  private KruthagunaFormScreen target;

  /**
   * These three views carry click listeners, so they are kept here to remove those listeners in
   * unbind.
   */
  private View startDateView;
  private View dateOfBirthView;
  private View submitView;

  public KruthagunaFormScreen_ViewBinding(KruthagunaFormScreen target) {
    // When no root is given, views are looked up from the window's decor view, which covers the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public KruthagunaFormScreen_ViewBinding(final KruthagunaFormScreen target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not found in the layout, so a
    // renamed or missing view shows up at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.editTextStartDate, "field 'editTextStartDate' and method 'pickStartDate'");
    target.editTextStartDate = Utils.castView(view, R.id.editTextStartDate, "field 'editTextStartDate'", AppCompatEditText.class);
    startDateView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap opens only one picker.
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
    // The submit button is only given a listener; no field holds it.
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "method 'submit'");
    submitView = view;
    // Debouncing also keeps a double tap from running submit, and so the sequence-number request,
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    KruthagunaFormScreen target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed so the views no longer refer back to the screen after unbinding.
    startDateView.setOnClickListener(null);
    startDateView = null;
    dateOfBirthView.setOnClickListener(null);
    dateOfBirthView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
