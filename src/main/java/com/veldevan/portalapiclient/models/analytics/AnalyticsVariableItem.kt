/*
 * Gson model of one analytics variable: its parameter id and name, a numeric unit-of-measure code,
 * a description and a list of AnalyticsItemValue entries. Each JSON key is capitalized and mapped
 * through @SerializedName.
 */
package com.veldevan.portalapiclient.models.analytics

import com.google.gson.annotations.SerializedName

data class AnalyticsVariableItem(@SerializedName("UnitOfMeasure") var unitOfMeasure: Int,
                                 @SerializedName("ParameterName") var parameterName: String,
                                 @SerializedName("ParameterId") var parameterId: Int,
                                 @SerializedName("Description") var description: String,
                                 @SerializedName("Values") var values: List<AnalyticsItemValue>,
                                 @SerializedName("Id") var id: String,
                                 @SerializedName("Name") var name: String
)
