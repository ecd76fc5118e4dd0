/*
 * Shows the theme screen: a titled toolbar whose navigation icon closes it, and a ThemeFragment
 * placed into the rl_setting container. The fragment is built with a flag read from CacheManager,
 * so the cached effects setting decides how it starts.
 */
package com.fenvelio.ime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.fenvelio.ime.fragment.ThemeFragment;
import com.fenvelio.ime.intelligent.model.CacheManager;
import com.fenvelio.intelligent.R;

import ime.BaseActivity;
import app.databinding.ThemeBinding;

public class ThemeActivity extends BaseActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, ThemeActivity.class);
		context.startActivity(intent);
	}

	private ThemeBinding binding;

	private ThemeFragment themeFragment;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ThemeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.toolBar.tvTitle.setVisibility(View.VISIBLE);
		binding.toolBar.tvTitle.setText(R.string.theme);
		binding.toolBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		binding.toolBar.toolbar.getMenu().setGroupVisible(0, false);

		// Each onCreate builds a new fragment; replace removes anything already in the container,
		// such as a fragment restored after recreation, so one instance remains.
		themeFragment = ThemeFragment.invoke(isThemeEffectsEnabled());
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.rl_setting, themeFragment);
		// commit is asynchronous, so the fragment attaches on a later pass of the main thread.
		transaction.commit();
	}

	/**
	 * Reads key VIEW_THEME_EFFECTS under THEME, giving false when nothing has been stored.
	 */
	private boolean isThemeEffectsEnabled() {
		CacheManager manager = CacheManager.getInstance();
		return manager.getBoolean("THEME", "VIEW_THEME_EFFECTS", false);
	}

}
