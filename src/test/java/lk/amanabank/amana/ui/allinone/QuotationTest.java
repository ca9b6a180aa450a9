package lk.amanabank.amana.ui.allinone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lk.amanabank.amana.R;
import lk.amanabank.amana.common.PreferenceManager;
import lk.amanabank.amana.models.allinone.Rates;
import lk.amanabank.amana.ui.allinone.dash.AllInOneScreen;
import lk.amanabank.amana.ui.allinone.figures.FiguresActivity;
import lk.amanabank.amana.ui.allinone.quotation.QuotationActivity;

import static lk.amanabank.amana.ui.allinone.AllInOneScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuotationTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    static void fill(Activity form, String email, String phone, String building, String stock) {
        set(form, R.id.editTextParticipantName, "Sunil Perera");
        set(form, R.id.editTextAddress, "12 Main Street");
        set(form, R.id.spinnerLocation, "Kandy");
        set(form, R.id.editTextRegistrationNo, "BR2045");
        set(form, R.id.editTextNoOfEmployees, "3");
        set(form, R.id.editTextEmail, email);
        set(form, R.id.editTextPhoneNo, phone);
        set(form, R.id.editTextBuilding, building);
        set(form, R.id.editTextFixtures, "500000");
        set(form, R.id.editTextPlateGlass, "100000");
        set(form, R.id.editTextStockInTrade, stock);
        set(form, R.id.editTextNameBoard, "50000");
        set(form, R.id.editTextShowcaseGlass, "50000");
    }

    private static void set(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Opens the form for an occupation the way the dashboard's tiles do. */
    static QuotationActivity form(Intent intent) {
        assertEquals(QuotationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuotationActivity.class, intent).setup().get();
    }

    /** Presses "get figures" and opens the figures screen it starts. */
    static FiguresActivity figures(QuotationActivity form) {
        form.findViewById(R.id.buttonQuotation).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(FiguresActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FiguresActivity.class, intent).setup().get();
    }

    @Test
    public void tileOpensFormAndValidSumsShowFiguresWithServerRates() {
        AllInOneScreenTest.logIn(app);
        AllInOneScreen screen = AllInOneScreenTest.startLoaded();

        screen.findViewById(R.id.imageView6).performClick();
        QuotationActivity form = form(shadowOf(screen).getNextStartedActivity());
        EditText occupation = form.findViewById(R.id.editTextOccupation);
        assertEquals("Pharmacy", occupation.getText().toString());
        assertFalse(occupation.isEnabled());
        fill(form, "sunil@mail.example", "0771234567", "2000000", "4000000");
        assertEquals("2,000,000", ((EditText) form.findViewById(R.id.editTextBuilding)).getText().toString());

        FiguresActivity figures = figures(form);
        assertEquals("200,000.00", text(figures, R.id.textViewElectricValue));
        assertEquals("7,480,000.00", text(figures, R.id.textViewTotalValue));
        assertEquals("16,351.00", text(figures, R.id.textViewBasicValue));
        assertEquals("23,625.07", text(figures, R.id.textViewTotalTakafullValue));
        assertEquals(View.VISIBLE, figures.findViewById(R.id.buttonGenerateQuotation).getVisibility());
        assertEquals(View.GONE, figures.findViewById(R.id.textViewTotalWarning).getVisibility());
    }

    @Test
    public void formRejectsBadContactsAndFiguresRefuseTotalAboveLimit() {
        PreferenceManager.setRates(app, new Rates());
        QuotationActivity form = Robolectric.buildActivity(QuotationActivity.class,
                new Intent(app, QuotationActivity.class).putExtra("occupation", "Textile Shop")).setup().get();
        EditText email = form.findViewById(R.id.editTextEmail);
        EditText phone = form.findViewById(R.id.editTextPhoneNo);

        fill(form, "sunil.mail.example", "0771234567", "20000000", "10000000");
        form.findViewById(R.id.buttonQuotation).performClick();
        assertEquals(form.getString(R.string.enter_valid_email), email.getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());

        email.setText("sunil@mail.example");
        phone.setText("");
        form.findViewById(R.id.buttonQuotation).performClick();
        assertEquals(form.getString(R.string.enter_a_phone_number), phone.getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());

        phone.setText("0771234567");
        FiguresActivity figures = figures(form);
        assertEquals(View.GONE, figures.findViewById(R.id.buttonGenerateQuotation).getVisibility());
        assertEquals(View.VISIBLE, figures.findViewById(R.id.textViewTotalWarning).getVisibility());
        assertEquals(figures.getString(R.string.total_sum_cover_warning, 30000000.0),
                text(figures, R.id.textViewTotalWarning));
    }
}
