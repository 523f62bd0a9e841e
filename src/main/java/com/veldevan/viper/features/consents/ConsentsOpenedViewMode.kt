/*
 * Parcelable holder that lets a ViewMode travel inside fragment arguments.
 */
package com.veldevan.viper.features.consents

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConsentsOpenedViewMode(val mode: ConsentsViewModel.ViewMode) : Parcelable
