/*
 * Child row that adds a mutable selection flag, initially unselected.
 */
package com.veldevan.viper.features.poi.accordion.models

open class SelectableChildItem(name: String, type: Int, tag: Int = -1) : ChildItem(name, type, tag) {
    var selected: Boolean = false
}
