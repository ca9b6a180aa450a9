/*
 * Reports how a print job ended: finished with a filename, failed, or cancelled.
 */
package lk.amanabank.amana.common;

public interface PrintCallBack {
    void onPrintFinished(String filename);

    void onPrintFailed(CharSequence error);

    void onPrintCancelled();
}
