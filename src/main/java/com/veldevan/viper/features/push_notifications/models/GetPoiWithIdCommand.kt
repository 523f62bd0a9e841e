/*
 * A command holding a Long poiId, with GET_POI_WITH_ID as its id.
 */
package com.veldevan.viper.features.push_notifications.models

class GetPoiWithIdCommand(val poiId: Long) : Command(CMD_GET_POI_WITH_ID) {

    companion object {
        const val FIELD_POI_ID = "poi_Id"
    }
}
