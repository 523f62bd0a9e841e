/*
 * Shows upcoming services in a web view loaded from the URL that ConfigHelper returns.
 */
package com.veldevan.viper.features.upcoming_services_web_view

import com.veldevan.viper.app.BaseWebViewFragment
import com.veldevan.viper.utils.ConfigHelper

class UpcomingServicesWebViewFragment : BaseWebViewFragment() {

    override val url = ConfigHelper.getUpcomingServicesWebViewUrl()
}
