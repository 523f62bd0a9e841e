/*
 * Service errors expose a string resource id, which is resolved to display text through a Context.
 */
package com.veldevan.portalapiclient

import android.content.Context

import androidx.annotation.StringRes

interface IServiceError {
    @get:StringRes
    val errorMessageResId: Int

    fun getErrorMessage(context: Context): String = context.getString(errorMessageResId)
}
