/*
 * Runs the three-page keyboard set-up wizard and keeps its page matched to the system's
 * input-method state. onCreate reads the origin extra and has GuideBlackActivity.bindPages wire
 * the three guide fragments to the pager and indicator. showStep picks the page from
 * InputMethodUtils, both at creation and each time the window regains focus. Through
 * ILaunchCallback, onCallNext opens the system settings or the picker for pages 0 and 1 and tracks
 * analytics for page 2. jumpToVip opens the VIP screen with the same origin, and getOrigin reports
 * that origin.
 */
package com.fenvelio.ime.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.fenvelio.ime.intelligent.model.ILaunchCallback;
import com.fenvelio.ime.intelligent.model.OriginData;
import com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard.KeyboardGuideFirstStepFragment;
import com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard.KeyboardGuideSecondStepFragment;
import com.fenvelio.ime.view.indicator.fragment.guide.guide_keyboard.KeyboardGuideThirdStepFragment;
import com.fenvelio.ime.view.indicator.view.indicator.IndicatorBinder;

import java.util.Arrays;
import java.util.List;

import ime.BaseActivity;
import app.analytics.AnalyticsEvent;
import app.common.InputMethodUtils;
import app.databinding.WizardBinding;

/**
 * The keyboard set-up wizard: step 1 enables the keyboard in the system settings, step 2 chooses
 * it in the input-method picker, step 3 shows the success animation and closes. Swiping is off;
 * the page follows the keyboard's state whenever the wizard gets the focus back.
 */
public class LaunchActivity extends BaseActivity implements ILaunchCallback {

	/**
	 * origin names what started the wizard (an OriginData.Origin name).
	 */
	public static void start(Activity context, String origin) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, LaunchActivity.class);
		intent.putExtra(OriginData.ORIGIN, origin);
		context.startActivity(intent);
	}

	private WizardBinding binding;
	private IndicatorBinder indicatorBinder;
	/**
	 * Never null after onCreate: a missing extra becomes the empty string, which getOrigin and
	 * jumpToVip pass on.
	 */
	private String origin = "";
	/**
	 * Built once per activity instance during field initialisation, before onCreate runs. The list
	 * order is the page order that showStep's step numbers index.
	 */
	private final List<Fragment> fragments = Arrays.asList(
			KeyboardGuideFirstStepFragment.invoke(),
			KeyboardGuideSecondStepFragment.invoke(),
			KeyboardGuideThirdStepFragment.invoke());

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = WizardBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		String extra = getIntent().getStringExtra(OriginData.ORIGIN);
		origin = extra == null ? "" : extra;

		// Must run before showStep, which uses indicatorBinder.
		indicatorBinder = GuideBlackActivity.bindPages(this, binding, fragments);
		showStep();
	}

	@Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Back from the system settings or the picker: move to the step the keyboard is at.
		if (hasFocus) {
			showStep();
		}
	}

	/**
	 * Not enabled: step 1; enabled but not the chosen keyboard: step 2; enabled and chosen: step 3.
	 */
	private void showStep() {
		int step;
		// The active check comes first, so step 2 wins whenever the keyboard is active, whatever
		// isInputMethodEnabled says. For example, a keyboard that is enabled but not yet picked
		// gives false and then true, so step is 1.
		if (InputMethodUtils.isKeyboardActive(this)) {
			step = 2;
		} else if (InputMethodUtils.isInputMethodEnabled(this)) {
			step = 1;
		} else {
			step = 0;
		}
		// The indicator moves only when the page differs, so repeated focus changes at the same
		// step leave it alone.
		if (step != binding.viewPager.getCurrentItem()) {
			indicatorBinder.setCurrentItem(step, false);
		}
	}

	@Override public void onCallNext(int fromId) {
		if (fromId == 0) {
			// Page 0 opens the system list of input methods. Returning from it gives the window
			// focus back, and showStep then moves to the page that matches the new state.
			startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
		} else if (fromId == 1) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Page 1 opens the system picker dialog. The choice made there is checked by showStep
			// on the next focus change.
			manager.showInputMethodPicker();
		} else if (fromId == 2) {
			// Page 2 only records the analytics event; any other id does nothing.
			AnalyticsEvent.SetKeyboard.INSTANCE.trackDefault();
		}
	}

	@Override public void jumpToVip() {
		// Forwards the origin the wizard was started with.
		VipActivity.Companion.start(this, origin);
	}

	@Override public String getOrigin() {
		return origin;
	}
}
