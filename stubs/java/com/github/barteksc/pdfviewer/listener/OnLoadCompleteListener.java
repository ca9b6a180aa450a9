/*
 * Stand-in for the PDF viewer library's load listener, which no served package holds: only the
 * member PdfViewActivity implements.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    /** Called on the main thread once the document is loaded, with its number of pages. */
    void loadComplete(int nbPages);
}
