/*
 * Shows the keyboard-language list screen, launched by start with an explicit intent. onCreate
 * reuses the ThemeBinding layout and titles the toolbar with the languages string. It hides menu
 * group 0 and makes the navigation icon finish the activity. It then adds a full-size RecyclerView
 * backed by LanguageAdapter to rlSetting.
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

import app.databinding.ThemeBinding;
import app.ui.adapters.LanguageAdapter;
import ime.BaseActivity;

/**
 * The keyboard languages (LanguageAdapter) under the toolbar: tapping one enables or disables
 * that keyboard, and at least one stays enabled.
 */
public class LanguagesActivity extends BaseActivity {

	public static void start(Activity context) {
		Intent intent = new Intent(context, LanguagesActivity.class);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeBinding binding = ThemeBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.toolBar.tvTitle.setVisibility(View.VISIBLE);
		binding.toolBar.tvTitle.setText(R.string.languages);
		binding.toolBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		binding.toolBar.toolbar.getMenu().setGroupVisible(0, false);

		// The list is created in code and added into rlSetting, rather than being part of the
		// ThemeBinding layout.
		RecyclerView recyclerView = new RecyclerView(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// The adapter is created with the activity and is referenced only by the list.
		recyclerView.setAdapter(new LanguageAdapter(this));
		binding.rlSetting.addView(recyclerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
