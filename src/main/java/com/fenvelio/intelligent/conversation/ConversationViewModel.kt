/*
 * Backs a conversation screen: it opens a conversation from a template with a locally typed
 * greeting, or by loading stored messages, and lists past conversations. It sends user messages
 * and streams the AI answer into the open conversation one code point at a time. The open
 * conversation is a single Conversation object held in messagesLiveData; its message list is
 * changed in place and the same object is reposted after each change. conversationOpenFlag gates
 * opening, and sendMessage returns without doing anything until a conversation has been posted.
 */
package com.fenvelio.intelligent.conversation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.intelligent.helper.stringResource
import com.fenvelio.ime.intelligent.helper.toast
import com.fenvelio.ime.intelligent.model.Conversation
import com.fenvelio.ime.intelligent.model.ConversationHistory
import com.fenvelio.ime.intelligent.model.Message
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.repository.ConversationRepository
import com.fenvelio.ime.intelligent.repository.TemplateRepository
import com.fenvelio.ime.base.GlobalApp
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.EOFException
import java.io.InterruptedIOException
import java.net.SocketException
import com.fenvelio.intelligent.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import analytics.AnalyticsSink
import okhttp3.ResponseBody
import okhttp3.internal.http2.StreamResetException

@HiltViewModel
class ConversationViewModel @Inject constructor(private val logProvider: AnalyticsSink): ViewModel() {
    /**
     * Both repositories are created here; only the analytics sink comes through the constructor.
     */
    private val conversationRepository = ConversationRepository()
    private val templateRepository = TemplateRepository()

    /**
     * Every Rx subscription made here is added to this set, so clearing it in onCleared stops
     * pending requests and answer streams.
     */
    val disposables = CompositeDisposable()

    /**
     * The list inside this conversation is newest-first, because addMessage inserts at index 0.
     */
    private val messagesLiveData = MutableLiveData<Resource<Conversation>>()
    val messages: MutableLiveData<Resource<Conversation>>
        get() = messagesLiveData

    private val templateCompletedLiveData = MutableLiveData<Resource<Boolean>>()
    val templateCompleted: MutableLiveData<Resource<Boolean>>
        get() = templateCompletedLiveData

    private val conversationsLiveData = MutableLiveData<Resource<List<ConversationHistory>>>()
    val conversations: MutableLiveData<Resource<List<ConversationHistory>>>
        get() = conversationsLiveData

    /**
     * Set to true by loadConversation or startTemplate, and back to false only by
     * closeConversation.
     */
    private val conversationOpenFlag = MutableLiveData<Boolean>().apply {
        value = false
    }
    val conversationOpen: MutableLiveData<Boolean>
        get() = conversationOpenFlag

    private val showUpgradePromptFlag = MutableLiveData<Boolean>().apply {
        value = false
    }

    val showUpgradePrompt: MutableLiveData<Boolean>
        get() = showUpgradePromptFlag

    /**
     * Both start with no value, which is read as 0, and each goes up by one when an answer stream
     * begins in sendMessage.
     */
    val answerCount = MutableLiveData<Int>()
    val turnCount = MutableLiveData<Int>()

    /**
     * Edits the message in place and reposts the whole conversation, so observers redraw with the
     * new text.
     */
    private fun updateMessage(content: String, message: Message, conversation: Conversation, status: Status): Message {
        message.content = content
        message.status = status
        messagesLiveData.postValue(Resource.success(conversation))
        return message
    }

    /**
     * Inserting at index 0 keeps the list newest-first: after a user "hi" and its AI reply
     * placeholder, index 0 is the reply and index 1 is "hi".
     */
    private fun addMessage(content: String, role: String, conversation: Conversation, status: Status, userMessage: Message?): Message {
        val message = Message(content = content, role = role, status = status, parent = userMessage)
        conversation.messages.add(0, message)
        messagesLiveData.postValue(Resource.success(conversation))
        return message
    }

    private fun startTemplateConversation(template: Template) {
        // An empty id marks a conversation not yet created on the server, and sendMessage uses
        // this to call startConversation first.
        val conversation = Conversation("", template, ArrayList<Message>(), "")
        messagesLiveData.postValue(Resource.success(conversation))

        // The greeting stays empty unless the sample has a non-empty description; if greetingText
        // returns null, the default greeting string is used instead.
        var sampleText = ""
        template.sample?.let { sample ->
            if (!sample.description.isNullOrEmpty()) {
                sampleText = sample.greetingText() ?: R.string.default_greeting.stringResource()
            }
        }

        // The AI message is added empty first, so the coroutine only edits its content.
        val aiMessage = addMessage("", "ai", conversation, Status.SUCCESS, null)
        // Reveals the greeting one character at a time
        CoroutineScope(Dispatchers.Default).launch {
            // For "Hi" the posted contents are "H" and then "Hi", 15 ms apart. This runs on
            // Dispatchers.Default, so updates go through postValue.
            var body = ""
            for (ch in sampleText) {
                body += ch
                updateMessage(body, aiMessage, conversation, Status.SUCCESS)
                delay(15L)
            }
        }

        // Posted at once, without waiting for the greeting to finish typing.
        templateCompletedLiveData.postValue(Resource.success(true))
    }

    /**
     * Posts an empty conversation first, so the old messages are cleared before the request
     * returns. Fetched messages are later added to the same list object. On error the failure is
     * only logged; the conversation stays empty and the open flag stays true.
     */
    private fun loadMessages(id: String) {
        logProvider.logEventWithParams("CONVERSATION_SHOW", mapOf(Pair("step", "message request")))
        val messages = mutableListOf<Message>()
        val conversation = Conversation(id, null, messages, "")
        messagesLiveData.postValue(Resource.success(conversation))

        val timeRequested = System.currentTimeMillis()
        conversationRepository.fetchMessages(id, 0, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<List<Message>> {
            override fun onSuccess(msgs: List<Message>) {
                // Milliseconds between the request and its result, logged as the elapsed
                // parameter.
                val timeForProceed = System.currentTimeMillis() - timeRequested
                logProvider.logEventWithParams("CONVERSATION_SHOW", mapOf(Pair("step", "message api proceed"), Pair("elapsed", timeForProceed.toString())))
                messages.addAll(msgs)
                // An empty history still shows one AI message holding the default greeting.
                if (messages.isEmpty()) {
                    messages.add(0, Message(0, R.string.default_greeting.stringResource(), "ai", "", ""))
                }
                messagesLiveData.postValue(Resource.success(conversation))
            }

            override fun onSubscribe(d: Disposable) { disposables.add(d) }
            override fun onError(e: Throwable) {
                logProvider.logEventWithParams("CONVERSATION_SHOW_FAILED", mapOf(Pair("step", "message failed"), Pair("reason", e.message?: "Unknown")))
            }
        })
    }

    /**
     * Clears the gate so another conversation can be opened, and refreshes the history list.
     */
    fun closeConversation() {
        conversationOpenFlag.postValue(false)
        fetchConversations()
    }

    fun loadConversation(id: String) {
        // A call made while the flag is true is ignored. Only closeConversation sets it back to
        // false.
        if (conversationOpenFlag.value != true) {
            conversationOpenFlag.value = true
            loadMessages(id)
        }
    }

    fun fetchConversations() {
        conversationRepository.fetchConversations().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<List<ConversationHistory>> {
            override fun onSubscribe(d: Disposable) {
                // Tracked in disposables, which are cleared with the view model.
                disposables.add(d)
            }

            // Each emission posts a copy of the list.
            override fun onNext(conversations: List<ConversationHistory>) {
                conversationsLiveData.postValue(Resource.success(conversations.toList()))
            }

            override fun onComplete() {}

            override fun onError(e: Throwable) {
                logProvider.logEventWithParams("CONVERSATION_HISTORY_SHOW_FAILED", mapOf(Pair("step", "api failed"), Pair("reason", e.message?: "Unknown")))
                conversationsLiveData.postValue(Resource.error(e.message))
            }
        })
    }

    fun sendMessage(content: String, gptType: String?) {
        // Works on whatever conversation was last posted; with nothing posted, it returns without
        // a toast.
        val conversation = messages.value?.data?: return
        if (content.isBlank()) {
            GlobalApp.getInstance().toast(R.string.empty_message_hint)
            return
        }
        // For a new conversation, the server call runs first, and map writes the returned id and
        // gptType into the same object before the answer request. The !! requires a template
        // whenever the id is empty.
        val conversationFlow: Observable<Conversation> = if (conversation.id.isEmpty()) {
            conversationRepository.startConversation(conversation.template!!, gptType).map {
                conversation.id = it.conversation_id
                conversation.currentGptType = gptType
                conversation
            }
        } else {
            Observable.just(conversation)
        }

        // Both messages are shown before any network call. The AI reply starts as LOADING and
        // points to the user message as its parent.
        val userMessage = addMessage(content, "user", conversation, Status.SUCCESS, null)
        val aiMessage = addMessage("", "ai", conversation, Status.LOADING, userMessage)

        val timeRequested = System.currentTimeMillis()
        logProvider.logEvent("CONVERSATION_REQUEST")
        messages.postValue(Resource.success(conversation))
        // Both schedulers are io, so the blocking reads in map below run off the main thread.
        val worker = conversationFlow.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
        val templateFlow: Observable<ResponseBody> =
            worker.flatMap { templateRepository.runTemplateInConversation(content, it.id, gptType) }
        templateFlow.map {
            val source = it.source()
            var body = ""
            // When the response arrives, the loading placeholder turns into an empty SUCCESS
            // message, and the answer and turn counters go up.
            updateMessage(body, aiMessage, conversation, Status.SUCCESS)
            messages.postValue(Resource.success(conversation))
            answerCount.postValue((answerCount.value ?: 0) + 1)
            turnCount.postValue((turnCount.value ?: 0) + 1)

            val now = System.currentTimeMillis()
            logProvider.logEvent("CONVERSATION_ANSWER_SHOW")
            try {
                var code = 0
                // The loop ends when a read returns -1 or throws one of the exceptions caught
                // below. Each code point is appended on its own, so a character outside the BMP
                // adds a surrogate pair through Character.toChars.
                while (code != -1) {
                    code = source.readUtf8CodePoint()
                    body += String(Character.toChars(code))
                    updateMessage(body, aiMessage, conversation, Status.SUCCESS)
                    messages.postValue(Resource.success(conversation))
                }
            // The stream ending or being cut off finishes the answer
            } catch (ex: InterruptedIOException) {
            } catch (ex: SocketException) {
            } catch (ex: EOFException) {
            } catch (ex: StreamResetException) {
            } finally {
                // The source is closed whether the stream ended normally or was cut off.
                source.close()
            }
            // The body is passed on unchanged, so onNext runs only after the whole answer has been
            // read.
            it
        }.subscribe(object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) { disposables.add(d) }
            override fun onNext(t: ResponseBody) {
                templateCompletedLiveData.postValue(Resource.success(true))
            }
            override fun onComplete() {}
            // This covers failures in starting the conversation, in the answer request, and any
            // uncaught error while reading. The placeholder takes the failure text and ERROR
            // status, and the exception is kept in extra.
            override fun onError(e: Throwable) {
                logProvider.logEventWithParams("CONVERSATION_ANSWER_SHOW_FAILED", mapOf(Pair("reason", e.message?: "Unknown")))
                aiMessage.content = R.string.answer_failed.stringResource()
                aiMessage.status = Status.ERROR
                aiMessage.extra = e
                messages.postValue(Resource.success(conversation))
            }
        })
    }

    fun startTemplate(template: Template) {
        // Uses the same gate as loadConversation, so a template is ignored while a conversation is
        // open.
        if (conversationOpenFlag.value != true) {
            conversationOpenFlag.value = true
            startTemplateConversation(template)
        }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
