package com.veldevan.viper.features.upcoming_services_web_view

import com.veldevan.viper.app.BaseWebViewFragment
import com.veldevan.viper.utils.ConfigHelper

class UpcomingServicesWebViewFragment : BaseWebViewFragment() {

    private val url = ConfigHelper.upcomingServicesWebViewUrl

    override fun getUrl() = url
}
