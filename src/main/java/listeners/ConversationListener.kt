package listeners

/**
 * The conversation config the message list passes down to its quota cards. The cards only carry
 * it along; no member of it is read.
 */
interface ConversationListener
