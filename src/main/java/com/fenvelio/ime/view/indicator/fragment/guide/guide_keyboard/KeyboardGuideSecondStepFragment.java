/*
 * Shows the second page (position 1) of the keyboard setup guide, with the same structure as the
 * first page but different labels and event names. onViewCreated sets the button and title text,
 * starts a looping flip of the demo switch, and wires the click listeners. A tap on the switch,
 * the top area or the next button logs a step-2 event and asks the callback to advance from step
 * 1. The go button stores the guide-finished flag, and when the connectivity check passes it opens
 * the VIP screen through the callback and finishes the activity.
 */
package com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.fenvelio.ime.intelligent.model.CacheManager;
import com.fenvelio.ime.intelligent.model.ILaunchCallback;
import com.fenvelio.intelligent.R;

import app.common.AnalyticsManager;

import network.ConnectivityChecker;

import databinding.KeyboardGuideSecondStepBinding;

public class KeyboardGuideSecondStepFragment extends KeyboardGuideBaseFragment {
    private KeyboardGuideSecondStepBinding binding;

    @Override public int getCurrentPosition() {
        return 1;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = KeyboardGuideSecondStepBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.guideBottom.nextButton.setText(R.string.switch_type_keyboard);
        // The title is set in code, so this page reuses the shared top layout with its own text.
        binding.guideTop.titleText.setText(R.string.switch_type_keyboard_2);

        // Flip the demo switch every 1.5 s to hint at the expected action
        handler.post(new Runnable() {
            @Override public void run() {
                // Setting the inverse of the current state flips the switch; the first flip runs
                // at once and each run schedules the next after 1500 ms.
                binding.guideTop.toggleSwitch.setChecked(!binding.guideTop.toggleSwitch.isChecked());
                handler.postDelayed(this, 1500);
            }
        });

        // The change listener has an empty body, so the state changes made by the demo loop
        // trigger no action.
        binding.guideTop.toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });
        // A switch tap is passed on to the top container's listener, so it counts as a top click
        // and advances the guide.
        binding.guideTop.toggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                binding.guideTop.getRoot().performClick();
            }
        });

        AnalyticsManager.getInstance().logEvent("guide_keyboard_2_step_show");
        binding.guideBottom.goButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The flag is stored before the connectivity check, so it is written even when the
                // check fails.
                CacheManager.getInstance().putBoolean("guide_setting_show", "guide_finish", true);

                Activity activity = getActivity();
                // When the check fails the activity stays open and no VIP jump happens.
                if (ConnectivityChecker.getInstance().check(activity)) {
                    ILaunchCallback callback = getCallback();
                    if (callback != null) {
                        AnalyticsManager.getInstance().logEventWithParam("guide_2_step_go_click", "origin", callback.getOrigin());
                        callback.jumpToVip();
                    }
                    // The activity finishes whenever the check passes, with or without a callback.
                    activity.finish();
                }
            }
        });

        // This callback snapshot is used by the show events and the click listeners; callNextStep
        // reads it again when it runs.
        final ILaunchCallback callback = getCallback();
        if (callback != null) {
            AnalyticsManager.getInstance().logEventWithParam("keyboard_step_top_2_show", "origin", callback.getOrigin());
        }

        binding.guideTop.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    AnalyticsManager.getInstance().logEventWithParam("keyboard_step_top_2_click", "origin", callback.getOrigin());
                }

                callNextStep();
            }
        });

        if (callback != null) {
            AnalyticsManager.getInstance().logEventWithParam("keyboard_step_2_show", "origin", callback.getOrigin());
        }

        binding.guideBottom.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    AnalyticsManager.getInstance().logEventWithParam("keyboard_step_2_click", "origin", callback.getOrigin());
                }
                callNextStep();
            }
        });
    }

    /**
     * Passes index 1, matching getCurrentPosition; with no callback the tap only produces its log
     * event.
     */
    private void callNextStep() {
        ILaunchCallback callback = getCallback();
        if (callback != null) {
            callback.onCallNext(1);
        }
    }

    /**
     * Each call creates a new instance with an empty argument Bundle.
     */
    public static KeyboardGuideSecondStepFragment invoke() {
        KeyboardGuideSecondStepFragment fragment2 = new KeyboardGuideSecondStepFragment();
        Bundle bundle = new Bundle();
        fragment2.setArguments(bundle);
        return fragment2;
    }

}
