/*
 * Keeps one TCP connection to the Teltonika gateway and moves raw bytes between it and two
 * thread-safe queues, so callers never touch the socket directly. open() tears down any earlier
 * connection and starts a ClientThread. That thread connects and then polls every 100 ms: bytes
 * that arrived go into queueRx for receive(), and everything queued by send() is written and
 * flushed. The activeClient reference acts as the stop signal: close() clears it, and a thread
 * whose identity no longer matches leaves its loop without closing a newer connection. Connection
 * state changes go to the SocketConnectionChangesContract listener.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika

import com.veldevan.ibeacons.scpBluetooth.mhub.MHubManager
import com.veldevan.ibeacons.scpBluetooth.mhub.s837.SocketConnectionChangesContract
import com.veldevan.ibeacons.util.iBFPrefUtil
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Fallback host and port, passed as the defaults to the preference lookups in ClientThread.
 */
private const val TELTONIKA_SOCKET_IP = "tracking-gateway.example"
private const val TELTONIKA_SOCKET_PORT = 22866

class TeltonikaSocket constructor(
    private val socketConnectionChanges : SocketConnectionChangesContract
) {
    @Volatile
    private var socket: Socket? = null
    @Volatile
    private var input: InputStream? = null
    @Volatile
    private var output: OutputStream? = null
    /**
     * The only thread allowed to keep running; ClientThread compares itself with === on each loop
     * and exits once this points elsewhere or is null.
     */
    @Volatile
    private var activeClient: ClientThread? = null

    /**
     * Concurrent queues, because the client thread and callers read and write them from different
     * threads.
     */
    private val queueRx: Queue<ByteArray> = ConcurrentLinkedQueue()
    private val queueTx: Queue<ByteArray> = ConcurrentLinkedQueue()

    @Volatile
    private var running = false

    init {
        queueRx.clear()
        queueTx.clear()
    }

    fun open() {
        try {
            // Closing first nulls activeClient, so any earlier ClientThread ends its loop before
            // the new one is registered; close() also reports a disconnect to the listener.
            close()
            val clientThread = ClientThread()
            activeClient = clientThread
            val t = Thread(clientThread)
            t.start()
        } catch (e: UnknownHostException) {
            socketConnectionChanges.onSocketConnectionFailed()
            e.printStackTrace()
        } catch (e: IOException) {
            socketConnectionChanges.onSocketConnectionFailed()
            e.printStackTrace()
        }
    }

    fun send(data: ByteArray) {
        queueTx.add(data)
    }

    /**
     * Returns the oldest received chunk, or null. A chunk is whatever bytes were available in one
     * poll, so it can hold part of a message or several messages.
     */
    fun receive(): ByteArray? {
        return if (queueRx.isNotEmpty())
            queueRx.poll()
        else
            null
    }

    fun clear() {
        queueRx.clear()
        queueTx.clear()
    }

    /**
     * Reports the result to the listener on every call, not only on change. A socket that exists
     * but is not connected is closed and dropped, so the next ClientThread opens a fresh one.
     */
    fun isConnected(): Boolean {
        var connected = false

        socket?.let {
            if (it.isConnected) {
                connected = true
            } else {
                try {
                    socket?.close()
                } catch (e: IOException) {
                    // Ignore
                }
                socket = null
            }
        }

        if (connected)
            socketConnectionChanges.onSocketConnected()
        else
            socketConnectionChanges.onSocketDisconnected()

        return connected
    }

    /**
     * Sets running to false and clears activeClient before closing anything, so the client
     * thread's next loop check stops it. An IOException from one close skips the remaining closes,
     * but the disconnect callback still fires.
     */
    fun close() {
        try {
            running = false
            activeClient = null
            socket?.let {
                Timber.d("Socket Close")
                it.close()
                socket = null
            }
            input?.let {
                it.close()
                input = null
            }
            output?.let {
                it.close()
                output = null
            }

        } catch (e: IOException) {
            Timber.d("Socket close exception: $e")
        }
        socketConnectionChanges.onSocketDisconnected()
    }

    inner class ClientThread : Runnable {
        override fun run() {
            try {
                // A socket is created only when none exists, which is the normal case because
                // open() clears it first.
                if (socket == null) {
                    Timber.d("Socket Openening")

                    // the gateway's address is a setting, the fixed one by default
                    val settings = iBFPrefUtil.getInstance((socketConnectionChanges as MHubManager).baseScanner.context)
                    socket = Socket(InetAddress.getByName(settings.getString("PREF_TELTONIKA_SOCKET_HOST", TELTONIKA_SOCKET_IP)),
                        settings.getLong("PREF_TELTONIKA_SOCKET_PORT", TELTONIKA_SOCKET_PORT.toLong()).toInt())

                    Timber.d("Socket Opened")

                    input = socket!!.getInputStream()
                    output = socket!!.getOutputStream()

                    // running becomes true only after both streams are obtained; the loop treats
                    // false as a request to stop.
                    running = true
                }

                if ((socket != null) && (socket!!.isConnected)) {
                    socketConnectionChanges.onSocketConnected()
                    //Socket is active
                    while (!Thread.currentThread().isInterrupted && activeClient === this) {

                        // available() lets the loop poll without blocking, so sending still
                        // proceeds while the gateway is silent. Example: 23 pending bytes become
                        // one 23-byte chunk in queueRx.
                        val available = input!!.available()
                        if (available > 0) {
                            val data = ByteArray(available)

                            input!!.read(data)
                            Timber.d("Socket Receive:  " + data.joinToString("") { String.format("%02X", it) })
                            queueRx.add(data)
                        }

                        if (queueTx.isNotEmpty()) {
                            // Drains every queued message in one pass and flushes once after the
                            // last one.
                            while (true) {
                                val data: ByteArray? = queueTx.poll()

                                // A concurrently emptied queue ends the thread
                                if (data == null)
                                    return
                                else {

                                    val dlen = data.size
                                    Timber.i("data: $data")
                                    Timber.i("TX:  "+data.joinToString("") { String.format("%02X", it) })

                                    // Logs the trailing two bytes, which in a frame built by
                                    // TeltonikaCodec.toBytes are the low half of the CRC field.
                                    Timber.d("Socket Transmit CRC: ${data.size} " + data.copyOfRange(dlen - 2, dlen).joinToString("") { String.format("%02X", it) })

                                    output!!.write(data)
                                }
                                if (queueTx.isEmpty())
                                    break
                            }
                            output!!.flush()
                        }

                        // Stops when close() ran elsewhere or another thread became active.
                        // close() is called here only if this thread still owns the connection, so
                        // a stale thread never tears down a newer one.
                        if (!running || activeClient !== this) {
                            Thread.currentThread().interrupt()
                            if (activeClient === this)
                                close()
                        }

                        // After the interrupt above, sleep throws InterruptedException, which ends
                        // the loop through the handler below.
                        Thread.sleep(100)
                    }

                } else {
                    socketConnectionChanges.onSocketConnectionFailed()
                    Timber.e("Socket Error")
                }
            } catch (e: UnknownHostException) {
                // Every failure path closes only when this thread is still the active one, for the
                // same reason as in the loop.
                e.printStackTrace()
                Timber.e("Socket Exception Error - No Network")
                Thread.currentThread().interrupt()
                if (activeClient === this)
                    close()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                Timber.e("Socket Exception Error 1")
                Thread.currentThread().interrupt()
                if (activeClient === this)
                    close()
            } catch (e: IOException) {
                e.printStackTrace()
                Timber.e("Socket Exception Error 2")
                Thread.currentThread().interrupt()
                if (activeClient === this)
                    close()
            }
            catch (e: NullPointerException) {
                Timber.e("Socket Exception Error 3")
                Thread.currentThread().interrupt()
                if (activeClient === this)
                    close()
            }
        }
    }
}
