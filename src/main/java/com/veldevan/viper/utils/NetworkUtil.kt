package com.veldevan.viper.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /**
     * Returns true if network is available or about to become available.
     * Otherwise, if there is no connected network or the network is not
     * available, returns false.
     */
    fun isOnline(ctx: Context): Boolean {
        val systemService = ctx.getSystemService(Context.CONNECTIVITY_SERVICE)
        // The as? cast makes a missing or mismatched service give false instead of throwing.
        val connMgr = systemService as? ConnectivityManager
        val networkInfo = connMgr?.activeNetworkInfo
        return (
                networkInfo != null && (networkInfo.isConnected || networkInfo.isAvailable)
                )
    }
}
