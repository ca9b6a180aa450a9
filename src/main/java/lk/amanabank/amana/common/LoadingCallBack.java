/*
 * Start and finish hooks that a background task calls around its work.
 */
package lk.amanabank.amana.common;

public interface LoadingCallBack {
    void startLoading();

    void finishLoading();
}
