/*
 * Host stand-in for the device's WebView renderer, which Robolectric does not have: a Robolectric
 * shadow of WebView (registered in src/test/resources/robolectric.properties) whose page loads
 * call the WebViewClient back as on a device (onPageStarted, onPageFinished, posted to the main
 * looper) and whose print adapter writes the loaded HTML's text to a plain PDF, the PDF writing
 * being done by PDFBox.
 */
package lk.amanabank.amana.host;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.Html;
import android.webkit.WebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {

    private static final float FONT_SIZE = 11;
    private static final float MARGIN = 36;

    /** The HTML of the last page loaded from data. */
    private String html = "";

    public ShadowPrintingWebView() {
        performSuccessfulPageLoadClientCallbacks();
    }

    @Implementation
    @Override
    protected void loadData(String data, String mimeType, String encoding) {
        html = data;
        super.loadData(data, mimeType, encoding);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        html = data;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(final String documentName) {
        final String html = this.html;
        return new PrintDocumentAdapter() {
            private PrintAttributes attributes;

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                attributes = newAttributes;
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal, WriteResultCallback callback) {
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                try {
                    // The PDF holds only the page's text in Helvetica, wrapped to the media size
                    // inside 36-point margins, whereas a device's WebView prints the rendered page
                    // with its layout, styles and images.
                    writePdf(text(html), attributes.getMediaSize(), new FileOutputStream(destination.getFileDescriptor()));
                    // Every page is written and reported as ALL_PAGES whatever ranges were asked
                    // for, whereas a device's WebView writes the requested pages.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }

    /** The page's visible text: styles and scripts dropped, tags and entities resolved. */
    private static String text(String html) {
        String body = html.replaceAll("(?is)<(style|script|head)\\b.*?</\\1>", " ");
        return Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    private static void writePdf(String text, PrintAttributes.MediaSize size, FileOutputStream out) throws IOException {
        PDRectangle box = new PDRectangle(size.getWidthMils() * 72f / 1000, size.getHeightMils() * 72f / 1000);
        PDFont font = PDType1Font.HELVETICA;
        float leading = FONT_SIZE * 1.3f;
        int linesPerPage = (int) ((box.getHeight() - 2 * MARGIN) / leading);
        List<String> lines = wrap(text, font, box.getWidth() - 2 * MARGIN);
        try (PDDocument document = new PDDocument()) {
            for (int first = 0; first == 0 || first < lines.size(); first += linesPerPage) {
                PDPage page = new PDPage(box);
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.beginText();
                    content.setFont(font, FONT_SIZE);
                    content.setLeading(leading);
                    content.newLineAtOffset(MARGIN, box.getHeight() - MARGIN);
                    for (String line : lines.subList(first, Math.min(lines.size(), first + linesPerPage))) {
                        content.showText(line);
                        content.newLine();
                    }
                    content.endText();
                }
            }
            document.save(out);
        } finally {
            out.close();
        }
    }

    /** Splits the text into lines that fit the width; characters the font lacks become '?'. */
    private static List<String> wrap(String text, PDFont font, float width) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.trim().split("\\s+")) {
                word = encodable(word);
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && font.getStringWidth(candidate) / 1000 * FONT_SIZE > width) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            if (line.length() > 0) {
                lines.add(line.toString());
            }
        }
        return lines;
    }

    private static String encodable(String word) {
        StringBuilder out = new StringBuilder();
        for (char c : word.toCharArray()) {
            // Any character outside printable ASCII (32 to 126) is written as '?', so accented or
            // non-Latin text is lost here, while a device's print keeps it.
            out.append(c >= 32 && c < 127 ? c : '?');
        }
        return out.toString();
    }
}
