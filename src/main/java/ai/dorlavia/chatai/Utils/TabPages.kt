package ai.dorlavia.chatai.Utils

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Shows [pages] (each tab's title and the page it opens) in [pager] under [tabs]. The pages are
 * child fragments tied to this fragment's view, so they go with it when it is destroyed.
 */
fun Fragment.showTabPages(tabs: TabLayout, pager: ViewPager2, pages: List<Pair<Int, () -> Fragment>>) {
    // The view lifecycle, not the fragment's, ties the adapter to this view, so it goes when the
    // view is destroyed.
    pager.adapter = object : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
        override fun getItemCount() = pages.size
        // Each call must build a new page, because the adapter recreates pages when it needs them.
        override fun createFragment(position: Int) = pages[position].second()
    }
    TabLayoutMediator(tabs, pager) { tab, position ->
        tab.text = getString(pages[position].first)
    }.attach()
}
