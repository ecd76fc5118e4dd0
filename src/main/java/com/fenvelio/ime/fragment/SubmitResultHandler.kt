/*
 * Observer for the template save result, bound to a TemplateEditFragment. On success it removes
 * the editor through TemplateEditFragment.removeFragment. On error it toasts the message, and any
 * other status does nothing.
 */
package com.fenvelio.ime.fragment

import androidx.lifecycle.Observer
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.intelligent.helper.toast
import com.fenvelio.ime.intelligent.model.Template

/**
 * Result of the editor's save: once saved the editor closes (the lists refresh from
 * TemplateViewModel.userTemplates); a failure is shown as a toast and the editor stays open.
 */
class SubmitResultHandler(private val fragment: TemplateEditFragment) : Observer<Resource<List<Template>>> {
    override fun onChanged(value: Resource<List<Template>>) {
        // A fragment that is no longer attached has no activity, so the result is ignored.
        val activity = fragment.activity ?: return
        when (value.status) {
            Status.SUCCESS -> {
                TemplateEditFragment.removeFragment(activity)
            }

            Status.ERROR -> {
                // An error without a message shows nothing and leaves the editor open.
                value.message?.let { activity.toast(it) }
            }

            else -> {}
        }
    }
}
