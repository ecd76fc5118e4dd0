/*
 * Builds an AiPanelThemeHelper from a keyboard theme. The AiPanelStyle attributes are mapped to
 * the theme's remote ids, and the theme's style is resolved against them. Each resolved attribute
 * is then passed to the helper. If the theme has no context, the helper comes back untouched.
 */
package com.fenvelio.ime.api

import android.content.res.TypedArray
import com.fenvelio.intelligent.R
import themes.KeyboardTheme

class AiPanelThemeHelperFactory {
    companion object {
        fun create(theme: KeyboardTheme): AiPanelThemeHelper {
            val themeHelper: AiPanelThemeHelper =
                AiPanelThemeHelper()

            val themeResId = theme.getThemeResId()
            val attrs = theme.getAttributeMapper()
                .toRemoteAttrs(R.styleable.AiPanelStyle)


            var a: TypedArray? = null
            val attrsUsed: MutableSet<Int?> = HashSet<Int?>()


            a = theme.getContext()?.obtainStyledAttributes(themeResId, attrs)

            if (a != null) {
                // indexCount covers only the attributes the theme actually defines, so undefined
                // ones are skipped.
                for (i in 0..<a.indexCount) {
                    val attrRequest = a.getIndex(i)
                    // attrRequest indexes the remote attrs array, and that id is mapped back to
                    // the local attribute the helper understands.
                    val attrType = theme.getAttributeMapper().toLocalAttr(attrs[attrRequest])

                    val used = themeHelper.setValueFromThemeInternal(
                        a, IntArray(4), attrType,
                        attrRequest
                    )
                    if (used) {
                        attrsUsed.add(attrType)
                    }
                }

                // Recycled only after the loop, because the TypedArray must not be read once
                // recycled.
                a.recycle()
            }

            return themeHelper
        }
    }
}
