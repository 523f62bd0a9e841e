/*
 * Constants for the accident timer's one-second tick and percentage scale.
 */
@file:JvmName("AccidentDetectionManagerKt")

package com.veldevan.mhub.app.managers

internal const val COUNT_DOWN_INTERVAL = 1000L
internal const val HUNDRED_PERCENT = 100
