/*
 * Callback asking the implementer to reload trophy cabinet data.
 */
package com.veldevan.viper.interfaces

interface TrophyCabinetDataChangedListener {
    fun onRefreshTrophyCabinetData()
}
