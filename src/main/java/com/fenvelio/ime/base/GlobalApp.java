/*
 * Application class that publishes itself to static holders before the Hilt base's onCreate runs.
 * onCreate stores the instance for getInstance, AppContext.application and DisplayUtils.context,
 * then calls super.onCreate and starts analytics. Each static helper builds a new ObservablePrefs,
 * LanguagePrefsEditor or KeyboardThemeFactory on the application context on every call. As a
 * result, none of them holds on to a passed activity.
 */
package com.fenvelio.ime.base;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.fenvelio.foundation.common.provider.AppProvider;

import app.analytics.AnalyticsSetup;
import app.common.DisplayUtils;

import dagger.hilt.android.HiltAndroidApp;
import ime.AppContext;
import java.util.ArrayList;
import java.util.List;
import languages.LanguagePrefs;
import prefs.ObservablePrefs;
import themes.KeyboardThemeFactory;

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
        // Set before super.onCreate, so code that runs during the generated base's setup can
        // already reach these holders.
        instance = this;
        AppContext.application = this;
        DisplayUtils.context = this;
        super.onCreate();
        // Runs after super.onCreate, so the generated base's setup has finished when analytics
        // starts.
        AnalyticsSetup.Companion.initialize(this);
    }

    /**
     * The app's settings, read and written through the application's default SharedPreferences.
     */
    public static ObservablePrefs getPrefs(Context context) {
        // Built on the application context, as a new instance on each call.
        return new ObservablePrefs(context.getApplicationContext());
    }

    public void showToast(@StringRes int resId) {
        // Uses the application as context, so it works with no activity on screen.
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The watermark drawables the keyboard view draws (FenveLioSoftKeyboardBase); none.
     */
    public List getWatermarks() {
        return new ArrayList();
    }

    public static LanguagePrefs.LanguagePrefsEditor getLanguagePrefs(Context context) {
        return new LanguagePrefs.LanguagePrefsEditor(context.getApplicationContext());
    }

    public static KeyboardThemeFactory getThemeFactory(Context context) {
        return new KeyboardThemeFactory(context.getApplicationContext());
    }
}
