/*
 * Abstract application base that inherits multidex support from MultiDexApplication and adds
 * nothing.
 */
package com.fenvelio.foundation.common.provider;

import androidx.multidex.MultiDexApplication;

public abstract class AppProvider extends MultiDexApplication {
}
