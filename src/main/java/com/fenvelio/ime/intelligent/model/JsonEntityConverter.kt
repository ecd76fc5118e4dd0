/*
 * Room type converters that turn JSON trees, templates and answers into strings for storage and
 * back, using the shared GsonUtils instance for every object conversion. Room calls each pair when
 * writing and reading matching columns, so each "to string" method must stay the inverse of its
 * "from string" partner.
 */
package com.fenvelio.ime.intelligent.model

import android.annotation.SuppressLint
import androidx.room.TypeConverter
import com.google.gson.JsonElement
import com.google.gson.JsonObject

@SuppressLint("TypeConverterUsage")
class JsonEntityConverter {

    /**
     * A null element stays null through the safe call, so the column is stored as null.
     */
    @TypeConverter
    fun jsonElementToString(jsonElement: JsonElement?): String? {
        return jsonElement?.toString()
    }

    @TypeConverter
    fun stringToJsonElement(string: String): JsonElement? {
        return GsonUtils.getInstance().parseObject(string, JsonObject::class.java)
    }

    @TypeConverter
    fun stringToTemplate(string: String): Template {
        return GsonUtils.getInstance().parseObject(string, Template::class.java)
    }

    @TypeConverter
    fun templateToString(template: Template): String {
        return GsonUtils.getInstance().toJson(template)
    }

    @TypeConverter
    fun stringToAnswer(string: String): TemplateAnswer {
        return GsonUtils.getInstance().parseObject(string, TemplateAnswer::class.java)
    }

    @TypeConverter
    fun answerToString(answer: TemplateAnswer): String {
        return GsonUtils.getInstance().toJson(answer)
    }
}
