/*
 * Opened through start, which ignores a null caller. onCreate shows the contact layout and sets
 * its shared toolbar to the contact title, with back finishing the screen.
 */
package com.fenvelio.ime.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvelio.intelligent.R;

import ime.BaseActivity;
import app.databinding.ToolbarBinding;

/**
 * Contact screen: how to reach support, the support address as a mail link.
 */
public class ContactActivity extends BaseActivity {

	public static void start(Activity context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, ContactActivity.class);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		ToolbarBinding toolBar = ToolbarBinding.bind(findViewById(R.id.tool_bar));
		toolBar.tvTitle.setVisibility(View.VISIBLE);
		toolBar.tvTitle.setText(R.string.contact_us);
		toolBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		// Group 0 holds menu items added without a group, so hiding it leaves the toolbar with no
		// actions.
		toolBar.toolbar.getMenu().setGroupVisible(0, false);
	}
}
