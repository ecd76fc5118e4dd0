/*
 * Opens the keyboard settings screen and fills it with a list built in code rather than declared
 * in the layout. start launches it from another activity and does nothing when given no activity.
 * onCreate inflates the settings binding, shows the toolbar title, hides the toolbar's menu items
 * and makes its navigation icon close the screen. It then adds a full-size RecyclerView to
 * rlSetting and has SettingsAdapter build its rows.
 */
package com.fenvelio.ime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvelio.intelligent.R;

import ime.BaseActivity;
import app.databinding.SettingUiBinding;
import app.ui.adapters.SettingsAdapter;

/**
 * Keyboard settings: the rows SettingsAdapter.buildItems makes (theme, languages and the
 * vibration and sound switches), listed under the toolbar.
 */
public class KeyBoardSettingActivity extends BaseActivity {

	public static void start(Activity context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, KeyBoardSettingActivity.class);
		context.startActivity(intent);
	}

	private SettingUiBinding binding;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = SettingUiBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.toolBar.tvTitle.setVisibility(View.VISIBLE);
		binding.toolBar.tvTitle.setText(R.string.keyboard_settings);
		binding.toolBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		// Hides every toolbar menu item in group 0, which holds the items added without a group
		// id, so only the title and the navigation icon remain.
		binding.toolBar.toolbar.getMenu().setGroupVisible(0, false);

		RecyclerView recyclerView = new RecyclerView(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		SettingsAdapter adapter = new SettingsAdapter(this);
		recyclerView.setAdapter(adapter);
		binding.rlSetting.addView(recyclerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// buildItems is called last, after the adapter is attached to a list that is already in
		// the view hierarchy.
		adapter.buildItems();
	}
}
