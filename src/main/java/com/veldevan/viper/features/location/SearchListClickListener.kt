/*
 * The callback SearchListAdapter uses to report which suggestion row was tapped.
 */
package com.veldevan.viper.features.location

interface SearchListClickListener {
    fun onSuggestionClicked(item: LocationItem)
}
