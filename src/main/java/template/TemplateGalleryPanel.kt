/*
 * Wires a three-column grid of template cards to the shared TemplateViewModel. initialize must run
 * first, because show and hide assume root exists and the adapter receives data only from the
 * userTemplates observer. Choosing a card updates the view model and clears its more-templates
 * flag rather than hiding the view directly.
 */
package template

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.TemplateCardAdapter
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.intelligent.helper.lifecycleOwner
import com.fenvelio.ime.intelligent.model.Template
import com.fenvelio.intelligent.R

/**
 * The keyboard's template-gallery panel (layout_template_gallery, over the keys). It lists the
 * basic chat template and then the user's templates; the one chosen becomes the auto template and
 * the panel closes. The keyboard shows and hides it as TemplateViewModel.templateMoreEnable
 * changes. The companion holds the constant the template adapters read.
 */
class TemplateGalleryPanel(private val root: View? = null) {
    private val adapter = TemplateCardAdapter(true) { template -> choose(template) }

    /**
     * Sets up the list; its templates follow TemplateViewModel.userTemplates (fetched, or as the
     * app's add, save or delete left them) while the keyboard's lifecycle is started.
     */
    fun initialize() {
        // root must be non-null and must contain recycler_view, or this throws.
        val list = root!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = GridLayoutManager(root.context, 3)
        list.adapter = adapter
        // Without a lifecycle owner on the context, the grid keeps its adapter but is never
        // filled.
        val owner = root.context.lifecycleOwner ?: return
        // Removing the old observers first keeps a single observer per owner, so initializing
        // again does not deliver the templates twice.
        TemplateViewModel.instance.userTemplates.removeObservers(owner) // an earlier input view's panel
        TemplateViewModel.instance.userTemplates.observe(owner) { templates ->
            val default = TemplateViewModel.instance.findBasicChatTemplate()
            // An update without data, or one arriving before the basic chat template exists, is
            // skipped and leaves the previous list on screen.
            if (templates?.data != null && default != null) {
                adapter.setTemplates(templates.data, default)
            }
        }
    }

    /**
     * Shows the panel (fading it in when animated), then runs onShown if given.
     */
    fun show(onShown: Runnable?, animate: Boolean) {
        root!!.visibility = View.VISIBLE
        // Alpha is reset on every show, so the fade from an earlier hide leaves no partial
        // opacity.
        root.alpha = if (animate) 0f else 1f
        if (animate) {
            root.animate().alpha(1f).withEndAction { onShown?.run() }
        } else {
            onShown?.run()
        }
    }

    fun hide(animate: Boolean) {
        if (animate) {
            // GONE is set only when the fade ends, so the panel keeps its space while it fades.
            root!!.animate().alpha(0f).withEndAction { root.visibility = View.GONE }
        } else {
            root!!.visibility = View.GONE
        }
    }

    private fun choose(template: Template) {
        TemplateViewModel.instance.currentAutoTemplate.value = template
        TemplateViewModel.instance.openMoreTemplate(false)
    }

    companion object {
        /**
         * The template whose title is drawn white: the default entry the gallery lists first,
         * built from a sample (TemplateViewModel.injectSampleValueToTemplate), whose id is 0.
         */
        @JvmField
        val WHITE_TITLE = Template(id = 0)
    }
}
