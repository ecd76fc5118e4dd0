// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd
// (play-services-ads 23.x), which is not served here. Every load succeeds (on the main thread, like
// the real SDK). Showing the placeholder ad reports, in order: shown, impression, the reward
// (1 "reward"), dismissed. With server-side verification options, the reward is first verified as
// the ad network does: a GET of the app backend's ad_reward callback with the user id (the backend
// found as the app finds it: -Dfenvelio.server, else the app's server_base_url string).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class RewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private ServerSideVerificationOptions serverSideVerificationOptions;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId,
                            @NonNull AdRequest adRequest, @NonNull RewardedAdLoadCallback loadCallback) {
        // Never reports onAdFailedToLoad and ignores context and request; the SDK can fail a load.
        MAIN.post(() -> loadCallback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @Nullable
    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.serverSideVerificationOptions = options;
    }

    public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener) {
        MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            // The callback GET runs here on the main thread, before the reward listener, so the
            // backend has it when onUserEarnedReward runs; the ad network's real callback is sent
            // independently and carries signed fields beyond user_id.
            if (serverSideVerificationOptions != null) verify(activity, serverSideVerificationOptions.getUserId());
            listener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @NonNull
                @Override
                public String getType() {
                    return "reward";
                }
            });
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    private void verify(Activity activity, String userId) {
        String server = System.getProperty("fenvelio.server", activity.getString(activity.getResources()
                .getIdentifier("server_base_url", "string", activity.getPackageName())));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "ad_reward?user_id="
                    + URLEncoder.encode(userId, StandardCharsets.UTF_8.name())).openConnection();
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // As with the real network, a failed verification still shows the ad; the reward is not credited.
        }
    }
}
