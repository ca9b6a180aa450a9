/*
 * Stand-in for the PDF viewer library's PDFView, which no served package holds. Only the members
 * PdfViewActivity calls: fromUrl(...) with its Configurator, ending in loadFromUrl(), which
 * downloads the document at the URL on a background thread, counts its pages (its "/Type /Page"
 * objects) and reports loadComplete and the shown page on the main thread. It draws no pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final String TAG = PDFView.class.getSimpleName();
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUrl(String url) {
        return new Configurator(url);
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Counts pages by matching text in the raw bytes, where the library parses the document with
     * its PDF engine; the lookahead keeps "/Pages" tree nodes out of the count.
     */
    private static int countPages(byte[] pdf) {
        Matcher matcher = PAGE.matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    public class Configurator {

        private final String url;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(String url) {
            this.url = url;
        }

        /**
         * Ignored in this stub, as are swipeHorizontal and enableAntialiasing below; the library
         * applies all three settings to how pages are swiped and drawn.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public void loadFromUrl() {
            new Thread(() -> {
                try {
                    int pages = countPages(download(url));
                    mainHandler.post(() -> loaded(pages));
                } catch (IOException e) {
                    Log.e(TAG, "Can not load " + url, e);
                }
            }).start();
        }

        private void loaded(int pages) {
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pages);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(Math.min(defaultPage, Math.max(pages - 1, 0)), pages);
            }
        }
    }
}
