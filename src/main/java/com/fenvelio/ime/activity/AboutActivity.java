/*
 * A static start method opens the screen from any activity. onCreate shows the about layout,
 * titles the shared toolbar, makes its navigation icon finish the screen and fills the version
 * line from the package manager.
 */
package com.fenvelio.ime.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvelio.intelligent.R;

import ime.BaseActivity;
import app.databinding.ToolbarBinding;

/**
 * About screen: the app's logo, name and version.
 */
public class AboutActivity extends BaseActivity {

	public static void start(Activity context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ToolbarBinding toolBar = ToolbarBinding.bind(findViewById(R.id.tool_bar));
		toolBar.tvTitle.setVisibility(View.VISIBLE);
		toolBar.tvTitle.setText(R.string.about);
		toolBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		// Hides menu items in group 0, where items without an explicit group land, so the toolbar
		// shows no actions.
		toolBar.toolbar.getMenu().setGroupVisible(0, false);

		TextView versionText = findViewById(R.id.tv_version);
		try {
			// Looks up this app's own package; flags 0 asks for no extra details.
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText.setText(getString(R.string.version, versionName));
		} catch (PackageManager.NameNotFoundException e) {
			versionText.setVisibility(View.GONE);
		}
	}
}
