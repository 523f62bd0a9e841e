/*
 * Sealed base for push commands; each subclass passes one of the command-id constants below as its
 * string id.
 */
package com.veldevan.viper.features.push_notifications.models

sealed class Command(val id: String) {

    companion object {
        const val FIELD_ID = "id"

        const val CMD_GET_POI = "GET_POI"
        const val CMD_GET_POI_WITH_ID = "GET_POI_WITH_ID"
    }
}
