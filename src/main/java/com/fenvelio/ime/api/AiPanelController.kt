/*
 * Drives the keyboard's AI answer panel. onCreate takes the shared TemplateViewModel, sets its
 * language and, when the view's context provides a lifecycle owner, subscribes observers to its
 * LiveData. Those observers switch the close button, quota view, action buttons and response frame
 * between loading, error and success states. Tapping the answer text commits it to the editor and
 * then resets the panel. Until onCreate or setAiViewModel supplies a view model, every call that
 * goes to the view model does nothing.
 */
package com.fenvelio.ime.api

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.common.AnalyticsManager
import databinding.AiPanelBinding
import app.smartbar.MessageQuotaInKeyBoard
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.helper.lifecycleOwner
import com.fenvelio.ime.intelligent.helper.language
import com.fenvelio.ime.intelligent.keyboard.InputConnectionHelper
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.GsonUtils
import com.fenvelio.ime.intelligent.model.OriginData
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.TemplateAnswer
import com.fenvelio.ime.keyboard.keyboard.keyboards.views.KeyboardThemeable
import com.fenvelio.intelligent.R
import themes.KeyboardTheme
import navigation.SelectionItem
import theme.KeyboardBridge
import overlay.ThemeOverlay

class AiPanelController(private val baseView: ViewGroup, private val provider: KeyboardBridge) :
    KeyboardThemeable {
    /**
     * Null until onCreate or setAiViewModel runs; every access is null-checked, so earlier calls
     * to undo, onStartInputView or onFinishInputView are silently skipped.
     */
    private var aiViewModel: TemplateViewModel? = null
    var binding: AiPanelBinding

    init {
        // The binding is taken from the existing baseView hierarchy, so the panel layout must
        // already be inflated inside baseView.
        this.binding = AiPanelBinding.bind(baseView)
    }

    /**
     * Looks the response frame and text up by id on baseView rather than through the binding; the
     * !! throws if either id is missing from the layout.
     */
    private fun hideResponsePanel() {
        val flQuiz = baseView.findViewById<FrameLayout>(R.id.fl_quiz_resp)!!
        val tvQuiz = baseView.findViewById<TextView>(R.id.tv_quiz_resp)!!
        flQuiz.setVisibility(View.GONE)
        tvQuiz.setText("")
    }

    /**
     * Empty or null answer text does nothing. Otherwise the helper's delete call runs before the
     * commit, so the answer is committed to the field as it stands after that deletion. The view
     * model and the panel are then reset.
     */
    fun applyText() {
        val result: String? = binding.answerText.getText()?.toString()
        if (result != null && result.length > 0) {
            InputConnectionHelper.innerDeleteAll()
            InputConnectionHelper.commitMyText(result, false)
            aiViewModel?.resetUI()
            hideResponsePanel()
        }
    }

    fun onCreate() {
        AnalyticsManager.getInstance()
            .logEventWithParam("KeyboardAction", "action", "create")
        aiViewModel = TemplateViewModel.getInstance()
        if (aiViewModel != null) {
            aiViewModel!!.currentLanguage(GlobalApp.getInstance().language)
        }

        // Without a lifecycle owner no observer is attached and the panel never reacts to
        // view-model updates, but the compose content and click listeners below are still set up.
        val owner = binding.getRoot().getContext().lifecycleOwner
        if (owner != null) {
            aiViewModel?.currentSystemTemplates?.observe(owner, currentTemplatesObserver)
            aiViewModel?.answerData?.observe(owner, answerObserver)
            aiViewModel?.currentAnswerStatus?.observe(owner, answerAnimObserver)
            // Each non-null content emission goes to the editor the same way as applyText: delete
            // first, then commit.
            aiViewModel?.currentContent?.observe(owner) { input ->
                if (input != null) {
                    InputConnectionHelper.innerDeleteAll(null)
                    InputConnectionHelper.commitMyText(input, false)
                }
            }
            // Every auto-template emission is serialized to JSON and stored under the "USER" /
            // "TEMPLATE_DATA" key pair, overwriting the previous value.
            aiViewModel?.currentAutoTemplate?.observe(
                owner
            ) { input ->
                CacheManager.getInstance().putString(
                    "USER",
                    "TEMPLATE_DATA",
                    GsonUtils.getInstance().toJson(input)
                )
            }
        }
        // Quota message whose click opens the UPGRADE destination with the keyboard origin;
        // answerObserver decides when it is visible.
        binding.composeView.setContent {
            MessageQuotaInKeyBoard(
                onClick = {
                    provider.navigateTo(
                        SelectionItem.UPGRADE,
                        OriginData.Origin.keyboard.name
                    )
                })
        }

        binding.answerText.setOnClickListener { v: View? -> applyText() }
        binding.closeButton.setOnClickListener { v: View? ->
            aiViewModel?.resetUI()
            hideResponsePanel()
        }
    }

    fun onDestroy() {
    }

    /**
     * finishingInput is not consulted; the view model is reset whenever the input view finishes.
     */
    fun onFinishInputView(finishingInput: Boolean) {
        if (aiViewModel != null) aiViewModel!!.resetUI()
    }

    /**
     * The language is pushed to the view model before both template fetches are started.
     */
    fun onStartInputView(language: String) {
        val params: MutableMap<String, String> = HashMap()

        AnalyticsManager.getInstance().logEventWithParams("KEYBOARD_ON_START", params)
        if (aiViewModel != null) {
            aiViewModel!!.currentLanguage(language)
            aiViewModel!!.fetchTemplates()
            aiViewModel!!.fetchSystemTemplates()
        }
    }

    /**
     * Hides only the close button and quota view. The response frame and action buttons are left
     * as they are, which is why the null-answer path also calls hideResponsePanel.
     */
    fun resetUI() {
        binding.closeButton.setVisibility(View.GONE)
        binding.composeView.visibility = View.GONE
    }


    /**
     * Maps each answer Resource state to panel visibility. Created lazily on first use in
     * onCreate.
     */
    private val answerObserver: Observer<in Resource<TemplateAnswer>> by lazy {
        Observer<Resource<TemplateAnswer>?> { input ->
            if (input == null) {
                resetUI()
                hideResponsePanel()
                return@Observer
            }

            when (input.status) {
                Status.LOADING -> {
                    binding.closeButton.visibility = View.GONE
                    binding.composeView.visibility = View.GONE
                }
                Status.ERROR -> {
                    binding.closeButton.visibility = View.VISIBLE
                    binding.composeView.visibility =
                        if (input.extra == 13) View.VISIBLE else View.GONE
                    binding.actionButtons.visibility = View.GONE
                    // On error, the previous answer is cleared and the action buttons are hidden.
                    // The close button stays visible so the user can dismiss the panel.
                    binding.answerText.text = ""
                }
                Status.SUCCESS -> {
                    binding.composeView.visibility = View.GONE
                    val data = input.data
                    binding.answerText.text = data?.text
                    baseView.findViewById<View>(R.id.fl_quiz_resp)!!.visibility = View.VISIBLE
                    binding.actionButtons.visibility = View.VISIBLE
                    binding.closeButton.visibility = View.VISIBLE
                    // Posting the scroll delays it until after the new text has been laid out, so
                    // fullScroll reaches the bottom of the new content.
                    Handler(Looper.getMainLooper()).post { binding.scrollView.fullScroll(View.FOCUS_DOWN) }
                }

                else -> {}
            }
        }
    }
    private val answerAnimObserver: Observer<in Resource<Boolean>> by lazy {
        Observer { answer: Resource<Boolean> ->
            when (answer.status) {
                Status.LOADING -> {
                }

                Status.ERROR, Status.SUCCESS -> {
                }
            }
        }
    }
    /**
     * On a successful template load, reads the auto template from the singleton directly rather
     * than from the aiViewModel field.
     */
    private val currentTemplatesObserver: Observer<Resource<List<Template>>> by lazy {
        Observer<Resource<List<Template>>> { templates ->
            when (templates.status) {
                Status.LOADING -> {
                }

                Status.ERROR, Status.SUCCESS -> {
                    if (templates.status == Status.SUCCESS) {
                        val templateData =
                            TemplateViewModel.getInstance().currentAutoTemplate.getValue()
                        if (templateData?.title == null) {
                            // The default title is looked up but not displayed
                            val defaultTitle: String =
                                binding.getRoot().getContext().getString(R.string.ai_status_title_default)
                        }
                    }
                }
            }
        }
    }
    fun getAiViewModel(): TemplateViewModel? {
        return aiViewModel
    }

    /**
     * Replacing the view model after onCreate leaves the observers attached to the earlier
     * instance.
     */
    fun setAiViewModel(aiViewModel: TemplateViewModel?) {
        this.aiViewModel = aiViewModel
    }

    /**
     * A fresh helper is built on each theme change, and only the answer text colour is taken from
     * the combined theme.
     */
    override fun setKeyboardTheme(theme: KeyboardTheme) {
        val aiPanelThemeHelper: AiPanelThemeHelper =
            AiPanelThemeHelperFactory.create(theme)
        binding.answerText.setTextColor(aiPanelThemeHelper.mThemeOverlayCombiner.getCombinedTheme().getTextColor())
    }

    override fun setThemeOverlay(themeOverlay: ThemeOverlay?) {
    }

    fun undo() {
        aiViewModel?.undo()
    }
}
