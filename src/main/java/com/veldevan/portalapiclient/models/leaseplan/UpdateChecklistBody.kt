/*
 * Request body that wraps an array of checklist items under "Items".
 */
package com.veldevan.portalapiclient.models.leaseplan

import com.google.gson.annotations.SerializedName

data class UpdateChecklistBody(@SerializedName("Items") var items: Array<UpdateChecklist>)
