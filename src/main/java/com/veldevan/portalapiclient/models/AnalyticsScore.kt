/*
 * Score and its range. The defaults give a 0 to 100 range with a score of 0.
 */
package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

data class AnalyticsScore(
	@SerializedName("MinScore") var minScore: Float = 0f,
	@SerializedName("MaxScore") var maxScore: Float = 100f,
	@SerializedName("Score") var score: Float = 0f
)
