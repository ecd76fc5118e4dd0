/*
 * Reads and writes the stored GPT type as an integer preference and maps it to a model name from
 * the client config.
 */
package ime

import android.content.Context
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.intelligent.R

abstract class GptPreferences {
    companion object {
        val gptModelName: String?
            get() {
                val appContext = AppContext.application
                val value = GlobalApp.getPrefs(appContext)
                    .intPref(R.string.gpt_type, R.integer.gpt_3_5).get()
                val type = (value as Number).toInt()
                // A type of 0 means no model, so no name is looked up.
                if (type == 0) return null
                val config = AppContext.clientConfig
                // Null when no config is loaded yet or no template model has this type; the first
                // match wins.
                return config?.templateModels?.find { it.type == type }?.modelName
            }

        fun getGptType(): Int {
            val appContext: Context = AppContext.application
            return (GlobalApp.getPrefs(appContext).intPref(R.string.gpt_type, R.integer.gpt_3_5).get() as Number)
                .toInt()
        }

        fun setGptType(value: Int) {
            val appContext: Context = AppContext.application
            val pref = GlobalApp.getPrefs(appContext).intPref(R.string.gpt_type, R.integer.gpt_3_5)
            pref.set(value)
        }
    }
}
