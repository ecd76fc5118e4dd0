/*
 * Declares how an analytics event is recorded: by type alone, or with string parameters.
 */
package analytics;

import java.util.Map;

/**
 * Where analytics events go. Implemented by app.common.AnalyticsManager.
 */
public interface AnalyticsSink {
    void logEvent(String type);

    void logEventWithParams(String type, Map<String, String> params);
}
