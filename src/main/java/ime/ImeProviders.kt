package ime

import android.content.Context
import androidx.lifecycle.u_2
import app.common.AnalyticsManager
import bridge.AnalyticsSink
import bridge.SelectionItem
import bridge.ThemeProvider
import com.fenvelio.ime.activity.MainActivity
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.OnKeyboardActionListener

object ImeProviders {
    fun createTemplateBridge(app: Context): ThemeProvider {
        // Each member calls TemplateViewModel.getInstance() when used, so nothing is captured when
        // the bridge is created.
        return object : ThemeProvider {
            override val answerData: u_2<String?>
                get() = TemplateViewModel.getInstance().getAnswerData()

            override val currentAutoTemplate: u_2<Template?>
                get() = TemplateViewModel.getInstance().getCurrentAutoTemplate()

            override fun runTemplate(tpl: Template) {
                TemplateViewModel.getInstance().run(tpl)
            }

            override fun openPage(page: SelectionItem, extra: String?) {
                AnalyticsManager.getInstance()
                    .logEventWithParams("KEYBOARD_ON_CLICK", mapOf("scene" to "customize"))
                // AppContext.application must already be assigned, or this lateinit read throws.
                val context: Context = AppContext.application.getApplicationContext()
                MainActivity.start(context, page, extra)
            }

            override fun sendKeyCode(keyCode: Int) {
                AnalyticsManager.getInstance()
                    .logEventWithParams("KEYBOARD_ON_CLICK", mapOf("scene" to keyCode.toString()))
                // This cast throws ClassCastException unless the assigned input method service
                // implements OnKeyboardActionListener.
                val inputMethodService = AppContext.inputMethodService as OnKeyboardActionListener
                inputMethodService.onKey(keyCode, null, 0, intArrayOf(), true)
            }

            public override val templateMoreEnabled: u_2<Boolean>
                get() = TemplateViewModel.getInstance().getTemplateMoreEnable()
        }
    }

    /**
     * The shared AnalyticsManager instance is returned as the sink on every call.
     */
    fun getEventTracker(app: Context): AnalyticsSink {
        return AnalyticsManager.getInstance()
    }
}
