/*
 * Shows the first page (position 0) of the keyboard setup guide and turns its taps into analytics
 * events and guide navigation. onViewCreated sets the button label, starts a looping toggle of the
 * demo switch on the inherited handler, and wires the click listeners. The top area and the next
 * button both log an event and ask the callback to advance from step 0. The go button marks the
 * guide finished in the cache and, when the connectivity check passes, opens the VIP screen
 * through the callback and closes the activity.
 */
package com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvelio.ime.intelligent.model.CacheManager;
import com.fenvelio.ime.intelligent.model.ILaunchCallback;
import com.fenvelio.intelligent.R;

import app.common.AnalyticsManager;

import databinding.KeyboardGuideFirstStepBinding;

import network.ConnectivityChecker;

public class KeyboardGuideFirstStepFragment extends KeyboardGuideBaseFragment {

    private KeyboardGuideFirstStepBinding binding;

    @Override public int getCurrentPosition() {
        return 0;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding keeps references to the inflated views so the listeners below can reach
        // them.
        binding = KeyboardGuideFirstStepBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.guideBottom.nextButton.setText(R.string.enable_type_keyboard);

        // Flip the demo switch every 1.5 s to hint at the expected action
        handler.post(new Runnable() {
            @Override public void run() {
                binding.guideTop.toggleSwitch.toggle();
                handler.postDelayed(this, 1500);
            }
        });

        AnalyticsManager.getInstance().logEvent("guide_keyboard_1_step_show");
        // A tap on the switch is forwarded to the top container, so it logs the top-click event
        // and advances the guide like a tap on that area.
        binding.guideTop.toggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                binding.guideTop.getRoot().performClick();
            }
        });
        binding.guideBottom.goButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The finished flag is written before the connectivity check, so it is stored even
                // when the check fails and nothing else happens.
                CacheManager.getInstance().putBoolean("guide_setting_show", "guide_finish", true);

                Activity activity = getActivity();
                if (ConnectivityChecker.getInstance().check(activity)) {
                    ILaunchCallback callback = getCallback();
                    if (callback != null) {
                        AnalyticsManager.getInstance().logEventWithParam("guide_1_step_go_click", "origin", callback.getOrigin());
                        callback.jumpToVip();
                    }
                    // The activity closes whenever the check passes, even with no callback to open
                    // the VIP screen.
                    activity.finish();
                }
            }
        });

        // The callback is read once here and captured by the listeners below; callNextStep reads
        // it again each time it runs.
        final ILaunchCallback callback = getCallback();
        if (callback != null) {
            AnalyticsManager.getInstance().logEventWithParam("keyboard_step_top_1_show", "origin", callback.getOrigin());
        }

        binding.guideTop.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (callback != null) {
                    AnalyticsManager.getInstance().logEventWithParam("keyboard_step_top_1_click", "origin", callback.getOrigin());
                }

                callNextStep();
            }
        });

        if (callback != null) {
            AnalyticsManager.getInstance().logEventWithParam("keyboard_step_1_show", "origin", callback.getOrigin());
        }

        binding.guideBottom.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (callback != null) {
                    AnalyticsManager.getInstance().logEventWithParam("keyboard_step_1_click", "origin", callback.getOrigin());
                }
                callNextStep();
            }
        });
    }

    /**
     * Asks the callback to advance from index 0, the same value getCurrentPosition returns;
     * without a callback the tap only logs.
     */
    private void callNextStep() {
        ILaunchCallback callback = getCallback();
        if (callback != null) {
            callback.onCallNext(0);
        }
    }

    /**
     * Attaches an empty argument Bundle, so getArguments returns a non-null Bundle.
     */
    public static KeyboardGuideFirstStepFragment invoke() {
        KeyboardGuideFirstStepFragment fragment1 = new KeyboardGuideFirstStepFragment();
        Bundle bundle = new Bundle();
        fragment1.setArguments(bundle);
        return fragment1;
    }

}
