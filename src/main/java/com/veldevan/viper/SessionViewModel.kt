package com.veldevan.viper

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.viper.features.image_recognition.model.SessionUploadProgress
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import com.veldevan.viper.repository.room.entity.UnsentSession

import java.util.ArrayList

open class SessionViewModel(
    val app: Application
) : BaseAndroidViewModel(app) {

    enum class SessionMode {
        SENT, UNSENT
    }

    val changeSessionMode = MutableLiveData<SessionMode>()
    val sessionRemoved = MutableLiveData<UnsentSession>()
    var sessionsContent = MutableLiveData<ArrayList<Any>>()
    val processingProgress = MutableLiveData<SessionUploadProgress>()
    private val _showProcessingLoader = SingleLiveEvent<Void>()
    val showSendingSessionContentLoader: LiveData<Void> get() = _showProcessingLoader
    private val _showImagesSuccessfullyUploaded = SingleLiveEvent<Void>()
    val showImagesSuccessfullyUploaded: LiveData<Void> get() = _showImagesSuccessfullyUploaded
    private val _showImagesProcessingFailed = SingleLiveEvent<Void>()
    val showImagesProcessingFailed: LiveData<Void> get() = _showImagesProcessingFailed
    private val _showAtLeastOneImageUploadFailed = SingleLiveEvent<Void>()
    val showAtLeastOneImageUploadFailed: LiveData<Void> get() = _showAtLeastOneImageUploadFailed
    private val _showSessionCreationError = SingleLiveEvent<Void>()
    val showSessionCreationError: LiveData<Void> get() = _showSessionCreationError
    private val _showErrorRefreshingAccessGroupId = SingleLiveEvent<Void>()
    val showErrorRefreshingAccessGroupId: LiveData<Void> get() = _showErrorRefreshingAccessGroupId
    private val _showCannotRetrieveSentSessions = SingleLiveEvent<Void>()
    val showCouldNotRetrieveSentSessions: LiveData<Void> get() = _showCannotRetrieveSentSessions
    var currentSessionMode = SessionMode.UNSENT

    fun onSessionModeChanged(sessionModeTag: String) {

    }

    fun onSessionDeletedByUser(sessionDeletedAt: Int) {

    }

    fun onSendSessionClicked(session: UnsentSession) {

    }

    fun onSendAllSessionsClicked() {

    }


}
