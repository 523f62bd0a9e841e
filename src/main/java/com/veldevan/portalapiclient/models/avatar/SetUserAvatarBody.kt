/*
 * Gson request body carrying the one avatar key to set.
 */
package com.veldevan.portalapiclient.models.avatar

import com.google.gson.annotations.SerializedName

class SetUserAvatarBody(@SerializedName("AvatarKey") val avatarKey: String)
