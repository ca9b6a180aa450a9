/*
 * Fills an HTML benefits template with cover-note data and optional numbered benefit rows.
 * generate first replaces the cover-note and registration placeholders. Each build method then
 * swaps its placeholder for either a table row or an empty string, writing straight into the
 * inherited template field. Row numbers start at 4, and a motorcycle row, when present, takes its
 * number ahead of the property-damage row.
 */
package lk.amanabank.amana.ui.thirdparty.benefits;

import android.text.TextUtils;

import lk.amanabank.amana.logic.ReportGenerator;
import lk.amanabank.amana.models.thirdparty.VehicleType;
import lk.amanabank.amana.ui.thirdparty.form.ThirdPartyFormData;

public class BenefitsGenerator extends ReportGenerator {

    /**
     * Form data read by generate; the template itself is held in the superclass field set by the
     * constructor.
     */
    private ThirdPartyFormData data;


    public BenefitsGenerator(ThirdPartyFormData data, String template) {
        this.data = data;
        this.template = template;
    }

    @Override
    public String generate() {
        template = template.replace("#coverNoteNumber#", data.getCoverNoteNumber());
        // Falls back to the engine or chassis number when the registration number is null or
        // empty, so an unregistered vehicle still shows an identifier.
        template = template.replace("#registrationNumber#", TextUtils.isEmpty(data.getRegistrationNumber()) ? data.getEngineOrChassisNumber() : data.getRegistrationNumber());

        // Only the motorcycle branch advances number, so the property-damage row is numbered 5
        // after a motorcycle row and 4 otherwise. Both calls use post-increment, so each row
        // receives the value from before the increment.
        int number = 4; // starting benefit point

        // equals is called on typeName, so a null type name fails here rather than falling into
        // the non-motorcycle branch.
        if (data.getVehicleType().typeName.equals(VehicleType.Types.MOTOR_CYCLE)) {
            buildMotorcycle(number++, true);
        } else {
            buildMotorcycle(number, false);
        }

        if (data.isExtendedThirdParty()) {
            buildThirdPartyPropertyDamage(number++, true);
        } else {
            buildThirdPartyPropertyDamage(number++, false);
        }

        return template;
    }

    /**
     * A true flag inserts the property-damage row with the given number; false blanks the
     * placeholder so no marker text is left in the page.
     */
    private void buildThirdPartyPropertyDamage(int number, boolean isThirdParty) {

        if (isThirdParty) {
            String benefit = "<tr>\n" +
                    "                                                        <td\n" +
                    "                                                                valign=\"top\"\n" +
                    "                                                                style=\"font-family: Verdana; font-weight: bold; font-size: 7.9pt; color: #000000; padding-right: 4pt;\">\n" +
                    number + ".\n" +
                    "                                                        </td>\n" +
                    "                                                        <td\n" +
                    "                                                                valign=\"top\"\n" +
                    "                                                                style=\"width: 100%; font-family: Verdana; font-size: 7.9pt; line-height: 10pt; color: #000000; padding-bottom: 2pt;\">\n" +
                    "                                                            Third Party Property Damage \u2013 Up tp Rs.\n" +
                    "                                                            100,000/-\n" +
                    "                                                        </td>\n" +
                    "                                                    </tr>";
            // String.replace substitutes every occurrence, so a template holding the marker twice
            // would get the row twice.
            template = template.replace("#thirdPartyPropertyDamage#", benefit);
        } else {
            template = template.replace("#thirdPartyPropertyDamage#", "");
        }

    }

    /**
     * Follows the same pattern as the property-damage builder, for the total loss cover row that
     * is inserted only for motor cycles.
     */
    private void buildMotorcycle(int number, boolean buildMotor) {

        if (buildMotor) {
            String benefit = "<tr>\n" +
                    "                                                        <td\n" +
                    "                                                                valign=\"top\"\n" +
                    "                                                                style=\"font-family: Verdana; font-weight: bold; font-size: 7.9pt; color: #000000; padding-right: 4pt;\">\n" + number + ".\n" +
                    "                                                        </td>\n" +
                    "                                                        <td\n" +
                    "                                                                valign=\"top\"\n" +
                    "                                                                style=\"width: 100%; font-family: Verdana; font-size: 7.9pt; line-height: 10pt; color: #000000; padding-bottom: 8pt;\">\n" +
                    "                                                            <span style=\"font-weight: bold;\">Total\n" +
                    "                                                                Loss Cover\n" +
                    "                                                            </span>\n" +
                    "                                                            (Only for Motor Cycles below 250cc\n" +
                    "                                                            engine capacity)\n" +
                    "                                                            In the event the Motor Cycle is totally\n" +
                    "                                                            damaged due to an accident and is beyond\n" +
                    "                                                            economical repair (as decided by a motor\n" +
                    "                                                            assessor) the Company shall pay the\n" +
                    "                                                            market value of the vehicle at the time\n" +
                    "                                                            of the loss.\n" +
                    "                                                        </td>\n" +
                    "                                                    </tr>";

            template = template.replace("#motorCycle#", benefit);
        } else {
            template = template.replace("#motorCycle#", "");
        }

    }
}
