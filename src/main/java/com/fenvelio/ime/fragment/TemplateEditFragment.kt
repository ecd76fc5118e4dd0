/*
 * Shows a full-screen form for creating or editing a template. showTemplateEdit stores the
 * template, the list it belongs to and a sample of input fields in the shared TemplateViewModel,
 * then adds the fragment over the activity's content view. onViewCreated builds one input row per
 * sample field and writes each edit straight back into that field object. The submit button checks
 * required fields, merges them into a template, and then inserts it or replaces the original. A
 * global layout listener on the decor view detects the soft keyboard and shrinks or restores the
 * scroll view; it is added in onResume and removed in onStop.
 */
package com.fenvelio.ime.fragment

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.AnalyticsManager
import app.common.DisplayUtils
import app.databinding.FragmentTemplateEditBinding
import com.fenvelio.bean.model.NonStickyLiveData
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.helper.toast
import com.fenvelio.ime.intelligent.model.ColorSet
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.TemplateConfig
import com.fenvelio.ime.intelligent.model.TemplateSample
import com.fenvelio.ime.view.TTEditText
import com.fenvelio.ime.view.TTSpinner
import com.fenvelio.intelligent.R
import java.util.Locale

class TemplateEditFragment: BaseFragment(), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Stays null until onViewCreated sets it, so registrations attempted before that do nothing.
     */
    private var keyboardListener: KeyboardListener? = null
    private var screenHeight = 0
    /**
     * This does nothing until a KeyboardListener is set, so the calls from onResume and the
     * delayed re-adds only register once onViewCreated has set one. It registers at most once.
     */
    private fun addGlobal() {
        if (keyboardListener == null) {
            return
        }
        removeGlobal()
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(
                this
            )
    }


    private fun removeGlobal() {
        activity?.window?.decorView
            ?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(this)
    }

    /**
     * Registering here starts keyboard detection as soon as onViewCreated finishes, without
     * waiting for onResume.
     */
    private fun setKeyboardListener(keyboardListener: KeyboardListener?) {
        this.keyboardListener = keyboardListener
        addGlobal()
    }

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: FragmentTemplateEditBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        screenHeight = DisplayUtils.getScreenHeight()
        binding = FragmentTemplateEditBinding.inflate(inflater)
        binding.toolbarLayout.tvTitle.visibility = View.VISIBLE
        binding.toolbarLayout.tvTitle.setText(R.string.template_create)

        binding.toolbarLayout.toolbar.setNavigationOnClickListener {
            removeFragment(requireActivity())
        }

        binding.toolbarLayout.toolbar.menu.setGroupVisible(0, true)
        // A click on any menu item whose title equals the menu_item string is forwarded to the
        // submit button, so validation and saving share one path; returning false leaves the click
        // unconsumed.
        binding.toolbarLayout.toolbar.menu.getItem(0).setIcon(R.drawable.check_right_white_1)
        binding.toolbarLayout.toolbar.setOnMenuItemClickListener {
            if (TextUtils.equals(it.title, getString(R.string.menu_item))) {
                binding.btnSubmit.performClick()
            }
            false
        }

        // Giving the root a click listener makes it clickable, so taps are not passed to the views
        // behind this overlay.
        binding.root.setOnClickListener {}
        return binding.root
    }

    /**
     * The listener removes itself before notifying and is re-added 100 ms later. Resizing the
     * scroll view starts another layout pass, which would otherwise call this method again
     * straight away and loop. A fragment no longer resumed by then is left to onResume to re-add.
     */
    override fun onGlobalLayout() {
        val r = Rect()
        activity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
        // Something covers the bottom of the window when the visible frame ends above the screen
        // height; for example, a frame bottom of 1500 on a 2400-pixel screen counts as the
        // keyboard being shown.
        val isKeyboardShown = r.bottom < DisplayUtils.getScreenHeight()
        removeGlobal()
        if (isKeyboardShown) {
            if (keyboardListener != null) {
                keyboardListener!!.onKeyboardShown(r)
            }
            binding.root.postDelayed({ if (isResumed) addGlobal() }, 100)
        } else {
            if (keyboardListener != null) {
                keyboardListener!!.onKeyboardHidden()
            }
            binding.root.postDelayed({ if (isResumed) addGlobal() }, 100)
        }
    }

    override fun onResume() {
        super.onResume()
        addGlobal()
    }

    override fun onStop() {
        super.onStop()
        removeGlobal()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // The toast is shown on every change once the title reaches 22 or more
                    // characters; the text itself is not shortened.
                    if (s.length >= 22) {
                        GlobalApp.getInstance().applicationContext.toast(
                            getString(R.string.most_100)
                        )
                    }
                }
            }
        })

        binding.btnSubmit.setOnClickListener {
            val currentEditTemplate = TemplateViewModel.getInstance().currentEditTemplate
            val title = binding.etTitle.text.toString()
            // An empty title skips saving and shows the toast in the else branch instead.
            if (!TextUtils.isEmpty(title)) {
                val template = currentEditTemplate.value
                val tmpTemplateSample: TemplateSample? = TemplateViewModel.getInstance().currentEditTemplateSample.value
                // Without a sample, nothing is saved and no analytics event is logged.
                if (tmpTemplateSample != null) {
                    if (tmpTemplateSample.fields != null) {
                        for (field in tmpTemplateSample.fields!!) {
                            // Submission stops at the first required field whose content is null
                            // or empty, and the toast names that field's title; row edits and
                            // spinner picks have already written content into these fields.
                            if (field.required && (field.content == null || field.content!!.isEmpty())) {
                                GlobalApp.getInstance().toast(getString(R.string.field_can_not_be_empty, field.title))
                                return@setOnClickListener
                            }
                        }
                    }

                    // Builds the template to save from the edited template (null when creating),
                    // the typed title and the filled-in sample.
                    val newTemplate = TemplateViewModel.getInstance().injectSampleValueToTemplate(template, title, tmpTemplateSample)

                    // insert into the template list, or replace the edited template
                    val currentEditTemplates = if (template == null) { TemplateViewModel.getInstance().userTemplates.value?.data } else { TemplateViewModel.getInstance().currentEditTemplates.value }
                    // If no list is available, for example when creating before the user templates
                    // have loaded, nothing is saved, but the analytics event below is still
                    // logged.
                    if (currentEditTemplates != null) {
                        // A fresh result holder is created for each click and observed with the
                        // view's lifecycle owner; the view model reports the insert or replace
                        // result into it for SubmitResultHandler.
                        val data = NonStickyLiveData<Resource<List<Template>>>()
                        data.observe(viewLifecycleOwner, SubmitResultHandler(this))
                        // A color picked in the selector overrides the template's color, and only
                        // its colorStart is stored as hex.
                        binding.colorSelector.selectedTag?.apply {
                            newTemplate.color = TemplateViewModel.getInstance().intToHexColor(colorStart)
                        }
                        // A null edited template means create mode: insert into the list instead
                        // of replacing an entry.
                        if (template == null) {
                            TemplateViewModel.getInstance()
                                .insertNewTemplate(newTemplate, currentEditTemplates, data)
                        } else {
                            TemplateViewModel.getInstance()
                                .replace(newTemplate, template, currentEditTemplates, data)
                        }
                    }
                    AnalyticsManager.getInstance().logEventWithParam("TEMPLATE", "TEMPLATE_SUBMIT", title)
                }
            } else {
                GlobalApp.getInstance().toast(getString(R.string.field_can_not_be_empty, getString(R.string.title)))
            }
        }

        // init content view
        val templateSample = TemplateViewModel.getInstance().currentEditTemplateSample.value
        if (templateSample != null && templateSample.fields != null) {
            for (field in templateSample.fields!!) {
                // Inflating with a null parent drops the row root's layout params; addView below
                // gives the row the container's default params.
                val inflate = layoutInflater.inflate(R.layout.item_template_sample_input, null, false);
                val tvTitle = inflate.findViewById<TextView>(R.id.tvTemplateTitle)!!;
                val ttSpinner = inflate.findViewById<TTSpinner>(R.id.spinner)!!;
                val tvContent = inflate.findViewById<TTEditText>(R.id.tvContent)!!
                tvContent.hint = field.hint
                // The type is compared without regard to case. A language selector field hides the
                // text box and shows the spinner, preselected from the field's stored content.
                if ("language_selector".lowercase(Locale.ROOT) == field.type?.lowercase(Locale.ROOT)) {
                    tvContent.visibility = View.GONE;
                    ttSpinner.visibility = View.VISIBLE;
                    ttSpinner.selectLanguage(field.content)
                } else {
                    field.content?.apply { tvContent.setText(this) }
                    tvContent.visibility = View.VISIBLE;
                    ttSpinner.visibility = View.GONE;
                }
                field.title?.apply { tvTitle.setText(this) }
                // Both the watcher and the spinner callback are attached to every row, but only
                // the visible control can be edited.
                tvContent.addTextChangedListener(FieldTextWatcher(field));
                // The chosen language is stored lowercased in the field, which is what the
                // required-field check reads.
                ttSpinner.setCallback { language, displayLanguage -> field.content = language.lowercase(Locale.ROOT) };
                view.findViewById<ViewGroup>(R.id.ll_template_prompt_list)!!.addView(inflate)
            }
        }
        // In edit mode, the title box is prefilled from the edited template.
        if (TemplateViewModel.getInstance().currentEditTemplate != null) {
            val vm = TemplateViewModel.getInstance().currentEditTemplate.value
            vm?.apply {
                binding.etTitle.setText(title)
            }
        }
        binding.colorSelector.setData(TemplateConfig().editableColorSets)
        binding.colorSelector.setCallback {
            injectTitleBackground(it)
        }
        // The edited template's stored color takes precedence, and the sample's color is the
        // fallback. Color.parseColor throws on a string it cannot parse; that is caught and the
        // selector keeps its default. Repeating one int for all three stops gives a flat fill, so
        // "#FF8800" becomes a solid orange background.
        if (TemplateViewModel.getInstance().currentEditTemplate != null && TemplateViewModel.getInstance().currentEditTemplate.value != null
            && !TextUtils.isEmpty(TemplateViewModel.getInstance().currentEditTemplate.value!!.color)) {
            try {
                val colorInt = Color.parseColor(TemplateViewModel.getInstance().currentEditTemplate.value!!.color)
                val colorSet = ColorSet(colorInt, colorInt, colorInt)
                binding.colorSelector.selectTag(colorSet)
                injectTitleBackground(colorSet)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (TemplateViewModel.getInstance().currentEditTemplates != null && TemplateViewModel.getInstance().currentEditTemplateSample.value != null) {
            if (!TextUtils.isEmpty(TemplateViewModel.getInstance().currentEditTemplateSample.value!!.color)) {
                try {
                    val colorInt = Color.parseColor(TemplateViewModel.getInstance().currentEditTemplateSample.value!!.color)
                    val colorSet = ColorSet(colorInt, colorInt, colorInt)
                    binding.colorSelector.selectTag(colorSet)
                    injectTitleBackground(colorSet)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Both callbacks post onto the scroll view, so the height change runs after the current
        // layout pass instead of inside it.
        setKeyboardListener(object : KeyboardListener {
            override fun onKeyboardShown(rect: Rect?) {
                binding.scrollView.post {
                    resizeForKeyboard(rect, this@TemplateEditFragment)
                }
            }

            override fun onKeyboardHidden() {
                binding.scrollView.post {
                    resetHeight(this@TemplateEditFragment)
                }
            }

            private fun resizeForKeyboard(rect: Rect?, fragment: TemplateEditFragment) {
                val rectVal = rect?.bottom ?: 0
                val layoutParams = fragment.binding.scrollView.layoutParams
                // The scroll view fills the visible area below the toolbar; a frame bottom of 1500
                // with a 168-pixel toolbar gives a height of 1332.
                layoutParams.height = rectVal - fragment.binding.toolbarLayout.toolbar.measuredHeight
                fragment.binding.scrollView.layoutParams = layoutParams

                // Posted again so that scrolling uses positions after the new height has been laid
                // out.
                fragment.binding.scrollView.post {
                    scrollToFocusedField(fragment)
                }
            }

            // 滚动到焦点字段
            private fun scrollToFocusedField(fragment: TemplateEditFragment) {
                val focusedView = fragment.activity?.currentFocus ?: return
                val location = IntArray(2)
                focusedView.getLocationOnScreen(location)

                // 计算需要滚动的距离
                val scrollY = location[1] - fragment.binding.toolbarLayout.toolbar.height + focusedView.height
                // The amount is the focused view's top on screen, minus the toolbar height, plus
                // the view's own height; a top of 1200, a 168-pixel toolbar and a 140-pixel field
                // scroll by 1172.
                fragment.binding.scrollView.scrollBy(0, scrollY)
            }

            private fun resetHeight(fragment: TemplateEditFragment) {
                val layoutParams = fragment.binding.scrollView.layoutParams
                // When the keyboard hides, the fixed height set while it was shown is undone.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                fragment.binding.scrollView.layoutParams = layoutParams
            }
        })
    }

    /**
     * Paints the title box with a left-to-right gradient through the set's three colors, using 8
     * dp rounded corners.
     */
    private fun injectTitleBackground(it: ColorSet) {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(it.colorStart, it.colorMid, it.colorEnd)
        )
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = DisplayUtils.dpToPx(8f).toFloat()
        binding.etTitle.background = gradientDrawable
    }

    interface KeyboardListener {
        fun onKeyboardShown(rect: Rect?)

        fun onKeyboardHidden()
    }

    companion object {
        const val TAG = "TemplateEditFragment"
        /**
         * Returns true when no fragment with TAG is found, so nothing is removed, and false after
         * committing the removal; the toolbar's back action ignores the result.
         */
        fun removeFragment(activity: Activity): Boolean {
            val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
            val editFragment = fragmentManager.findFragmentByTag(TAG)
            if (editFragment == null) {
                return true
            } else {
                fragmentManager.beginTransaction()
                    .remove(editFragment)
                    .commit()
                return false
            }
        }

        /**
         * Must run before the fragment is created, because onViewCreated reads these three view
         * model values; a null template opens the form in create mode.
         */
        fun showTemplateEdit(
            activity: Activity,
            template: Template?,
            tmpTemplateSample: TemplateSample,
            currentTemplates: List<Template>?
        ) {
            TemplateViewModel.getInstance().currentEditTemplate.value = template
            TemplateViewModel.getInstance().currentEditTemplates.value = currentTemplates
            TemplateViewModel.getInstance().currentEditTemplateSample.value = tmpTemplateSample

            if (template != null) {
                // 将template的输入 分别赋值到 tmpTemplateSample -> TemplateSample.Field ui展示用
                TemplateViewModel.getInstance()
                    .injectFieldsToSample(template, tmpTemplateSample)
            }
            val templateEditFragment = TemplateEditFragment()
            val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
            // The fragment is added rather than swapped in, on top of android.R.id.content, and
            // tagged so that removeFragment can find it; commit schedules the transaction instead
            // of running it immediately.
            fragmentManager.beginTransaction()
                .add(android.R.id.content, templateEditFragment, TAG)
                .commit()
        }
    }
}
