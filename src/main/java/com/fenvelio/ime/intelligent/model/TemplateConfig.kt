/*
 * View model that builds color sets and template icons from app resources. Both color arrays are
 * read when it is constructed, through the GlobalApp application, so that app must exist first.
 * Template code uses the color lists and defaultColor, and turns names, icon types or positions
 * into drawable ids.
 */
package com.fenvelio.ime.intelligent.model

import android.app.Application
import androidx.lifecycle.ViewModel
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.intelligent.R

class TemplateConfig : ViewModel() {
    var application: Application = GlobalApp.getInstance()

    private val editableColors: IntArray =
        application.resources.getIntArray(R.array.editable_colors)
    private val unEditableColors: IntArray =
        application.resources.getIntArray(R.array.uneditable_colors)
    private val editableTemplateIconArr: Array<Int> =
        arrayOf(
            R.drawable.ic_template1,
            R.drawable.ic_template2,
            R.drawable.ic_template3,
            R.drawable.ic_template4,
            R.drawable.ic_template5
        )

    /**
     * Each resource color becomes a ColorSet with the same value in all three slots.
     */
    val editableColorSets: List<ColorSet> =
        editableColors.map { color -> ColorSet(color, color, color) }

    val unEditableColorSets: List<ColorSet> =
        unEditableColors.map { color -> ColorSet(color, color, color) }

    /**
     * Taken from the first editable color, so the array needs at least one entry.
     */
    val defaultColor: ColorSet =
        editableColors[0].let { ColorSet(it, it, it) }


    /**
     * Returns a drawable id. Names map to 1–6 and unknown names to 0,
     * wrapping over five icons. For example, "system_submit" gives 6 % 5 = 1, which is
     * ic_template2.
     */
    fun getIconByTemplateName(type: String): Int {
        return when (type) {
            "system_renew" -> 1
            "expand" -> 2
            "shorten" -> 3
            "formal" -> 4
            "casual" -> 5
            "system_submit" -> 6
            else -> 0
        }.let { editableTemplateIconArr[it % editableTemplateIconArr.size] }
    }

    /**
     * Only icon type 7 maps to the empty-templates image. Every other value returns null.
     */
    fun getDrawableByIconType(iconType: Int): Int? {
        return when (iconType) {
            7 -> R.drawable.templates_empty_img
            else -> null
        }
    }

    /**
     * Negative positions become 0 and the rest wrap over the five icons. For example, position 7
     * gives 7 % 5 = 2, which is ic_template3, and -3 gives ic_template1.
     */
    fun getIconByPosition(position: Int): Int {
        return (if (position < 0) 0 else position)
            .let { editableTemplateIconArr[it % editableTemplateIconArr.size] }
    }
}
