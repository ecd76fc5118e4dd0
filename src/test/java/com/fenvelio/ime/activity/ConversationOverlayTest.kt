package com.fenvelio.ime.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.api.MainAppViewModel
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.ime.intelligent.network.StandIn
import com.fenvelio.ime.intelligent.repository.ConversationRepository
import com.fenvelio.ime.intelligent.repository.TemplateRepository
import com.fenvelio.intelligent.R
import com.fenvelio.intelligent.conversation.ConversationViewModel
import com.google.android.gms.ads.AdView
import ime.AppContext
import ime.GptPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The AI chat overlay of the main screen, driven as a user would, against the backend stand-in. */
// By name: the copy test, whose menu popup keeps Compose from idling in the tests after it, runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class ConversationOverlayTest {
    /**
     * The empty rule creates no activity of its own; it finds the Compose hierarchies of the
     * activity built in start.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * ViewModelProvider bound to the activity hands back the instance the activity itself uses, on
     * every access.
     */
    private val chat get() = ViewModelProvider(activity)[ConversationViewModel::class.java]
    private val main get() = ViewModelProvider(activity)[MainAppViewModel::class.java]
    private val greeting = "Hi! What shall we talk about?"

    /** Signs [code] in (the app's login stores the user), gives it a template, opens the main screen. */
    private fun start(code: String, vip: Boolean = false) {
        // The account is marked VIP on the backend before it signs in.
        if (vip) BackendServer.setVip(code, true)
        val login = StandIn.login(code)
        UserPreference.get().storeUserData(login.user)
        // blockingFirst waits until the template is posted, so it exists before the activity loads
        // templates.
        TemplateRepository().postTemplatesByUser(listOf(Template(0, "chat", "Chat", null, false, false, "#4F7DF3"))).blockingFirst()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Waits until the basic chat template is found and the client config has loaded.
        until { TemplateViewModel.getInstance().findBasicChatTemplate() != null && AppContext.clientConfig != null }
    }

    private fun until(done: () -> Boolean) {
        // At most 400 rounds, at least 10 s of sleeping. On timeout, the failure message dumps
        // chat state, the number of roots and every text shown.
        repeat(400) {
            rule.waitForIdle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out: conversationOpen=${chat.conversationOpen.value} showUpgradePrompt=${chat.showUpgradePrompt.value} messages=" +
            chat.messages.value?.data?.messages?.map { it.role + ":" + it.status + ":" + it.content } +
            " roots=" + rule.onAllNodes(isRoot()).fetchSemanticsNodes().size + " texts=" + rule.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text) })
    }

    /**
     * True when at least one node in the merged tree has the text, either whole or, with
     * substring, as a part.
     */
    private fun shown(text: String, substring: Boolean = false) =
        rule.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    /** Focuses the input: with no conversation open, the basic chat template starts. */
    private fun openChat() {
        // A click on the node that accepts text focuses the input.
        rule.onNode(hasSetTextAction()).performClick()
        until { shown(greeting) }
    }

    /** Types [text] and sends it with the keyboard's Send action; waits for the answer to finish. */
    private fun send(text: String) {
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNode(hasSetTextAction()).performImeAction()
        // messages[0] is the newest message, the answer. The loop waits until it has failed, or
        // has succeeded with content; a success with empty content still counts as waiting.
        until { chat.messages.value!!.data!!.messages[0].let { it.status == Status.ERROR || it.status == Status.SUCCESS && it.content.isNotEmpty() } }
    }

    /** Back: the first press only drops the input's focus while it holds it. */
    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        // A second press is needed only if the first one left the conversation open.
        if (chat.conversationOpen.value == true) activity.onBackPressedDispatcher.onBackPressed()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next one, or
     * null.
     */
    private fun startedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Waits for the share sheet the app opens and returns the text it shares. */
    private fun sharedText(): String {
        var chooser: Intent? = null
        until { startedActivity()?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The shared text sits in EXTRA_TEXT of the intent wrapped inside the chooser.
        return chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /**
     * Collects every AdView in the tree, depth-first.
     */
    private fun adViews(view: View): List<AdView> = when (view) {
        is AdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun focusingInputOpensBasicChatWithTopBarModelSwitchAndInput() {
        start("i7-open@example.com")
        openChat()
        assertEquals("chat", chat.messages.value!!.data!!.template!!.templateName)
        // The template name, both model choices and the greeting must all be shown.
        for (text in listOf("Chat", "GPT 3.5", "GPT 4", greeting)) assertTrue(text, shown(text))
        rule.onNode(hasSetTextAction()).assertExists()
    }

    @Test
    fun sendShowsQuestionThenStreamedAnswerAndRefusesEmpty() {
        start("i7-send@example.com")
        openChat()
        // Send with an empty input only shows the empty-message toast.
        rule.onNode(hasSetTextAction()).performImeAction()
        assertEquals(activity.getString(R.string.empty_message_hint), ShadowToast.getTextOfLatestToast())

        send("hello world")
        val conversation = chat.messages.value!!.data!!
        assertTrue(conversation.id.isNotEmpty())
        // Newest first: the answer, then the question, then the greeting.
        assertEquals(listOf("ai", "user", "ai"), conversation.messages.map { it.role })
        assertEquals("hello world", conversation.messages[1].content)
        until { shown("backwards: world hello", substring = true) }
    }

    @Test
    fun failedAnswerShowsErrorBubbleWhoseResendSendsParentAgain() {
        start("i7-resend@example.com")
        // An unknown id still opens a conversation, and the answer in it fails.
        chat.loadConversation("no-such-conversation")
        until { chat.conversationOpen.value == true }
        send("hello again")
        val failed = activity.getString(R.string.answer_failed)
        until { shown(failed) }
        // The failed answer keeps its question as parent, which Resend sends again.
        assertEquals("hello again", chat.messages.value!!.data!!.messages[0].parent!!.content)

        rule.onNodeWithText("Resend").performClick()
        // After Resend, the conversation holds two user messages with the same text.
        until { chat.messages.value!!.data!!.messages.count { it.role == "user" && it.content == "hello again" } == 2 }
    }

    @Test
    fun tappingBubbleThenCopyCopiesItsText() {
        start("i7-copy@example.com")
        openChat()
        // useUnmergedTree reaches the bubble's own text node.
        rule.onNodeWithText(greeting, useUnmergedTree = true).performClick()
        until { shown("Copy") }
        rule.onNodeWithText("Copy").performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(greeting, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun formattedAnswerKeepsMentionRangeAndCodeReadable() {
        start("i22-format@example.com")
        openChat()
        // The *…* and `…` markers are dropped from the shown text, and @bob stays as a mention.
        send("*hi* @bob `code`")
        // The stand-in answers the words backwards; the bubble shows them without their markers.
        val answer = "backwards: code @bob hi"
        until { shown(answer, substring = true) }
        val results = mutableListOf<TextLayoutResult>()
        rule.onNode(hasText(answer, substring = true), useUnmergedTree = true).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!(results)
        val layout = results.single().layoutInput
        // Exactly one PERSON annotation must exist, and it must cover "@bob".
        val mention = layout.text.getStringAnnotations("PERSON", 0, layout.text.length).single()
        assertEquals("@bob", layout.text.substring(mention.start, mention.end))

        // Over the bubble's colour, the code span's background leaves its text readable.
        val code = layout.text.spanStyles.single { it.item.background.isSpecified }
        assertEquals("code", layout.text.substring(code.start, code.end))
        val bubble = Color(android.graphics.Color.parseColor(chat.messages.value!!.data!!.template!!.color))
        // The span's background is drawn over the template colour "#4F7DF3", and the text colour
        // must contrast with it by at least 3:1.
        assertTrue(ColorUtils.calculateContrast(layout.style.color.toArgb(), code.item.background.compositeOver(bubble).toArgb()) >= 3.0)
    }

    @Test
    fun gpt4ForNonVipShowsUpgradePromptLeadingToVipScreen() {
        start("i7-free-gpt4@example.com")
        openChat()
        rule.onNodeWithText("GPT 4").performClick()
        until { shown("GPT4 Stronger", substring = true) }
        // For a user who is not VIP, the stored model type stays 0.
        assertEquals(0, GptPreferences.getGptType())
        // Title, description and button lie apart, inside the screen.
        val parts = listOf(hasText("GPT4 Stronger", substring = true), hasText(activity.getString(R.string.upgrade_description)), hasText("Upgrade"))
            .map { rule.onNode(it).assertIsDisplayed().fetchSemanticsNode().boundsInRoot }
        // From top to bottom: title, then description, then button, with the button's bottom
        // inside the root.
        assertTrue(parts.toString(), parts[0].bottom <= parts[1].top && parts[1].bottom <= parts[2].top && parts[2].bottom <= rule.onRoot().fetchSemanticsNode().boundsInRoot.bottom)

        rule.onNodeWithText("Upgrade").performClick()
        val vip = startedActivity()!!
        assertEquals(VipActivity::class.java.name, vip.component!!.className)
        // The VIP screen is opened with origin "gpt4".
        assertEquals("gpt4", vip.getStringExtra("origin"))
        // The prompt closes once Upgrade has been tapped.
        until { !shown("GPT4 Stronger", substring = true) }
    }

    @Test
    fun gpt4ForVipIsStoredAndSentAsLlmModel() {
        start("i7-vip-gpt4@example.com", vip = true)
        openChat()
        rule.onNodeWithText("GPT 4").performClick()
        assertEquals(activity.getString(R.string.use_gpt4), ShadowToast.getTextOfLatestToast())
        // Type 1 stands for GPT 4; type 0 for GPT 3.5.
        assertEquals(1, GptPreferences.getGptType())
        assertFalse(shown("GPT4 Stronger", substring = true))

        send("pick a model")
        until { shown("[chat · gpt-4]", substring = true) }
        val id = chat.messages.value!!.data!!.id
        // The backend stores the conversation with its model name, here gpt-4.
        assertEquals("gpt-4", ConversationRepository().fetchConversations().blockingFirst().first { it.id == id }.modelName)

        rule.onNodeWithText("GPT 3.5").performClick()
        assertEquals(0, GptPreferences.getGptType())
        send("back to the default")
        until { shown("[chat · gpt-3.5-turbo]", substring = true) }
    }

    @Test
    fun freeMessagesLineCountsDownAndQuotaCardsReplaceTheErrorWhenUsedUp() {
        start("i7-quota@example.com")
        openChat()
        // A new free user starts with 5 messages, and each answer takes one away.
        until { shown("5 free messages left") }
        send("one")
        until { shown("4 free messages left") }
        rule.onNodeWithText("4 free messages left").performClick()
        // Tapping the line opens an activity with origin "communication".
        assertEquals("communication", startedActivity()!!.getStringExtra("origin"))

        repeat(4) { send("more $it") }
        // Messages 1 to 5 use up the quota, so this sixth one gets the quota cards instead of an
        // error bubble.
        send("one too many")
        until { shown("Upgrade") }
        for (text in listOf("Watch ad", "Share now")) assertTrue(text, shown(text))
        assertFalse(shown(activity.getString(R.string.answer_failed)))

        // A friend opens the shared link: the sharer's next message is answered.
        rule.onNodeWithText("Share now").performClick()
        // Opening the shared URL answers 200, after which the sharer's next message succeeds.
        assertEquals(200, (URL(sharedText()).openConnection() as HttpURLConnection).responseCode)
        send("shared")
        assertEquals(Status.SUCCESS, chat.messages.value!!.data!!.messages[0].status)
    }

    @Test
    fun settingShareButtonOpensShareSheetWithServerUrl() {
        start("i7-share@example.com")
        rule.onNodeWithText("Setting").performClick()
        until { activity.findViewById<View>(R.id.share)?.isShown == true }
        activity.findViewById<View>(R.id.share)!!.performClick()
        val shared = sharedText()
        // The shared link is the server address followed by "share/".
        assertTrue(shared, shared.startsWith(System.getProperty("fenvelio.server") + "share/"))
    }

    @Test
    fun bannerAfterMoreThanRequiredMessagesAndRewardedAdRefetchesQuota() {
        start("i7-ads@example.com")
        openChat()
        // After three messages no banner shows; the fourth brings it up.
        repeat(3) { send("message $it") }
        assertTrue(adViews(activity.window.decorView).isEmpty())
        send("message 3")
        until { adViews(activity.window.decorView).isNotEmpty() }

        send("message 4")
        // This makes six messages, one more than the five free ones, so the Watch ad card appears.
        send("message 5")
        until { shown("Watch ad") }
        // Cleared, so that the wait below sees a fresh fetch.
        main.freeMsgInfo.value = null
        rule.onNodeWithText("Watch ad").performClick()
        until { main.freeMsgInfo.value != null }
        // A finished rewarded ad leaves 2 extra messages.
        assertEquals(2, main.freeMsgInfo.value!!.extraQuotaRemain)

        back()
        // Closing the conversation removes the banner and sets showBanner to false.
        until { adViews(activity.window.decorView).isEmpty() && main.showBanner.value == false }
    }

    @Test
    fun adsSkippedForVip() {
        start("i7-ads-vip@example.com", vip = true)
        openChat()
        repeat(4) { send("message $it") }
        assertTrue(adViews(activity.window.decorView).isEmpty())
        // For a VIP user, ads are turned off altogether.
        assertFalse(activity.isAdEnabled())
    }

    @Test
    fun backClosesConversationResetsCountersAndRefetchesList() {
        start("i7-close@example.com")
        openChat()
        send("remember me")
        // One answer so far.
        assertEquals(1, chat.answerCount.value)
        // Cleared, so that the wait below sees the list being fetched again.
        chat.conversations.value = null

        back()
        until { chat.conversationOpen.value == false && chat.conversations.value != null }
        assertEquals(0, chat.answerCount.value)
        assertEquals(0, chat.turnCount.value)
        // The conversation just closed is the only one in the list fetched again.
        assertEquals(chat.messages.value!!.data!!.id, chat.conversations.value!!.data!!.single().id)
    }
}
