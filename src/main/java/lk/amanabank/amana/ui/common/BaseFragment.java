/*
 * Fragments call the progress and logout helpers here, and each one forwards to the hosting
 * activity only while the fragment is attached. A fresh analytics logger is made on every attach.
 */
package lk.amanabank.amana.ui.common;

import android.content.Context;

import androidx.fragment.app.Fragment;

import lk.amanabank.amana.analytics.AnalyticEventManager;

/**
 * Hands the shared helpers of the hosting BaseActivity to the fragments it shows.
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    protected AnalyticEventManager analyticEventManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        analyticEventManager = new AnalyticEventManager();
    }

    private BaseActivity base() {
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException.
        return (BaseActivity) getActivity();
    }

    public void showProgress() {
        // getActivity is null before attach and after detach, so the call is dropped there.
        if (getActivity() != null) {
            base().showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() != null) {
            base().hideProgress();
        }
    }

    public void clearDataAndShowLogin() {
        if (getActivity() != null) {
            base().clearDataAndShowLogin();
        }
    }
}
