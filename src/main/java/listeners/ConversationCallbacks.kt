/*
 * The message list gets analytics, the chosen model and the ad and share quota state only by
 * asking its host through these methods.
 */
package listeners

/**
 * What the conversation message list asks of its host: analytics events, the model to resend with,
 * and the reward counts and switches of the ad and share quota cards. Implemented by
 * com.fenvelio.ime.activity.ConversationCallbackImpl.
 */
interface ConversationCallbacks {
    fun onEvent(event: String)

    /**
     * The chosen GPT model's name, sent with a resent message.
     */
    fun getGptModelName(): String?

    fun getAdCount(): Int

    fun isAdEnabled(): Boolean

    fun getShareCount(): Int

    fun isShareEnabled(): Boolean
}
