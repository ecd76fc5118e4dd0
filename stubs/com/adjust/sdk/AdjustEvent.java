// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustEvent (adjust-android 5.x), which is not
// served here. An event is its token.
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }
}
