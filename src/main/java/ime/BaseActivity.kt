package ime

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import app.common.GoogleLoginManager
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity(), GoogleLoginManager.LoginListener {
    open fun setActionBarTitle(title: String) {
        val actionBar: ActionBar? = O()
        actionBar?.w(title)
    }

    open fun setActionBarShown(shown: Boolean) {
        var actionBar: ActionBar?
        if (shown) {
            actionBar = O()
            actionBar?.y()
        } else {
            actionBar = O()
            actionBar?.k()
        }
    }

    open fun setHomeButtonVisible(visible: Boolean) {
        val actionBar: ActionBar? = O()
        // Nothing happens when the activity has no action bar.
        if (actionBar != null) {
            actionBar.s(true)
            actionBar.t(visible)
        }
    }

    open fun setHideOnScrollEnabled(hideOnScroll: Boolean) {
        val actionBar: ActionBar? = O()
        actionBar?.u(hideOnScroll)
    }

    /**
     * Passing 0 for both animations removes the transition when the activity closes.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to GoogleLoginManager, whatever the request code.
        GoogleLoginManager.getInstance().onActivityResult(requestCode, data, this)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener registered here is removed in onDestroy, so the login manager does not keep
        // a destroyed activity.
        GoogleLoginManager.getInstance().addListener(this)
        ImmersionBar.o0(this)
            .f(android.R.color.transparent)
            .e(false, 0.2f)
            .c(false)
            .o(true)
            .J()
    }

    override fun onDestroy() {
        super.onDestroy()
        GoogleLoginManager.getInstance().removeListener(this)
    }

    /**
     * The login callbacks do nothing here; subclasses override the ones they need.
     */
    override fun onLoginSuccess() {
        // No-op
    }

    override fun onLoginFailed(errorMessage: String) {
        // No-op
    }

    override fun onLogout() {
        // No-op
    }
}
