/*
 * Holds one checklist line, with a description, a comment and a checked flag, as Gson serializes
 * it.
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class UpdateChecklist(@SerializedName("Description") var description: String,
                           @SerializedName("Comment") var comment: String,
                           @SerializedName("Checked") var checked: Boolean)
