/*
 * Static helpers used across the app for date formatting and parsing with both java.util.Date and
 * Joda DateTime, JSON setup, permission checks, PDF naming, resource and asset reading,
 * FileProvider URIs, rounding and currency text. No method keeps state between calls, and each
 * Date method builds its own formatter. copyAssets moves bytes through copyFile and closes the
 * streams itself.
 */
package lk.amanabank.amana.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Utils {

    public static final String DD_MM_YYYY = "dd/MM/yyyy";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String MMMM_DD_YYYY_HH_MM = "MMMM dd, yyyy HH.mm";
    public static final String YYYY_MM_DD_T_HH_MM_SS_SSS = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY, Locale.getDefault());
        return dateFormat.format(date);
    }

    public static String formatDateYYYYMMDD(DateTime dateTime) {
        return DateTimeFormat.forPattern(YYYY_MM_DD).print(dateTime);
    }

    public static String formatDate(DateTime dateTime) {
        return DateTimeFormat.forPattern(DD_MM_YYYY).print(dateTime);
    }

    public static String formatDateFull(DateTime dateTime) {
        return DateTimeFormat.forPattern(YYYY_MM_DD_T_HH_MM_SS_SSS).print(dateTime);
    }

    /**
     * MMMM prints the full month name in the default locale, so the text follows the device
     * language; hour and minute are 24-hour, joined by a dot.
     */
    public static String formatDateTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(MMMM_DD_YYYY_HH_MM, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Gson reads and writes dates with this pattern, and serializeNulls writes null fields as
     * explicit JSON nulls instead of dropping them; each call builds a new instance.
     */
    public static Gson getGson() {
        return new GsonBuilder().setDateFormat("E, dd MMM yyyy HH:mm:ss Z")
                .serializeNulls().create();
    }

    /**
     * Returns true only when there is at least one result and every result is PERMISSION_GRANTED;
     * an empty array counts as denied.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static String getFileName(String documentType, String fileName) {
        // Produces names like "QUO_x_2024_01_31_15_15_09.pdf" (24-hour); two calls in the same
        // second give the same name.
        @SuppressLint("SimpleDateFormat") String date = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
        return documentType + "_" + fileName + "_" + date + ".pdf";
    }

    public static String loadStringFromRawResource(Resources resources, int resourceId) throws IOException {
        InputStream inputStream = resources.openRawResource(resourceId);
        String result = streamToString(inputStream);
        inputStream.close();
        return result;
    }

    /**
     * Reads line by line with the default charset and appends \n after each line, so CRLF endings
     * become LF and non-empty input always ends with a newline; empty input gives "".
     */
    private static String streamToString(InputStream is) throws IOException {
        String line;
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        return sb.toString();
    }

    public static String formatDate(Date date, String format) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
     * next month; text that does not match from its start throws ParseException.
     */
    public static Date getDate(String stringDate, String format) throws ParseException {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.parse(stringDate);
    }

    /**
     * The authority is the package name plus .provider and must match the FileProvider declared
     * for the app; a file outside its configured paths makes getUriForFile throw
     * IllegalArgumentException.
     */
    public static Uri getFileUri(final Context context, final String photoFilePath) {
        File file = new File(photoFilePath);
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".provider",
                file);
    }

    @SuppressLint("Assert")
    public static void copyAssets(Context context) {
        // Target is a Documents folder at the root of external storage, and mkdir creates only
        // that one level.
        File documentsDir = new File(Environment.getExternalStorageDirectory() + "/Documents");
        boolean success = false;
        if (!documentsDir.exists()) {
            success = documentsDir.mkdir();
        }
        // Continues if the folder was just made or already exists; otherwise no file is copied.
        if (success || documentsDir.exists()) {
            AssetManager assetManager = Objects.requireNonNull(context.getAssets());
            String[] files = new String[]{"BUSINESS INVESTMENT PROTECTION-ENGLISH.pdf",
                    "BUSINESS INVESTMENT PROTECTION-SINHALA.pdf",
                    "BUSINESS INVESTMENT PROTECTION-TAMIL.pdf"};

            // Each file is copied on its own: a failure is logged and the loop goes on, and
            // FileOutputStream overwrites any earlier copy.
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open(filename);
                    File outFile = new File(documentsDir.getAbsolutePath(), filename);
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1; it neither flushes nor closes either stream,
     * which stay with the caller.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Scales by 100, rounds half up to a long and scales back: 1.236 becomes 123.6, then 124, then
     * 1.24. A null value throws on unboxing.
     */
    public static double round(Double value) {
        int places = 2;
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Clears the time fields in place and returns the same Calendar, so the caller's instance
     * changes too.
     */
    public static Calendar trimToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Returns the text before the first underscore, so "abc_123" gives "abc"; null or empty gives
     * "", and text with no underscore makes indexOf return -1 so substring throws.
     */
    public static String getCustomerName(String namePart) {
        if (TextUtils.isEmpty(namePart)) {
            return "";
        }
        return namePart.substring(0, namePart.indexOf("_"));
    }

    public static int parseToInt(String value) {
        return Integer.parseInt(value);
    }

    /**
     * Grouping and decimal marks follow the default locale; in English 1234567.891 prints as
     * 1,234,567.89.
     */
    public static String formatCurrency(double value) {
        return String.format("%,.2f", value);
    }
}
