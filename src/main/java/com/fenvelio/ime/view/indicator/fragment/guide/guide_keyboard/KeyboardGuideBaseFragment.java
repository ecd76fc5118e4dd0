/*
 * Gives wizard pages a main-thread handler and a typed view of their host: getCallback casts the
 * activity only when it implements ILaunchCallback, and onDestroyView clears the handler.
 */
package com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.fenvelio.ime.intelligent.model.ILaunchCallback;

/**
 * Base of the keyboard set-up wizard pages (LaunchActivity). The host activity is the page's
 * ILaunchCallback. Runnables a page posts on handler are dropped with its view.
 */
public abstract class KeyboardGuideBaseFragment extends Fragment {
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The page's index in the wizard.
     */
    public abstract int getCurrentPosition();

    /**
     * Null when the fragment is not attached to an activity that implements ILaunchCallback.
     */
    protected ILaunchCallback getCallback() {
        Activity activity = getActivity();
        // False also when the fragment is detached and getActivity returns null.
        if (activity instanceof ILaunchCallback) {
            return (ILaunchCallback) activity;
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null token removes every pending runnable and message, so nothing posted earlier
        // runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }
}
