/*
 * Persists the logged-in user, rates, locations and access token as Gson JSON strings under four
 * keys of one private preferences file, reads them back into objects, and clears all four at once.
 * Every method treats a null context as a no-op, with getters returning null. Each getter also
 * returns null when its key has never been written.
 */
package lk.amanabank.amana.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import lk.amanabank.amana.models.User;
import lk.amanabank.amana.models.allinone.Location;
import lk.amanabank.amana.models.allinone.Rates;
import lk.amanabank.amana.net.AccessToken;

public class PreferenceManager {

    /**
     * These key names are what is stored on the device; renaming one makes values saved under the
     * old name unreadable.
     */
    private static final String PREF_USER = "user";
    private static final String PREF_RATES = "rates";
    private static final String PREF_LOCATIONS = "locations";
    private static final String PREF_TOKEN = "token";

    public static void setLoggedInUser(Context context, User user) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.AMANA_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Passing a null user stores the JSON text null, which the getter turns back into null.
        String userJson = Utils.getGson().toJson(user);
        editor.putString(PREF_USER, userJson);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later get in the same process already sees the new value.
        editor.apply();
    }

    public static User getLoggedInUser(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.AMANA_PREFERENCES, Context.MODE_PRIVATE);
        String userJson = sharedPreferences.getString(PREF_USER, null);
        if (userJson == null) {
            return null;
        }
        // Malformed stored text makes Gson throw here rather than return null.
        return Utils.getGson().fromJson(userJson, User.class);
    }

    /**
     * Replaces any previously saved rates as a whole; nothing is merged.
     */
    public static void setRates(Context context, Rates rates) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.AMANA_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String ratesJson = Utils.getGson().toJson(rates);
        editor.putString(PREF_RATES, ratesJson);
        editor.apply();
    }

    public static Rates getRates(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.AMANA_PREFERENCES, Context.MODE_PRIVATE);
        String ratesJson = sharedPreferences.getString(PREF_RATES, null);
        if (ratesJson == null) {
            return null;
        }
        return Utils.getGson().fromJson(ratesJson, Rates.class);
    }

    public static void setLocations(Context context, List<Location> locations) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.AMANA_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String locationsJson = Utils.getGson().toJson(locations);
        editor.putString(PREF_LOCATIONS, locationsJson);
        editor.apply();
    }

    public static List<Location> getLocations(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.AMANA_PREFERENCES, Context.MODE_PRIVATE);
        String locationsJson = sharedPreferences.getString(PREF_LOCATIONS, null);
        if (locationsJson == null) {
            return null;
        }
        // The TypeToken keeps the List element type, which erasure would otherwise lose, so Gson
        // builds Location objects instead of generic maps.
        Type type = new TypeToken<List<Location>>() {
        }.getType();
        return Utils.getGson().fromJson(locationsJson, type);
    }

    public static void setAccessToken(Context context, AccessToken accessToken) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.AMANA_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String accessTokenJson = Utils.getGson().toJson(accessToken);
        editor.putString(PREF_TOKEN, accessTokenJson);
        editor.apply();
    }

    public static AccessToken getAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.AMANA_PREFERENCES, Context.MODE_PRIVATE);
        String accessToken = sharedPreferences.getString(PREF_TOKEN, null);
        // The whole token object is stored as JSON, so it is parsed back into an AccessToken
        // rather than used as raw text.
        if (accessToken == null) {
            return null;
        }
        return Utils.getGson().fromJson(accessToken, AccessToken.class);
    }

    public static void removeAllData(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constant.AMANA_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only these four keys are removed, all in one apply, so any other entries in the same
        // file survive.
        editor.remove(PREF_USER);
        editor.remove(PREF_RATES);
        editor.remove(PREF_LOCATIONS);
        editor.remove(PREF_TOKEN);
        editor.apply();
    }
}
