/*
 * Shows the template samples in a list and opens the editor for the one picked. onViewCreated
 * builds a TemplateAdapter and observes TemplateViewModel's customizeSamples. A successful result
 * replaces the whole list and toggles the empty text. Any other status keeps the rows already
 * shown, and shows the empty text only when there are none.
 */
package com.fenvelio.ime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.TemplateAdapter
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.intelligent.R

/**
 * The Customize tab: the template samples the user can fill in (TemplateViewModel.customizeSamples).
 * Opening one shows the template editor for a new template made from it.
 */
class EditableTemplateListFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_editable_template_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        val emptyText = view.findViewById<TextView>(R.id.tv_empty)!!

        val adapter = TemplateAdapter(requireContext())
        // The editor gets no existing template (null), the chosen sample, and the current user
        // templates. The templates are null when userTemplates has no value or no data.
        adapter.setListener { sample ->
            // The new template goes in front of the user's templates when it is submitted.
            TemplateEditFragment.showTemplateEdit(
                requireActivity(),
                null,
                sample,
                TemplateViewModel.getInstance().userTemplates.value?.data
            )
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // Observes with viewLifecycleOwner, not the fragment, so a recreated view does not stack a
        // second observer on the same LiveData.
        TemplateViewModel.getInstance().customizeSamples.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Null data counts as empty, so the empty text shows instead of stale rows.
                    val samples = it.data ?: emptyList()
                    adapter.setItems(samples)
                    // Redraws every row after the items are swapped.
                    adapter.notifyDataSetChanged()
                    emptyText.visibility = if (samples.isEmpty()) View.VISIBLE else View.GONE
                }

                else -> {
                    // Rows from an earlier success stay. For example, a failed reload with 5 rows
                    // on screen keeps them and hides the empty text.
                    emptyText.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
