/*
 * Resolves a string resource id through the global application context.
 */
package com.fenvelio.ime.intelligent.helper

import androidx.annotation.StringRes
import com.fenvelio.ime.base.GlobalApp

fun @receiver:StringRes Int.stringResource(): String =
    GlobalApp.getInstance().getString(this)
