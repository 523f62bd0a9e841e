/*
 * Speed cap and default thresholds read by IdleLocationManager.
 */
package com.veldevan.mhub.app.managers

internal const val MAX_VALID_CALCULATED_SPEED = 45 // 45 m/s ~ 160 km/h
internal const val IDLE_SPEED_THRESHOLD = 3f
internal const val IDLE_CALCULATED_SPEED_THRESHOLD = 3f
