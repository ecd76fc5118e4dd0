/*
 * Base fragment that stays registered with the shared GoogleLoginManager for its whole lifetime.
 * onCreate adds it as a listener and onDestroy removes it, so login success, failure and logout
 * reach every live subclass. The three callbacks are empty defaults.
 */
package com.fenvelio.ime.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.common.GoogleLoginManager

/**
 * Base of the app's fragments: like ime.BaseActivity it listens to GoogleLoginManager while it
 * exists, so subclasses only override the login callbacks they need.
 */
open class BaseFragment : Fragment(), GoogleLoginManager.LoginListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removed again in onDestroy, so the login manager does not keep a destroyed fragment.
        GoogleLoginManager.getInstance().addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A fragment recreated after a configuration change is a new instance, and it registers
        // again in its own onCreate.
        GoogleLoginManager.getInstance().removeListener(this)
    }

    /**
     * The login callbacks do nothing here; subclasses override the ones they need.
     */
    override fun onLoginSuccess() {
        // No-op
    }

    override fun onLoginFailed(errorMessage: String?) {
        // No-op
    }

    override fun onLogout() {
        // No-op
    }
}
