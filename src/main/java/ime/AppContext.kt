/*
 * Process-wide holder for the application, the running input method service and an optional client
 * config.
 */
package ime

import android.app.Application
import android.inputmethodservice.InputMethodService
import com.fenvelio.ime.intelligent.model.ClientConfig

object AppContext {
    var clientConfig: ClientConfig? = null
    lateinit var application: Application
    lateinit var inputMethodService: InputMethodService
}
