/*
 * Sends named events to Firebase Analytics and tags each one with the current user id when one is
 * known. Both logging methods follow the same steps: skip events with an empty name, pack the
 * parameters into a Bundle of strings, set the user id, then log.
 */
package app.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvelio.ime.base.GlobalApp;
import com.fenvelio.ime.intelligent.model.UserPreference;

import analytics.AnalyticsSink;

import java.util.Map;

public class AnalyticsManager implements AnalyticsSink {

    /**
     * The holder class is loaded on the first getInstance call, and class initialization creates
     * the instance only once.
     */
    private static class InstanceHolder {
        private static final AnalyticsManager INSTANCE = new AnalyticsManager();

        static AnalyticsManager get() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static AnalyticsManager getInstance() {
        return InstanceHolder.get();
    }

    private final String tag = AnalyticsManager.class.getName();

    @Override
    public void logEvent(String type) {
        // No key is passed, so the event is logged with an empty bundle.
        logEventWithParam(type, null, null);
    }

    @Override
    public void logEventWithParams(String type, Map<String, String> params) {

        if (TextUtils.isEmpty(type)) {
            return;
        }

        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(GlobalApp.getInstance());
        String userId = UserPreference.get().getCurrentUserId();
        // The id is set before each event, so a change of user shows up on the next call. A null
        // id leaves whatever id Firebase already holds.
        if (userId != null) {
            analytics.setUserId(userId);
        }
        analytics.logEvent(type, bundle);
    }

    public void logEventWithParam(String type, String key, String value) {

        if (TextUtils.isEmpty(type)) {
            return;
        }

        Bundle bundle = new Bundle();
        if (key != null) {
            // A null value is sent as an empty string, while a null key leaves out the parameter
            // entirely.
            bundle.putString(key, value == null ? "" : value);
        }

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(GlobalApp.getInstance());
        String userId = UserPreference.get().getCurrentUserId();
        if (userId != null) {
            analytics.setUserId(userId);
        }
        analytics.logEvent(type, bundle);
    }
}
