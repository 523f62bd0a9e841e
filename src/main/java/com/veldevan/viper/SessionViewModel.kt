/*
 * Backs the sessions tab: it lists unsent sessions from Room or sent sessions from the portal, and
 * uploads unsent ones. Callback-based PortalApiClient calls are turned into suspend calls by
 * await, so each send runs its steps in order inside viewModelScope. A send refreshes the
 * account's access group, creates a portal session if needed, uploads the images, starts
 * processing and then moves the session from the unsent to the sent table. A failure stops the
 * send with one error event and keeps progress made so far in Room.
 */
package com.veldevan.viper

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.viper.features.image_recognition.model.SessionUploadProgress
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import com.veldevan.viper.repository.room.SentSessionRoom
import com.veldevan.viper.repository.room.UnsentSessionRoom
import com.veldevan.viper.repository.room.entity.SentSession
import com.veldevan.viper.repository.room.entity.UnsentSession

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

open class SessionViewModel(
    val app: Application
) : BaseAndroidViewModel(app) {

    enum class SessionMode {
        SENT, UNSENT
    }

    val changeSessionMode = MutableLiveData<SessionMode>()
    val sessionRemoved = MutableLiveData<UnsentSession>()
    /**
     * typed Any because it holds UnsentSession items in UNSENT mode and SentSession items in SENT
     * mode.
     */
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
    /**
     * checked after the slow sent-session load, so a late response does not replace the unsent
     * list once the user has switched back.
     */
    var currentSessionMode = SessionMode.UNSENT

    /**
     * the unsent list loads at creation, matching the default UNSENT mode.
     */
    init {
        loadUnsentSessions()
    }

    fun onSessionModeChanged(sessionModeTag: String) {
        // tags match enum names ignoring case, e.g. "sent" gives SENT; an unknown tag falls back
        // to UNSENT.
        val mode = SessionMode.values().firstOrNull { it.name.equals(sessionModeTag, true) } ?: SessionMode.UNSENT
        currentSessionMode = mode
        changeSessionMode.value = mode
        when (mode) {
            SessionMode.UNSENT -> loadUnsentSessions()
            SessionMode.SENT -> loadSentSessions()
        }
    }

    fun onSessionDeletedByUser(sessionDeletedAt: Int) {
        // does nothing when the index is out of range or the item is not an UnsentSession, as in
        // SENT mode.
        val session = sessionsContent.value?.getOrNull(sessionDeletedAt) as? UnsentSession ?: return
        viewModelScope.launch {
            // the Room row and the photo files are removed off the main thread.
            withContext(Dispatchers.IO) {
                UnsentSessionRoom.delete(session)
                session.sessionImages.forEach { File(it.carImageFilePath).delete() }
            }
        }
    }

    fun onSendSessionClicked(session: UnsentSession) {
        viewModelScope.launch {
            _showProcessingLoader.postCall()
            sendSession(session)
            // reloaded whatever the outcome, so sent sessions disappear and partly sent ones show
            // their saved state.
            loadUnsentSessions()
        }
    }

    fun onSendAllSessionsClicked() {
        viewModelScope.launch {
            val sessions = UnsentSessionRoom.getAll()
            if (sessions.isEmpty()) return@launch
            _showProcessingLoader.postCall()
            for (session in sessions) {
                // stops at the first failure, so only one error event is shown and the later
                // sessions are left untouched.
                if (!sendSession(session)) break
            }
            loadUnsentSessions()
        }
    }

    private fun loadUnsentSessions() {
        viewModelScope.launch {
            sessionsContent.value = ArrayList<Any>(UnsentSessionRoom.getAll())
        }
    }

    // the sessions the portal holds, each dated by its first image
    private fun loadSentSessions() {
        viewModelScope.launch {
            val response = await { PortalApiClient.getInstance().getSentSessions(it) }
            // on failure the last cached sent sessions from Room are shown instead.
            if (!response.isSuccessful) {
                _showCannotRetrieveSentSessions.postCall()
                sessionsContent.value = ArrayList<Any>(SentSessionRoom.getAll())
                return@launch
            }
            val sentSessions = arrayListOf<SentSession>()
            for (serverSession in response.result?.value.orEmpty()) {
                // sessions without an id or without images are skipped, and image lists are
                // fetched one session at a time.
                val sessionId = serverSession.publicId ?: continue
                val images = await { PortalApiClient.getInstance().getSentSessionImages(sessionId, it) }
                val createdOn = images.result?.firstOrNull()?.createdOn ?: continue
                // createdOn is split at "T": the date is the text before it and the time is the
                // first five characters after it, e.g. "14:05:33" gives "14:05"; with no "T" the
                // time is empty.
                sentSessions.add(SentSession(createdOn.substringBefore("T"), createdOn.substringAfter("T", "").take(5)))
            }
            withContext(Dispatchers.IO) {
                // the cache is replaced, with the delete joined before any store so new rows are
                // not removed.
                SentSessionRoom.delete().join()
                sentSessions.forEach { SentSessionRoom.store(it).join() }
            }
            if (currentSessionMode == SessionMode.SENT) {
                sessionsContent.value = ArrayList<Any>(sentSessions)
            }
        }
    }

    // creates the session on the portal when it has none yet, uploads its unsent images and starts processing
    private suspend fun sendSession(session: UnsentSession): Boolean {
        // the account is fetched for every session sent, and its first access group is stored on
        // the client for later calls.
        val accountResponse = await { PortalApiClient.getInstance().getUserAccount(it) }
        val account = accountResponse.result
        if (!accountResponse.isSuccessful || account == null || account.accessGroups.isEmpty()) {
            _showErrorRefreshingAccessGroupId.postCall()
            return false
        }
        val accessGroupId = account.accessGroups.first().id
        PortalApiClient.getInstance().storeUserAccountGroupId(accessGroupId)

        // an id from an earlier try is reused; a new id is persisted at once so a later failure
        // does not create a second portal session.
        if (!session.hasValidSessionId()) {
            val sessionResponse = await { PortalApiClient.getInstance().createImageRecognitionSession(accessGroupId, it) }
            val sessionId = sessionResponse.result?.publicId
            if (!sessionResponse.isSuccessful || sessionId.isNullOrBlank()) {
                _showSessionCreationError.postCall()
                return false
            }
            session.sessionId = sessionId
            persist(session)
        }

        val totalImageCount = session.sessionImages.size
        val totalMB = session.totalImageSize
        // progress is rebuilt after each image from the session's own sent counts, so it rises as
        // images are marked received.
        processingProgress.value = SessionUploadProgress(totalImageCount, session.sentImages.size, totalMB, session.sentImageSize)
        var failedUploads = 0
        // a failed upload does not stop the loop, so every image gets a try before the failures
        // are reported.
        for (image in session.unsentImages) {
            val imageResponse = await {
                PortalApiClient.getInstance().sendImageRecognitionPicture(
                    session.sessionId,
                    image.carSide,
                    "true",
                    image.carSideConfidence,
                    File(image.carImageFilePath),
                    it
                )
            }
            if (imageResponse.isSuccessful) {
                image.serverReceivedImage = true
            } else {
                failedUploads++
            }
            processingProgress.value = SessionUploadProgress(totalImageCount, session.sentImages.size, totalMB, session.sentImageSize)
        }
        if (failedUploads > 0) {
            // persisting keeps the serverReceivedImage marks made so far in Room.
            persist(session)
            _showAtLeastOneImageUploadFailed.postCall()
            return false
        }

        // processing starts only once every upload succeeded; on failure the session keeps its
        // portal id for a retry.
        val processingResponse = await { PortalApiClient.getInstance().startProcessingSessionImagesOnServer(session.sessionId, it) }
        if (!processingResponse.isSuccessful) {
            persist(session)
            _showImagesProcessingFailed.postCall()
            return false
        }
        withContext(Dispatchers.IO) {
            UnsentSessionRoom.delete(session)
            // the sent record takes the session's creation date and time, and the store is joined
            // before success is reported.
            SentSessionRoom.store(SentSession(session.sessionCreatedDate, session.sessionCreatedTime)).join()
        }
        _showImagesSuccessfullyUploaded.postCall()
        return true
    }

    /**
     * the stored row is replaced by deleting it and then storing the current object.
     */
    private suspend fun persist(session: UnsentSession) = withContext(Dispatchers.IO) {
        UnsentSessionRoom.delete(session)
        UnsentSessionRoom.store(session)
    }

    /**
     * suspends until the client calls the callback, then resumes with its response; a callback
     * fired twice would make resume throw.
     */
    private suspend fun <T> await(call: (com.veldevan.portalapiclient.ServiceCallback<ServiceResponse<T>>) -> Unit): ServiceResponse<T> =
        suspendCoroutine { continuation -> call(com.veldevan.portalapiclient.ServiceCallback { continuation.resume(it) }) }


}
