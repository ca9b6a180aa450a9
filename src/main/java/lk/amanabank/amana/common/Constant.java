/*
 * Holds app-wide constants: the preferences file name, cover limits, network and retry settings,
 * settings for the background upload worker and the notification channel, and a fixed set of shop
 * type labels.
 */
package lk.amanabank.amana.common;

public class Constant {

    public static final String AMANA_PREFERENCES = "amana_preferences";
    public static final double MAXIMUM_SUM_COVER = 30000000;
    public static final int THIRD_PARTY_COVER_VALIDATION_NUMBER_OF_DATES = 30;

    /**
     * Read once at class load from the system property amana.api.url, falling back to the built-in
     * default when that property is unset.
     */
    public static final String API_BASE_URL = System.getProperty("amana.api.url", "http://203.0.113.8:8083/");

    public static final long CONNECTION_TIME_OUT = 30;
    public static final long READ_TIME_OUT = 30;

    public static final int NUMBER_OF_RETRIES = 3;

    public static final String PERIODIC_WORKER_TAG = "upload_worker";
    public static final long PERIODIC_WORKER_TIME_INTERVAL_MINUTES = 16;

    public static final CharSequence NOTIFICATION_CHANNEL_NAME = "Amana File Upload";
    /**
     * Unlike its neighbours this is not final, so reassigning it changes the description given to
     * channels created afterwards.
     */
    public static String NOTIFICATION_CHANNEL_DESCRIPTION = "File uploading status";

    public static final String CHANNEL_ID = "Amana";

    public interface Shops {
        String TILE_SHOP = "Tile Shop";
        String TEXTILE_SHOP = "Textile Shop";
        String HARDWARE_SHOP = "Hardware Shop";
        String ELECTRONIC_ITEMS_SHOP = "Electronic Items Shop";
        String FANCY_ITEMS_SHOP = "Fancy Items Shop";
        String MINI_SUPER_MARKET = "Mini Super Market";
        String GROCERIES = "Groceries";
        String MINI_RESTAURANT = "Mini Restaurant";
        String PHARMACY = "Pharmacy";
    }
}
