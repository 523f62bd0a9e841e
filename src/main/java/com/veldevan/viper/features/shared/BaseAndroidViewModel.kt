/*
 * Gives screen ViewModels that need the Application a shared set of one-shot UI events (empty
 * screen shown or hidden, loader shown or hidden), each exposed read-only as LiveData over a
 * SingleLiveEvent field. showLoader is never posted here, only by subclasses through the protected
 * field. The four handlers end a request by hiding the loader and choosing the empty-screen state,
 * and onError also shows the server error.
 */
package com.veldevan.viper.features.shared

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.viper.utils.showServerError

abstract class BaseAndroidViewModel(app: Application) : AndroidViewModel(app) {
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

    fun onError(response: ServiceResponse<*>) {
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
