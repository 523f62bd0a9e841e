package com.veldevan.portalapiclient

import android.content.Context
import android.net.ConnectivityManager

object RestClientUtils {
    /**
     * Returns true if a network is connected or about to become available.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connMgr?.activeNetworkInfo
        // A network that is available but not yet connected also counts, so true does not mean
        // traffic can flow.
        return networkInfo != null && (networkInfo.isConnected || networkInfo.isAvailable)
    }
}
