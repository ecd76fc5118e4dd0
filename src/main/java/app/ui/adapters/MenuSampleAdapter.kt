/*
 * Lists template samples by title in a RecyclerView; rows accept taps but do nothing with them. A
 * private list, replaced by setItems, backs count, lookup and binding.
 */
package app.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvelio.ime.intelligent.model.TemplateSample
import com.fenvelio.intelligent.R

internal class MenuSampleAdapter(context: Context?) : BaseInflaterAdapter<MenuSampleAdapter.MenuHolder, TemplateSample>(context) {
    private val items: MutableList<TemplateSample> = ArrayList<TemplateSample>()
    override fun getItems(): List<TemplateSample> {
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun setItems(dataList: List<TemplateSample>) {
        // Clearing then copying means later changes to the dataList list itself do not reach the
        // adapter.
        items.clear()
        items.addAll(dataList)
    }

    override fun getItem(position: Int): TemplateSample {
        return items[position]
    }

    override fun onBindViewHolder(holder: MenuHolder, position: Int) {
        val sample: TemplateSample = items[position]
        holder.getTitleView().setText(sample.title)
        // Clicks are consumed without further action
        holder.itemView.setOnClickListener { }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuHolder {
        // Uses the inflater from BaseInflaterAdapter rather than the parent's context;
        // attachToRoot false lets RecyclerView add the row itself.
        val view: View = inflater.inflate(R.layout.item_menu_main, parent, false)
        return MenuHolder(view)
    }

    internal class MenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView

        init {
            // The !! makes holder creation throw if the inflated layout lacks a tv_title view.
            titleView = itemView.findViewById<TextView>(R.id.tv_title)!!
        }

        fun getTitleView(): TextView {
            return titleView
        }
    }
}
