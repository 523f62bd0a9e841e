/*
 * Selectable rule row whose label comes from the rule's title resource, resolved through the app
 * instance at construction. It also carries schedule and secondary-location details.
 */
package com.veldevan.viper.features.poi.accordion.models

import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.poi.Rule
import com.veldevan.viper.features.poi.model.PNTimeRange

class RuleChildItem(val rule: Rule, type: Int, tag: Int = -1) : SelectableChildItem(MyApp.instance.getString(rule.title), type, tag) {

    /**
     * Rows default to repeating; time ranges and secondary-location fields stay null until
     * assigned.
     */
    var isRepeating: Boolean = true
    var timeRanges: List<PNTimeRange>? = null

    var secondaryLocationName: String? = null
    var secondaryLocationId: Long? = null
    var timeToReachSecondaryLocation: Long? = null
}
