/*
 * Hosts the configuration screens in a ViewPager driven by ConfigurableViewPagerAdapter, with a
 * TabLayout that mirrors the pages. The adapter is refreshed each time a page is selected.
 */
package com.veldevan.viper.features.configurable

import android.os.Bundle
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.features.configurable.adapter.ConfigurableViewPagerAdapter
import com.veldevan.viper.utils.setupStatusBar

class ConfigurableActivity : AbsActivity(), ViewPager.OnPageChangeListener {

  private var viewPageAdapter: FragmentStatePagerAdapter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_configurable)
    setupStatusBar()
    setViewPageAdapter()
  }

  /**
   * setups the tab layout and the view pager with respective adapter
   * and also listens to ViewPager page change
   */
  private fun setViewPageAdapter() {
    // The adapter is created only once for each activity instance and is reused if this runs
    // again.
    if (viewPageAdapter == null) {
      viewPageAdapter = ConfigurableViewPagerAdapter(this, supportFragmentManager)
    }
    findViewById<ViewPager>(R.id.configViewPager).apply {
      adapter = viewPageAdapter
      addOnPageChangeListener(this@ConfigurableActivity)
    }
    // Links the tabs to the pager, so tab titles come from the adapter and selecting a tab or
    // swiping a page keeps both in step.
    findViewById<TabLayout>(R.id.configTabLayout).setupWithViewPager(findViewById(R.id.configViewPager))
  }

  override fun onPageScrollStateChanged(state: Int) {}

  /**
   * Asks the pager to check its pages against the adapter again on every page change; what changes
   * depends on the adapter's item positions.
   */
  override fun onPageSelected(position: Int) {
    viewPageAdapter?.notifyDataSetChanged()
  }

  override fun onPageScrolled(
    position: Int,
    positionOffset: Float,
    positionOffsetPixels: Int
  ) { }
}
