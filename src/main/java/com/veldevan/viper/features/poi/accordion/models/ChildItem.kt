/*
 * Base accordion row model; its type picks the child layout in PlacesAdapter.
 */
package com.veldevan.viper.features.poi.accordion.models

open class ChildItem(var name: String, val type: Int, val tag: Int = -1)
