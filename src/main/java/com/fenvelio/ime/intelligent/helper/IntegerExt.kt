package com.fenvelio.ime.intelligent.helper

import androidx.annotation.StringRes
import provider.ApplicationProvider

/**
 * This resolves against the application context, so per-Activity configuration overrides don't
 * apply.
 */
fun @receiver:StringRes Int.stringResource(): String =
    ApplicationProvider.application.getString(this)
