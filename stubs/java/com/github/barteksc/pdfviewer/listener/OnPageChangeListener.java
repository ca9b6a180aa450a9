/*
 * Stand-in for the PDF viewer library's page listener, which no served package holds: only the
 * member PdfViewActivity implements.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /** Called on the main thread when the shown page changes; pages count from 0. */
    void onPageChanged(int page, int pageCount);
}
