/*
 * Model selector backed by stored preferences, reading VIP status from the user preference and the
 * model id from the GPT type.
 */
package com.fenvelio.ime.activity

import com.fenvelio.ime.intelligent.model.UserPreference

import ime.GptPreferences

import selection.ModelSelector

class VipModelSelector : ModelSelector {
    override fun isVip(): Boolean = UserPreference.get().isVip

    override fun getModelId(): Int = GptPreferences.getGptType()

    override fun setModelId(modelId: Int?) {
        // A null id leaves the stored type unchanged.
        if (modelId != null) {
            GptPreferences.setGptType(modelId)
        }
    }
}
