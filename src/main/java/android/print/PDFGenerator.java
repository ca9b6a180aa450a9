/*
 * Sets up PDF output for a WebView on the activity's UI thread. It builds a PDFPrinterWebView from
 * the system print manager, the manual-print flag and the callback, gives it the file name, page
 * type and orientation, and installs it as the WebView's client.
 */
package android.print;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import lk.amanabank.amana.common.PrintCallBack;

public class PDFGenerator {
    public void pdfPrinter(final Activity activity, final WebView webView, final String fileName, final String pageType, final String orientation, final Boolean isManualPrint, final PrintCallBack listener) {
        // WebView calls belong on the UI thread, so the setup is posted there and pdfPrinter
        // returns before it runs.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                PDFPrinterWebView pdfPrinterView = new PDFPrinterWebView(printManager, activity, isManualPrint, listener);
                pdfPrinterView.setFileName(fileName);
                pdfPrinterView.setPageType(pageType);
                pdfPrinterView.setOrientation(orientation);
                // Installing this client replaces any client the WebView already had.
                webView.setWebViewClient(pdfPrinterView);
            }
        });
    }
}
