/*
 * Room entity for the "templates" table that Gson also reads from JSON. The settings tree goes
 * through the JSON converter.
 */
package com.fenvelio.ime.intelligent.model

import android.graphics.Color
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Entity(tableName = "templates")
data class Template(
    @PrimaryKey var id: Int = 0,
    @SerializedName("template_name") val templateName: String = "",
    var title: String = "",
    @ColumnInfo(name = "settings") var settings: JsonElement? = null,
    @ColumnInfo(name = "isSystem") var isSystem: Boolean = false,
    val customize: Boolean = false,
    var color: String = "",
    var iconType: Int = 0
) {

    /**
     * Ignored by Room, so attributes and sample are never stored.
     */
    @Ignore
    var attributes: Attributes? = null

    @Ignore
    var sample: TemplateSample? = null

    /**
     * An empty color uses the first uneditable color set from a fresh TemplateConfig. Otherwise
     * the parsed color fills all three slots. For example, "#FF0000" yields red three times, and a
     * malformed string makes Color.parseColor throw.
     */
    val displayColor: ColorSet
        get() = if (color.isEmpty()) {
            TemplateConfig().unEditableColorSets[0]
        } else
            ColorSet(
                Color.parseColor(color),
                Color.parseColor(color), Color.parseColor(color)
            )
}
