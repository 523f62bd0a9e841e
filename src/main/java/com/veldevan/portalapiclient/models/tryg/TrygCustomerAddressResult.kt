/*
 * Pairs a customer's delivery address with the transaction id returned alongside it, mapped by
 * Gson.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class TrygCustomerAddressResult(
	@SerializedName("globalTransactionId")
	var globalTransactionId: String,
	@SerializedName("customerAddress")
	var customerAddress: TrygDeliveryAddress
)
