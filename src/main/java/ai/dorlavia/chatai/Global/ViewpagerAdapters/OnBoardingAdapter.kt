package ai.dorlavia.chatai.Global.ViewpagerAdapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The onboarding pages, one fragment of [fragments] a page, in their order. */
class OnBoardingAdapter(
    private val fragments: List<Fragment>,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    /**
     * The page count follows the list, so a page is added by adding it to the list.
     */
    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the instance from the list instead of building a new one. Positions run from 0 until
     * fragments.size.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
