/*
 * Generic base that wires a swipeable, draggable RecyclerView list for a subclass. The subclass
 * supplies the layout id, the adapter, the data list, and optional click, move and delete hooks.
 * onCreateView inflates the layout. onViewCreated finds the list, creates the adapter and then the
 * data, and installs the listeners, the swipe menu and the adapter in that order. The three
 * lateinit fields are usable only from onViewCreated on.
 */
package com.fenvelio.ime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.DisplayUtils
import app.ui.adapters.BaseInflaterAdapter
import com.fenvelio.intelligent.R
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener

/**
 * List fragment over a SwipeRecyclerView (R.id.recycler_view in the view the subclass returns):
 * a vertical list of [createAdapter]'s rows over [createDataList], item clicks to [onItemClick],
 * drags to [getItemMoveListener] and a swipe menu whose delete item calls [onDelete].
 */
abstract class BaseListFragment<T, VH : RecyclerView.ViewHolder> : BaseFragment() {
    lateinit var mAdapter: BaseInflaterAdapter<VH, T>
    /**
     * Whatever createDataList returns. This class never hands it to the adapter, so the two share
     * rows only if the subclass makes them do so.
     */
    lateinit var mDataList: MutableList<T>
    lateinit var mRecyclerView: SwipeRecyclerView

    abstract fun createAdapter(): BaseInflaterAdapter<VH, T>

    /**
     * Called after [createAdapter], so it may return the adapter's own items.
     */
    abstract fun createDataList(): MutableList<T>

    /**
     * Layout resource id; it must contain a SwipeRecyclerView with id recycler_view.
     */
    abstract fun getContentView(): Int

    /**
     * Null leaves item moves without a listener.
     */
    open fun getItemMoveListener(): OnItemMoveListener? {
        return null
    }

    open fun onItemClick(view: View, position: Int) {
    }

    /**
     * Receives the position of the row whose delete item was tapped. Removing that item from the
     * data and the adapter is up to the subclass.
     */
    open fun onDelete(position: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(getContentView(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion makes a layout without recycler_view fail here.
        mRecyclerView = view.findViewById(R.id.recycler_view)!!
        mAdapter = createAdapter()
        mDataList = createDataList()

        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The listeners and the menu must be set before the adapter: SwipeRecyclerView wraps the
        // adapter with them when it is set.
        mRecyclerView.setOnItemMoveListener(getItemMoveListener())
        mRecyclerView.setOnItemClickListener { itemView, position -> onItemClick(itemView, position) }
        // Only the right-side menu is filled, so every row gets the same single delete item. It is
        // 70 dp wide, converted to pixels by DisplayUtils, and as tall as the row.
        mRecyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            rightMenu.addMenuItem(
                SwipeMenuItem(requireContext())
                    .setText(R.string.delete)
                    .setTextColor(android.graphics.Color.WHITE)
                    .setBackgroundColor(android.graphics.Color.RED)
                    .setWidth(DisplayUtils.dpToPx(70f).toInt())
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        // The menu closes before onDelete runs, so the row is back in place when the subclass
        // removes it.
        mRecyclerView.setOnItemMenuClickListener { menuBridge, position ->
            menuBridge.closeMenu()
            onDelete(position)
        }
        mRecyclerView.adapter = mAdapter
    }
}
