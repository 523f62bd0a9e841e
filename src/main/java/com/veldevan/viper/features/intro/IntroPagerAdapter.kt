package com.veldevan.viper.features.intro

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.veldevan.viper.features.intro.IntroPagerFragment.PageType

/**
 * IntroPagerAdapter creates an IntroPagerFragment for each page type
 * and passes the type to it as an argument.
 */
class IntroPagerAdapter(
    fm: FragmentManager, private val pageEventsListener: IntroPageListener,
    private val screensList: List<PageType>,
) : FragmentPagerAdapter(fm) {
    /**
     * Gets the fragment.
     *
     * @param position the position
     * @return the fragment
     */
    override fun getItem(position: Int): Fragment {
        // The page type is passed as its enum name, so renaming a PageType constant changes the
        // value the fragment receives.
        val detailFragment = IntroPagerFragment()
        val args = Bundle()
        args.putString(
            "ARG_PAGE_TYPE",
            screensList[position].name
        )
        detailFragment.arguments = args
        // The listener goes through a setter because it cannot be stored in the Bundle.
        detailFragment.setPageEventsListener(pageEventsListener)
        return detailFragment
    }

    override fun getCount(): Int {
        // Positions index screensList directly, so they range from 0 to size - 1.
        return screensList.size
    }
}
