/*
 * Supplies the pages of a ViewPager2 as fragments: the control page at position 0, the status page
 * at 1 and the search page at 2. FragmentStateAdapter asks createFragment for a page when it needs
 * one, and getItemCount bounds the positions it asks for by TAB_SIZE.
 */
package com.project.pjlinkcontroller.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.project.pjlinkcontroller.constant.TAB_SIZE
import com.project.pjlinkcontroller.fragments.ControlFragment
import com.project.pjlinkcontroller.fragments.SearchFragment
import com.project.pjlinkcontroller.fragments.StatusFragment

class ViewPageAdapter(
    fragmentManager: FragmentManager, lifeCycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifeCycle) {

    /**
     * Holds the last fragment created for each position; a later createFragment call for the same
     * position replaces the entry.
     */
    private val fragmentMap = HashMap<Int, Fragment>()
    private fun getFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                ControlFragment()
            }

            1 -> {
                StatusFragment()
            }

            2 -> {
                SearchFragment()
            }
            else -> {
                // Any position other than 0, 1 or 2 throws, so this switch must cover every
                // position below TAB_SIZE.
                throw RuntimeException()
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        // A new instance is created on each call instead of being taken from fragmentMap.
        val fragment = getFragment(position)
        fragmentMap[position] = fragment
        return fragment

    }

    override fun getItemCount(): Int {
        return TAB_SIZE
    }
}
