/*
 * Keeps one TCP connection from the app to a socket server while an mHub is connected, a
 * connection is wanted and Bluetooth is on. open() starts two runnables on their own threads; each
 * then reposts itself through the handler every 2 s. One runnable checks the socket and runs a
 * coroutine loop that reads incoming bytes into queueRx and writes out everything in queueTx. Read
 * or write failures go through onCooldown(), which closes the socket and, if a connection is still
 * wanted, starts a 30 s timer whose end calls open() again. Callers queue data with send(), take
 * incoming chunks with receiveServerAcks() and poll socketNotResponding().
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.s837

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import com.veldevan.ibeacons.util.iBFPrefUtil
import com.veldevan.viper.utils.NetworkUtil
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

/**
 * The handler reposts both runnables, and the context is used for network checks and for reading
 * the host and port settings.
 */
class S837SocketManager(
    internal val socketConnectionChanges: SocketConnectionChangesContract,
    val handler: Handler,
    val context: Context
) {
    companion object {
        /**
         * 300,000 ms, compared in whole seconds by socketNotResponding().
         */
        private val FIVE_MINUTE_THRESHOLD: Long = TimeUnit.MINUTES.toMillis(5)
        /**
         * Interval at which both runnables repost themselves on the handler.
         */
        private val TWO_SECONDS_THRESHOLD: Long = TimeUnit.SECONDS.toMillis(2)

        private const val SERVER: String = "socket-server.example"

        private const val PORT: Int = 52767

        // Socket read timeout, also used as the cool-down period
        private val SOCKET_TIMEOUT_IN_MILLIS : Long = TimeUnit.MINUTES.toMillis(0) + TimeUnit.SECONDS.toMillis(30)
    }

    /**
     * Set by open() and cleared only by closeConnection(); the cool-down restarts a connection
     * only while this is true.
     */
    private var socketConnectionRequired: Boolean = false
    /**
     * Both runnables stop reposting once this is false, so close() ends their loops by clearing it
     * and initRunnables() can start them again.
     */
    private var runnableInitialized: Boolean = false

    private var isCoolDownTimerRunning: Boolean = false
    /**
     * Total time and tick interval are both 30 s. The running flag is raised from onTick, not from
     * start(), and cleared in onFinish.
     */
    private val coolDownTimer = object : CountDownTimer(
        SOCKET_TIMEOUT_IN_MILLIS,
        SOCKET_TIMEOUT_IN_MILLIS
    ) {
        override fun onTick(millisUntilFinished: Long) {
            if (!isCoolDownTimerRunning) {
                isCoolDownTimerRunning = true
            }
        }

        override fun onFinish() {
            Timber.i("Cool-down timer ended!")
            isCoolDownTimerRunning = false

            // closeConnection() during the cool-down clears the flag, so the timer then ends
            // without reopening.
            if (socketConnectionRequired) { // Ensure connection attempt is still needed
                socketLocked = false

                // Try to reopen the socket
                open()
            }
        }
    }

    /**
     * Blocks a second connect attempt while one is running or a socket is open. It is cleared by
     * close(), by failed attempts, by the cool-down end and by the early returns in open().
     */
    private var socketLocked = false

    internal val clientMutex = Mutex()
    internal val socketStateMutex = Mutex()

    /**
     * Holds the SERVER constant while a socket opened by open() is live, whatever host the
     * settings give; open() uses it to skip a duplicate connect.
     */
    internal val openedSockets = ArrayList<String>()

    internal var socket: Socket? = null
    internal var input: InputStream? = null
    internal var output: OutputStream? = null

    /**
     * Each element is whatever bytes were available at one poll, so one chunk may hold part of a
     * server message or several messages.
     */
    internal val queueRx: Queue<ByteArray> = ConcurrentLinkedQueue()
    internal val queueTx: Queue<ByteArray> = ConcurrentLinkedQueue()

    /**
     * Set at construction and reset on close(), so a new connection gets a full five minutes
     * before socketNotResponding() reports true.
     */
    internal var lastAcknowledgementReceivedFromMProfiler: Long = System.currentTimeMillis()

    private var clientThread: Thread? = null
    private var socketStateChangesThread: Thread? = null


    // Runnable to monitor socket's state changes
    private val socketStateChangesRunnable: Runnable = object : Runnable {
        override fun run() {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val isEnabled = adapter?.isEnabled ?: false
            // If Bluetooth is off or the adapter is missing, this run does not repost and the
            // monitor chain stops until initRunnables() starts new threads.
            if (runnableInitialized && isEnabled) {
                GlobalScope.launch(block = S837SocketManagerSocketStateChangesRunnableRunClosure1x1(this@S837SocketManager))
                handler.postDelayed(this, TWO_SECONDS_THRESHOLD)
            }
        }
    }

    // Runnable to handle socket communication
    private val clientThreadRunnable: Runnable = object : Runnable {
        override fun run() {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val isEnabled = adapter?.isEnabled ?: false
            if (runnableInitialized && isEnabled) {
                // A missing stream counts as disconnected, so a socket object that failed halfway
                // through setup is torn down here.
                if (socket == null || socket?.isClosed == true || input == null || output == null) {
                    // While the cool-down runs, nothing is done and the next check comes 2 s
                    // later.
                    if (!isCoolDownTimerRunning) {
                        // We are not in cooldown and the socket, its input or output were not initialized yet
                        Timber.i("Socket, input or output is not init yet")

                        close()

                        if (socketConnectionRequired) {
                            coolDownTimer.start()
                        }
                    }
                } else {
                    try {
                        onRun()
                    } catch (e: UnknownHostException) {
                        e.printStackTrace()
                        Timber.i("Socket Exception Error 0: ${e.message}")
                        Thread.currentThread().interrupt()
                        onCooldown()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                        Timber.i("Socket Exception Error 0: ${e.message}")
                        Thread.currentThread().interrupt()
                        onCooldown()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Timber.i("Socket Exception Error 1: ${e.message}")
                        Thread.currentThread().interrupt()
                        onCooldown()
                    } catch (e: NullPointerException) {
                        Timber.i("Socket Exception Error 2: ${e.message}")
                        Thread.currentThread().interrupt()
                        onCooldown()
                    }
                }
                handler.postDelayed(this, TWO_SECONDS_THRESHOLD)
            }
        }

        private fun onRun() {
            // tryLock makes the 2 s reposts return at once while a previous read/write loop is
            // still running; the finally block releases the lock when that loop ends.
            if (!clientMutex.tryLock()) return
            GlobalScope.launch {
                try {
                    try {
                        while (!Thread.currentThread().isInterrupted) {
                            if (NetworkUtil.isOnline(context)) {
                                // available() is non-blocking, so the 100 ms loop never stalls on
                                // the 30 s read timeout while the server is silent.
                                val bytesAcknowledgedByServer = (input?.available() ?: 0)
                                if (bytesAcknowledgedByServer > 0) {
                                    val bytesAcknowledgedByServerBuffer =
                                        ByteArray(bytesAcknowledgedByServer)
                                    // The buffer is sized to the available count, so each read
                                    // takes exactly what was reported.
                                    input?.read(bytesAcknowledgedByServerBuffer)

                                    queueRx.add(bytesAcknowledgedByServerBuffer)
                                    // Any incoming bytes count as an acknowledgement for
                                    // socketNotResponding().
                                    lastAcknowledgementReceivedFromMProfiler =
                                            System.currentTimeMillis()
                                    Timber.i("Received ACK from server: $bytesAcknowledgedByServer")
                                }

                                if (output != null && queueTx.isNotEmpty()) {
                                    do {
                                        // Items are polled only while connected and online;
                                        // otherwise they stay queued and the do-while repeats
                                        // until the queue is empty.
                                        if (socket?.isConnected == true && NetworkUtil.isOnline(context) && queueTx.peek() != null) {
                                            val byteToSend = queueTx.peek()
                                            Timber.i("Bytes sent to server: ${byteToSend?.size}")

                                            queueTx.poll()?.let {
                                                output?.write(it)
                                            }
                                        } else {
                                            Timber.i("We have data to send, but socket has been closed / network has been lost")
                                        }
                                    } while (queueTx.size > 0)

                                    // One flush after the whole queue has been written, not one
                                    // per item.
                                    output?.flush()
                                }
                            }

                            delay(100)
                        }
                    } catch (e: SocketException) {
                        Timber.i("Socket SocketException: ${e.message}")
                        onCooldown()
                    } catch (e: IOException) {
                        Timber.i("Socket IOException: ${e.message}")
                        onCooldown()
                    }
                } finally {
                    clientMutex.unlock()
                }
            }
        }
    }

    // Check whether the socket is connected
    fun isConnected(): Boolean {
        // A socket object that reports not connected is torn down through close() before false is
        // returned; a null socket simply gives false.
        socket?.let {
            if (it.isConnected) {
                return true
            } else {
                close()
                return false
            }
        }

        return false
    }

    fun open() {
        // Without a connected mHub nothing changes, not even socketConnectionRequired.
        if (!socketConnectionChanges.isMHubConnected()) {
            Timber.i("Skipping socket opening - no mhub connected...")
            return
        }

        Timber.i("open(). Currently opened sockets: ${openedSockets.size}")

        // Set before the network check, so a later cool-down end may retry even after this attempt
        // reports failure.
        socketConnectionRequired = true

        if (!NetworkUtil.isOnline(context)) {
            Timber.i("Trying to open socket while network connection is lost")

            socketConnectionChanges.onSocketConnectionFailed()
            socketLocked = false

            return
        }

        // Init necessary threads
        initRunnables()

        // Needs both a connected socket and the bookkeeping entry; otherwise a new attempt is made
        // below.
        if (isConnected() && openedSockets.isNotEmpty()) {
            Timber.i("Socket already connected. No need to open a new one..")

            socketConnectionChanges.onSocketConnected()
            socketLocked = false

            return
        }

        // Try to open the socket to the server (one attempt at a time, so that calls close together open one socket)
        GlobalScope.launch { synchronized(this@S837SocketManager) {
            if (!socketLocked) {
                try {
                    if (openedSockets.contains(SERVER)) {
                        Timber.i("Want to open socket, that is already opened. Did you forget to clean openedSockets list?")
                    } else {
                        socketLocked = true

                        val settings = iBFPrefUtil.getInstance(context) // the server's address is a setting, the fixed one by default
                        // Host and port come from settings and fall back to the SERVER and PORT
                        // constants. The port is stored as a Long and narrowed to Int.
                        val serverAddr = InetAddress.getByName(settings.getString("PREF_S837_SOCKET_HOST", SERVER))
                        socket = Socket(serverAddr, settings.getLong("PREF_S837_SOCKET_PORT", PORT.toLong()).toInt())
                        // Reads on this socket time out after 30 s (30,000 ms).
                        socket?.soTimeout = SOCKET_TIMEOUT_IN_MILLIS.toInt()
                        openedSockets.add(SERVER)

                        Timber.i(
                            "Opening socket: $SERVER:$PORT Socket state: ${isConnected()}. Currently opened sockets: ${openedSockets.size}"
                        )
                        socket?.let {
                            input = it.getInputStream()
                            output = it.getOutputStream()

                            if (it.isConnected) {
                                socketConnectionChanges.onSocketConnected()
                            } else {
                                openedSockets.remove(SERVER)
                                socketConnectionChanges.onSocketDisconnected()
                            }
                        }
                    }
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                    // Clearing the lock lets the next open() try again; these failure paths send
                    // no callback to the listener.
                    socketLocked = false
                } catch (e: IOException) {
                    e.printStackTrace()
                    socketLocked = false
                } catch (e: Exception) {
                    Timber.e("Socket Exception $e")
                    socketLocked = false
                }
            }
        } }
    }

    // bytes to write on socket
    fun send(data: ByteArray) {
        // Only enqueues; the bytes are written by the client loop while a connection is up, and
        // close() drops anything still queued.
        queueTx.add(data)
    }

    fun closeConnection() {
        // Clearing this first stops onCooldown() and the cool-down end from reconnecting.
        socketConnectionRequired = false

        // Close connection
        close()
    }

    internal fun close() {
        socketLocked = false

        // Teardown happens only for a connected socket; otherwise only socketLocked is reset and
        // no callback is made.
        if (isConnected()) {
            // Pending incoming and outgoing data is discarded with the connection.
            openedSockets.clear()
            queueRx.clear()
            queueTx.clear()

            coolDownTimer.cancel()

            input?.close()
            output?.close()
            socket?.close()

            socket = null
            input = null
            output = null

            lastAcknowledgementReceivedFromMProfiler =
                    System.currentTimeMillis()

            // The runnables keep reposting on the handler, so clearing runnableInitialized below
            // is what stops them; the thread references are dropped so initRunnables() builds new
            // Thread objects, as a finished Thread cannot be started again.
            socketStateChangesThread?.interrupt()
            socketStateChangesThread = null

            clientThread?.interrupt()
            clientThread = null

            runnableInitialized = false

            Timber.i(
                "Closing socket. Socket : ${isConnected()}. Currently opened sockets: ${openedSockets.size}"
            )

            // Inform connection manager about the socket closure
            socketConnectionChanges.onSocketDisconnected()
        }
    }

    fun clear() {
        // Stops only the cool-down timer; the socket and both runnables stay as they are.
        coolDownTimer.cancel()
    }

    // Invoke sockets cooldown logic
    internal fun onCooldown() {
        // close() may do nothing when the socket is already gone, but the cool-down and the
        // disconnect callback below still follow.
        close()

        if (socketConnectionRequired) {
            coolDownTimer.start()
        }

        // Inform connection manager about the socket closure
        socketConnectionChanges.onSocketDisconnected()
    }

    private fun initRunnables() {
        // Guarded by runnableInitialized, so repeated open() calls do not start more threads until
        // close() resets it.
        if (!runnableInitialized) {
            runnableInitialized = true

            if (clientThread == null) {
                clientThread = Thread(clientThreadRunnable)
            }
            if (socketStateChangesThread == null) {
                socketStateChangesThread = Thread(socketStateChangesRunnable)
            }

            clientThread?.let {
                if (!it.isAlive) {
                    try {
                        it.start()
                    } catch (e: IllegalThreadStateException) {
                        Timber.e("Trying to start a client thread even tho it's already running..")
                    }
                }
            }
            socketStateChangesThread?.let {
                if (!it.isAlive) {
                    try {
                        it.start()
                    } catch (e: IllegalThreadStateException) {
                        Timber.e("Trying to start a socket thread even tho it's already running..")
                    }
                }
            }
        }
    }

    internal fun receiveServerAcks(): ByteArray? {
        // Returns the oldest received chunk, or null when none is queued.
        return if (queueRx.size > 0) queueRx.remove() else null
    }

    internal fun socketNotResponding(): Boolean {
        val millis = System.currentTimeMillis()
        // Whole seconds, truncated: a gap of 300,999 ms gives 300 and false, while 301,000 ms
        // gives 301 and true.
        val diffInSeconds: Long =
            TimeUnit.MILLISECONDS.toSeconds(millis - lastAcknowledgementReceivedFromMProfiler)

        Timber.i(
            "Last ACK from server received: ${lastAcknowledgementReceivedFromMProfiler}. " +
                "DiffInSeconds: $diffInSeconds (Threshold:" +
                "${TimeUnit.MILLISECONDS.toSeconds(FIVE_MINUTE_THRESHOLD)}s)"
        )

        return diffInSeconds > TimeUnit.MILLISECONDS.toSeconds(
            FIVE_MINUTE_THRESHOLD
        )
    }
}
