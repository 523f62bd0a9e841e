/*
 * Runs one pass of socket supervision for an S837SocketManager, holding socketStateMutex for the
 * whole pass so that no other holder of that mutex runs during the checks or the open and close
 * calls. When offline it closes. When connected it reports the connection, forwards any non-null
 * result of receiveServerAcks as a write response, and closes if socketNotResponding returns true.
 * When not connected it opens a socket only if openedSockets is empty.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.s837

import com.veldevan.viper.utils.NetworkUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

// Checks network and socket state under the socket state mutex and opens, keeps or closes the socket accordingly
internal class S837SocketManagerSocketStateChangesRunnableRunClosure1x1(
    private val manager: S837SocketManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.socketStateMutex.withLock {
            with(manager) {
                if (NetworkUtil.isOnline(context)) {
                    if (isConnected()) {
                        socketConnectionChanges.onSocketConnected()
                        val socketWriteResponse = receiveServerAcks()
                        socketWriteResponse?.let {
                            socketConnectionChanges.onSocketWriteResponse(it)
                        }
                        if (socketNotResponding()) {
                            Timber.i("Haven't received ACK from Server side for more than 5 minutes - manually close the socket!")
                            close()
                        }
                    } else {
                        // isConnected being false is not enough to open: any entry in
                        // openedSockets blocks a second open.
                        if (openedSockets.isEmpty()) {
                            open()
                        } else {
                            Timber.i("Not opening another socket. There's at least one socket opened. Use that!")
                        }
                    }
                } else {
                    Timber.i("Trying to open socket. No network connection - abort!")
                    close()
                }
            }
        }
    }
}
