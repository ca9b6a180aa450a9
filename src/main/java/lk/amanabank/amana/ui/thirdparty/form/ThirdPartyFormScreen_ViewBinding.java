/*
 * Connects the views of a ThirdPartyFormScreen to its fields and sends clicks and spinner
 * selections to its methods, then undoes all of it in unbind. The constructor looks up each
 * required view by id under a source view, which defaults to the target's window decor view. It
 * casts each view to the expected widget type and stores it in the target. The two date fields and
 * the submit button get debounced click listeners, and the two spinners get item-selection
 * listeners. Only one unbind call is allowed after construction; a second call throws.
 */
package lk.amanabank.amana.ui.thirdparty.form;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lk.amanabank.amana.R;

public class ThirdPartyFormScreen_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen until unbind. A null value means the bindings were already cleared, and
   * unbind uses that as its guard.
   */
  private ThirdPartyFormScreen target;

  /**
   * This field and the four like it keep the views that carry listeners. unbind needs them to
   * detach the listeners after it has nulled the target's own fields.
   */
  private View editTextDateOfCommencementView;

  private View editTextFirstRegistrationView;

  private View spinnerFuelTypeView;

  private View spinnerPremiumTypeView;

  private View buttonSubmitView;

  public ThirdPartyFormScreen_ViewBinding(ThirdPartyFormScreen target) {
    // Binding against the whole decor view means each id only has to exist somewhere in the
    // window's hierarchy. A missing or wrongly typed view makes ButterKnife's required lookup
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public ThirdPartyFormScreen_ViewBinding(final ThirdPartyFormScreen target, View source) {
    this.target = target;

    // This variable is reused for each view that needs both a typed field and a listener.
    View view;
    target.editTextParticipantName = Utils.findRequiredViewAsType(source, R.id.editTextParticipantName, "field 'editTextParticipantName'", AppCompatEditText.class);
    target.editTextOwnersName = Utils.findRequiredViewAsType(source, R.id.editTextOwnersName, "field 'editTextOwnersName'", AppCompatEditText.class);
    target.editTextPostalAddress = Utils.findRequiredViewAsType(source, R.id.editTextPostalAddress, "field 'editTextPostalAddress'", AppCompatEditText.class);
    target.editTextNICorBROfParticipant = Utils.findRequiredViewAsType(source, R.id.editTextNICorBROfParticipant, "field 'editTextNICorBROfParticipant'", AppCompatEditText.class);
    target.editTextPhoneNumber = Utils.findRequiredViewAsType(source, R.id.editTextPhoneNumber, "field 'editTextPhoneNumber'", AppCompatEditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", AppCompatEditText.class);
    // The view is looked up first as a plain View so it can be cast into the typed field and also
    // kept in editTextDateOfCommencementView. The description string names both the field and the
    // method for the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.editTextDateOfCommencement, "field 'editTextDateOfCommencement' and method 'selectCommencementDate'");
    target.editTextDateOfCommencement = Utils.castView(view, R.id.editTextDateOfCommencement, "field 'editTextDateOfCommencement'", AppCompatEditText.class);
    editTextDateOfCommencementView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // selectCommencementDate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectCommencementDate();
      }
    });
    target.editTextVehicleMakeModel = Utils.findRequiredViewAsType(source, R.id.editTextVehicleMakeModel, "field 'editTextVehicleMakeModel'", AppCompatEditText.class);
    target.editTextVehicleRegistrationNumber = Utils.findRequiredViewAsType(source, R.id.editTextVehicleRegistrationNumber, "field 'editTextVehicleRegistrationNumber'", AppCompatEditText.class);
    target.editTextChassisNumber = Utils.findRequiredViewAsType(source, R.id.editTextChassisNumber, "field 'editTextChassisNumber'", AppCompatEditText.class);
    target.editTextLearnerDriverName = Utils.findRequiredViewAsType(source, R.id.editTextLearnerDriverName, "field 'editTextLearnerDriverName'", AppCompatEditText.class);
    target.editTextNicNumber = Utils.findRequiredViewAsType(source, R.id.editTextNicNumber, "field 'editTextNicNumber'", AppCompatEditText.class);
    target.editTextEngineCapacity = Utils.findRequiredViewAsType(source, R.id.editTextEngineCapacity, "field 'editTextEngineCapacity'", AppCompatEditText.class);
    // This follows the same find, cast, keep and listen steps as the commencement date, with the
    // listener going to selectFirstRegistrationDate.
    view = Utils.findRequiredView(source, R.id.editTextFirstRegistration, "field 'editTextFirstRegistration' and method 'selectFirstRegistrationDate'");
    target.editTextFirstRegistration = Utils.castView(view, R.id.editTextFirstRegistration, "field 'editTextFirstRegistration'", AppCompatEditText.class);
    editTextFirstRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectFirstRegistrationDate();
      }
    });
    // The three radio groups are bound as fields only and get no listener here.
    target.optionIsOnLease = Utils.findRequiredViewAsType(source, R.id.optionIsOnLease, "field 'optionIsOnLease'", RadioGroup.class);
    target.extendedThirdParty = Utils.findRequiredViewAsType(source, R.id.extendedThirdParty, "field 'extendedThirdParty'", RadioGroup.class);
    target.isLuxury = Utils.findRequiredViewAsType(source, R.id.isLuxury, "field 'isLuxury'", RadioGroup.class);
    // The spinner is kept as a plain View so unbind can clear its OnItemSelectedListener.
    view = Utils.findRequiredView(source, R.id.spinnerFuelType, "field 'spinnerFuelType', method 'onItemSelectedFuelType', and method 'onNothingSelectedFuelType'");
    target.spinnerFuelType = Utils.castView(view, R.id.spinnerFuelType, "field 'spinnerFuelType'", AppCompatSpinner.class);
    spinnerFuelTypeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        // Only the zero-based adapter position is passed on. The parent, the selected row view and
        // the row id are dropped.
        target.onItemSelectedFuelType(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        // This is called when the spinner's selection becomes empty, for example when its adapter
        // is emptied.
        target.onNothingSelectedFuelType();
      }
    });
    // The premium type spinner is wired the same way as the fuel type spinner, with its own pair
    // of target methods.
    view = Utils.findRequiredView(source, R.id.spinnerPremiumType, "field 'spinnerPremiumType', method 'onItemSelectedPremiumType', and method 'onNothingSelectedPremiumType'");
    target.spinnerPremiumType = Utils.castView(view, R.id.spinnerPremiumType, "field 'spinnerPremiumType'", AppCompatSpinner.class);
    spinnerPremiumTypeView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
        target.onItemSelectedPremiumType(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        target.onNothingSelectedPremiumType();
      }
    });
    // A tap on the submit button calls generateTheCoverNote, with the same debouncing as the date
    // fields.
    view = Utils.findRequiredView(source, R.id.buttonSubmit, "field 'buttonSubmit' and method 'generateTheCoverNote'");
    target.buttonSubmit = Utils.castView(view, R.id.buttonSubmit, "field 'buttonSubmit'", AppCompatButton.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.generateTheCoverNote();
      }
    });
    // The ConstraintLayout Groups are bound last and are only stored, with no listeners.
    target.groupMotorBikeThreeWheelTractor = Utils.findRequiredViewAsType(source, R.id.groupMotorBikeThreeWheelTractor, "field 'groupMotorBikeThreeWheelTractor'", Group.class);
    target.groupLuxuryTax = Utils.findRequiredViewAsType(source, R.id.groupLuxuryTax, "field 'groupLuxuryTax'", Group.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared. This lets the method detect a
    // repeated call and still reach the screen's fields.
    ThirdPartyFormScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the screen no longer references its views after unbind.
    target.editTextParticipantName = null;
    target.editTextOwnersName = null;
    target.editTextPostalAddress = null;
    target.editTextNICorBROfParticipant = null;
    target.editTextPhoneNumber = null;
    target.editTextEmail = null;
    target.editTextDateOfCommencement = null;
    target.editTextVehicleMakeModel = null;
    target.editTextVehicleRegistrationNumber = null;
    target.editTextChassisNumber = null;
    target.editTextLearnerDriverName = null;
    target.editTextNicNumber = null;
    target.editTextEngineCapacity = null;
    target.editTextFirstRegistration = null;
    target.optionIsOnLease = null;
    target.extendedThirdParty = null;
    target.isLuxury = null;
    target.spinnerFuelType = null;
    target.spinnerPremiumType = null;
    target.buttonSubmit = null;
    target.groupMotorBikeThreeWheelTractor = null;
    target.groupLuxuryTax = null;

    // Listeners are removed through the binding's own references, because the target's fields are
    // already null. The anonymous listeners capture target, so leaving them attached would keep
    // the screen reachable from its views.
    editTextDateOfCommencementView.setOnClickListener(null);
    editTextDateOfCommencementView = null;
    editTextFirstRegistrationView.setOnClickListener(null);
    editTextFirstRegistrationView = null;
    ((AdapterView<?>) spinnerFuelTypeView).setOnItemSelectedListener(null);
    spinnerFuelTypeView = null;
    ((AdapterView<?>) spinnerPremiumTypeView).setOnItemSelectedListener(null);
    spinnerPremiumTypeView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
  }
}
