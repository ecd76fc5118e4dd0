// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
// (play-services-ads 23.x), which is not served here.
package com.google.android.gms.ads.rewarded;

/**
 * Holds only the user ID from its builder; Google's class also holds custom data.
 */
public final class ServerSideVerificationOptions {
    private final String userId;

    private ServerSideVerificationOptions(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public static final class Builder {
        private String userId = "";

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(userId);
        }
    }
}
