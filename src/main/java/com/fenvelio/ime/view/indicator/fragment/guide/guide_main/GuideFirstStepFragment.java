/*
 * First page of the setup guide: it shows the agreement text, runs four simultaneous 600 ms fades
 * and advances the guide when the next button is pressed. onCreateView creates the view binding
 * that every later step reads, and onViewCreated then fills the agreement text, wires the click
 * listener and starts the animation, in that order. Advancing goes through the hosting activity as
 * an IGuideCallback, and only after a connectivity check passes.
 */
package com.fenvelio.ime.view.indicator.fragment.guide.guide_main;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.AgreementTextUtils;
import app.common.AnalyticsManager;
import app.common.AnimatorUtils;
import app.databinding.GuideFirstStepBinding;

import com.fenvelio.ime.intelligent.model.IGuideCallback;

import java.util.List;

import animation.FadeAnimatorBuilder;

import network.ConnectivityChecker;

public class GuideFirstStepFragment extends GuideBaseFragment {
    private GuideFirstStepBinding binding;
    private List<ValueAnimator> animators;

    public GuideFirstStepFragment() {
        super();
    }

    /**
     * The show event is logged each time the view is created, since this runs from onViewCreated;
     * the click event is logged only when the activity can receive callNext.
     */
    private void initListener() {
        binding.guideBottom.nextButton.setOnClickListener(v -> {
            FragmentActivity activity = requireActivity();
            // If the connectivity check fails, the click does nothing and the user stays on this
            // page.
            if (!ConnectivityChecker.getInstance().check(activity)) {
                return;
            }
            // A host that does not implement IGuideCallback gets neither navigation nor the click
            // event.
            if (activity instanceof IGuideCallback) {
                AnalyticsManager.getInstance().logEvent("first_page_click");
                ((IGuideCallback) activity).callNext();
            }
        });
        AnalyticsManager.getInstance().logEvent("first_page_show");
    }

    public static GuideFirstStepFragment invoke() {
        GuideFirstStepFragment fragment = new GuideFirstStepFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All four animators run together for 600 ms; the first and third are built with fadeIn(true),
     * the second and fourth with fadeIn(false).
     */
    private void playAnimation() {
        ValueAnimator power = new FadeAnimatorBuilder()
                .target(binding.power)
                .duration(600)
                .fadeIn(true)
                .build();
        ValueAnimator chatGpt1 = new FadeAnimatorBuilder()
                .target(binding.chatGpt1)
                .duration(600)
                .fadeIn(false)
                .build();
        ValueAnimator chatGpt2 = new FadeAnimatorBuilder()
                .target(binding.chatGpt2)
                .duration(600)
                .fadeIn(true)
                .build();
        ValueAnimator ask = new FadeAnimatorBuilder()
                .target(binding.ask)
                .duration(600)
                .fadeIn(false)
                .build();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(power, chatGpt1, chatGpt2, ask);
        animatorSet.start();
    }

    private void setPrivacyContent() {
        TextView textView = binding.guideBottom.privacyText;
        Context context = getContext();
        AgreementTextUtils.buildAgreementText(context, textView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the binding root is handed back for the fragment manager
        // to attach; the binding field must be set here before onViewCreated uses it.
        binding = GuideFirstStepBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnimatorUtils.cancelAnimators(animators);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.guideBottom.privacyText.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE hides the go button but keeps its space in the bottom bar
        // layout.
        binding.guideBottom.goButton.setVisibility(View.INVISIBLE);
        setPrivacyContent();
        initListener();
        playAnimation();
    }
}
