/*
 * Two values for the retry flag held by MHubInformationFragment.
 */
package com.veldevan.viper.features.mhubs.sidemenu

enum class MHubStateUpdates {
    LOCK, UNLOCK
}
