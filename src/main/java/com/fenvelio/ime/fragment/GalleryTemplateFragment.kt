/*
 * Shows the template samples of one category in a pull-to-refresh list, with a warning view in
 * place of the list when it is empty. Instances are built through the companion invoke, which
 * stores the category and its index. onCreateView reads them back before onViewCreated wires the
 * list in init and subscribes in observe. Samples come from the shared TemplateViewModel, either
 * through its live data for the index or from its templateSampleMap cache keyed by category.
 * setData fills the adapter and also writes the list back into that cache.
 */
package com.fenvelio.ime.fragment

import app.ui.adapters.OwnTemplateAdapter
import app.ui.adapters.SpacingItemDecoration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvelio.bean.model.NonStickyLiveData
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.activity.MainActivity
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.intelligent.model.Category
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.TemplateSample
import com.fenvelio.intelligent.conversation.ConversationViewModel
import app.common.AnalyticsManager
import app.common.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.GalleryTemplateBinding

/**
 * 自定义的 fragment，用来展示某一个 category 下的模板列表
 */
@AndroidEntryPoint(BaseFragment::class)
class GalleryTemplateFragment : Hilt_GalleryTemplateFragment() {
    companion object {
        private const val CATEGORY = "CATEGORY"
        private const val INDEX = "INDEX"
        /**
         * Lets callers write GalleryTemplateFragment(category, index); the category travels as a
         * Serializable, and the index picks which per-position live data and fetch the fragment
         * uses.
         */
        @JvmStatic
        operator fun invoke(category: Category, index: Int): GalleryTemplateFragment {
            val fragment = GalleryTemplateFragment()
            val args = Bundle()
            args.putSerializable(CATEGORY, category)
            args.putInt(INDEX, index)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set only in onCreateView, and only when arguments exist; onResume, fetchRefresh and setData
     * read it, so instances must come from invoke.
     */
    private lateinit var category: Category
    private lateinit var binding: GalleryTemplateBinding
    private lateinit var mAdapter: OwnTemplateAdapter
    /**
     * TemplateViewModel keys live data and fetches by this index, while the sample cache is keyed
     * by category instead.
     */
    private var position = 0

    /**
     * An adapter with zero items hides the list and shows the warning; otherwise the list is shown
     * and fully redrawn.
     */
    private fun checkAdapter() {
        if (mAdapter.itemCount <= 0) {
            binding.recyclerView.visibility = View.GONE
            binding.warnView.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            mAdapter.notifyDataSetChanged()
            binding.warnView.visibility = View.GONE
        }
    }

    /**
     * Returns the [MainActivity] currently associated with this [Fragment].
     *
     * If this fragment is attached to an activity, this returns that activity. Otherwise, this
     * returns `null`.
     */
    private val currentActivity: MainActivity?
        get() = activity as? MainActivity

    private fun init() {
        // Pull-to-refresh requests this tab's samples again and also calls fetchTemplates(true,
        // false); the spinner stops when the observer in observe sees a result.
        binding.swipeLayout.setOnRefreshListener {
            TemplateViewModel.getInstance().fetchTemplatesByPosition(position, category)
            TemplateViewModel.getInstance().fetchTemplates(true, false)
        }

        binding.recyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Both decorations add their offsets to each row: the first adds 50dp below the row at the
        // last adapter position, the second gets 0 and 6dp converted to pixels.
        binding.recyclerView.addItemDecoration(LastItemSpacingDecoration())
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, DisplayUtils.dpToPx(6f).toInt()))
        mAdapter = OwnTemplateAdapter(requireActivity())

        mAdapter.setListener(object : OwnTemplateAdapter.OwnTemplateListener {
            // Builds a template from the sample and saves it into the user's list; when
            // userTemplates holds no loaded data, nothing is saved or opened.
            override fun onAddClick(templateSample: TemplateSample) {
                val template = TemplateViewModel.getInstance().injectSampleValueToTemplate(
                    null,
                    templateSample.title,
                    templateSample
                )
                val userTemplates = TemplateViewModel.getInstance().userTemplates
                if (userTemplates.value == null || userTemplates.value!!.data == null) return
                val observer = NonStickyLiveData<Resource<List<Template>>>()
                // This fires once the save has answered, whatever its status, and then opens the
                // new template. It is bound to the view lifecycle, so it stops when the view is
                // destroyed.
                observer.observe(viewLifecycleOwner) {
                    if (it.status == Status.LOADING) return@observe
                    ViewModelProvider(requireActivity()).get(ConversationViewModel::class.java)
                        .startTemplate(template)
                }
                val firstTemplates = userTemplates.value!!.data
                if (firstTemplates != null) {
                    TemplateViewModel.getInstance()
                        .insertNewTemplate(template, firstTemplates, observer)
                }
            }

            override fun onItemClick(sample: TemplateSample) {
                var template = TemplateViewModel.getInstance().findUserTemplateBySample(sample)

                // 万一没有 用户的模板记录，那就创建一个
                if (template == null) {
                    template = TemplateViewModel.getInstance()
                        .injectSampleValueToTemplate(null, sample.title, sample)
                }

                if (template == null) return
                // The view model comes from the activity's store, so other fragments of the same
                // activity share the instance that receives the template.
                val value = ViewModelProvider(requireActivity())
                    .get(ConversationViewModel::class.java)
                value.startTemplate(template)
            }
        })
        binding.recyclerView.adapter = mAdapter
        // Retry passes true, emptying the cached list so a request is always made.
        binding.warnView.setWarning {
            fetchRefresh(true)
        }
    }

    private fun observe() {
        // With no live data for this position the method returns before the refreshSamples
        // observer too, so the tab then changes only through fetchRefresh and setData.
        val liveData = TemplateViewModel.getInstance().getLiveDataByPosition(position) ?: return
        // These observers are bound to the view's lifecycle, so a recreated view adds no second one.
        liveData.observe(viewLifecycleOwner) { templateSamplesResource ->
            when (templateSamplesResource.status) {
                Status.LOADING -> {
                    binding.swipeLayout.isRefreshing = true
                }

                Status.ERROR -> {
                    binding.swipeLayout.isRefreshing = false
                    // The adapter keeps its earlier items on error, so the warning shows only if
                    // it had none.
                    checkAdapter()
                }

                Status.SUCCESS -> {
                    binding.swipeLayout.isRefreshing = false
                    // A missing payload becomes an empty list inside setData, which then shows the
                    // warning.
                    setData(templateSamplesResource.data?.templateSamples)
                }

                else -> {}
            }
        }

        val templateSamplesLiveData = TemplateViewModel.getInstance().refreshSamples
        // A successful refreshSamples update clears this category's cache and fetches again, in
        // each tab that has a live view.
        templateSamplesLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    fetchRefresh(true)
                }

                else -> {}
            }
        }
    }

    /**
     * Reuses the cached list unless told to drop it. Example: onResume passes false, so a cached
     * list of 8 samples goes straight to setData with no request; login and retry pass true, the
     * list is cleared and fetchTemplatesByPosition runs, and its result arrives later through the
     * observer in observe. Nothing happens while the fragment is not attached to a MainActivity.
     */
    fun fetchRefresh(clearold: Boolean) {
        if (currentActivity == null) {
            return
        }
        val map = TemplateViewModel.getInstance().templateSampleMap

        if (!map.containsKey(category)) {
            // The empty entry lets setData store the fetched samples under this category later.
            map[category] = ArrayList()
        }

        val existList = map[category]
        if (clearold && existList != null) {
            existList.clear()
        }

        if (existList == null || existList.isEmpty()) {
            TemplateViewModel.getInstance().fetchTemplatesByPosition(position, category)
        } else {
            // setData receives the cached instance itself and, seeing the same reference, does not
            // copy it into itself.
            setData(existList)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GalleryTemplateBinding.inflate(inflater)
        val bundle = arguments
        if (bundle != null) {
            category = bundle.getSerializable(CATEGORY) as Category
            position = bundle.getInt(INDEX)
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * After login the cached samples are dropped and fetched again.
     */
    override fun onLoginSuccess() {
        super.onLoginSuccess()
        fetchRefresh(true)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume with the category title as the value, before refreshing from
        // cache where possible.
        AnalyticsManager.getInstance().logEventWithParam(
            "TEMPLATE",
            "TEMPLATE_CATEGORY",
            category.title
        )
        fetchRefresh(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        observe()
    }

    fun setData(list: List<TemplateSample>?) {
        binding.swipeLayout.isRefreshing = false
        // A null list is shown as an empty one, which leads checkAdapter to show the warning.
        val threadList = list ?: ArrayList()

        mAdapter.setItems(threadList)

        val map = TemplateViewModel.getInstance().templateSampleMap

        // Without a cache entry the samples are shown but not stored; fetchRefresh is what creates
        // the entry.
        if (!map.containsKey(category)) {
            checkAdapter()
            return
        }
        val existList = map[category]
        // The cached list may be the very list passed in; clearing it would lose its items
        if (existList !== threadList) {
            existList?.clear()
            map[category]?.addAll(threadList)
        }

        checkAdapter()
    }

    /**
     * Gives the row at the adapter's last position a 50dp bottom offset; every other row keeps the
     * offsets left by the base call.
     */
    private class LastItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val layoutManager = parent.layoutManager as LinearLayoutManager?

            if (layoutManager == null) {
                return
            }

            if (childAdapterPosition == layoutManager.itemCount - 1) {
                outRect.bottom = DisplayUtils.dpToPx(50f).toInt()
            }
        }
    }
}
