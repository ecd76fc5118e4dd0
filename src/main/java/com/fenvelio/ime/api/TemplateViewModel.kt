/*
 * Holds the keyboard template feature's state as LiveData on one shared instance, reached through
 * the companion object, and drives the repository calls that fill it. fetchTemplates first loads
 * template samples, then the user's templates, and links each template to its matching sample. It
 * then picks an auto template if none is set yet. fetchCategory creates one LiveData slot per
 * category, which fetchTemplatesByPosition later fills by index. loadAnswer streams the response
 * body into answerData one code point at a time. Set currentLanguage before fetching, since each
 * fetch reads it once when it starts.
 */
package com.fenvelio.ime.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsEvent
import app.common.AnalyticsManager
import com.google.gson.JsonObject
import com.fenvelio.bean.model.NonStickyLiveData
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.helper.stringResource
import com.fenvelio.ime.intelligent.helper.toast
import com.fenvelio.ime.intelligent.keyboard.InputConnectionHelper
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.Categories
import com.fenvelio.ime.intelligent.model.Category
import com.fenvelio.ime.intelligent.model.ClientErrorException
import com.fenvelio.ime.intelligent.model.GsonUtils
import com.fenvelio.ime.intelligent.model.Message
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.TemplateAnswer
import com.fenvelio.ime.intelligent.model.TemplateSample
import com.fenvelio.ime.intelligent.model.TemplateSamples
import com.fenvelio.ime.intelligent.model.Templates
import com.fenvelio.ime.intelligent.repository.TemplateRepository
import com.fenvelio.intelligent.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.EOFException
import java.io.InterruptedIOException
import java.net.SocketException
import okhttp3.ResponseBody
import okhttp3.internal.http2.StreamResetException

/**
 * fetchCategory and getLiveDataByPosition work on the companion instance rather than on this, so
 * the categories and per-category slots they touch always live on the shared object.
 */
class TemplateViewModel : ViewModel() {
    /**
     * Used by every request except fetchCategory, which goes through serverRepository instead.
     */
    val repository = TemplateRepository()
    /**
     * Only the subscriptions from fetchCategory, fetchSystemTemplates and loadAnswer are added
     * here, so resetUI cancels those streams but not the others.
     */
    val disposables = CompositeDisposable()
    private val serverRepository = TemplateRepository()

    // 当前语言
    val currentLanguage = MutableLiveData<String>()

    // 回答数据
    val answerData = MutableLiveData<Resource<TemplateAnswer>>()

    //用户模板列表
    val userTemplates = MutableLiveData<Resource<List<Template>>>()

    // 当前模板列表
    val currentTemplates = MutableLiveData<Resource<List<Template>>>()

    // 当前模板
    val currentTemplate = MutableLiveData<Template>()

    // 当前内容
    val currentContent = MutableLiveData<String>()

    // 当前回答状态
    val currentAnswerStatus = MutableLiveData<Resource<Boolean>>()

    // 当前系统模板
    val currentSystemTemplates = MutableLiveData<Resource<List<Template>>>()

    // 系统模板列表
    val systemTemplates = mutableListOf<Template>()

    //answers模板列表
    val answerTemplates = mutableListOf<Template>()

    //用户模板编辑单个数据
    val currentEditTemplate = MutableLiveData<Template>()

    //用户模板编辑集合合集
    val currentEditTemplates = MutableLiveData<List<Template>>()

    // 当前编辑模板采样
    val currentEditTemplateSample = MutableLiveData<TemplateSample>()

    // 当前模板采样
    val currentSamples = MutableLiveData<Resource<TemplateSamples>>()

    // 按照模板类别分类
    val currentSamplesByCategories = mutableListOf<MutableLiveData<Resource<TemplateSamples>>>()

    // 刷新采样
    val refreshSamples = MutableLiveData<Resource<Boolean>>()

    // 模板分类
    val categories = MutableLiveData<Resource<Categories>>()

    // 模板采样映射
    val templateSampleMap = mutableMapOf<Category, MutableList<TemplateSample>>()

    // 自定义模板采样
    val customizeSamples = MutableLiveData<Resource<List<TemplateSample>>>()

    // 模板更多启用，默认false
    val templateMoreEnable = MutableLiveData<Boolean>().apply {
        // Starting at false gives toggleTemplateGalleryPanel a value to flip; with null it would
        // do nothing.
        value = false
    }

    // 当前自动模板
    val currentAutoTemplate = MutableLiveData<Template>()

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun currentLanguage(language: String) {
        currentLanguage.value = language
    }

    /**
     * @param force: true 强制刷新
     */
    fun fetchTemplates(needPreFetch: Boolean = true, force: Boolean = false) {
        // Without force, the network is skipped once userTemplates holds a non-empty list; for
        // example, after a success with three templates, a plain call does nothing.
        if (force || userTemplates.value?.data.isNullOrEmpty()) {
                // Samples are fetched first because onNext below matches each user template
                // against currentSamples.
                val fetchCustomizeTpls = repository.fetchTemplateSamples(currentLanguage.value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnNext { samples ->
                        currentSamples.postValue(Resource.success(samples))

                        // Only samples flagged customize are published here, while currentSamples
                        // keeps the full set.
                        customizeSamples.postValue(Resource.success(samples.templateSamples.filter {
                            it.customize
                        }))
                    }

                // The user templates request starts after the samples arrive, and a failure in
                // either one goes to onError. A null or empty template list becomes an empty list,
                // so onNext always receives a list.
                fetchCustomizeTpls.flatMap {
                    val fetchMyTpls = repository.fetchTemplates(currentLanguage.value)
                    fetchMyTpls.map {
                        if (it.templates.isNullOrEmpty()) {
                            emptyList<Template>()
                        } else {
                            it.templates
                        }
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<List<Template>> {
                        // This subscription is not added to disposables, so resetUI does not
                        // cancel it.
                        override fun onSubscribe(disposable: Disposable) {
                        }

                        override fun onNext(templates: List<Template>) {
                            templates.forEach {
                                // Templates with no matching sample, or arriving before samples
                                // are loaded, end up with a null sample.
                                injectSampleValueFromTemplate(it)
                            }
                            userTemplates.postValue(Resource.success(templates))
                            currentTemplates.postValue(Resource.success(templates))

                            // The auto template is chosen only once, while none is set. A cache
                            // read or parse failure is printed and falls through to the next
                            // choice.
                            if (currentAutoTemplate.value == null) {
                                // 插入模板-1.从缓存中获取，2.获取基础 Chat 模板，3.获取第一个模板
                                var template: Template? = null
                                try {
                                    val cachedTemplateJson = CacheManager.getInstance().getString(
                                        "USER", "TEMPLATE_DATA", null)
                                    template = GsonUtils.getInstance().parseObject(cachedTemplateJson, Template::class.java)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (template == null) {
                                    template = findBasicChatTemplate()
                                }
                                if (template == null) {
                                    template = templates.firstOrNull()
                                }
                                if (template != null) {
                                    currentAutoTemplate.postValue(template)
                                }
                            }
                        }

                        // Any failure in the chain sets all three lists to an error with no data;
                        // currentSamples keeps its last value.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            customizeSamples.postValue(Resource.error(e.message, null))
                            userTemplates.postValue(Resource.error(e.message, null))
                            currentTemplates.postValue(Resource.error(e.message, null))
                        }

                        override fun onComplete() {
                        }
                    })
        }
    }

    //获取分类的所有数据
    fun fetchCategory() {
        // Posts loading before the request so observers can show progress; the result is posted on
        // the same shared instance.
        TemplateViewModel.instance.categories.postValue(Resource.loading(null))
        serverRepository.fetchCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Categories> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: Categories) {
                    // Appends one empty slot per category, so index i lines up with the position
                    // later passed to getLiveDataByPosition. Map entries are created only when
                    // missing, so existing sample lists for a category are kept.
                    for (i in 0 until t.categories.size) {
                        val category = t.categories[i]
                        instance.currentSamplesByCategories.add(MutableLiveData<Resource<TemplateSamples>>())
                        if (!templateSampleMap.containsKey(category)) {
                            templateSampleMap[category] = mutableListOf()
                        }
                    }
                    instance.categories.postValue(
                        Resource.success(
                            t
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    instance.categories.postValue(Resource.error(e.message, null))
                }

                override fun onComplete() {

                }

            })
    }

    fun fetchSystemTemplates() {
        // Requests only while no system templates have been loaded.
        if (currentSystemTemplates.value?.data.isNullOrEmpty()) {
            currentSystemTemplates.postValue(Resource.loading(null))
            repository.fetchSystemTemplates(currentLanguage.value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Templates> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onNext(templates: Templates) {
                        // If the response has null templates, nothing is posted and
                        // currentSystemTemplates stays in loading.
                        templates.templates?.let { templateData ->
                            val allTemplates = templateData.map { it }
                            // The list is filled only while empty, so repeated results add no
                            // duplicates. For example, two answer templates plus five from the
                            // server give seven entries, with the answer templates at indexes 0
                            // and 1. All entries, answer templates included, are then flagged
                            // isSystem, which loadAnswer checks before changing the auto template.
                            if (systemTemplates.isEmpty()) {
                                systemTemplates.addAll(answerTemplates)
                                systemTemplates.addAll(allTemplates)
                            }
                            //标记所有模板为系统模板
                            systemTemplates.forEach { item ->
                                item.isSystem = true
                            }

                            currentSystemTemplates.postValue(Resource.success(systemTemplates))
                        }
                    }

                    override fun onError(e: Throwable) {
                        currentSystemTemplates.postValue(Resource.error(e.message, null))
                    }

                    override fun onComplete() {

                    }

                })
        }
    }


    /**
     * A null category returns without posting anything.
     */
    fun fetchTemplatesByPosition(position: Int, category: Category?) {
        if(category==null){
            return
        }
        // The slot is null when position is out of range; the request still runs, but its result
        // is dropped.
        val liveData = getLiveDataByPosition(position)
        liveData?.postValue(Resource.loading(null))
        repository.fetchTemplateSamplesByCategory(category.name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TemplateSamples> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: TemplateSamples) {
                    liveData?.postValue(Resource.success(t))
                }

                override fun onError(e: Throwable) {
                    liveData?.postValue(Resource.error(e.message, null))
                }

                override fun onComplete() {

                }

            })
    }

    fun findBasicChatTemplate(): Template? {
        // Looks for the sample named chat and builds a new template from it, titled with the
        // sample's title. Otherwise it falls back to the first entry in currentTemplates.
        val basicChatTemplate = currentSamples.value?.data?.templateSamples?.firstOrNull {
            it.templateName == "chat"
        }
        if (basicChatTemplate != null) {
            return injectSampleValueToTemplate(null, basicChatTemplate.title, basicChatTemplate)
        }
        return currentTemplates.value?.data?.firstOrNull()
    }

    fun findUserTemplateBySample(sample: TemplateSample): Template? {
        // Matches by title alone and returns the first hit, or null if user templates are not
        // loaded.
        return userTemplates.value?.data?.find { it.title == sample.title }
    }

    /**
     * For each sample field, looks up the key equal to the field name in the template's settings
     * and, when one is found, writes its string value into field.content. The sample is changed in
     * place, and fields with no matching key keep their content.
     */
    fun injectFieldsToSample(template: Template, sample: TemplateSample) {
        sample.fields?.forEach { field ->
            template.settings?.also { it.isJsonObject }?.asJsonObject?.get(field.name)?.asString?.let {
                field.content = it
            }
        }
    }

    /**
     * Customize templates match by templateName, others by title. The result is stored on the
     * template even when it is null.
     */
    fun injectSampleValueFromTemplate(template: Template): TemplateSample? {
        // 注入系统属性
        val sample = currentSamples.value?.data?.templateSamples?.firstOrNull {
            if (template.customize) {
                it.templateName == template.templateName
            } else {
                it.title == template.title
            }
        }
        template.sample = sample
        return sample
    }

    fun injectSampleValueToTemplate(
        template: Template?,
        title: String,
        sample: TemplateSample
    ): Template {
        // A new template gets its own copy of the sample's settings, so the field values below
        // stay out of the sample. An existing template gets a fresh object, so its old
        // keys are dropped.
        val settings: JsonObject =
            if (template == null && sample.settings?.isJsonObject == true) {
                (sample.settings as JsonObject).deepCopy()
            } else {
                JsonObject()
            }
        // Field contents are written after the copy, so they override the same keys. For example,
        // sample settings with tone "formal" and a tone field holding "casual" give tone "casual".
        sample.fields?.forEach {
            settings.addProperty(it.name, it.content)
        }
        // An existing template is changed in place and the same object is returned.
        if (template != null) {
            template.title = title
            template.settings = settings
            template.color = sample.color
            template.sample = sample
            return template
        } else {
            // A new template takes the sample's templateName, customize flag and color, plus the
            // given title.
            return Template(
                0,
                sample.templateName,
                title,
                null,
                false,
                sample.customize,
                sample.color
            ).apply {
                this.settings = settings
                this.sample = sample
            }
        }
    }

    /**
     * The response payload is ignored; on success, userTemplates becomes a copy of updateList.
     * Edit state is cleared and refreshSamples is signalled. On error, only the callback hears of
     * it, and userTemplates keeps its old value.
     */
    fun updateUserTemplateList(updateList: List<Template>, callback: MutableLiveData<Resource<List<Template>>>? = null) {
        this.repository.postTemplatesByUser(updateList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Templates> {
                override fun onSubscribe(disposable: Disposable) {}

                override fun onNext(t: Templates) {
                    val list = ArrayList<Template>()
                    list.addAll(updateList)
                    userTemplates.postValue(Resource.success(list))
                    callback?.postValue(Resource.success(updateList))
                    currentEditTemplate.postValue(null)
                    currentEditTemplates.postValue(null)
                    currentEditTemplateSample.postValue(null)
                    refreshSamples.postValue(Resource.success(true))
                }

                override fun onError(e: Throwable) {
                    callback?.postValue(Resource.error(e.message, null))
                }

                override fun onComplete() {}
            })
    }

    fun insertNewTemplate(
        template: Template,
        updateList: List<Template>,
        callback: NonStickyLiveData<Resource<List<Template>>>
    ) {
        callback.postValue(Resource.loading())
        // The new template goes first, ahead of the existing ones.
        val list = mutableListOf(template)
        list.addAll(updateList)
        updateUserTemplateList(list, callback)
    }

    /**
     * oldTemplate must be present in updateList, matched by equals, so that indexOf finds the slot
     * to overwrite.
     */
    fun replace(template: Template, oldTemplate: Template, updateList: List<Template>, callback: MutableLiveData<Resource<List<Template>>>) {
        callback.postValue(Resource.loading(null))
        val list = mutableListOf<Template>()
        list.addAll(updateList)
        val index = list.indexOf(oldTemplate)
        list[index] = template
        updateUserTemplateList(list, callback)
    }

    /**
     * 模板是否已被用户添加
     */
    fun isTemplateSampleAddedByUser(sample: TemplateSample): Boolean {
        // Customize samples never count as added; others count when a user template has the same
        // title.
        return !sample.customize && findUserTemplateBySample(sample) != null
    }

    fun loadAnswer(content: String, template: Template?) {
        // 允许更换自动模板
        template?.let {
            // System templates run without replacing the auto template.
            if (!it.isSystem) {
                currentAutoTemplate.postValue(it)
            }
        }

        // 上报统计数据
        AnalyticsEvent.AiUseInKeyboard.trackDefault()
        val opStartTime = System.currentTimeMillis()
        AnalyticsManager.getInstance()
            .logEventWithParams("KEYBOARD_ON_RUN_TEMPLATE", mapOf(
                "step" to "api request"))

        // Loading carries an empty answer so the UI can show an empty result area at once.
        answerData.postValue(Resource.loading(TemplateAnswer("")))

        val answerMessage: Message? = null

        this.repository.applyModelsV2(content, template)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { body: ResponseBody ->
                currentTemplate.postValue(template)
                currentContent.postValue(content)
                currentSystemTemplates.postValue(Resource.success(systemTemplates))

                val src = body.source()
                val answer = StringBuilder()
                // For a completions template, the answer starts with the user's text, so the
                // stream continues it. For example, with "Hello" followed by streamed " world",
                // observers see "Hello ", then "Hello w", and so on.
                if (template?.templateName?.lowercase() == "completions") {
                    answer.append(content)
                }
                answerMessage?.content = answer.toString()

                val opEndTime = System.currentTimeMillis()
                AnalyticsManager.getInstance()
                    .logEventWithParams("KEYBOARD_ON_RUN_TEMPLATE", mapOf(
                        "step" to "api processed",
                        "elapsed" to (opEndTime - opStartTime).toString()
                    ))

                // Each code point is appended and the whole text so far is reposted.
                // Character.toChars turns code points above U+FFFF into surrogate pairs, so such
                // characters stay whole.
                try {
                    var i = src.readUtf8CodePoint()
                    while (i != -1) {
                        val chars = Character.toChars(i)
                        answer.append(String(chars))
                        answerMessage?.content = answer.toString()
                        answerData.postValue(Resource.success(TemplateAnswer(answer.toString())))
                        i = src.readUtf8CodePoint()
                    }
                } catch (ignore: InterruptedIOException) {
                } catch (ignore: SocketException) {
                } catch (ignore: EOFException) {
                } catch (ignore: StreamResetException) {
                } finally {
                    // The listed network exceptions end reading quietly, so the partial text stays
                    // as the answer. The source is closed on every path.
                    src.close()
                }
                // Reported as success even when the stream ended early through one of the caught
                // exceptions.
                currentAnswerStatus.postValue(Resource.success(true))
                body
            }.subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: ResponseBody) {
                }

                override fun onError(e: Throwable) {
                    val answerStatus: Resource<Boolean>
                    val ex = e
                    // A ClientErrorException passes its error code on to both answerData and
                    // currentAnswerStatus; other errors post no code.
                    if (ex is ClientErrorException) {
                        answerMessage?.content = R.string.ai_assistant_is_busy_now_please_retry_later.stringResource()
                        answerMessage?.status = Status.ERROR
                        answerMessage?.extra = ex
                        answerData.postValue(Resource.error(e.message, null, ex.errCode()))
                        answerStatus = Resource.error(e.message, null,ex.errCode())
                    } else {
                        answerData.postValue(Resource.error(e.message, null))
                        answerStatus= Resource.error(e.message, null)
                    }

                    answerStatus.let { currentAnswerStatus.postValue(it) }

                }

                override fun onComplete() {
                }

            })
    }

    /**
     * The click is logged only when the panel opens. Because this uses setValue, call it on the
     * main thread.
     */
    fun openMoreTemplate(open: Boolean) {
        if (open) {
            AnalyticsManager.getInstance().logEventWithParams("KEYBOARD_ON_CLICK", mapOf(
                "scene" to "more_template"))
        }
        templateMoreEnable.value = open
    }

    /**
     * Logs the template title, then reuses stored content if any. Otherwise it asks the editor for
     * its text through an asynchronous callback.
     */
    fun run(tpl: Template) {
        val map: MutableMap<String, String?> = HashMap()
        map["action"] = "template_load"
        map["tpl"] = tpl.title
        AnalyticsManager.getInstance().logEventWithParams("TemplateShow", map)

        // 有旧内容则直接运行
        val content = currentContent.value
        if (content == null || content.isEmpty()) {
            InputConnectionHelper.getContentFromEditor { s: String ->
                if (s.isEmpty()) {
                    GlobalApp.getInstance().toast(
                        GlobalApp.getInstance()
                            .getString(R.string.input_content_hint))
                    return@getContentFromEditor
                }
                loadAnswer(s, tpl)
            }
        } else {
            loadAnswer(currentContent.value!!, tpl)
        }
    }

    fun undo() {
        // Reposting the same value makes LiveData notify observers again, so views redraw the
        // previous content.
        currentContent.postValue(currentContent.value)
    }

    /**
     * Repeats the last request with the stored template and content. If either is missing, it
     * resets the UI instead.
     */
    fun retry(freshChat: Boolean) {
        val template = currentTemplate.value
        val content = currentContent.value
        if (template != null && content != null) {
            loadAnswer(content, template)
        } else {
            resetUI()
        }
    }

    fun resetUI() {
        // clear cancels the tracked streams but leaves the composite usable for later
        // subscriptions.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        answerData.postValue(null)
        // setValue here means resetUI must run on the main thread.
        currentTemplate.setValue(null)
        currentContent.setValue(null)
        openMoreTemplate(false)
        if (systemTemplates.isEmpty()) {
            currentSystemTemplates.postValue(Resource.success(systemTemplates))
        } else {
            currentSystemTemplates.postValue(Resource.success(systemTemplates))
        }
        // Called with defaults, so it refetches only when userTemplates is empty.
        fetchTemplates()
    }

    fun toggleTemplateGalleryPanel() {
        templateMoreEnable.value?.let {
            templateMoreEnable.value = !it
        }
    }

    fun getLiveDataByPosition(position: Int): MutableLiveData<Resource<TemplateSamples>>? {
        // Checks bounds against the shared instance's list, which fetchCategory fills.
        return if (position >= 0 && position < instance.currentSamplesByCategories.size) {
            instance.currentSamplesByCategories[position]
        } else {
            null
        }
    }


    /**
     * Formats the int as lowercase hex padded to six digits. For example, 0xFF00 gives "ff00",
     * padded to "#00ff00", while 0xFF00FF00 is already eight digits and gives "#ff00ff00".
     */
    fun intToHexColor(color: Int): String {
        try { var hexString = Integer.toHexString(color)
            hexString= hexString.padStart(6,'0')
            return "#$hexString"
        }catch (e: Exception){
            e.printStackTrace()
        }
        return ""
    }


    companion object {
        /**
         * Created once, on first access, under a lock. Java callers reach it through
         * sharedInstance or getInstance.
         */
        @get:JvmName("sharedInstance")
        val instance: TemplateViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TemplateViewModel() }

        @JvmStatic
        fun getInstance(): TemplateViewModel = instance
    }
}
