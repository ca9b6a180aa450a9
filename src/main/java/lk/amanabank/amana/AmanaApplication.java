/*
 * Runs once when the app process starts: it sets up Stetho and Joda-Time for Android, then reads
 * six raw resources into public static template strings that other code reads by name. Each load
 * is wrapped on its own, so a failed read only logs an error and leaves that one field null while
 * the rest still load.
 */
package lk.amanabank.amana;

import android.app.Application;
import android.util.Log;

import com.facebook.stetho.Stetho;

import java.io.IOException;

import lk.amanabank.amana.common.Utils;

import net.danlew.android.joda.JodaTimeAndroid;

public class AmanaApplication extends Application {

    private static final String TAG = AmanaApplication.class.getSimpleName();

    /**
     * These fields hold null until onCreate fills them, and they stay null if their resource
     * failed to load, so readers need to handle null.
     */
    public static String PDF_TEMPLATE_QUOTATION = null;
    public static String PDF_TEMPLATE_SCHEDULE = null;
    public static String PDF_TEMPLATE_THIRD_PARTY_COVER_NOTE = null;
    public static String PDF_TEMPLATE_THIRD_PARTY_BENEFITS = null;
    public static String PDF_TEMPLATE_SUWASIRI = null;
    public static String PDF_TEMPLATE_KRUTHAGUNA = null;

    public static String CUSTOMER_SIGNATURE_HOLDER = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Stetho.initializeWithDefaults(this);
        // Joda-Time's Android setup needs to run before any time zone work elsewhere in the app.
        JodaTimeAndroid.init(this);

        // Loading runs synchronously on the main thread during startup, before any activity is
        // created.
        try {
            PDF_TEMPLATE_QUOTATION = Utils.loadStringFromRawResource(getResources(), R.raw.quotation_template);
        } catch (IOException e) {
            Log.e(TAG, "Can not load template for quotation ", e);
        }

        try {
            PDF_TEMPLATE_SCHEDULE = Utils.loadStringFromRawResource(getResources(), R.raw.schedule_template);
        } catch (IOException e) {
            Log.e(TAG, "Can not load template for quotation ", e);
        }

        try {
            PDF_TEMPLATE_THIRD_PARTY_COVER_NOTE = Utils.loadStringFromRawResource(getResources(), R.raw.third_party_cover_note);
        } catch (IOException e) {
            Log.e(TAG, "Can not load template for third party cover note ", e);
        }

        try {
            PDF_TEMPLATE_THIRD_PARTY_BENEFITS = Utils.loadStringFromRawResource(getResources(), R.raw.third_party_cover_note_benefits);
        } catch (IOException e) {
            Log.e(TAG, "Can not load template for third party cover note benefits ", e);
        }

        try {
            PDF_TEMPLATE_SUWASIRI = Utils.loadStringFromRawResource(getResources(), R.raw.suwasiri);
        } catch (IOException e) {
            Log.e(TAG, "Can not load template for suwasiri ", e);
        }

        try {
            PDF_TEMPLATE_KRUTHAGUNA = Utils.loadStringFromRawResource(getResources(), R.raw.kruthaguna);
        } catch (IOException e) {
            Log.e(TAG, "Can not load template for kruthaguna ", e);
        }
    }
}
