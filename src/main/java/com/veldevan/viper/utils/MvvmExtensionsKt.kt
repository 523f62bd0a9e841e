/*
 * Upcasts a MutableLiveData to LiveData so callers can expose it as read-only.
 */
@file:JvmName("MvvmExtensionsKt")

package com.veldevan.viper.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.asLiveData() : LiveData<T> {
    return this
}
