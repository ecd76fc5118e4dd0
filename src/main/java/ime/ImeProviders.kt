/*
 * Hilt module for the app-wide component that supplies the keyboard's bridge and the analytics
 * sink. The bridge exposes TemplateViewModel's live data and actions and logs a KEYBOARD_ON_CLICK
 * event before opening a page or sending a key. It reaches the keyboard through the service held
 * in AppContext. Neither provider is scoped, so each request builds a new object.
 */
package ime

import android.content.Context
import androidx.lifecycle.LiveData
import analytics.AnalyticsSink
import app.common.AnalyticsManager
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.ime.activity.MainActivity
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.TemplateAnswer
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.OnKeyboardActionListener
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import navigation.SelectionItem
import theme.KeyboardBridge

@Module
@InstallIn(SingletonComponent::class)
object ImeProviders {
    @Provides
    fun createKeyboardBridge(@ApplicationContext app: Context): KeyboardBridge {
        // Each member reads TemplateViewModel.instance when used, so nothing is captured when
        // the bridge is created.
        return object : KeyboardBridge {
            override fun templateResult(): LiveData<Resource<TemplateAnswer>> =
                TemplateViewModel.instance.answerData

            override fun autoTemplate(): LiveData<Template> =
                TemplateViewModel.instance.currentAutoTemplate

            override fun runTemplate(tpl: Template) {
                TemplateViewModel.instance.run(tpl)
            }

            override fun navigateTo(page: SelectionItem, extra: String?) {
                AnalyticsManager.getInstance()
                    .logEventWithParams("KEYBOARD_ON_CLICK", mapOf("scene" to "customize"))
                // The application context is used, so MainActivity.start is called from a
                // non-activity context.
                val context: Context = AppContext.application.getApplicationContext()
                MainActivity.start(context, page, extra)
            }

            override fun sendKeyCode(keyCode: Int) {
                AnalyticsManager.getInstance()
                    .logEventWithParams("KEYBOARD_ON_CLICK", mapOf("scene" to keyCode.toString()))
                // The cast throws ClassCastException if the stored service does not implement
                // OnKeyboardActionListener.
                val inputMethodService = AppContext.inputMethodService as OnKeyboardActionListener
                // Passes the code with a null second argument, 0, an empty int array and true to
                // the service's own key handler.
                inputMethodService.onKey(keyCode, null, 0, intArrayOf(), true)
            }

            override fun expandState(): LiveData<Boolean> =
                TemplateViewModel.instance.templateMoreEnable
        }
    }

    @Provides
    fun getEventTracker(@ApplicationContext app: Context): AnalyticsSink {
        // The same singleton serves as both the analytics manager and the injected sink.
        return AnalyticsManager.getInstance()
    }
}
