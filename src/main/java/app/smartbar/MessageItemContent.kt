/*
 * Renders one conversation message inside a lazy list, choosing the composable by the message's
 * status. Successful and still-loading messages show their text with the conversation state.
 * Failed ones show either the quota prompt, wired to the upgrade, ad and share callbacks, or an
 * error view that also receives the view model. Any other status renders nothing. invoke only
 * forwards to renderItem so that the LazyItemScope receiver is in scope.
 */
package app.smartbar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.intelligent.model.ClientErrorException
import com.fenvelio.ime.intelligent.model.Conversation
import com.fenvelio.ime.intelligent.model.Message
import com.fenvelio.intelligent.conversation.ConversationViewModel
import listeners.ConversationCallbacks
import listeners.ConversationListener

internal class MessageItemContent(
    private val message: Message,
    private val state: State<Resource<Conversation>?>,
    private val conversationListener: ConversationListener?,
    private val onUpgradeClick: Function0<Unit>,
    private val onAdClick: Function0<Unit>,
    private val onShareClick: Function0<Unit>,
    private val callbacks: ConversationCallbacks?,
    private val viewModel: ConversationViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.renderItem()
    }

    @Composable  private fun LazyItemScope.renderItem() {
        when (message.status) {
            Status.SUCCESS, Status.LOADING -> {
                MessageNormalText(message, state)
            }

            Status.ERROR -> {
                val extra = message.extra

                // Only a ClientErrorException carried in extra with errCode 13 switches to the
                // quota prompt; every other error, including a null extra, goes to MessageError.
                if (extra is ClientErrorException && extra.errCode() == 13) {
                    MessageQuota(
                        conversationListener,
                        onUpgradeClick,
                        onAdClick,
                        onShareClick,
                        true,
                        true,
                        callbacks = callbacks
                    )
                } else {
                    MessageError(
                        message,
                        state,
                        viewModel,
                        callbacks = callbacks
                    )
                }
            }

            else -> {
            }
        }
    }
}
