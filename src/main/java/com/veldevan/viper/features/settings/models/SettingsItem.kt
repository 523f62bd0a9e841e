/*
 * Holds one settings entry, whose items list may nest further entries.
 */
package com.veldevan.viper.features.settings.models

data class SettingsItem(
    var id: String,
    var type: SettingsItemType,
    var value: String?,
    var items: List<SettingsItem>?,
    var options: List<String>?,
    var visible: Boolean?
)
