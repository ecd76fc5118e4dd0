/*
 * Shared base for activities that gives null-safe helpers over the support action bar, turns off
 * the close animation, and ties each activity into the Google login flow. A listener is registered
 * in onCreate and removed in onDestroy. Activity results are passed on to the login manager so its
 * sign-in result reaches it. The login callbacks do nothing unless a subclass overrides them.
 */
package ime

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import app.common.GoogleLoginManager
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity(), GoogleLoginManager.LoginListener {
    open fun setActionBarTitle(title: String) {
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setTitle(title)
    }

    open fun setActionBarShown(shown: Boolean) {
        var actionBar: ActionBar?
        if (shown) {
            actionBar = supportActionBar
            actionBar?.show()
        } else {
            actionBar = supportActionBar
            actionBar?.hide()
        }
    }

    open fun setHomeButtonVisible(visible: Boolean) {
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            // Up navigation is turned on whatever the argument is; visible only toggles the home
            // icon.
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(visible)
        }
    }

    open fun setHideOnScrollEnabled(hideOnScroll: Boolean) {
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setHideOnContentScrollEnabled(hideOnScroll)
    }

    override fun finish() {
        super.finish()
        // Zero resource IDs disable the transition, so the activity disappears at once.
        overridePendingTransition(0, 0)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GoogleLoginManager.getInstance().onActivityResult(requestCode, data, this)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GoogleLoginManager.getInstance().addListener(this)
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.transparent)
            .statusBarDarkFont(false, 0.2f)
            .fitsSystemWindows(false)
            .keyboardEnable(true)
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing here pairs with the add in onCreate so the manager keeps no destroyed activity
        // as a listener.
        GoogleLoginManager.getInstance().removeListener(this)
    }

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
