/*
 * Has the same event set and handlers as BaseAndroidViewModel, but on a plain ViewModel with no
 * Application access. Here onError is open, so a subclass can replace the
 * hide-loader-and-show-server-error reaction. onNothingReceived shows the empty screen,
 * onErrorDoNothing and onResultReceived hide it, and every handler hides the loader.
 */
package com.veldevan.viper.features.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.viper.utils.showServerError

abstract class BaseViewModel : ViewModel() {
    protected val _showEmptyScreen = SingleLiveEvent<Void>()
    val showEmptyScreen: LiveData<Void>
        get() = _showEmptyScreen

    protected val _hideEmptyScreen = SingleLiveEvent<Void>()
    val hideEmptyScreen: LiveData<Void>
        get() = _hideEmptyScreen

    protected val _showLoader = SingleLiveEvent<Void>()
    val showLoader: LiveData<Void>
        get() = _showLoader

    val _hideLoader = SingleLiveEvent<Void>()
    val hideLoader: LiveData<Void>
        get() = _hideLoader

    open fun onError(response: ServiceResponse<*>) {
        _hideLoader.postCall()
        showServerError(response, true)
    }

    fun onErrorDoNothing() {
        _hideLoader.postCall()
        _hideEmptyScreen.postCall()
    }

    fun onNothingReceived() {
        _hideLoader.postCall()
        _showEmptyScreen.postCall()
    }

    fun onResultReceived() {
        _hideEmptyScreen.postCall()
        _hideLoader.postCall()
    }
}
