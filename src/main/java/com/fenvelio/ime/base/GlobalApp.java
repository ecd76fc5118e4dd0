package com.fenvelio.ime.base;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.fenvelio.foundation.common.provider.AppProvider;

import dagger.hilt.android.HiltAndroidApp;
import ime.AppContext;

/**
 * The application (the manifest's android:name). It is the one holder of the application
 * context; getInstance() is null until onCreate runs.
 */
@HiltAndroidApp(AppProvider.class)
public class GlobalApp extends Hilt_GlobalApp {
    private static GlobalApp instance;

    public static GlobalApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        AppContext.application = this;
        super.onCreate();
    }

    public void showToast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
