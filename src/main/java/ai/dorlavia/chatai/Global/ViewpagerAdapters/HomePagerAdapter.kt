package ai.dorlavia.chatai.Global.ViewpagerAdapters

import ai.dorlavia.chatai.History.HistoryFragment
import ai.dorlavia.chatai.Home.HomeFragment
import ai.dorlavia.chatai.Profile.ProfileFragment
import ai.dorlavia.chatai.Tools.ToolsFragmement
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The main screen's pages, in the order of its bottom tabs: home, tools, history, profile. */
class HomePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Must match the branches of createFragment and the number of bottom tabs.
     */
    override fun getItemCount() = 4

    /**
     * Each call builds a new page. Position 3, and any position past it, gives the profile page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> ToolsFragmement()
        2 -> HistoryFragment()
        else -> ProfileFragment()
    }
}
