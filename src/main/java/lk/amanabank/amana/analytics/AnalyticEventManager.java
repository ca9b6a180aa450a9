package lk.amanabank.amana.analytics;

import android.util.Log;

/**
 * Records what the agent selects. No analytics service is named, so the select-content event is
 * written to the log.
 */
public class AnalyticEventManager {

    private static final String TAG = "Analytics";

    public void logSelectContent(String screen, String contentId, String contentType) {
        Log.i(TAG, "select_content screen=" + screen + " item_id=" + contentId + " content_type=" + contentType);
    }
}
