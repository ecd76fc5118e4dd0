/*
 * Shows the user's saved templates in a vertical, drag-to-reorder list, with a horizontal strip of
 * conversation history above it. Template data arrives through TemplateViewModel's userTemplates
 * live data and is handed to mAdapter. checkAdapter then switches between the list and warnView by
 * item count. Deleting or reordering changes mDataList in place, notifies the adapter and sends
 * the whole list back through updateUserTemplateList. The history comes from an activity-scoped
 * ConversationViewModel, which is refetched when the view is created and on login and logout, and
 * the strip is shown only when that fetch succeeds with a non-empty list.
 */
package com.fenvelio.ime.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AnalyticsManager
import app.common.DisplayUtils
import app.databinding.TemplateListBinding
import app.ui.adapters.BaseInflaterAdapter
import app.ui.adapters.ConversationHistoryAdapter
import app.ui.adapters.ConversationHistoryAdapter.HistoryHolder
import app.ui.adapters.MyTemplateAdapter
import app.ui.adapters.SpacingItemDecoration
import app.dialog.DialogHelper
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.model.Template
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import com.fenvelio.intelligent.R
import com.fenvelio.intelligent.conversation.ConversationViewModel
import java.util.Collections

class UserTemplateFragment : BaseListFragment<Template, RecyclerView.ViewHolder>() {
    /**
     * Set only in onCreateView, so checkAdapter and the setup in onViewCreated must not run before
     * the view is inflated.
     */
    lateinit var binding: TemplateListBinding

    /**
     * The scope is the activity, so this is the same instance that
     * ViewModelProvider(requireActivity()) returns further down.
     */
    private val conversationViewModel by activityViewModels<ConversationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = TemplateListBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Silently ignores out-of-range positions: with 3 items, position 3 returns. It also ignores
     * an adapter that is not a MyTemplateAdapter or has no listener. Otherwise it logs the event
     * and hands off to the listener, which asks for confirmation before removing anything.
     */
    override fun onDelete(position: Int) {
        val adapter = mAdapter ?: return
        if (position < 0 || position >= adapter.itemCount) {
            return
        }
        val templateAdapter = mAdapter as? MyTemplateAdapter ?: return
        val listener = templateAdapter.listener ?: return
        val item = templateAdapter.getItem(position) ?: return

        AnalyticsManager.getInstance().logEventWithParam(
            "TEMPLATE", "TEMPLATE_DELETE_IN_BAG", item.title
        )
        listener.onDelete(item, position)
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        // The account changed, so history is fetched again; the observer set up in onViewCreated
        // then redraws the strip.
        conversationViewModel.fetchConversations()
    }

    override fun onLogout() {
        super.onLogout()
        conversationViewModel.fetchConversations()
    }

    override fun createAdapter(): BaseInflaterAdapter<RecyclerView.ViewHolder, Template> {
        val adapter = MyTemplateAdapter(activity)
        // Deleting is a two-step action: this callback only opens a dialog, and only the confirm
        // button changes data.
        val listener = object : MyTemplateAdapter.MyTemplateListener {
            override fun onDelete(item: Template, position: Int) {
                DialogHelper.show(activity, getString(R.string.delete), getString(R.string.delete_item_msg), getString(
                    R.string.cancel), getString(R.string.confirm), { dialog, which ->
                    if (position >= 0 && position < mDataList.size) {
                        AnalyticsManager.getInstance().logEventWithParam(
                            "TEMPLATE", "TEMPLATE_DELETE_IN_BAG_DELETE_CANCEL", "CLICK"
                        )
                    }
                    dialog.dismiss()
                }, { dialog, which ->
                    if (position >= 0 && position < mDataList.size) {
                        AnalyticsManager.getInstance().logEventWithParam(
                            "TEMPLATE", "TEMPLATE_DELETE_IN_BAG_DELETE_FINISH", "CLICK"
                        )
                        // Order matters: remove from the list, notify the adapter, refresh the
                        // empty state, then save the shortened list. The fresh MutableLiveData is
                        // not kept, so this fragment never sees the save result.
                        mDataList.removeAt(position)
                        mAdapter.notifyItemRemoved(position)
                        checkAdapter()
                        TemplateViewModel.getInstance().updateUserTemplateList(mDataList, MutableLiveData())
                        dialog.dismiss()

                        GlobalApp.getInstance().showToast(R.string.delete_success)
                    }
                }, false
                )
            }

            override fun onItemClick(item: Template) {
                // Resolves the same activity-scoped ConversationViewModel as
                // conversationViewModel.
                val vm = ViewModelProvider(requireActivity()).get(ConversationViewModel::class.java)
                vm.startTemplate(item)
            }
        }
        adapter.listener = listener
        return adapter
    }

    override fun createDataList(): MutableList<Template> {
        // The data list is taken from the adapter's items rather than built separately.
        return mAdapter.items
    }

    override fun getContentView(): Int {
        return R.layout.fragment_template_list
    }

    override fun getItemMoveListener(): OnItemMoveListener {
        return object : OnItemMoveListener {
            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder, targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                // Dragging is allowed only between rows of the same view type, so a template row
                // can never swap with a header.
                if (srcHolder.itemViewType != targetHolder.itemViewType) {
                    return false
                }
                // Subtracts the header rows to turn adapter positions into data indices. With one
                // header, adapterPosition 3 maps to index 2.
                val fromPosition = srcHolder.adapterPosition - mRecyclerView.headerCount
                val toPosition = targetHolder.adapterPosition - mRecyclerView.headerCount
                Collections.swap(mDataList, fromPosition, toPosition)
                mAdapter.notifyItemMoved(fromPosition, toPosition)

                // Every single swap saves the full reordered list, so a long drag saves once per
                // step.
                if (mDataList is List<*>) {
                    TemplateViewModel.getInstance().updateUserTemplateList(mDataList, MutableLiveData())
                }

                return true
            }

            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
                val position = srcHolder.adapterPosition - mRecyclerView.headerCount
                // A header at adapter position 0 is never removed; with one header it would map to
                // index -1.
                if (mRecyclerView.headerCount > 0 && srcHolder.adapterPosition == 0) {
                    return
                }
                mDataList.removeAt(position)
                mAdapter.notifyItemRemoved(position)
                checkAdapter()
            }
        }
    }

    /**
     * Called after every load result and every removal. An empty adapter hides the list and shows
     * warnView; otherwise the whole list is redrawn.
     */
    fun checkAdapter() {
        if (mAdapter.itemCount <= 0) {
            mRecyclerView.visibility = View.GONE
            binding.warnView.visibility = View.VISIBLE
        } else {
            mRecyclerView.visibility = View.VISIBLE
            mAdapter.notifyDataSetChanged()
            binding.warnView.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping a history item loads that conversation into the shared view model.
        val historyAdapter = ConversationHistoryAdapter(requireContext()) {
            conversationViewModel.loadConversation(it)
        }

        binding.historyList.adapter = historyAdapter
        binding.mineHistory.visibility = View.VISIBLE

        conversationViewModel.conversations.observe(viewLifecycleOwner, Observer {
            // Hides both views first, so loading and error states, and an empty success, leave the
            // history strip hidden.
            binding.historyList.visibility = View.GONE
            binding.mineHistory.visibility = View.GONE

            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let {
                        if (it.isNotEmpty()) {
                            binding.historyList.visibility = View.VISIBLE
                            binding.mineHistory.visibility = View.VISIBLE
                        }
                        // Items are set even when the list is empty, so stale history is cleared.
                        historyAdapter.setItems(it)
                        historyAdapter.notifyDataSetChanged()
                    }
                }
                else -> {}
            }
        })

        binding.historyList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            val spacing = DisplayUtils.dpToPx(5f).toInt()
            addItemDecoration(SpacingItemDecoration(spacing, 0))
        }

        binding.recyclerView.setLongPressDragEnabled(true)
        binding.recyclerView.setItemViewSwipeEnabled(false)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                val layoutManager = parent.layoutManager as LinearLayoutManager?
                if (layoutManager != null && position == layoutManager.itemCount - 1) {
                    outRect.bottom = DisplayUtils.dpToPx(50f).toInt()
                }
            }
        })
        val spacing = DisplayUtils.dpToPx(5.5f).toInt()
        // Adds 5.5dp of vertical spacing between template rows.
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, spacing))

        binding.warnView.setWarning {
            // Tapping the warning view starts a fresh template fetch.
            TemplateViewModel.getInstance().fetchTemplates(true, true)
        }
        // The spinner shows from the start until the first non-loading result arrives.
        binding.loadingView.visibility = View.VISIBLE

        // This observer is tied to the fragment view's lifecycle, not the activity's.
        TemplateViewModel.getInstance().userTemplates.observe(viewLifecycleOwner) {
            // While loading, checkAdapter is skipped, so the list and warning views keep their
            // current state.
            if (it.status == Status.LOADING) {
                binding.loadingView.visibility = View.VISIBLE
                return@observe
            }
            if (it.status == Status.ERROR) {
                // On error the current items stay as they are; checkAdapter then shows either them
                // or the warning.
                binding.loadingView.visibility = View.GONE
            } else if (it.status == Status.SUCCESS) {
                binding.loadingView.visibility = View.GONE
                mAdapter.setItems(it.data)
            } else {
                // Any other status is ignored, leaving the spinner and the views unchanged.
                return@observe
            }
            checkAdapter()
        }
        // Starts the first history fetch; its result goes to the observer registered above.
        ViewModelProvider(requireActivity()).get(ConversationViewModel::class.java).fetchConversations()
    }

    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
    }

    override fun onResume() {
        super.onResume()

    }
}
