/*
 * Builds the request maps for template-related server calls and returns the Rx streams from
 * HttpEngine. The text-processing calls go through streamingAPI and yield raw ResponseBody
 * streams. The catalog, config and user-template calls go through serverAPI. It holds no state,
 * each method only assembles parameters, and only fetchConfig maps the result.
 */
package com.fenvelio.ime.intelligent.repository

import android.text.TextUtils
import com.fenvelio.ime.intelligent.model.Categories
import com.fenvelio.ime.intelligent.model.ClientConfig
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.TemplateSamples
import com.fenvelio.ime.intelligent.model.Templates
import com.fenvelio.ime.intelligent.network.HttpEngine
import io.reactivex.Observable
import io.reactivex.Single
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import java.util.HashMap

class TemplateRepository {
    /**
     * 使用模板处理文本
     *
     * @param textContent 输入文本内容
     * @param selectedTemplate 选中的模板
     * @return 模板处理结果的 Observable
     */
    fun applyModelsV2(textContent: String, selectedTemplate: Template?): Observable<ResponseBody> {
        val templateSettings = selectedTemplate?.settings
        // Same rule as for conversations: the settings object itself only when settings is a
        // JsonObject, else a fresh JsonObject.
        val settings: JsonObject = if (templateSettings is JsonElement && templateSettings.isJsonObject) {
            templateSettings.asJsonObject
        } else {
            JsonObject()
        }
        val params = HashMap<String, Any>()
        // With no selected template, neither template_name nor settings is sent, so only the input
        // text and the stream flag reach the server.
        selectedTemplate?.let {
            params["template_name"] = it.templateName
            params["settings"] = settings
        }
        params["input"] = textContent
        params["stream"] = true;

        // This call uses streamingAPI rather than serverAPI and returns the raw ResponseBody, so
        // the caller must read the streamed output itself.
        return HttpEngine.streamingAPI.processTemplateV2(params)
    }

    fun fetchCategories(): Observable<Categories> {
        val params = HashMap<String, String>()
        return HttpEngine.serverAPI.fetchCategories(params)
    }

    fun fetchConfig(): Single<ClientConfig> {
        val params = HashMap<String, Any>()
        params["source"] = "google"
        params["version"] = 2
        params["version_code"] = 2
        params["package_name"] = "demoapp"
        // A response without a clientConfig still yields a default-constructed ClientConfig, so
        // subscribers never receive null.
        return HttpEngine.serverAPI.fetchClientConfig(params).map {
            it.clientConfig ?: ClientConfig()
        }
    }

    fun fetchSystemTemplates(locale: String?): Observable<Templates> {
        val params = HashMap<String, String>()
        return HttpEngine.serverAPI.fetchSystemTemplates(params)
    }

    fun fetchTemplateSamples(locale: String?): Observable<TemplateSamples> {
        val params = HashMap<String, String>()
        return HttpEngine.serverAPI.fetchTemplateSamples(params)
    }

    //根据分类加载模板
    fun fetchTemplateSamplesByCategory(category: String): Observable<TemplateSamples> {
        // This hits the same fetchTemplateSamples endpoint as the unfiltered call, narrowed by one
        // category entry.
        val params = HashMap<String, String>()
        params["category"] = category
        return HttpEngine.serverAPI.fetchTemplateSamples(params)
    }

    fun runTemplateInConversation(textContent: String, conversationId: String, model: String?): Observable<ResponseBody> {
        val params = HashMap<String, Any>()
        params["input"] = textContent
        params["stream"] = true
        // The llm_model key is added only for a non-null, non-empty model. A null model or an
        // empty string leaves the key out entirely.
        if (!TextUtils.isEmpty(model)) {
            params["llm_model"] = model ?: ""
        }
        // The conversation id is passed as its own argument, separate from the body map.
        return HttpEngine.streamingAPI.processTemplateInConversation(conversationId, params)
    }

    fun fetchTemplates(locale: String?): Observable<Templates> {
        val params = HashMap<String, String>()
        return HttpEngine.serverAPI.getTemplatesByUser(params).doOnNext {
        }
    }

    fun postTemplatesByUser(templates: List<Template>): Observable<Templates> {
        val params = HashMap<String, Any>()
        // The whole list goes into one map entry, so every template is sent in a single call.
        params["templates"] = templates
        return HttpEngine.serverAPI.postTemplatesByUser(params)
    }

}
