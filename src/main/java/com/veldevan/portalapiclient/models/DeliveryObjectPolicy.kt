/*
 * Gson model holding an optional delivery person as a Contacts value.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName
import com.veldevan.common.models.Contacts

class DeliveryObjectPolicy {
	@SerializedName("DeliveryPerson") var deliveryPerson: Contacts? = null
}
