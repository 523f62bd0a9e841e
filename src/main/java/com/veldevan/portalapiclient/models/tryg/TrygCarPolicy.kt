/*
 * Holds a car policy with its vehicle and policy data, mapped from JSON and parcelable for Android
 * components.
 */
package com.veldevan.portalapiclient.models.tryg

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class TrygCarPolicy (
	@SerializedName("currentConversionState")
	var currentConversionState: String,
	@SerializedName("car")
	var car: TrygCar,
	@SerializedName("policyData")
	var policyData: TrygPolicyData
) : Parcelable  {

	/**
	 * Compares case-sensitively against "InProgress", so any other value, including different
	 * casing, returns false.
	 */
	fun conversionInProgress():Boolean {
		return currentConversionState == "InProgress"
	}
}
