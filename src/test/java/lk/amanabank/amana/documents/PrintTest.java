/*
 * Prints a WebView page to PDF through PDFGenerator and checks the result. Inline HTML is loaded
 * into a WebView on a bare Activity, and pdfPrinter is asked for an A4 portrait file named
 * TP_BEN_test.pdf. The callback records either the file path or a failure or cancellation text.
 * After the main looper has run, the test checks that the file sits in the app's external
 * Documents folder, that Utils.getFileUri can give a URI for it, and that PDFBox extracts the body
 * text but none of the CSS.
 */
package lk.amanabank.amana.documents;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.print.PDFGenerator;
import android.webkit.WebView;

import java.io.File;

import lk.amanabank.amana.common.PrintCallBack;
import lk.amanabank.amana.common.Utils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    @Test
    public void loadedPageIsPrintedToPdfInDocumentsFolder() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // A one-element array because the anonymous callback can only capture effectively final
        // locals, yet still needs to write its result.
        final String[] printed = new String[1];
        // With the asset base URL, any relative asset references in the page resolve against the
        // app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/",
                "<html><head><style>h1{color:red}</style></head><body><h1>Third Party Benefits</h1>"
                        + "<p>Cover note CN-000042 &amp; schedule</p></body></html>",
                "text/html", "utf-8", null);
        new PDFGenerator().pdfPrinter(activity, webView, "TP_BEN_test.pdf", "A4", "portrait", true, new PrintCallBack() {
            @Override
            public void onPrintFinished(String filename) {
                printed[0] = filename;
            }

            @Override
            public void onPrintFailed(CharSequence error) {
                printed[0] = "failed: " + error;
            }

            @Override
            public void onPrintCancelled() {
                printed[0] = "cancelled";
            }
        });
        // Runs the queued page load and print work on the main looper, so one of the callbacks has
        // fired before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Null here means no callback ran; a failure or a cancellation leaves a text that then
        // fails the path comparison and shows the cause.
        assertNotNull(printed[0]);
        File pdf = new File(printed[0]);
        assertEquals(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "TP_BEN_test.pdf"), pdf);
        assertNotNull(Utils.getFileUri(activity, printed[0]));
        try (PDDocument document = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text, text.contains("Third Party Benefits"));
            // The &amp; entity in the page must come out as a plain ampersand in the extracted
            // text.
            assertTrue(text, text.contains("Cover note CN-000042 & schedule"));
            // Style rules must not be printed as text, so the word color, which appears only in
            // the style element, must be absent.
            assertFalse(text, text.contains("color"));
        }
    }
}
