/*
 * A parameterless command whose id is always the GET_POI constant.
 */
package com.veldevan.viper.features.push_notifications.models

class GetPoiCommand : Command(CMD_GET_POI)
