/*
 * Copies an input's full text into a TemplateSample.Field after every edit, overwriting its
 * content. The other two TextWatcher callbacks are required by the interface but do nothing.
 */
package com.fenvelio.ime.fragment

import android.text.Editable
import android.text.TextWatcher
import com.fenvelio.ime.intelligent.model.TemplateSample

/**
 * Keeps a sample field's content equal to the text typed into its input, so the submit reads the
 * values from the sample's fields.
 */
class FieldTextWatcher(private val field: TemplateSample.Field) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        field.content = s.toString()
    }
}
