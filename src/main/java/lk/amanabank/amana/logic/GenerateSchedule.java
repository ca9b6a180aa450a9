/*
 * Fills an HTML schedule template with rows drawn from two lookup maps and a warranty text. The
 * constructor stores the maps, the warranty and the template, and generate() runs a fixed series
 * of builders. Each builder swaps one or more #name# placeholders in the shared template field for
 * table markup, or for an empty string. The Double map decides whether a row or section appears (a
 * value above zero), and the String map supplies the text printed in its cells. The builders only
 * ever rewrite the template field, so the order they run in decides the order the placeholders are
 * consumed.
 */
package lk.amanabank.amana.logic;

import android.util.Log;

import java.util.HashMap;

import lk.amanabank.amana.common.Constant;

/**
 * The template, valueMap and valueStringMap fields used below are not declared here, so they come
 * from ReportGenerator. Every builder reads the two maps and writes the result back into template.
 */
public class GenerateSchedule extends ReportGenerator {
    /**
     * Raw markup for the warranties placeholder, inserted unchanged by buildWarranties; null and
     * empty are both allowed and give a blank section.
     */
    String warranty;
    /**
     * Log tag used by buildWarranties. It is built from GenerateQuotation's simple name, so these
     * log lines carry that class's name rather than GenerateSchedule's.
     */
    public static final String TAG = GenerateQuotation.class.getSimpleName();

    /**
     * The two maps are keyed by the same field names: valueMap holds the numbers used for the
     * greater-than-zero tests, and valueStringMap holds display text for the same keys plus extra
     * keys such as the monthly, first-loss and cover figures.
     */
    public GenerateSchedule(HashMap<String, String> 
                                valueStringMap,
                            HashMap<String, Double> valueMap,
                            String warranty,
                            String template
    ) {
        // The map references are stored as given, so any changes the caller makes to the maps
        // before generate() runs show up in the output.
        this.valueStringMap = valueStringMap;
        this.valueMap = valueMap;
        this.warranty = warranty;
        // The template must contain the #...# placeholders the builders look for. A placeholder
        // that is absent is simply left alone by String.replace, with no error.
        this.template = template;

    }

    /**
     * The template field is edited in place and then returned. A second call on the same instance
     * finds these section placeholders already replaced, so the section builders change nothing
     * further.
     */
    public String generate() {
        // Inherited step that runs before any section is filled. The section builders only touch
        // their own placeholders, so whatever it replaces is untouched by them.
        build();
        // Each builder unboxes valueMap entries when comparing them with zero, so every key it
        // reads must be present. A missing key gives null, and unboxing null throws
        // NullPointerException partway through, leaving template half filled.
        buildSectionA();
        buildSectionB();
        buildSectionC();
        buildSectionE();
        buildSectionF();
        buildSectionG();
        buildSectionH();
        buildSectionI();
        buildSectionExcess();

        // Warranties are handled last and depend only on the warranty field, not on either map.
        buildWarranties();
        // The result is the fully substituted HTML text, as far as the placeholders named in the
        // builders were present.
        return template;
    }

    /**
     * Builds the Section A rows for each property item with a positive value, numbered in the
     * order tested. The rows always replace #sectionA#, with no wrapper table, so when nothing
     * qualifies the placeholder becomes empty.
     */
    private void buildSectionA() {
        StringBuilder sb = new StringBuilder();
        // Row numbers are taken from count, so numbering skips nothing. For example, with building
        // 0, fixtures 500000 and plateGlass 0, the fixtures row is numbered 1 and the next
        // qualifying item is numbered 2.
        int count = 0;

        // A zero or negative value suppresses the row. The printed amount comes from
        // valueStringMap under the same key, so the two maps must agree.
        if (valueMap.get("building") > 0) {
            count++;
            // Six cells per row: a blank label column, a colon, the running number, the item name,
            // the currency label and the right-aligned amount text.
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Building",
                    valueStringMap.get("building")));

        }
        if (valueMap.get("fixtures") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Fixtures & fittings",
                    valueStringMap.get("fixtures")));
        }
        if (valueMap.get("plateGlass") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Plate Glass",
                    valueStringMap.get("plateGlass")));

        }

        if (valueMap.get("stockInTrade") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Stock In Trade",
                    valueStringMap.get("stockInTrade")));

        }
        if (valueMap.get("electricalEquipment") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Electrical & Electronic Equipment",
                    valueStringMap.get("electricalEquipment")));

        }
        if (valueMap.get("nameBoard") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Name Board & Sign Board",
                    valueStringMap.get("nameBoard")));

        }

        if (valueMap.get("showCaseGlass") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Showcase Glass",
                    valueStringMap.get("showCaseGlass")));
        }
        // StringBuilder is passed as a CharSequence, so every occurrence of #sectionA# receives
        // the same rows.
        template = template.replace("#sectionA#", sb);
    }

    /**
     * Business-continuity rows carry two amounts, a per-month figure from the ...Monthly key and a
     * total from the base key. The section header is added only when at least one cover qualifies.
     */
    private void buildSectionB() {
        StringBuilder sb = new StringBuilder();
        int count = 0;

        // The gate uses the total cover value, and the Monthly text is printed without being
        // checked.
        if (valueMap.get("businessInterruptionCover") > 0) {
            count++;
            // Seven cells: blank, colon, number, label, monthly amount, currency label and total
            // amount, matching the seven-column header inserted below.
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td align=\"right\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Income continuity cover",
                    valueStringMap.get("businessInterruptionCoverMonthly"),
                    valueStringMap.get("businessInterruptionCover")));
        }
        if (valueMap.get("relocationExpensesCover") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td align=\"right\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Relocation expenses cover",
                    valueStringMap.get("relocationExpensesCoverMonthly"),
                    valueStringMap.get("relocationExpensesCover")));
        }
        if (valueMap.get("financialCommitmentCover") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td align=\"right\">%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Financial Commitment cover",
                    valueStringMap.get("financialCommitmentCoverMonthly"),
                    valueStringMap.get("financialCommitmentCover")));
        }

        // With no qualifying cover the whole Section B block, header included, is dropped rather
        // than shown empty.
        if (count > 0) {
            // The wrapper literal carries its own #sectionB# marker, which is filled with the rows
            // before the wrapper is put into the template. Doing it in this order means the
            // inserted block holds no leftover marker for the outer replace to pick up.
            template = template.replace("#sectionB#",
                    "<tr>                    <td colspan=\"2\">                        <table                                width=\"800\"                                border=\"0\"                                style=\"font-size: 14px;\">                            <tbody>                                <tr style=\"font-weight: 600;\">                                    <td>                                        <strong>Section B</strong>                                    </td>                                    <td></td>                                    <td></td>                                    <td></td>                                    <td align=\"right\">Per Month Sum Covered</td>                                    <td></td>                                    <td align=\"right\">Total Sum Covered</td>                                </tr>                                <tr>                                    <td width=\"180\">Business Continuity Takaful</td>                                    <td>:</td>                                    <td></td>                                    <td></td>                                    <td align=\"right\"></td>                                    <td></td>                                    <td align=\"right\"></td>                                </tr>                                #sectionB#                            </tbody>                        </table>                    </td>                </tr>                <tr>                    <td                            colspan=\"2\"                            style=\"border-top:1px dashed #666;\"></td>                </tr>"
                            .replace("#sectionB#", sb.toString()));
        } else {
            // Removing the placeholder keeps the raw marker text out of the final HTML.
            template = template.replace("#sectionB#", "");
        }
    }

    /**
     * Section C lists burglary first-loss rows for stock, electrical equipment and name boards,
     * reusing the same valueMap keys as Section A. An item shown in A with a positive value
     * therefore also appears here.
     */
    private void buildSectionC() {
        StringBuilder sb = new StringBuilder();
        int count = 0;

        // The same stockInTrade value gates both Section A and this row, so the two sections
        // cannot disagree about whether stock is covered.
        if (valueMap.get("stockInTrade") > 0) {
            count++;

            // The first-loss rate is the flbRate text with a percent sign appended; for example,
            // flbRate "25" prints as "25%". A missing flbRate entry would print "null%", since
            // string concatenation turns null into that text.
            sb.append(String.format("<tr>                                    <td width=\"180\"></td>                                    <td></td>                                    <td>%s</td>                                    <td>%s</td>                                    <td>%s</td>                                    <td align=\"right\">%s</td>                                    <td>Rs.</td>                                    <td align=\"right\">%s</td>                                </tr>", count,
                    "Stock In Trade",
                    valueStringMap.get("stockInTrade"),
                    valueStringMap.get("flbRate") + "%",
                    valueStringMap.get("stockInTradeFirstLoss")));
        }
        // Electrical equipment and name boards use a fixed 100% rate, so their first-loss amount
        // text comes only from the ...FirstLoss keys.
        if (valueMap.get("electricalEquipment") > 0) {
            count++;
            sb.append(String.format("<tr>                                    <td width=\"180\"></td>                                    <td></td>                                    <td>%s</td>                                    <td>%s</td>                                    <td>%s</td>                                    <td align=\"right\">%s</td>                                    <td>Rs.</td>                                    <td align=\"right\">%s</td>                                </tr>", count,
                    "Electrical & Electronic Equipment",
                    valueStringMap.get("electricalEquipment"),
                    "100%",
                    valueStringMap.get("electricalEquipmentFirstLoss")));
        }
        if (valueMap.get("nameBoard") > 0) {
            count++;
            sb.append(String.format("<tr>                                    <td width=\"180\"></td>                                    <td></td>                                    <td>%s</td>                                    <td>%s</td>                                    <td>%s</td>                                    <td align=\"right\">%s</td>                                    <td>Rs.</td>                                    <td align=\"right\">%s</td>                                </tr>", count,
                    "Name Board & Sign Board",
                    valueStringMap.get("nameBoard"),
                    "100%",
                    valueStringMap.get("nameBoardFirstLoss")));
        }

        // The wrapper with its header rows is emitted only when at least one row was built;
        // otherwise #sectionC# is blanked.
        if (count > 0) {
            // The rows go into the wrapper's own #sectionC2# marker. A distinct name is used here,
            // so the order of the two replaces does not matter for this section.
            String section = "<tr>                    <td colspan=\"2\">                        <table                                width=\"800\"                                border=\"0\"                                style=\"font-size: 14px;\">                            <tbody>                                <tr style=\"font-weight: 600;\">                                    <td colspan=\"8\">                                        <strong>Section C</strong>                                    </td>                                </tr>                                <tr>                                    <td width=\"180\">Shop Breaking Takaful</td>                                    <td>:</td>                                    <td colspan=\"6\">Burglary cover granted for the following items                                        only.                                    </td>                                </tr>                                <tr style=\"font-weight: 600;\">                                    <td width=\"180\"></td>                                    <td></td>                                    <td></td>                                    <td></td>                                    <td>Sum Covered</td>                                    <td align=\"right\">FLB</td>                                    <td></td>                                    <td align=\"right\">First Loss Sum Covered</td>                                </tr>                                #sectionC2#                            </tbody>                        </table>                    </td>                </tr>                <tr>                    <td                            colspan=\"2\"                            style=\"border-top:1px dashed #666;\"></td>                </tr>"
                    .replace("#sectionC2#", sb.toString());
            // Every #sectionC# occurrence in the template receives the same block.
            template = template.replace("#sectionC#", section);
        } else {
            // With no qualifying items the section disappears entirely, header included.
            template = template.replace("#sectionC#", "");
        }
    }

    /**
     * Money cover rows for cash in transit, in a safe and in a drawer, numbered with a running
     * count. A wrapper header is added only if at least one row exists.
     */
    private void buildSectionE() {
        StringBuilder sb = new StringBuilder();
        int count = 0;

        // The per-transit limit is the value both tested and printed; there is no separate total
        // key for this row.
        if (valueMap.get("limitPerTransit") > 0) {
            count++;

            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Cash in Transit (Per Transit Limit)",
                    valueStringMap.get("limitPerTransit")));
        }
        if (valueMap.get("cashInSafe") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Cash in Locked Safe",
                    valueStringMap.get("cashInSafe")));
        }
        if (valueMap.get("cashInDrawer") > 0) {
            count++;
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", count,
                    "Cash in Drawer (During business hours only)",
                    valueStringMap.get("cashInDrawer")));
        }

        // A count of zero means none of the three money items is positive, so the Money Takaful
        // header is omitted.
        if (count > 0) {
            // The rows fill the wrapper's #sectionE2# marker before the wrapper goes into the
            // template, following the same pattern as Section C.
            String section = "<tr>                    <td colspan=\"2\">                        <table                                width=\"800\"                                border=\"0\"                                style=\"font-size: 14px;\">                            <tbody>                                <tr style=\"font-weight: 600;\">                                    <td colspan=\"5\">                                        <strong>Section E</strong>                                    </td>                                    <td                                            align=\"right\"                                            style=\"font-weight: 600;\">Total Sum Covered                                    </td>                                </tr>                                <tr>                                    <td width=\"180\">Money Takaful</td>                                    <td>:</td>                                    <td></td>                                    <td></td>                                    <td></td>                                    <td align=\"right\"></td>                                </tr>                                #sectionE2#                            </tbody>                        </table>                    </td>                </tr>                <tr>                    <td                            colspan=\"2\"                            style=\"border-top:1px dashed #666;\"></td>                </tr>"
                    .replace("#sectionE2#", sb.toString());
            template = template.replace("#sectionE#", section);
        } else {
            // Blanking the placeholder keeps the marker text out of the output when no money cover
            // applies.
            template = template.replace("#sectionE#", "");
        }
    }

    /**
     * Personal accident rows for participants and employees. No counter or header is used here:
     * the index cell is always empty, and only the rows are substituted.
     */
    private void buildSectionF() {
        StringBuilder sb = new StringBuilder();

        // The row is gated on the total, while the per-person limit and the head count are printed
        // as text without being tested.
        if (valueMap.get("participantPersonalAccidentTotal") > 0) {
            // Seven cells: blank, colon, empty index, label, per-person limit, head count,
            // currency label and total. The head count for this row comes from participantCount.
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td align=\"right\">%s    </td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", "",
                    "Participant",
                    valueStringMap.get("participantPersonalAccidentLimitPerPerson"),
                    valueStringMap.get("participantCount"),
                    valueStringMap.get("participantPersonalAccidentTotal")));
        }
        if (valueMap.get("employeePersonalAccidentTotal") > 0) {
            sb.append(String.format("<tr>    <td width=\"180\"></td>    <td>:</td>    <td>%s</td>    <td>%s</td>    <td align=\"right\">%s    </td>    <td>%s</td>    <td>Rs.</td>    <td align=\"right\">%s</td></tr>", "",
                    "Employees",
                    valueStringMap.get("employeePersonalAccidentLimitPerPerson"),
                    valueStringMap.get("noOfEmployees"),
                    valueStringMap.get("employeePersonalAccidentTotal")));
        }
        // Always replaced, so with neither total positive #sectionF# becomes an empty string.
        template = template.replace("#sectionF#", sb);
    }

    /**
     * Section G is a single fixed-text row for plate glass. It appears only when the plateGlass
     * value is positive.
     */
    private void buildSectionG() {
        // The gate is plateGlass while the printed amount is plateGlassCover, so the two keys may
        // hold different figures.
        if (valueMap.get("plateGlass") > 0) {
            // A null plateGlassCover entry would make String.replace throw NullPointerException,
            // so that key must be present whenever plateGlass is positive.
            String section = "<tr>                    <td colspan=\"2\">                        <table                                width=\"800\"                                border=\"0\"                                style=\"font-size: 14px;\">                            <tbody>                                <tr style=\"font-weight: 600;\">                                    <td colspan=\"4\">                                        <strong>Section G</strong>                                    </td>                                    <td                                            align=\"right\"                                            style=\"font-weight: 600;\">Total Sum Covered                                    </td>                                </tr>                                <tr valign=\"top\">                                    <td width=\"180\">Plate Glass Takaful</td>                                    <td>:</td>                                    <td width=\"400\">                                        Accidental breakage cover for Fixed Plate glass by perils                                        covered under section A.                                    </td>                                    <td>Rs.</td>                                    <td align=\"right\">#plateGlassCover#</td>                                </tr>                            </tbody>                        </table>                    </td>                </tr>                <tr>                    <td                            colspan=\"2\"                            style=\"border-top:1px dashed #666;\"></td>                </tr>"
                    .replace("#plateGlassCover#",
                    valueStringMap.get("plateGlassCover"));
            // The same plateGlass test also decides the Section G excess note in
            // buildSectionExcess, so the cover and its excess appear together.
            template = template.replace("#sectionG#", section);
        } else {
            // Without plate glass cover the whole section, including the dashed divider row, is
            // dropped.
            template = template.replace("#sectionG#", "");
        }
    }

    /**
     * Section H mirrors Section G for showcase glass accidental breakage, with one fixed
     * description row.
     */
    private void buildSectionH() {

        // Here the same key both gates the section and supplies the printed amount, unlike Section
        // G.
        if (valueMap.get("accidentBreakageShowCaseGlassCover") > 0) {
            String section = "<tr>                    <td colspan=\"2\">                        <table                                width=\"800\"                                border=\"0\"                                style=\"font-size: 14px;\">                            <tbody>                                <tr style=\"font-weight: 600;\">                                    <td colspan=\"4\">                                        <strong>Section H</strong>                                    </td>                                    <td                                            align=\"right\"                                            style=\"font-weight: 600;\">Total Sum Covered                                    </td>                                </tr>                                <tr>                                    <td width=\"180\">Showcase Glass - Accidental Breakage</td>                                    <td>:</td>                                    <td width=\"400\">                                        Accidental breakage cover for Showcase Glasses by perils                                        covered under section A.                                    </td>                                    <td>Rs.</td>                                    <td align=\"right\">#accidentBreakageShowCaseGlassCover#</td>                                </tr>                            </tbody>                        </table>                    </td>                </tr>                <tr>                    <td                            colspan=\"2\"                            style=\"border-top:1px dashed #666;\"></td>                </tr>"
                    .replace("#accidentBreakageShowCaseGlassCover#",
                    valueStringMap.get("accidentBreakageShowCaseGlassCover"));
            // The same key also gates the Section H excess note, keeping cover and excess in step.
            template = template.replace("#sectionH#", section);
        } else {
            template = template.replace("#sectionH#", "");
        }
    }

    /**
     * Chooses at most one special-benefits block from the occupation text. Each of the four
     * branches fills its own marker in a shared wrapper and blanks the other three.
     */
    private void buildSectionI() {
        String specialBenefits = "";
        // The occupation entry must be non-null, because equalsIgnoreCase is called on it
        // directly.
        String occupation = valueStringMap.get("occupation");

        // Only one branch can run, so the single benefit shown is always numbered 1.
        int i = 1;

        // The matching is case-insensitive against the Constant.Shops values. An occupation
        // matching none of them leaves specialBenefits empty, which blanks the placeholder.
        if (occupation.equalsIgnoreCase(Constant.Shops.MINI_RESTAURANT)) {

            // The wrapper holds four markers, one per shop type, and only #restaurants# receives
            // content here; all the others are replaced with empty strings so none remain in the
            // output.
            specialBenefits = "<tr>                    <td colspan=\"2\">                        <table                                width=\"800\"                                border=\"0\"                                style=\"font-size: 14px;\">                            <tbody>                                <tr                                        style=\"font-weight: 600;\"                                        valign=\"top\">                                    <td colspan=\"4\">                                        <strong>Section I</strong>                                    </td>                                </tr>                                <tr valign=\"top\">                                    <td>Special Benefits</td>                                    <td>:</td>                                    <td width=\"20\"></td>                                    <td></td>                                    <td></td>                                </tr>                                #restaurants#                                #pharmacies#                                #hardwareShop#                                #groceryShop#                                </tbody>                        </table>                    </td>                </tr>                <tr>                    <td                            colspan=\"2\"                            style=\"border-top:1px dashed #666;\"></td>                </tr>"
                    .replace("#restaurants#",
                            String.format("<tr valign=\"top\">                                    <td></td>                                    <td></td>                                    <td width=\"20\">%s</td>                                    <td>&nbsp;</td>                                    <td>                                        <strong>RESTAURANTS \u2013</strong>                                        <ul style=\"margin: 0; padding:0;\">                                            <li>                                                Food spoilage due to unexpected power failure \u2013                                                Rs.10, 000/- per freezer up to a maximum of 2                                                freezers.                                            </li>                                            <li>                                                Food spoilage due to unexpected power failure \u2013                                                Rs.10, 000/- per freezer up to a maximum of 2                                                freezers.                                            </li>                                        </ul>                                    </td>                                </tr>", i))
                    .replace("#pharmacies#", "")
                    .replace("#hardwareShop#", "")
                    .replace("#groceryShop#", "");

        } else if (occupation.equalsIgnoreCase(Constant.Shops.PHARMACY)) {
            // Pharmacy branch: only #pharmacies# receives a benefit row with the legal-expenses
            // item, and the other three markers are blanked.
            specialBenefits = "<tr>                    <td colspan=\"2\">                        <table                                width=\"800\"                                border=\"0\"                                style=\"font-size: 14px;\">                            <tbody>                                <tr                                        style=\"font-weight: 600;\"                                        valign=\"top\">                                    <td colspan=\"4\">                                        <strong>Section I</strong>                                    </td>                                </tr>                                <tr valign=\"top\">                                    <td>Special Benefits</td>                                    <td>:</td>                                    <td width=\"20\"></td>                                    <td></td>                                    <td></td>                                </tr>                                #restaurants#                                #pharmacies#                                #hardwareShop#                                #groceryShop#                                </tbody>                        </table>                    </td>                </tr>                <tr>                    <td                            colspan=\"2\"                            style=\"border-top:1px dashed #666;\"></td>                </tr>"
                    .replace("#restaurants#", "")
                    .replace("#pharmacies#",
                            String.format("<tr valign=\"top\">                                    <td></td>                                    <td></td>                                    <td width=\"20\">%s</td>                                    <td>&nbsp;</td>                                    <td>                                        <strong>PHARMACIES \u2013</strong>                                        <ul style=\"margin: 0; padding:0;\">                                            <li>                                                Cost of Legal legal expenses up to Rs.100, 000/-.                                            </li>                                        </ul>                                    </td>                                </tr>", i))
                    .replace("#hardwareShop#", "")
                    .replace("#groceryShop#", "");

        } else if (occupation.equalsIgnoreCase(Constant.Shops.HARDWARE_SHOP)) {
            // Hardware shop branch: only #hardwareShop# is filled with the loading and unloading
            // liability item.
            specialBenefits = "<tr>                    <td colspan=\"2\">                        <table                                width=\"800\"                                border=\"0\"                                style=\"font-size: 14px;\">                            <tbody>                                <tr                                        style=\"font-weight: 600;\"                                        valign=\"top\">                                    <td colspan=\"4\">                                        <strong>Section I</strong>                                    </td>                                </tr>                                <tr valign=\"top\">                                    <td>Special Benefits</td>                                    <td>:</td>                                    <td width=\"20\"></td>                                    <td></td>                                    <td></td>                                </tr>                                #restaurants#                                #pharmacies#                                #hardwareShop#                                #groceryShop#                                </tbody>                        </table>                    </td>                </tr>                <tr>                    <td                            colspan=\"2\"                            style=\"border-top:1px dashed #666;\"></td>                </tr>"
                    .replace("#restaurants#", "")
                    .replace("#pharmacies#", "")
                    .replace("#hardwareShop#",
                            String.format("<tr valign=\"top\">                                    <td></td>                                    <td></td>                                    <td width=\"20\">%s</td>                                    <td>&nbsp;</td>                                    <td>                                        <strong>HARDWARE SHOP \u2013</strong>                                        <ul style=\"margin: 0; padding:0;\">                                            <li>                                                Public liability during loading & unloading up to                                                Rs.10, 000/-.                                            </li>                                        </ul>                                    </td>                                </tr>", i))
                    .replace("#groceryShop#", "");

        } else if (occupation.equalsIgnoreCase(Constant.Shops.GROCERIES)) {
            // Grocery branch: #groceryShop# receives the freezer food-spoilage item, and the other
            // three markers are blanked in the same chain.
            specialBenefits = "<tr>                    <td colspan=\"2\">                        <table                                width=\"800\"                                border=\"0\"                                style=\"font-size: 14px;\">                            <tbody>                                <tr                                        style=\"font-weight: 600;\"                                        valign=\"top\">                                    <td colspan=\"4\">                                        <strong>Section I</strong>                                    </td>                                </tr>                                <tr valign=\"top\">                                    <td>Special Benefits</td>                                    <td>:</td>                                    <td width=\"20\"></td>                                    <td></td>                                    <td></td>                                </tr>                                #restaurants#                                #pharmacies#                                #hardwareShop#                                #groceryShop#                                </tbody>                        </table>                    </td>                </tr>                <tr>                    <td                            colspan=\"2\"                            style=\"border-top:1px dashed #666;\"></td>                </tr>"
                    .replace("#restaurants#", "")
                    .replace("#pharmacies#", "")
                    .replace("#hardwareShop#", "")
                    .replace("#groceryShop#",
                            String.format("<tr valign=\"top\">                                    <td></td>                                    <td></td>                                    <td width=\"20\">%s</td>                                    <td>&nbsp;</td>                                    <td>                                        <strong>GROCERY SHOP \u2013</strong>                                        <ul style=\"margin: 0; padding:0;\">                                            <li>                                                Food spoilage due to unexpected power failure \u2013                                                Rs.10, 000/- per freezer up to a maximum of 2                                                freezers.                                            </li>                                        </ul>                                    </td>                                </tr>", i));
        }
        // Runs in every case, so #specialBenefits# never survives. For an unmatched occupation it
        // becomes an empty string.
        template = template.replace("#specialBenefits#", specialBenefits);
    }

    /**
     * Adds the fixed excess notes for Sections G and H under the same gates as those sections, so
     * an excess is listed only for cover that is shown.
     */
    private void buildSectionExcess() {
        // The test matches buildSectionG's, so the Rs.5,000 excess row appears exactly when the
        // plate glass section does.
        if (valueMap.get("plateGlass") > 0) {
            template = template.replace("#sectionExcessG#",
                    "<tr>     <td     colspan=\"3\"     style=\"font-weight: 600;\">Section G     </td>     </tr>     <tr valign=\"top\">     <td>Plate Glass Takaful</td>     <td>:</td>     <td>Subject to an Excess of Rs.5,000/- on each & every loss.     </td></tr>");
        } else {
            template = template.replace("#sectionExcessG#", "");
        }

        // The test matches buildSectionH's, pairing the Rs.2,500 showcase excess with that
        // section.
        if (valueMap.get("accidentBreakageShowCaseGlassCover") > 0) {
            template = template.replace("#sectionExcessH#",
                    "<tr>     <td     colspan=\"3\"     style=\"font-weight: 600;\">Section H     </td>     </tr>     <tr valign=\"top\">     <td>Showcase Glass - Accidental Breakage     </td>     <td>:</td>     <td>Subject to an Excess of Rs.2,500/- on each & every loss.     </td></tr>");
        } else {
            template = template.replace("#sectionExcessH#", "");
        }
    }

    /**
     * Puts the warranty markup into #warranties#. Null and empty text both produce an empty
     * section plus an error log entry.
     */
    private void buildWarranties() {
        // The null check comes first, so length() is never called on a null warranty.
        if (warranty != null && warranty.length() > 0) {
            template = template.replace("#warranties#", warranty);
        } else {
            template = template.replace("#warranties#", "");
            // Logging does not stop generation; the schedule is still returned without warranties.
            Log.e(TAG, "warranty is empty");
        }
    }

}
