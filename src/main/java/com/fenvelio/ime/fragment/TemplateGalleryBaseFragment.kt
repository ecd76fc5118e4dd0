/*
 * Fragment that turns TemplateViewModel's category list into tabbed pages. onCreateView inflates
 * the gallery binding and keeps it. onViewCreated observes categories with the view lifecycle and
 * switches between the loading view, the empty text and the pager. Each successful result installs
 * a new CategoryPagerAdapter on the child fragment manager, which makes one
 * GalleryTemplateFragment per category.
 */
package com.fenvelio.ime.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.databinding.TemplateGalleryBinding
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.intelligent.model.Category

/**
 * The Gallery tab: the template categories (TemplateViewModel.categories) as tabbed pages, one
 * GalleryTemplateFragment per category.
 */
class TemplateGalleryBaseFragment : BaseFragment() {
    private lateinit var binding: TemplateGalleryBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment framework attaches the returned root.
        binding = TemplateGalleryBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TemplateViewModel.getInstance().categories.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> {
                    // While loading, the empty text and the pager keep their previous state.
                    binding.loadingView.visibility = View.VISIBLE
                }

                Status.SUCCESS -> {
                    binding.loadingView.visibility = View.GONE
                    // Missing data or a missing category list becomes an empty list, which gives
                    // zero pages and shows the empty text.
                    val categories = it.data?.categories ?: emptyList()
                    binding.emptyText.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
                    // A fresh adapter on each success rebuilds every page. childFragmentManager
                    // keeps the page fragments scoped to this fragment.
                    binding.tabViewPager.setAdapter(CategoryPagerAdapter(childFragmentManager, categories))
                }

                else -> {
                    binding.loadingView.visibility = View.GONE
                    // On error, pages from an earlier success stay in the pager while the empty
                    // text is also shown.
                    binding.emptyText.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Page i is categories[i] at position i, the position of its samples in TemplateViewModel.
     * Only the page on screen is resumed.
     */
    private class CategoryPagerAdapter(fragmentManager: FragmentManager, private val categories: List<Category>) :
        FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return categories.size
        }

        override fun getItem(position: Int): Fragment {
            // The index travels with the category, so the third tab gets categories[2] and
            // position 2.
            return GalleryTemplateFragment(categories[position], position)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Tab labels come straight from each category's title.
            return categories[position].title
        }
    }
}
