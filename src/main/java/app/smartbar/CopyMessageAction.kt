package app.smartbar

import androidx.compose.runtime.MutableState
import com.fenvelio.ime.intelligent.helper.ClipHelp
import com.fenvelio.ime.intelligent.model.Message

internal class CopyMessageAction(
    private val message: Message,
    private val menuOpen: MutableState<Boolean>
) : Function0<Unit> {
    /**
     * The content is copied first, and only then is the menu closed through setMenuOpen.
     */
    override fun invoke() {
        ClipHelp.copyToClipboard(this.message.content)
        setMenuOpen(this.menuOpen, false)
    }
}

/**
 * The setter of ClickableMessage's menu state: true opens the menu, false closes it.
 */
internal fun setMenuOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
