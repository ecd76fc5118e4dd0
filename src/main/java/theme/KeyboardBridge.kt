/*
 * Exposes the template state as LiveData for the UI to observe and takes commands back: running a
 * template, navigating to a main-screen destination with an optional extra string, and sending a
 * key code.
 */
package theme

import androidx.lifecycle.LiveData
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.TemplateAnswer
import navigation.SelectionItem

/**
 * The bridge from the keyboard UI (smart bar, AI panel) and the main screen to the templates, the
 * app's pages and the input method. Implemented by ime.ImeProviders.
 */
interface KeyboardBridge {
    fun autoTemplate(): LiveData<Template>

    fun expandState(): LiveData<Boolean>

    fun templateResult(): LiveData<Resource<TemplateAnswer>>

    fun runTemplate(tpl: Template)

    fun navigateTo(page: SelectionItem, extra: String?)

    fun sendKeyCode(keyCode: Int)
}
