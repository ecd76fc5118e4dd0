/*
 * Base guide page that inflates the shared guide_fragment layout and otherwise defers to
 * BaseFragment; GuideFirstStepFragment replaces the view creation with its own binding.
 */
package com.fenvelio.ime.view.indicator.fragment.guide.guide_main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvelio.ime.fragment.BaseFragment;
import com.fenvelio.intelligent.R;

public class GuideBaseFragment extends BaseFragment {
    public GuideBaseFragment() {
        super();
    }

    /**
     * Always reports position 0 here; the first-step subclass inherits this value unchanged.
     */
    public int getCurrentPosition() {
        return 0;
    }

    /**
     * Attaches an empty arguments Bundle, so getArguments() returns a Bundle rather than null.
     */
    public static GuideBaseFragment invoke() {
        GuideBaseFragment fragment = new GuideBaseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies layout params.
        return inflater.inflate(R.layout.guide_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
