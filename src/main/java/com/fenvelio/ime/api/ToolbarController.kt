/*
 * Puts the SmartBar composable into the cv_smart_bar ComposeView of the given base view, passing
 * the keyboard bridge through. The theme callbacks required by KeyboardThemeable do nothing, so
 * theme changes do not reach this controller.
 */
package com.fenvelio.ime.api

import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import app.smartbar.SmartBar

import com.fenvelio.ime.keyboard.keyboard.ime.FenveLioSoftKeyboardBase
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyboardThemeable
import com.fenvelio.intelligent.R

import themes.KeyboardTheme

import theme.KeyboardBridge

import overlay.ThemeOverlay

open class ToolbarController(
    private val baseView: ViewGroup,
    private val ims: FenveLioSoftKeyboardBase,
    private val provider: KeyboardBridge
) :
    KeyboardThemeable {


    /**
     * Needs baseView to already contain cv_smart_bar; if the view is missing, the !! throws.
     */
    fun onCreate() {

        baseView
            .findViewById<ComposeView>(R.id.cv_smart_bar)!!
            .setContent {
                SmartBar(provider = provider)
            }
    }

    override fun setKeyboardTheme(keyboardTheme: KeyboardTheme?) {
    }

    override fun setThemeOverlay(themeOverlay: ThemeOverlay?) {

    }
}
