/*
 * Wraps the HttpEngine.serverAPI calls for conversations, unwrapping each response into the list
 * the caller needs and building the parameter maps for paging and for starting a streamed
 * conversation. It keeps no state of its own, and callers subscribe to and schedule the returned
 * Rx streams.
 */
package com.fenvelio.ime.intelligent.repository

import com.fenvelio.ime.intelligent.model.ConversationHistory
import com.fenvelio.ime.intelligent.model.ConversationResponse
import com.fenvelio.ime.intelligent.model.Message
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.network.HttpEngine
import io.reactivex.Observable
import io.reactivex.Single
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.HashMap

class ConversationRepository {
    fun fetchConversations(): Observable<List<ConversationHistory>> {
        return HttpEngine.serverAPI.fetchConversations().map { it.conversations }
    }
    
    /**
     * The offset and limit values go into the request map unchanged, with limit defaulting to 20.
     * The Single emits only the messages list taken from the response wrapper.
     */
    fun fetchMessages(cid: String, offset: Int, limit: Int = 20): Single<List<Message>> {
        val params = HashMap<String, Any>()
        params["offset"] = offset
        params["limit"] = limit
        return HttpEngine.serverAPI.fetchMessages(cid, params).map { it.messages }
    }
    
    /**
     * 开启对话
     */
    fun startConversation(template: Template, gptType: String?): Observable<ConversationResponse> {
        val settingsObj = template.settings
        // The template's own settings object is sent only when it is a JsonObject; otherwise a
        // fresh JsonObject is sent, so the request always carries a settings entry.
        val settings: JsonObject = if (settingsObj is JsonElement && settingsObj.isJsonObject) {
            settingsObj.asJsonObject
        } else {
            JsonObject()
        }
        val params = HashMap<String, Any>()
        params["template_name"] = template.templateName
        params["settings"] = settings
        // The stream flag is always true here, and the ConversationResponse is returned as the API
        // gives it.
        params["stream"] = true
        return HttpEngine.serverAPI.startConversation(params)
    }
}
