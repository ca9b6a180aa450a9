/*
 * Fills an HTML quotation template by replacing "#name#" placeholders with table markup built from
 * the quote's figures. Two maps are read under shared keys: valueMap holds numbers that decide
 * whether a row or section is shown (only values above zero count), and valueStringMap holds the
 * text actually placed into the markup. generate() runs the inherited build() and then each
 * section builder in a fixed sequence, and returns the result. Every builder reads the shared
 * template field and writes the replaced copy back to it. A section with no qualifying values
 * still has its placeholder replaced, with an empty string. The special benefits block is picked
 * by the occupation text, and the warranty text goes in last.
 */
package lk.amanabank.amana.logic;

import android.util.Log;

import java.util.HashMap;

import lk.amanabank.amana.common.Constant;

/**
 * Report generator for one quotation: the inherited fields carry the maps and the template, this
 * class adds only the warranty text, and generate() is the single public entry point that drives
 * every private builder below.
 */
public class GenerateQuotation extends ReportGenerator {

    /**
     * Log tag built from the class name; buildWarranties logs under it when no warranty text was
     * supplied.
     */
    public static final String TAG = GenerateQuotation.class.getSimpleName();

    /**
     * Free text placed at #warranties#; it may be null or empty, in which case that placeholder is
     * replaced with nothing and an error is logged.
     */
    private String warranty;

    /**
     * Only stores the inputs on the fields the builders read; no markup is produced until
     * generate() runs. Every numeric key tested below must be present in valueMap by then, because
     * each Double is unboxed for a "> 0" comparison and a missing key throws NullPointerException
     * at that point.
     */
    public GenerateQuotation(HashMap<String, String> valueStringMap, HashMap<String, Double> valueMap, String warranty, String template) {
        // Display strings, keyed the same way as valueMap, that are inserted into the markup
        // unchanged; no formatting of amounts happens in this class.
        this.valueStringMap = valueStringMap;
        // Numbers read only to decide whether a row or section appears, never printed themselves.
        this.valueMap = valueMap;
        this.warranty = warranty;
        // Holds the HTML being filled; since String is immutable, every builder must reassign this
        // field with the result of replace or its change is lost.
        this.template = template;
    }

    /**
     * Builds the finished HTML in one pass. The inherited build() runs before any section
     * placeholder is touched, then Sections A, B, C, E, F, G, H and I, the excess notes and the
     * warranties are applied in that order. Each step only replaces its own markers, and the
     * result is also left in the template field of this instance.
     */
    @Override
    public String generate() {
        // Inherited step run ahead of all section builders, so whatever it does to the template is
        // in place before any placeholder here is replaced.
        build();
        // Section A is filled first; it replaces #sectionA2# before #sectionA#, both inside its
        // own method.
        buildSectionA();
        buildSectionB();
        buildSectionC();
        buildSectionE();
        buildSectionF();
        buildSectionG();
        // Section H and the Section H excess note, built later, use the same numeric key, so they
        // always appear or disappear together.
        buildSectionH();
        buildSectionI();
        // The excess notes reuse the conditions of Sections G and H, so this step only adds text
        // beside cover rows that were already inserted.
        buildSectionExcess();
        // Warranties go in last, so any "#...#" text inside the warranty string is never hit by a
        // later replace call.
        buildWarranties();
        return template;
    }

    /**
     * Swaps #warranties# for the stored warranty text, or for an empty string when that text is
     * null or has no characters.
     */
    private void buildWarranties() {
        // The null test comes first, so length() is never called on a null reference; a length of
        // zero is the empty-string case.
        if (warranty == null || warranty.length() <= 0) {
            // Clearing the marker keeps the literal "#warranties#" text out of the output when no
            // warranty was given.
            template = template.replace("#warranties#", "");
            // A missing warranty is logged at error level but does not stop generation; the
            // quotation is still returned without that block.
            Log.e(TAG, "warranty is empty");
        } else {
            // Every occurrence of #warranties# in the template receives the same text, since
            // String.replace substitutes all matches.
            template = template.replace("#warranties#", warranty);
        }
    }

    /**
     * Adds the excess notes for Sections G and H. Each block is shown under the same numeric test
     * as buildSectionG or buildSectionH, so an excess line appears exactly when the matching cover
     * row does. Example: plateGlass 0 and accidentBreakageShowCaseGlassCover 15000 clears
     * #sectionExcessG# and inserts only the Section H note, with its Rs.2,500 per-loss excess.
     */
    private void buildSectionExcess() {
        // The same plateGlass test drives the Plate Glass row of Section A and the whole of
        // Section G; a value of exactly zero counts as no plate glass cover.
        if (valueMap.get("plateGlass") > 0) {
            // The fragment is a bare cell starting with a colspan of 2, so the surrounding row
            // must come from the template around #sectionExcessG#.
            template = template.replace("#sectionExcessG#",
                    "<td colspan=\"2\">" +
                    "                        <table" +
                            "                                width=\"800\"" +
                            "                                border=\"0\"" +
                            "                                style=\"font-size: 14px;\">" +
                            "                            <tbody>" +
                            "                                <tr style=\"font-weight: 600;\">" +
                            "                                    <td colspan=\"3\">" +
                            "                                        <strong>Section G</strong>" +
                            "                                    </td>" +
                            "                                </tr>" +
                            "                                <tr>" +
                            "                                    <td width=\"180\">" +
                            "                                        Plate Glass Takaful" +
                            "                                    </td>" +
                            "                                    <td>" +
                            "                                        :" +
                            "                                    </td>" +
                            "                                    <td>" +
                            "                                        Subject to an Excess of Rs.5,000/- on each & every loss." +
                            "                                    </td>" +
                            "                                </tr>" +
                            "                            </tbody>" +
                            "                        </table>" +
                            "                    </td>");
        } else {
            // Clearing the marker keeps the literal "#sectionExcessG#" text out of the output when
            // no plate glass is covered.
            template = template.replace("#sectionExcessG#", "");
        }

        // Keyed on the accidental breakage cover value, not on showCaseGlass used in Section A,
        // matching the test in buildSectionH.
        if (valueMap.get("accidentBreakageShowCaseGlassCover") > 0) {
            // Like the Section G note, this is a single cell meant for a row that the template
            // supplies around #sectionExcessH#.
            template = template.replace("#sectionExcessH#",
                    "<td colspan=\"2\">" +
                        "                        <table" +
                        "                                width=\"800\"" +
                        "                                border=\"0\"" +
                        "                                style=\"font-size: 14px;\">" +
                        "                            <tbody>" +
                        "                                <tr" +
                        "                                        style=\"font-weight: 600;\"" +
                        "                                        valign=\"top\">" +
                        "                                    <td colspan=\"3\">" +
                        "                                        <strong>Section H</strong>" +
                        "                                    </td>" +
                        "                                </tr>" +
                        "                                <tr valign=\"top\">" +
                        "                                    <td width=\"180\">" +
                        "                                        Showcase Glass - Accidental Breakage" +
                        "                                    </td>" +
                        "                                    <td>:</td>" +
                        "                                    <td>" +
                        "                                        Subject to an Excess of Rs.2,500/- on each & every loss." +
                        "                                    </td>" +
                        "                                </tr>" +
                        "                            </tbody>" +
                        "                        </table>" +
                        "                    </td>");
        } else {
            // Clearing the marker when the cover is not positive keeps "#sectionExcessH#" out of
            // the output.
            template = template.replace("#sectionExcessH#", "");
        }
    }

    private void buildSectionI() {
        // Read from the text map, since the choice of benefits depends on a label rather than on
        // an amount.
        String occupation = valueStringMap.get("occupation");
        String specialBenefits = "";
        // Number printed in the single benefit row; it stays 1 in every branch because at most one
        // benefit row is ever listed, and %s renders it as "1".
        Integer i = 1;
        // Case is ignored, so an occupation stored as upper or lower case still matches the
        // constant.
        if (occupation.equalsIgnoreCase(Constant.Shops.MINI_RESTAURANT)) {
            // Each branch builds the same wrapper holding four inner markers, #restaurants#,
            // #pharmacies#, #hardwareShop# and #groceryShop#, fills the one for its occupation and
            // blanks the other three. All four are replaced inside this local string, so none of
            // them ever reaches the template.
            specialBenefits = ("<tr>" +
                    "                    <td colspan=\"2\">" +
                    "                        <table" +
                    "                                width=\"800\"" +
                    "                                border=\"0\"" +
                    "                                style=\"font-size: 14px;\">" +
                    "                                <tbody>" +
                    "                                <tr" +
                    "                                        style=\"font-weight: 600;\"" +
                    "                                        valign=\"top\">" +
                    "                                    <td colspan=\"4\">" +
                    "                                        <strong>Section I</strong>" +
                    "                                    </td>" +
                    "                                </tr>" +
                    "                                <tr valign=\"top\">" +
                    "                                    <td>Special Benefits</td>" +
                    "                                    <td>:</td>" +
                    "                                    <td width=\"20\"></td>" +
                    "                                    <td>&nbsp;</td>" +
                    "                                    <td></td>" +
                    "                                </tr>" +
                    "                                #restaurants#" +
                    "                                #pharmacies#" +
                    "                                #hardwareShop#" +
                    "                                #groceryShop#" +
                    "                                </tbody>" +
                    "                           </table>" +
                    "                    </td>" +
                    "                </tr>" +
                    "                <tr>" +
                    "                    <td" +
                    "                            colspan=\"2\"" +
                    "                            style=\"border-top:1px dashed #666;\"></td>" +
                    "                </tr>")
                    .replace(
                            "#restaurants#",
                            String.format("<tr valign=\"top\">" +
                                    "                                    <td></td>" +
                                    "                                    <td>:</td>" +
                                    "                                    <td width=\"20\">%s</td>" +
                                    "                                    <td>&nbsp;</td>" +
                                    "                                    <td>" +
                                    "                                        <strong>RESTAURANTS –</strong>" +
                                    "                                        <ul style=\"margin: 0; padding:0;\">" +
                                    "                                            <li>" +
                                    "                                                Legal liability for food poisoning through" +
                                    "                                                negligence of insured’s staff up to Rs.100, 000/-." +
                                    "                                            </li>" +
                                    "                                            <li>" +
                                    "                                                Food spoilage due to unexpected power failure –" +
                                    "                                                Rs.10, 000/- per freezer up to a maximum of 2" +
                                    "                                                freezers." +
                                    "                                            </li>" +
                                    "                                        </ul>" +
                                    "                                    </td>" +
                                    "                                </tr>", i));

            // The other three markers are cleared after the restaurant row goes in; without this
            // step the literal "#pharmacies#", "#hardwareShop#" and "#groceryShop#" text would
            // appear in the quotation.
            specialBenefits = specialBenefits
                                .replace("#pharmacies#", "")
                                .replace("#hardwareShop#", "")
                                .replace("#groceryShop#", "");
        } else if (occupation.equalsIgnoreCase(Constant.Shops.PHARMACY)) {
            // Pharmacy branch: one chained expression blanks #restaurants#, puts the pharmacy row
            // at #pharmacies# and blanks the last two markers.
            specialBenefits = ("<tr>" +
                    "                    <td colspan=\"2\">" +
                    "                        <table" +
                    "                                width=\"800\"" +
                    "                                border=\"0\"" +
                    "                                style=\"font-size: 14px;\">" +
                    "                                <tbody>" +
                    "                                <tr" +
                    "                                        style=\"font-weight: 600;\"" +
                    "                                        valign=\"top\">" +
                    "                                    <td colspan=\"4\">" +
                    "                                        <strong>Section I</strong>" +
                    "                                    </td>" +
                    "                                </tr>" +
                    "                                <tr valign=\"top\">" +
                    "                                    <td>Special Benefits</td>" +
                    "                                    <td>:</td>" +
                    "                                    <td width=\"20\"></td>" +
                    "                                    <td>&nbsp;</td>" +
                    "                                    <td></td>" +
                    "                                </tr>" +
                    "                                #restaurants#" +
                    "                                #pharmacies#" +
                    "                                #hardwareShop#" +
                    "                                #groceryShop#" +
                    "                                </tbody>" +
                    "                           </table>" +
                    "                    </td>" +
                    "                </tr>" +
                    "                <tr>" +
                    "                    <td" +
                    "                            colspan=\"2\"" +
                    "                            style=\"border-top:1px dashed #666;\"></td>" +
                    "                </tr>")
                    .replace("#restaurants#", "")
                    .replace(
                            "#pharmacies#",
                            String.format("<tr valign=\"top\">" +
                                    "                                    <td></td>" +
                                    "                                    <td></td>" +
                                    "                                    <td width=\"20\">%s</td>" +
                                    "                                    <td>&nbsp;</td>" +
                                    "                                    <td>" +
                                    "                                        <strong>PHARMACIES –</strong>" +
                                    "                                        <ul style=\"margin: 0; padding:0;\">" +
                                    "                                            <li>" +
                                    "                                                Cost of Legal legal expenses up to Rs.100, 000/-." +
                                    "                                            </li>" +
                                    "                                        </ul>" +
                                    "                                    </td>" +
                                    "                                </tr>", i))
                    .replace("#hardwareShop#", "")
                    .replace("#groceryShop#", "");
        } else if (occupation.equalsIgnoreCase(Constant.Shops.HARDWARE_SHOP)) {
            // Hardware shop branch: only #hardwareShop# gets a row, carrying the loading and
            // unloading liability benefit, and the other three markers are blanked in the same
            // chain.
            specialBenefits = ("<tr>" +
                    "                    <td colspan=\"2\">" +
                    "                        <table" +
                    "                                width=\"800\"" +
                    "                                border=\"0\"" +
                    "                                style=\"font-size: 14px;\">" +
                    "                                <tbody>" +
                    "                                <tr" +
                    "                                        style=\"font-weight: 600;\"" +
                    "                                        valign=\"top\">" +
                    "                                    <td colspan=\"4\">" +
                    "                                        <strong>Section I</strong>" +
                    "                                    </td>" +
                    "                                </tr>" +
                    "                                <tr valign=\"top\">" +
                    "                                    <td>Special Benefits</td>" +
                    "                                    <td>:</td>" +
                    "                                    <td width=\"20\"></td>" +
                    "                                    <td>&nbsp;</td>" +
                    "                                    <td></td>" +
                    "                                </tr>" +
                    "                                #restaurants#" +
                    "                                #pharmacies#" +
                    "                                #hardwareShop#" +
                    "                                #groceryShop#" +
                    "                                </tbody>" +
                    "                           </table>" +
                    "                    </td>" +
                    "                </tr>" +
                    "                <tr>" +
                    "                    <td" +
                    "                            colspan=\"2\"" +
                    "                            style=\"border-top:1px dashed #666;\"></td>" +
                    "                </tr>")
                    .replace("#restaurants#", "")
                    .replace("#pharmacies#", "")
                    .replace(
                            "#hardwareShop#",
                            String.format("<tr valign=\"top\">" +
                                    "                                    <td></td>" +
                                    "                                    <td></td>" +
                                    "                                    <td width=\"20\">%s</td>" +
                                    "                                    <td>&nbsp;</td>" +
                                    "                                    <td>" +
                                    "                                        <strong>HARDWARE SHOP –</strong>" +
                                    "                                        <ul style=\"margin: 0; padding:0;\">" +
                                    "                                            <li>" +
                                    "                                                Public liability during loading & unloading up to" +
                                    "                                                Rs.10, 000/-." +
                                    "                                            </li>" +
                                    "                                        </ul>" +
                                    "                                    </td>" +
                                    "                                </tr>", i))
                    .replace("#groceryShop#", "");
        } else if (occupation.equalsIgnoreCase(Constant.Shops.GROCERIES)) {
            // Grocery branch: only #groceryShop# gets a row, whose freezer benefit text matches
            // the second item of the restaurant row.
            specialBenefits = ("<tr>" +
                    "                    <td colspan=\"2\">" +
                    "                        <table" +
                    "                                width=\"800\"" +
                    "                                border=\"0\"" +
                    "                                style=\"font-size: 14px;\">" +
                    "                                <tbody>" +
                    "                                <tr" +
                    "                                        style=\"font-weight: 600;\"" +
                    "                                        valign=\"top\">" +
                    "                                    <td colspan=\"4\">" +
                    "                                        <strong>Section I</strong>" +
                    "                                    </td>" +
                    "                                </tr>" +
                    "                                <tr valign=\"top\">" +
                    "                                    <td>Special Benefits</td>" +
                    "                                    <td>:</td>" +
                    "                                    <td width=\"20\"></td>" +
                    "                                    <td>&nbsp;</td>" +
                    "                                    <td></td>" +
                    "                                </tr>" +
                    "                                #restaurants#" +
                    "                                #pharmacies#" +
                    "                                #hardwareShop#" +
                    "                                #groceryShop#" +
                    "                                </tbody>" +
                    "                           </table>" +
                    "                    </td>" +
                    "                </tr>" +
                    "                <tr>" +
                    "                    <td" +
                    "                            colspan=\"2\"" +
                    "                            style=\"border-top:1px dashed #666;\"></td>" +
                    "                </tr>")
                    .replace("#restaurants#", "")
                    .replace("#pharmacies#", "")
                    .replace("#hardwareShop#", "")
                    .replace(
                            "#groceryShop#",
                            String.format("<tr valign=\"top\">" +
                                    "                                    <td></td>" +
                                    "                                    <td></td>" +
                                    "                                    <td width=\"20\">%s</td>" +
                                    "                                    <td>&nbsp;</td>" +
                                    "                                    <td>" +
                                    "                                        <strong>GROCERY SHOP –</strong>" +
                                    "                                        <ul style=\"margin: 0; padding:0;\">" +
                                    "                                            <li>" +
                                    "                                                Food spoilage due to unexpected power failure –" +
                                    "                                                Rs.10, 000/- per freezer up to a maximum of 2" +
                                    "                                                freezers." +
                                    "                                            </li>" +
                                    "                                        </ul>" +
                                    "                                    </td>" +
                                    "                                </tr>", i));
        }

        // Runs for every occupation; with no matching branch the replacement is the empty default,
        // so the marker never survives.
        template = template.replace("#specialBenefits#", specialBenefits);
    }

    /**
     * Adds the Section H showcase glass row when the accidental breakage cover is above zero,
     * otherwise clears #sectionH#. The decision reads the number from valueMap while the amount
     * shown is the text stored under the same key in valueStringMap.
     */
    private void buildSectionH() {
        // The same key and test are used by buildSectionExcess, keeping the cover row and its
        // excess note in step.
        if (valueMap.get("accidentBreakageShowCaseGlassCover") > 0) {
            // The inner #accidentBreakageShowCaseGlassCover# marker is filled before the fragment
            // is inserted. String.replace rejects a null replacement, so the text map must hold
            // this key whenever the numeric value is positive.
            String sectionH = ("<tr>" +
                    "                    <td colspan=\"2\">" +
                    "                        <table" +
                    "                                width=\"800\"" +
                    "                                border=\"0\">" +
                    "                            <tbody>" +
                    "                                <tr valign=\"top\">" +
                    "                                    <td colspan=\"4\">" +
                    "                                        <strong>Section H</strong>" +
                    "                                    </td>" +
                    "                                    <td align=\"right\">Total Sum Covered</td>" +
                    "                                </tr>" +
                    "                                <tr valign=\"top\">" +
                    "                                    <td width=\"180\">Showcase Glass - Accidental Breakage</td>" +
                    "                                    <td>:</td>" +
                    "                                    <td>Accidental breakage cover for Showcase Glasses by perils" +
                    "                                        covered under section A." +
                    "                                    </td>" +
                    "                                    <td>Rs.                                    </td>" +
                    "                                    <td align=\"right\">#accidentBreakageShowCaseGlassCover#</td>" +
                    "                                </tr>" +
                    "                            </tbody>" +
                    "                        </table>" +
                    "                    </td>" +
                    "                </tr>" +
                    "                <tr>" +
                    "                    <td" +
                    "                            colspan=\"2\"" +
                    "                            style=\"border-top:1px dashed #666;\"></td>" +
                    "                </tr>")
                    .replace("#accidentBreakageShowCaseGlassCover#", valueStringMap.get("accidentBreakageShowCaseGlassCover"));

            // The fully filled fragment replaces the section marker, so no inner marker is left in
            // the template.
            template = template.replace("#sectionH#", sectionH);
        } else {
            // No cover: the marker is cleared so Section H and its separator line are both absent.
            template = template.replace("#sectionH#", "");
        }
    }

    /**
     * Adds the Section G plate glass row. The test reads the numeric plateGlass value, but the
     * amount shown comes from a separate plateGlassCover text entry, so both keys are needed; the
     * plateGlass text itself is printed in Section A.
     */
    private void buildSectionG() {
        // Same test as the Section A Plate Glass row and the Section G excess note, so all three
        // appear together.
        if (valueMap.get("plateGlass") > 0) {
            // The fragment starts with a bare cell, so the opening of its row must already stand
            // in the template before #sectionG#.
            String sectionG = ("<td colspan=\"2\">" +
                    "                        <table" +
                    "                                width=\"800\"" +
                    "                                border=\"0\">" +
                    "                            <tbody>" +
                    "                                <tr valign=\"top\">" +
                    "                                    <td colspan=\"4\">" +
                    "                                        <strong>Section G</strong>" +
                    "                                    </td>" +
                    "                                    <td align=\"right\">Total Sum Covered</td>" +
                    "                                </tr>" +
                    "                                <tr valign=\"top\">" +
                    "                                    <td width=\"180\">Plate Glass Takaful</td>" +
                    "                                    <td>:</td>" +
                    "                                    <td>Accidental breakage Cover for Fixed Plate glass by perils" +
                    "                                        covered under section A." +
                    "                                    </td>" +
                    "                                    <td>Rs." +
                    "                                    </td>" +
                    "                                    <td align=\"right\">#plateGlassCover#</td>" +
                    "                                </tr>" +
                    "                            </tbody>" +
                    "                        </table>" +
                    "                    </td>" +
                    "                </tr>" +
                    "                <tr>" +
                    "                    <td" +
                    "                            colspan=\"2\"" +
                    "                            style=\"border-top:1px dashed #666;\"></td>" +
                    "                </tr>")
                    .replace("#plateGlassCover#", valueStringMap.get("plateGlassCover"));

            // Inserted only after #plateGlassCover# has been replaced inside the fragment, so that
            // inner marker never reaches the template.
            template = template.replace("#sectionG#", sectionG);
        } else {
            // Plate glass not above zero: the whole Section G block is left out.
            template = template.replace("#sectionG#", "");
        }
    }

    /**
     * Builds the Section F personal accident rows for participants and employees. Only the rows
     * are produced here; unlike the other sections there is no wrapper and no heading, and the
     * placeholder is always replaced, with empty text when neither total is above zero.
     */
    private void buildSectionF() {
        // Starts empty, so the section collapses to nothing when neither test below passes.
        StringBuilder items = new StringBuilder(
                                    "");
        // Row layout: blank cell, colon, blank number, fixed label, per-person limit, head count,
        // "Rs." and total. Example: a participant total of 200000 with text limit "100,000", count
        // "2" and total "200,000" yields Participant, 100,000, 2, Rs., 200,000.
        if (valueMap.get("participantPersonalAccidentTotal") > 0) {
            // The first format argument is an empty string, so the number column stays blank and
            // these rows are never numbered.
            items.append(
                    String.format(
                    "<tr>" +
                    "   <td ></td>" +
                    "   <td>:</td>" +
                    "   <td>%s</td>" +
                    "   <td>%s</td>" +
                    "   <td align=\"right\">%s</td>" +
                    "   <td>%s</td>" +
                    "   <td>Rs.</td>" +
                    "   <td align=\"right\">%s</td>" +
                    "</tr>",
                    "",
                    "Participant",
                    valueStringMap.get("participantPersonalAccidentLimitPerPerson"),
                    valueStringMap.get("participantCount"),
                    valueStringMap.get("participantPersonalAccidentTotal")
                    ));
        }

        // The employee row takes its head count from noOfEmployees, not from a key built like
        // participantCount.
        if (valueMap.get("employeePersonalAccidentTotal") > 0) {
            // The same five-argument format as the participant row keeps both rows aligned in the
            // same columns.
            items.append(
                    String.format(
                    "<tr>" +
                    "   <td ></td>" +
                    "   <td>:</td>" +
                    "   <td>%s</td>" +
                    "   <td>%s</td>" +
                    "   <td align=\"right\">%s</td>" +
                    "   <td>%s</td>" +
                    "   <td>Rs.</td>" +
                    "   <td align=\"right\">%s</td>" +
                    "</tr>",
                    "",
                    "Employees",
                    valueStringMap.get("employeePersonalAccidentLimitPerPerson"),
                    valueStringMap.get("noOfEmployees"),
                    valueStringMap.get("employeePersonalAccidentTotal")
                    ));
        }

        // String.replace accepts the StringBuilder as a CharSequence and uses its current text.
        template = template.replace("#sectionF#", items);
    }

    /**
     * Builds Section E, money cover. Up to three rows are appended in a fixed order and numbered
     * by the running counter i, so numbers stay consecutive over just the rows present. The
     * wrapper with its heading and separator is emitted only when at least one row exists.
     */
    private void buildSectionE() {
        // Collects the numbered rows that later replace #sectionE2# inside the wrapper.
        StringBuilder items = new StringBuilder("");
        // Serves both as the next row number and, after the three checks, as the count of rows
        // added.
        int i = 0;

        // Example trace: limitPerTransit 0, cashInSafe 50000 and cashInDrawer 10000 skip this row,
        // number the safe row 1 and the drawer row 2, and leave i at 2 so the section is shown.
        if (valueMap.get("limitPerTransit") > 0) {
            // ++i increments before formatting, so the first included row shows 1, not 0.
            items.append(String.format(
                    "<tr>" +
                    "                                    <td width=\"180\"></td>" +
                    "                                    <td>:</td>" +
                    "                                    <td>%s</td>" +
                    "                                    <td>%s" +
                    "                                    </td>" +
                    "                                    <td>Rs.</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                </tr>",
                    ++i,
                    "Cash in Transit (Per Transit Limit)",
                    valueStringMap.get("limitPerTransit")));
        }

        // Numbered after the transit row only if that row was added; otherwise it takes number 1.
        if (valueMap.get("cashInSafe") > 0) {
            items.append(String.format(
                    "<tr>" +
                    "                                    <td width=\"180\"></td>" +
                    "                                    <td>:</td>" +
                    "                                    <td>%s</td>" +
                    "                                    <td>%s" +
                    "                                    </td>" +
                    "                                    <td>Rs.</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                </tr>",
                    ++i ,
                    "Cash in Locked Safe",
                    valueStringMap.get("cashInSafe")));
        }

        // Last of the three rows, so its number equals the final row count.
        if (valueMap.get("cashInDrawer") > 0) {
            items.append(String.format(
                    "<tr>" +
                    "                                    <td width=\"180\"></td>" +
                    "                                    <td>:</td>" +
                    "                                    <td>%s</td>" +
                    "                                    <td>%s" +
                    "                                    </td>" +
                    "                                    <td>Rs.</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                </tr>",
                    ++i,
                    "Cash in Drawer (During business hours only)",
                    valueStringMap.get("cashInDrawer")));
        }

        // A count of zero means none of the three values was above zero, and the whole Section E
        // marker is cleared.
        if (i > 0) {
            // #sectionE2# inside the wrapper is filled with the rows before the wrapper goes into
            // the template, so it never appears in the output.
            String sectionE = ("<tr>" +
                    "                    <td colspan=\"2\">" +
                    "                        <table" +
                    "                                width=\"800\"" +
                    "                                border=\"0\">" +
                    "                            <tbody>" +
                    "                                <tr>" +
                    "                                    <td colspan=\"5\">" +
                    "                                        <strong>Section E</strong>" +
                    "                                    </td>" +
                    "                                    <td align=\"right\"></td>" +
                    "                                </tr>" +
                    "                                <tr>" +
                    "                                    <td width=\"180\">Money Takaful</td>" +
                    "                                    <td>:</td>" +
                    "                                    <td></td>" +
                    "                                    <td></td>" +
                    "                                    <td></td>" +
                    "                                    <td align=\"right\">Total Sum Covered</td>" +
                    "                                </tr>" +
                    "#sectionE2#" +
                    "                            </tbody>" +
                    "                        </table>" +
                    "                    </td>" +
                    "                </tr>" +
                    "                <tr>" +
                    "                    <td" +
                    "                            colspan=\"2\"" +
                    "                            style=\"border-top:1px dashed #666;\"></td>" +
                    "                </tr>" +
                    "                <tr>")
                    .replace("#sectionE2#", items.toString());
            // Only #sectionE# is replaced in the template; the inner marker was already handled in
            // the local string.
            template = template.replace("#sectionE#", sectionE);
        } else {
            // No money cover: Section E and its separator are left out.
            template = template.replace("#sectionE#", "");
        }
    }

    /**
     * Builds Section C, shop breaking cover. Each included item shows its sum covered, an FLB
     * percentage and a first loss sum covered, numbered with the same running-counter pattern as
     * Section E. The wrapper and column headings are added only when at least one item qualifies.
     */
    private void buildSectionC() {
        StringBuilder items = new StringBuilder("");
        // Row number and, at the end, the row count that decides whether the section is shown.
        int i = 0;

        // Uses the same test as the Stock In Trade row of Section A, so the two sections list it
        // together.
        if (valueMap.get("stockInTrade") > 0) {
            // Only stock in trade takes its FLB percentage from the data: the flbRate text has "%"
            // appended, so "25" is shown as "25%"; its first loss sum comes from
            // stockInTradeFirstLoss.
            items.append(String.format(
                    "<tr>" +
                    "                                    <td width=\"180\"></td>" +
                    "                                    <td>:</td>" +
                    "                                    <td>%s</td>" +
                    "                                    <td>%s</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                    <td>Rs.</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                </tr>",
                    ++i,
                    "Stock In Trade",
                    valueStringMap.get("stockInTrade"),
                    valueStringMap.get("flbRate") + "%",
                    valueStringMap.get("stockInTradeFirstLoss")));
        }

        // Electrical equipment is shown with a fixed "100%" FLB, and its first loss sum is read
        // from electricalEquipmentFirstLoss rather than worked out here.
        if (valueMap.get("electricalEquipment") > 0) {
            items.append(String.format(
                    "<tr>" +
                    "                                    <td width=\"180\"></td>" +
                    "                                    <td>:</td>" +
                    "                                    <td>%s</td>" +
                    "                                    <td>%s</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                    <td>Rs.</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                </tr>",
                    ++i,
                    "Electrical & Electronic Equipment",
                    valueStringMap.get("electricalEquipment"),
                    "100%",
                    valueStringMap.get("electricalEquipmentFirstLoss")));
        }

        // The name board row follows the electrical row pattern: fixed "100%" FLB and its own
        // nameBoardFirstLoss text.
        if (valueMap.get("nameBoard") > 0) {
            items.append(String.format(
                    "<tr>" +
                    "                                    <td width=\"180\"></td>" +
                    "                                    <td>:</td>" +
                    "                                    <td>%s</td>" +
                    "                                    <td>%s</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                    <td>Rs.</td>" +
                    "                                    <td align=\"right\">%s</td>" +
                    "                                </tr>",
                    ++i,
                    "Name Board & Sign Board",
                    valueStringMap.get("nameBoard"),
                    "100%",
                    valueStringMap.get("nameBoardFirstLoss")));
        }

        // Zero rows means none of the three items is above zero, so Section C and its column
        // headings are dropped.
        if (i > 0) {
            // The column headings follow the row layout above, Sum Covered, FLB and First Loss Sum
            // Covered, and #sectionC2# is filled with the rows before insertion.
            String sectionC = ("<td colspan=\"2\">" +
                    "                        <table" +
                    "                                width=\"800\"" +
                    "                                border=\"0\">" +
                    "                            <tbody>" +
                    "                                <tr>" +
                    "                                    <td colspan=\"7\">" +
                    "                                        <strong>Section C</strong>" +
                    "                                    </td>" +
                    "                                </tr>" +
                    "                                <tr>" +
                    "                                    <td width=\"180\">Shop Breaking Takaful</td>" +
                    "                                    <td>:</td>" +
                    "                                    <td></td>" +
                    "                                    <td colspan=\"4\">Burglary cover granted for the following items" +
                    "                                        only." +
                    "                                    </td>" +
                    "                                </tr>" +
                    "                                <tr>" +
                    "                                    <td width=\"180\"></td>" +
                    "                                    <td></td>" +
                    "                                    <td></td>" +
                    "                                    <td></td>" +
                    "                                    <td align=\"right\">Sum Covered</td>" +
                    "                                    <td align=\"right\">FLB</td>" +
                    "                                    <td></td>" +
                    "                                    <td align=\"right\">First Loss Sum Covered</td>" +
                    "                                </tr>" +
                    "                                #sectionC2#" +
                    "                            </tbody>" +
                    "                        </table></td></tr>" +
                    "                <tr>" +
                    "                    <td" +
                    "                            colspan=\"2\"" +
                    "                            style=\"border-top:1px dashed #666;\"></td>" +
                    "                </tr>")
                    .replace("#sectionC2#", items.toString());
            // Only the outer #sectionC# marker is replaced in the template.
            template = template.replace("#sectionC#", sectionC);
        } else {
            // No burglary items: the marker is cleared.
            template = template.replace("#sectionC#", "");
        }
    }

    /**
     * Builds Section B, business continuity. Each of three covers is listed with its monthly sum
     * and its total, numbered by the same running counter, and the wrapper with its heading row is
     * emitted only when at least one cover is above zero.
     */
    private void buildSectionB() {
        StringBuilder items = new StringBuilder("");
        // Counts and numbers the cover rows; its final value decides whether the section appears.
        int i = 0;

        // The decision uses the total cover amount; the monthly figure is read from a separate key
        // ending in "Monthly".
        if (valueMap.get("businessInterruptionCover") > 0) {
            // Row layout: blank cell, colon, number, label, monthly sum, "Rs." and total sum.
            items.append(String.format(
                    "<tr>" +
                    "   <td></td>" +
                    "   <td>:</td>" +
                    "   <td>%s</td>" +
                    "   <td>%s</td>" +
                    "   <td>%s</td>" +
                    "   <td>Rs.</td>" +
                    "   <td align=\"right\">%s</td>" +
                    "</tr>",
                    ++i,
                    "Income continuity cover",
                    valueStringMap.get("businessInterruptionCoverMonthly"),
                    valueStringMap.get("businessInterruptionCover")));
        }

        // Numbered after the income continuity row only when that row was added.
        if (valueMap.get("relocationExpensesCover") > 0) {
            items.append(String.format(
                    "<tr>" +
                    "   <td></td>" +
                    "   <td>:</td>" +
                    "   <td>%s</td>" +
                    "   <td>%s</td>" +
                    "   <td>%s</td>" +
                    "   <td>Rs.</td>" +
                    "   <td align=\"right\">%s</td>" +
                    "</tr>",
                    ++i,
                    "Relocation expenses cover",
                    valueStringMap.get("relocationExpensesCoverMonthly"),
                    valueStringMap.get("relocationExpensesCover")));
        }

        // The same three keys are tested again in buildSectionA for its unnumbered Business
        // Continuity Cover rows, so both sections list the same covers.
        if (valueMap.get("financialCommitmentCover") > 0) {
            items.append(String.format(
                    "<tr>" +
                    "   <td></td>" +
                    "   <td>:</td>" +
                    "   <td>%s</td>" +
                    "   <td>%s</td>" +
                    "   <td>%s</td>" +
                    "   <td>Rs.</td>" +
                    "   <td align=\"right\">%s</td>" +
                    "</tr>",
                    ++i,
                    "Financial Commitment cover",
                    valueStringMap.get("financialCommitmentCoverMonthly"),
                    valueStringMap.get("financialCommitmentCover")));
        }

        // No cover above zero: the marker is cleared instead of printing an empty table.
        if (i > 0) {
            // #sectionB2# is replaced with the rows inside this local string before it goes into
            // the template.
            String sectionB = ("<tr>" +
                    "                    <td colspan=\"2\">" +
                    "                        <table" +
                    "                                width=\"800\"" +
                    "                                border=\"0\">" +
                    "                            <tbody>" +
                    "                                <tr>" +
                    "                                    <td>" +
                    "                                        <strong>Section B</strong>" +
                    "                                    </td>" +
                    "                                    <td></td>" +
                    "                                    <td></td>" +
                    "                                    <td></td>" +
                    "                                    <td></td>" +
                    "                                    <td></td>" +
                    "                                    <td align=\"right\"></td>" +
                    "                                </tr>" +
                    "                                <tr>" +
                    "                                    <td>Business Continuity Takaful</td>" +
                    "                                    <td>:</td>" +
                    "                                    <td></td>" +
                    "                                    <td></td>" +
                    "                                    <td>Per Month Sum cover</td>" +
                    "                                    <td></td>" +
                    "                                    <td align=\"right\">Total Sum Covered</td>" +
                    "                                </tr>" +
                    "                                #sectionB2#" +
                    "                            </tbody>" +
                    "                        </table>" +
                    "                    </td>" +
                    "                </tr>" +
                    "<tr><td" +
                    "                            colspan=\"2\"" +
                    "                            style=\"border-top:1px dashed #666;\"></td></tr>")
                    .replace("#sectionB2#", items.toString());
            // Only the outer #sectionB# marker is replaced in the template.
            template = template.replace("#sectionB#", sectionB);
        } else {
            // Clearing keeps the literal "#sectionB#" text out of the output.
            template = template.replace("#sectionB#", "");
        }
    }

    /**
     * Builds Section A in two parts: numbered property rows for #sectionA# and, separately,
     * unnumbered business continuity rows under an italic heading for #sectionA2#. The same
     * numeric keys that drive Sections B, C and G decide these rows, so any item listed there is
     * also listed here.
     */
    private void buildSectionA() {
        // Collects the numbered property rows; it may stay empty, in which case #sectionA# is
        // replaced with nothing.
        StringBuilder items = new StringBuilder("");

        // Running row number shared by the property rows.
        int i = 0;

        // Example trace: building 1000000, fixtures 0, plateGlass 0 and stockInTrade 500000 with
        // the rest 0 gives Building as row 1 and Stock In Trade as row 2.
        if (valueMap.get("building") > 0) {
            items.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                ++i, "Building", valueStringMap.get("building")));
        }

        // Skipped rows never consume a number, so numbering stays gap-free.
        if (valueMap.get("fixtures") > 0) {
            items.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                    ++i, "Fixtures & fittings", valueStringMap.get("fixtures")));
        }

        // Printed here with the plateGlass text, while Section G prints the separate
        // plateGlassCover text.
        if (valueMap.get("plateGlass") > 0) {
            items.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                    ++i, "Plate Glass", valueStringMap.get("plateGlass")));
        }

        // Stock in trade is also listed in Section C under the same test.
        if (valueMap.get("stockInTrade") > 0) {
            items.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                    ++i, "Stock In Trade", valueStringMap.get("stockInTrade")));
        }

        // Listed again in Section C when above zero.
        if (valueMap.get("electricalEquipment") > 0) {
            items.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                    ++i, "Electrical & Electronic Equipment", valueStringMap.get("electricalEquipment")));
        }

        // Listed again in Section C when above zero.
        if (valueMap.get("nameBoard") > 0) {
            items.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                    ++i, "Name Board & Sign Board", valueStringMap.get("nameBoard")));
        }

        // Keyed on showCaseGlass, not the accidentBreakageShowCaseGlassCover value used in Section
        // H. Being the last numbered row, it can print i + 1 without storing it; with building and
        // stock in trade present it shows 3. A row appended after it would reuse that number
        // unless i were incremented here.
        if (valueMap.get("showCaseGlass") > 0) {
            //no need to increment i
            items.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                    i + 1, "Showcase Glass", valueStringMap.get("showCaseGlass")));
        }


        // business continuity cover
        int j = 0;
        // Collected apart from the property rows so it can go to its own placeholder with a
        // heading of its own.
        StringBuilder businessContinuity = new StringBuilder("");

        // The number column gets an empty string, so these rows carry no numbering even though
        // they share the property row format.
        if (valueMap.get("businessInterruptionCover") > 0) {
            businessContinuity.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                    "", "Income continuity cover", valueStringMap.get("businessInterruptionCover")));
            // j only counts rows and is never printed, so incrementing after the append is enough.
            ++j;
        }

        // Same cover and key as the relocation row of Section B.
        if (valueMap.get("relocationExpensesCover") > 0) {
            businessContinuity.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                    "", "Relocation expenses cover", valueStringMap.get("relocationExpensesCover")));
            ++j;
        }

        // Same cover and key as the financial commitment row of Section B.
        if (valueMap.get("financialCommitmentCover") > 0) {
            businessContinuity.append(String.format("<tr>    <td>%s</td>    <td width=\"400\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>",
                    "", "Financial Commitment cover", valueStringMap.get("financialCommitmentCover")));
            ++j;
        }

        // The heading row is added only when at least one cover row exists, so an empty heading is
        // never shown.
        if (j > 0) {
            // A method call binds tighter than +, so .replace acts on the second literal alone;
            // that literal ends with its own #sectionA2#, which becomes the cover rows. The
            // heading row followed by the rows is what replaces the template's #sectionA2#, and no
            // marker is left behind.
            template = template.replace("#sectionA2#",
                    "<tr>   <td></td>   <td " +
                            "  colspan=\"3\"   style=\"font-weight: 600; font-style: italic;\">   Business Continuity Cover   </td>   </tr>#sectionA2#"
                            .replace("#sectionA2#", businessContinuity.toString()));

        } else {
            // No continuity cover: #sectionA2# is cleared with no heading.
            template = template.replace("#sectionA2#", "");
        }

        // Replaced after #sectionA2#; when no property value is above zero the builder is empty
        // and the marker simply disappears.
        template = template.replace("#sectionA#", items);
    }
}
