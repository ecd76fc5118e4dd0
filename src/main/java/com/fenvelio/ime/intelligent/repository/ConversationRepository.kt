package com.fenvelio.ime.intelligent.repository

import com.fenvelio.ime.intelligent.model.ConversationHistory
import com.fenvelio.ime.intelligent.model.ConversationResponse
import com.fenvelio.ime.intelligent.model.Message
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.network.HttpEngine
import io.reactivex.Observable
import io.reactivex.Single
import yb.f_2
import yb.h_2
import java.util.HashMap

class ConversationRepository {
    fun fetchConversations(): Observable<List<ConversationHistory>> {
        return HttpEngine.serverAPI.fetchConversations().map { it.conversations }
    }
    
    /**
     * offset and limit are sent unchanged; a page holds 20 messages unless the caller passes
     * another limit.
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
    fun startConversation(template: Template, clientId: String?): Observable<ConversationResponse> {
        val settingsObj = template.settings
        // The template's own h() is sent only when its settings object is an f_2 whose s() returns
        // true; otherwise a fresh h_2 is sent, so the request always carries a settings entry.
        val settings: h_2 = if (settingsObj is f_2 && settingsObj.s()) {
            settingsObj.h()
        } else {
            h_2()
        }
        val params = HashMap<String, Any>()
        params["template_name"] = template.templateName
        params["settings"] = settings
        params["stream"] = true
        return HttpEngine.serverAPI.startConversation(params)
    }
}
