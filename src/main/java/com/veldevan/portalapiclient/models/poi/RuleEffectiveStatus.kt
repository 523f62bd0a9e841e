/*
 * Gson model carrying a single boolean read from the JSON key IsEffective.
 */
package com.veldevan.portalapiclient.models.poi

import com.google.gson.annotations.SerializedName

data class RuleEffectiveStatus(
    @SerializedName("IsEffective")
    var isEffective: Boolean
)
