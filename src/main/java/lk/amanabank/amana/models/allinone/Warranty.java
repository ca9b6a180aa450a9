package lk.amanabank.amana.models.allinone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Class for handling warranties.
 */
public class Warranty implements Parcelable {

    /**
     * To determine whether first loss warranty should be included in the schedule or not.
     * First loss warranty is included if this value is true.
     */
    private boolean showFirstLoss;
    /**
     * Stored by reference, not copied, so later changes by the caller show up in generated HTML.
     * When first loss is hidden it must hold at least 13 entries.
     */
    private String[] warranties;

    Warranty(String[] warranties) {
        this.warranties = warranties;
    }

    /**
     * Generate html with warranties for schedule.
     *
     * @return Table rows created with warranties in html format
     */
    String generateHtmlForSchedule() {
        StringBuilder sb = new StringBuilder();
        // Rows are numbered from 1. With first loss hidden the numbers still run without a gap, 1
        // to 12.
        String[] warrantiesToShow = getWarrantiesForShop();

        for (int i = 0; i < warrantiesToShow.length; i++) {
            sb.append(String.format("<tr>\n" +
                    "    <td width=\"180\"></td>\n" +
                    "    <td>%1$s.</td>\n" +
                    "    <td>%2$s</td>\n" +
                    "</tr>", (i + 1), warrantiesToShow[i]));
        }

        return sb.toString();
    }

    /**
     * Generate html with warranties for quotation.
     *
     * @return Table rows created with warranties in html format
     */
    String generateHtmlForQuotation() {
        StringBuilder sb = new StringBuilder();
        // Uses the same selection and numbering as the schedule. Only the row layout differs.
        String[] warrantiesToShow = getWarrantiesForShop();

        for (int i = 0; i < warrantiesToShow.length; i++) {
            sb.append(String.format("<tr>\n" +
                    "   <td width=\"180\"></td>\n" +
                    "   <td width=\"5\"></td>\n" +
                    "   <td valign=\"top\">%1$s.</td>\n" +
                    "   <td valign=\"top\">\n" +
                    "   %2$s\n" +
                    "   </td>\n" +
                    "</tr>\n", (i + 1), warrantiesToShow[i]));
        }

        return sb.toString();
    }

    /**
     * Get warranties to show, based on whether first loss warranty is included.
     *
     * @return Warranties array to show.
     */
    private String[] getWarrantiesForShop() {
        // Returns the stored array itself, so every entry shows, including any beyond the
        // thirteenth.
        if (showFirstLoss) {
            return this.warranties;
        }

        return getWarrantiesWithoutFirstLoss();
    }

    /**
     * Requires at least 13 entries; fewer throws ArrayIndexOutOfBoundsException. Entries past
     * index 12 are dropped, and the result always has length 12.
     */
    private String[] getWarrantiesWithoutFirstLoss() {
        // Copies every warranty except the one at index 11
        String[] strings = new String[12];
        strings[0] = this.warranties[0];
        strings[1] = this.warranties[1];
        strings[2] = this.warranties[2];
        strings[3] = this.warranties[3];
        strings[4] = this.warranties[4];
        strings[5] = this.warranties[5];
        strings[6] = this.warranties[6];
        strings[7] = this.warranties[7];
        strings[8] = this.warranties[8];
        strings[9] = this.warranties[9];
        strings[10] = this.warranties[10];
        strings[11] = this.warranties[12];

        return strings;
    }

    /**
     * Enable showing first loss warranty. By default first loss warranty will not be included in
     * the schedule.
     *
     * @param showFirstLoss true to include first loss warranty. else false.
     */
    void setShowFirstLoss(boolean showFirstLoss) {
        this.showFirstLoss = showFirstLoss;
    }

    @SuppressWarnings("HardCodedStringLiteral")
    @Override
    public String toString() {
        return "Warranty{" +
                "warranties=" + Arrays.toString(warranties) +
                ", showFirstLoss=" + showFirstLoss +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the array first, then the flag as a single byte. The Parcel constructor reads them in
     * that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.warranties);
        dest.writeByte(this.showFirstLoss ? (byte) 1 : (byte) 0);
    }

    private Warranty(Parcel in) {
        this.warranties = in.createStringArray();
        // Any nonzero byte counts as true.
        this.showFirstLoss = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Warranty> CREATOR = new Parcelable.Creator<Warranty>() {
        @Override
        public Warranty createFromParcel(Parcel source) {
            return new Warranty(source);
        }

        @Override
        public Warranty[] newArray(int size) {
            return new Warranty[size];
        }
    };
}
