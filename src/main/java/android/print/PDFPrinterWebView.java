/*
 * Turns a loaded web page into a PDF. When the page finishes loading, onPageFinished builds A4
 * print attributes at 600 dpi with no margins, portrait or landscape from the orientation setter,
 * and either hands the web view's print adapter to the system print service or drives the adapter
 * itself. The self-driven path calls start, layout, write and finish in that order, writes all
 * pages to one file, and reports finished, failed or cancelled to the PrintCallBack. The setters
 * must run before the page load ends, because onPageFinished reads fileName and orientation at
 * that moment.
 */
package android.print;

import android.app.Activity;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.IOException;

import lk.amanabank.amana.common.PrintCallBack;

/**
 * The WebViewClient PDFGenerator installs: once the page has loaded it prints the web view. A
 * manual print lays out and writes the web view's print adapter straight to a PDF file of the
 * given name in the app's documents folder and reports the file's path; otherwise the adapter goes
 * to the system print dialog, which owns the result.
 */
public class PDFPrinterWebView extends WebViewClient {

    private final PrintManager printManager;
    private final Activity activity;
    private final Boolean isManualPrint;
    private final PrintCallBack listener;
    /**
     * Names both the print job and the written file; it is read only when the page finishes
     * loading.
     */
    private String fileName;
    private String pageType;
    private String orientation;

    public PDFPrinterWebView(PrintManager printManager, Activity activity, Boolean isManualPrint, PrintCallBack listener) {
        this.printManager = printManager;
        this.activity = activity;
        this.isManualPrint = isManualPrint;
        this.listener = listener;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The adapter is made from the page that has just finished loading, and fileName becomes
        // the document's name.
        PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(fileName);
        // The same attributes serve both paths: 600 by 600 dpi and zero minimum margins.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(getMediaSize())
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        if (isManualPrint) {
            print(adapter, attributes);
        } else {
            // On this path none of the PrintCallBack methods is called; the print service reports
            // nothing back here.
            printManager.print(fileName, adapter, attributes);
        }
    }

    /**
     * "A4" is the only page type the screens pass; landscape turns the page, anything else keeps
     * it portrait.
     */
    private PrintAttributes.MediaSize getMediaSize() {
        PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
        // equalsIgnoreCase is called on the literal, so a null orientation simply gives portrait.
        return "landscape".equalsIgnoreCase(orientation) ? mediaSize.asLandscape() : mediaSize.asPortrait();
    }

    private void print(final PrintDocumentAdapter adapter, PrintAttributes attributes) {
        // An existing file of the same name is overwritten, because the descriptor below is opened
        // with MODE_TRUNCATE.
        final File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName);
        // onStart comes before layout, and each outcome below calls onFinish exactly once, either
        // directly or through close.
        adapter.onStart();
        // The null old attributes mark this as the first layout; the trailing null is the extras
        // Bundle.
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor descriptor;
                try {
                    // The file is opened only after layout succeeds, so a failed or cancelled
                    // layout never creates it; create, truncate and read-write give the adapter an
                    // empty file to write into.
                    descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    adapter.onFinish();
                    listener.onPrintFailed(e.getMessage());
                    return;
                }
                // ALL_PAGES asks the adapter to write every laid-out page into the descriptor.
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                // The path is reported only when the descriptor closes cleanly;
                                // otherwise close has already reported a failure.
                                if (close(adapter, descriptor)) {
                                    listener.onPrintFinished(file.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                // The result of close is ignored here because the write failure is
                                // reported either way.
                                close(adapter, descriptor);
                                listener.onPrintFailed(error);
                            }

                            @Override
                            public void onWriteCancelled() {
                                close(adapter, descriptor);
                                listener.onPrintCancelled();
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                adapter.onFinish();
                listener.onPrintFailed(error);
            }

            @Override
            public void onLayoutCancelled() {
                adapter.onFinish();
                listener.onPrintCancelled();
            }
        }, null);
    }

    /**
     * Ends the print job and closes the file; a file that can't be closed is reported as failed.
     */
    private boolean close(PrintDocumentAdapter adapter, ParcelFileDescriptor descriptor) {
        // onFinish runs before the close, so the adapter's job ends even when closing throws.
        adapter.onFinish();
        try {
            descriptor.close();
            return true;
        } catch (IOException e) {
            listener.onPrintFailed(e.getMessage());
            return false;
        }
    }
}
