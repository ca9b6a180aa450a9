package lk.amanabank.amana.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * build substitutes only valueStringMap entries into template. valueMap plays no part in it.
 */
public abstract class ReportGenerator {

    public static final String TAG = ReportGenerator.class.getSimpleName();
    protected HashMap<String, Double> valueMap;
    protected HashMap<String, String> valueStringMap;
    protected String template;

    /**
     * Builds the text output of the template from per user field values map.
     * Each #field# in the template string is replaced by its corresponding value in the value map,
     * e.g sumCover -> 0.00
     */
    public void build() {

        if (null != valueStringMap && valueStringMap.size() > 0) {

            Iterator it = valueStringMap.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                Log.i("PDF", pair.getKey() + " = " + pair.getValue());
                // The key becomes part of a regex pattern, so keys must be plain text without
                // regex metacharacters. quoteReplacement keeps any $ or \ in a value literal. A
                // placeholder with no map entry stays in the output as written.
                template = template.replaceAll("#" + pair.getKey() + "#",
                        Matcher.quoteReplacement(String.valueOf(pair.getValue())));
            }
        } else {
            // In this case template is left exactly as it was.
            Log.e(TAG, "quotation value map is empty");
        }
    }

    /**
     * After map is built with the user entered data the Map is used create the final document.
     *
     * @return String representing a whole document.
     */
    public abstract String generate();
}
