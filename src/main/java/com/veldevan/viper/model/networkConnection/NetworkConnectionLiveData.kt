/*
 * Emits network availability as a Boolean, recomputed on each connectivity broadcast, with the
 * receiver registered only while the LiveData has active observers.
 */
package com.veldevan.viper.model.networkConnection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.lifecycle.LiveData

import com.veldevan.portalapiclient.RestClientUtils

open class NetworkConnectionLiveData(private val context: Context):

    LiveData<Boolean>() {

    /**
     * A single lazy instance, so onInactive unregisters the same receiver object that onActive
     * registered.
     */
    private val networkReceiver: BroadcastReceiver by lazy {
        object :BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {

               // Receivers registered without a handler run onReceive on the main thread, which
               // the value setter requires.
               value = RestClientUtils.isNetworkAvailable(context)

            }
        }
    }

    override fun onActive() {
        super.onActive()
        val filter = IntentFilter()

        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(networkReceiver, filter)
    }

    override fun onInactive() {
        super.onInactive()

        // Paired with onActive, because unregistering a receiver that is not registered throws.
        context.unregisterReceiver(networkReceiver)

    }
}
