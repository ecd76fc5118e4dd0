/*
 * Switch handler that stores the GPT 3.5 value from integer resources as the preferred type, then
 * shows a confirmation toast through the app instance.
 */
package com.fenvelio.ime.activity

import com.fenvelio.ime.intelligent.helper.toast
import com.fenvelio.intelligent.R

import com.fenvelio.ime.base.GlobalApp
import ime.GptPreferences

internal class Gpt35SwitchAction(private val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        // Writes the stored GPT type (GptPreferences), which VipModelSelector.getModelId returns.
        GptPreferences
            .setGptType(activity
            .resources
            .getInteger(R.integer.gpt_3_5))
        GlobalApp.getInstance().toast(R.string.use_gpt3_5)
    }
}
