/*
 * Generates a report's markup off the main thread and then shows it in a WebView, with the
 * callback's startLoading and finishLoading called before and after the work. The WebView and
 * callback are held weakly, so a closed screen can be garbage-collected and is simply skipped when
 * the task ends.
 */
package lk.amanabank.amana.common;

import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import lk.amanabank.amana.logic.ReportGenerator;

public class TemplateLoadingTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = getClass().getSimpleName();
    private String template;
    private final ReportGenerator generator;
    private final WeakReference<WebView> webViewReference;
    private final WeakReference<LoadingCallBack> loadingCallBack;

    public TemplateLoadingTask(ReportGenerator generator, WeakReference<WebView> webViewReference, LoadingCallBack callBack) {
        this.generator = generator;
        this.webViewReference = webViewReference;
        this.loadingCallBack = new WeakReference<>(callBack);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (loadingCallBack.get() != null) {
            loadingCallBack.get().startLoading();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The result is kept in a field because onPostExecute receives no value; AsyncTask makes
        // it visible on the main thread.
        template = generator.generate();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (webViewReference.get() != null) {
            // The asset base URL lets relative links in the markup, such as styles or images,
            // resolve against the app's bundled assets.
            webViewReference.get().loadDataWithBaseURL(
                    "file:///android_asset/",
                    template,
                    "text/html", "utf-8", null);
        } else {
            Log.e(TAG, "web view can not find may be activity no longer in foreground");
        }

        if (loadingCallBack.get() != null) {
            loadingCallBack.get().finishLoading();
        }
    }
}
