/*
 * Gson model holding a nullable push service name and token, both mutable so callers can set them
 * after construction.
 */
package com.veldevan.portalapiclient.models.post_body

import com.google.gson.annotations.SerializedName

class PushConfigBody {

    @SerializedName("PushNotificationService")
    var pushNotificationService:String? = null

    @SerializedName("PushNotificationToken")
    var pushNotificationToken:String? = null

}
