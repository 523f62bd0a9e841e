/*
 * Carries one conversion result string, read by Gson from the capitalised "ConversionResult" key.
 */
package com.veldevan.portalapiclient.models.tryg

import com.google.gson.annotations.SerializedName

data class TrygConversionResult(
	@SerializedName("ConversionResult")
	var conversionResult: String
)
