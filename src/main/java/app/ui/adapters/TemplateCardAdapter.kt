/*
 * Shows templates as gradient cards in a RecyclerView, using the square or the regular item layout
 * for every row as fixed by isSquareLayout. setTemplates rebuilds the whole backing list and
 * redraws all rows. Each holder then paints its card from the template's two display colours,
 * chooses the title colour and icon, and reports clicks to onClickTemplate.
 */
package app.ui.adapters

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.DisplayUtils
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.ime.intelligent.model.TemplateConfig
import com.fenvelio.intelligent.R
import template.TemplateGalleryPanel

internal class TemplateCardAdapter(val isSquareLayout: Boolean, val onClickTemplate: (Template) -> Unit) : RecyclerView.Adapter<TemplateCardAdapter.TemplateHolder>() {
    /**
     * Owned by the adapter and changed only in setTemplates, so index 0 is always the default
     * template.
     */
    private val templates: MutableList<Template> = ArrayList<Template>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder {
        val view: View
        // Both layouts need tv_template_title and ic_template_icon, since the holder looks them up
        // with !!.
        view = if (isSquareLayout) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_template_square, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_template, parent, false)
        }
        return TemplateHolder(view)
    }

    // The default template is always listed first
    fun setTemplates(templates: List<Template>, default: Template) {
        // The list holds templates.size + 1 entries. If default also appears in templates, it is
        // listed twice.
        this.templates.clear()
        this.templates.add(default)
        this.templates.addAll(templates)
        // Every row is redrawn because the list is rebuilt from scratch and no per-item changes
        // are tracked.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
        // For example, with two templates, position 0 binds the default and positions 1 and 2 bind
        // the two in the order given.
        holder.bind(templates[position])
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    internal inner class TemplateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView
        private val iconView: ImageView

        init {
            // !! fails at holder creation with NullPointerException if the inflated layout lacks
            // either id.
            titleView = itemView.findViewById<TextView>(R.id.tv_template_title)!!
            iconView = itemView.findViewById<ImageView>(R.id.ic_template_icon)!!
        }

        fun bind(template: Template) {
            titleView.setText(template.title)
            // LEFT_RIGHT puts colorStart at the card's left edge, blending to colorEnd at the
            // right.
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(template.displayColor.colorStart, template.displayColor.colorEnd))
            gradientDrawable.setShape(GradientDrawable.RECTANGLE)
            // The square layout gets a 10dp radius. Any other layout gets 35dp.
            gradientDrawable.setCornerRadius(DisplayUtils.dpToPx(if (isSquareLayout) 10f else 35f).toFloat())
            // Only the WHITE_TITLE template gets white text. All others get black.
            titleView.setTextColor(Color.parseColor(if (template.id == TemplateGalleryPanel.WHITE_TITLE.id) "#FFFFFF" else "#000000"))
            // Holders are recycled, so the typeface and icon visibility are reset on every bind.
            // Without this, a row could keep state from the template it showed before.
            titleView.setTypeface(Typeface.DEFAULT)
            iconView.setVisibility(View.GONE)
            // A null result means the template has no icon, so the view stays GONE.
            val icon: Int? = TemplateConfig().getDrawableByIconType(template.iconType)
            if (icon != null) {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(icon)
            }
            // The gradient replaces the row's whole background, including any background the item
            // layout set.
            itemView.setBackground(gradientDrawable)
            itemView.setOnClickListener {
                // All rows are rebound before the callback receives the clicked template.
                this@TemplateCardAdapter.notifyDataSetChanged()
                onClickTemplate.invoke(template)
            }
        }
    }
}
