/*
 * Shows the last page (position 2) of the keyboard setup guide as a Lottie success animation that
 * moves the guide on when it ends. The go button is hidden, and the next button logs a click, asks
 * the callback to advance from step 2, then finishes the activity. The animation plays when the
 * view is created while the page is marked visible, or later when setUserVisibleHint(true)
 * arrives. It is paused in onStop and onDestroy.
 */
package com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvelio.ime.intelligent.model.ILaunchCallback;

import app.common.AnalyticsManager;

import app.databinding.GuideThirdStepBinding;

public class KeyboardGuideThirdStepFragment extends KeyboardGuideBaseFragment {

    private GuideThirdStepBinding binding;

    @Override public int getCurrentPosition() {
        return 2;
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GuideThirdStepBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE hides the go button but keeps its space, so the bottom layout does not shift.
        binding.guideBottom.goButton.setVisibility(View.INVISIBLE);

        // Clearing first leaves the listener added below as the only one reacting to end and
        // cancel.
        binding.successAnimation.removeAllAnimatorListeners();
        // Move on automatically once the success animation stops
        binding.successAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {

            }

            @Override public void onAnimationEnd(Animator animation) {
                // The click is posted to the view's queue, so it runs after the animator callback
                // returns, not inside it.
                binding.successAnimation.post(new Runnable() {
                    @Override public void run() {
                        binding.guideBottom.nextButton.performClick();
                    }
                });
            }

            // A cancelled animation advances the guide in the same way as a finished one.
            @Override public void onAnimationCancel(Animator animation) {
                binding.successAnimation.post(new Runnable() {
                    @Override public void run() {
                        binding.guideBottom.nextButton.performClick();
                    }
                });
            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });

        binding.guideBottom.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ILaunchCallback callback = getCallback();
                if (callback != null) {
                    AnalyticsManager.getInstance().logEventWithParam("guide_keyboard_3_step_click", "origin", callback.getOrigin());
                    // The activity only finishes when a callback exists; without one, neither a
                    // tap nor the animation's end does anything.
                    callback.onCallNext(2);

                    getActivity().finish();
                }
            }
        });

        ILaunchCallback callback = getCallback();
        if (callback != null) {
            AnalyticsManager.getInstance().logEventWithParam("guide_keyboard_3_step_show", "origin", callback.getOrigin());
        }

        // The visibility hint defaults to true, so the animation starts here unless the page was
        // marked hidden; in that case it waits for setUserVisibleHint.
        if (getUserVisibleHint()) {
            binding.successAnimation.playAnimation();
        }
    }

    /**
     * Can run before the view exists; the null checks skip playback then, and onViewCreated starts
     * it later.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && binding != null && binding.successAnimation != null) {
            binding.successAnimation.playAnimation();
        }
    }

    @Override public void onStop() {
        super.onStop();

        // Pausing keeps the animation from running while the page is stopped.
        if (binding != null && binding.successAnimation != null) {
            binding.successAnimation.pauseAnimation();
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    public static KeyboardGuideThirdStepFragment invoke() {
        KeyboardGuideThirdStepFragment fragment3 = new KeyboardGuideThirdStepFragment();
        Bundle bundle = new Bundle();
        fragment3.setArguments(bundle);
        return fragment3;
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // The checks guard the case where no view was ever created and the binding is still null.
        if (binding != null && binding.successAnimation != null) {
            binding.successAnimation.pauseAnimation();
        }
    }
}
