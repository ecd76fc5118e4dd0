/*
 * Shows the privacy screen: a toolbar titled privacy whose navigation icon closes the screen, plus
 * two entries that each open WebViewActivity. Each entry passes its page title, an empty header
 * map and a fixed page URI as the intent's data.
 */
package com.fenvelio.ime.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;

import com.fenvelio.intelligent.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import ime.BaseActivity;
import app.databinding.PrivacyUiBinding;

public class PrivacyActivity extends BaseActivity {

	/**
	 * A null activity is ignored instead of throwing.
	 */
	public static void start(Activity context) {
		if (context == null) {
			return;
		}

		Intent intent = new Intent(context, PrivacyActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Set in onCreate and null before then.
	 */
	private PrivacyUiBinding binding;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = PrivacyUiBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.toolBar.tvTitle.setVisibility(View.VISIBLE);
		binding.toolBar.tvTitle.setText(R.string.privacy);
		binding.toolBar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		// Hides menu group 0, where items without a group id live, so the shared toolbar shows no
		// menu items here.
		binding.toolBar.toolbar.getMenu().setGroupVisible(0, false);

		// Must run after the binding is inflated, since both click handlers reach views through
		// it.
		setLinkListeners();
	}

	@Override protected void onResume() {
		super.onResume();

	}

	/**
	 * Public, but calling it before onCreate throws a NullPointerException because binding is
	 * still null.
	 */
	public void setLinkListeners() {
		binding.userAgreement.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Map<String, String> headers = new HashMap<>();
				Intent webViewIntent = new Intent(PrivacyActivity.this, WebViewActivity.class);
				// 向 WebViewActivity 传递参数
				// 页面标题
				webViewIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.user_agreement));
				// HashMap is Serializable, and the cast selects the Serializable overload of
				// putExtra; the map is empty.
				webViewIntent.putExtra(Browser.EXTRA_HEADERS, (Serializable) headers);
				// The page address travels as the intent's data URI rather than as an extra.
				webViewIntent.setData(Uri.parse("https://www.keyboard.example/tos.html"));
				startActivity(webViewIntent);
			}
		});

		// Same flow as the user agreement entry, differing only in title and URI.
		binding.privacyPolicy.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Map<String, String> headers = new HashMap<>();
				Intent webViewIntent = new Intent(PrivacyActivity.this, WebViewActivity.class);
				// 向 WebViewActivity 传递参数
				// 页面标题
				webViewIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.privacy_policy));
				webViewIntent.putExtra(Browser.EXTRA_HEADERS, (Serializable) headers);
				webViewIntent.setData(Uri.parse("https://www.keyboard.example/privacy.html"));
				startActivity(webViewIntent);
			}
		});
	}

}
