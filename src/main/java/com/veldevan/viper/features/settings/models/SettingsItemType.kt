/*
 * Lists the kinds a SettingsItem can take in its type field.
 */
package com.veldevan.viper.features.settings.models

enum class SettingsItemType {
    Group,
    ReadOnly,
    Custom,
    CustomDetails,
    CustomFragment,
    Switch,
    URL,
    Phone,
    PDF
}
