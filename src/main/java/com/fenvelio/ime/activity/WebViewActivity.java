/*
 * Web page screen built on BaseWebActivity: after the base onCreate runs, it applies the passed
 * title and loads the default URL, adding request headers when a header map is available.
 */
package com.fenvelio.ime.activity;

import android.os.Bundle;

import java.util.Map;

/**
 * 基于WebView的WebView的具体实现
 */
public final class WebViewActivity extends BaseWebActivity {
    // Life-cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTitle(getTitleText());

        if (getHeaders() == null) {
            loadUrl(getDefaultUrl());
        } else {
            Map<String, String> headers = getHeaders();
            if (headers != null) {
                loadUrlWithHeaders(getDefaultUrl(), headers);
            }
        }
    }

}
