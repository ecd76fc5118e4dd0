/*
 * Shows conversation history entries as title rows in a RecyclerView and passes a tapped row's id
 * to onClick. A private list, replaced by setItems, backs count, lookup and binding.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvelio.ime.intelligent.model.ConversationHistory
import com.fenvelio.intelligent.R

internal class ConversationHistoryAdapter(context: Context?, private val onClick: (String) -> Unit) : BaseInflaterAdapter<ConversationHistoryAdapter.HistoryHolder, ConversationHistory>(context) {
    private val items = ArrayList<ConversationHistory>()
    override fun getItems(): List<ConversationHistory> {
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun setItems(dataList: List<ConversationHistory>) {
        // Clearing then copying means later changes to the dataList list itself do not reach the
        // adapter's rows.
        items.clear()
        items.addAll(dataList)
    }

    override fun getItem(position: Int): ConversationHistory {
        return items[position]
    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        holder.getTitleView().text = items[position].title
        holder.itemView.setOnClickListener {
            // The position is captured at bind time, so a tap reports the id stored at that index
            // when the tap happens.
            onClick(items[position].id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        // Inflates with the parent's context and attachToRoot false, leaving RecyclerView to add
        // the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_conversation_history, parent, false)
        return HistoryHolder(view)
    }

    class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_history_title)!!

        fun getTitleView(): TextView {
            return titleView
        }
    }
}
