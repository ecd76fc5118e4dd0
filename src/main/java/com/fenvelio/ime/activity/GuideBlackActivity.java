/*
 * Inflates the wizard layout, hands it with a fixed two-fragment list to bindPages and keeps the
 * returned IndicatorBinder for moving between pages. The pages advance it by calling callNext
 * through IGuideCallback. callNext reads the current index from the pager and either steps one
 * page on or, after the last page, records the flag and opens the main screen.
 */
package com.fenvelio.ime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fenvelio.ime.intelligent.model.CacheManager;
import com.fenvelio.ime.intelligent.model.IGuideCallback;
import com.fenvelio.ime.intelligent.model.OriginData;
import com.fenvelio.ime.view.indicator.fragment.guide.guide_main.GuideFirstStepFragment;
import com.fenvelio.ime.view.indicator.fragment.guide.guide_main.GuideSecondStepFragment;
import com.fenvelio.ime.view.indicator.view.indicator.IndicatorBinder;
import com.fenvelio.intelligent.R;

import java.util.Arrays;
import java.util.List;

import ime.BaseActivity;
import app.databinding.WizardBinding;
import navigation.SelectionItem;

/**
 * The welcome guide shown on first use: the agreement page, then the prompt examples. Swiping is
 * off; each page's "next" calls callNext. After the last page the guide is marked as seen and the
 * main screen opens on the upgrade route with origin "guide".
 */
public class GuideBlackActivity extends BaseActivity implements IGuideCallback {

	public static void start(Activity context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, GuideBlackActivity.class);
		context.startActivity(intent);
	}

	private WizardBinding binding;
	private IndicatorBinder indicatorBinder;
	/**
	 * Built once with the activity and handed to the adapter by position; the list's order is the
	 * page order.
	 */
	private final List<Fragment> fragments =
			Arrays.asList(GuideFirstStepFragment.invoke(), GuideSecondStepFragment.invoke());

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = WizardBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		indicatorBinder = bindPages(this, binding, fragments);
	}

	/**
	 * The wizard layout's pager, swiping off, with one indicator dot per page. Shared with the
	 * keyboard set-up wizard (LaunchActivity).
	 */
	static IndicatorBinder bindPages(BaseActivity activity, WizardBinding binding, List<Fragment> fragments) {
		binding.viewPager.setCanScroll(false);
		IndicatorBinder indicatorBinder = new IndicatorBinder(binding.indicator, binding.viewPager, false);
		indicatorBinder.setAdapterProvider(new IndicatorBinder.FragmentAdapterProvider(activity.getSupportFragmentManager()) {
			@Override public View getItemView(int position, View convertView, ViewGroup parent) {
				// A recycled indicator view is returned as is; a new dot is inflated only when
				// none is given.
				if (convertView != null) {
					return convertView;
				}
				return activity.getLayoutInflater().inflate(R.layout.item_guide_indicator, parent, false);
			}

			@Override public int getCount() {
				// The binder's page and dot count comes from this list's size.
				return fragments.size();
			}

			@Override public Fragment getFragment(int position) {
				return fragments.get(position);
			}
		});
		return indicatorBinder;
	}

	@Override public void callNext() {
		// With two pages: on page 0, next is 1 and the pager moves on; on page 1, next is 2, equal
		// to the size, so the guide ends.
		int next = binding.viewPager.getCurrentItem() + 1;
		if (next < fragments.size()) {
			indicatorBinder.setCurrentItem(next, false);
			return;
		}
		// The splash reads this flag, so the guide is not shown again.
		CacheManager.getInstance().putBoolean("FIRST_USE_GUIDE", "FIRST_USE_WELCOME_GUIDE", true);
		MainActivity.start(this, SelectionItem.UPGRADE, OriginData.Origin.guide.name());
		// Finishing removes the guide from the back stack, so back from the main screen does not
		// reopen it.
		finish();
	}
}
