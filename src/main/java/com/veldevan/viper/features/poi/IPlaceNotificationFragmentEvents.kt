/*
 * Callbacks for the events of rules being created and of all rules being deleted.
 */
package com.veldevan.viper.features.poi

interface IPlaceNotificationFragmentEvents {
    fun onRulesCreated()
    fun onAllRulesDeleted()
}
