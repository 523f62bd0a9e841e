/*
 * Runs a tick-driven bridge that pulls records from a device over BLE and uploads them to a server
 * over a socket. The caller must keep calling onStateMachineChanges, which counts down timers,
 * parses socket input with processSKT and advances one state step. BLE writes are queued in
 * bleDataList, and the caller drains them one at a time through periodicBleRequest. BLE
 * notifications go to processBLE, which fills imei, verResponse, smsResponse and dashboard, and
 * queues encoded record frames in socketDataList. The state machine logs in, sends the queued
 * frames and waits for each ack. It then tells the device to delete the records and polls again.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika

import com.veldevan.ibeacons.scpBluetooth.mhub.s837.SocketConnectionChangesContract
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.codec.TeltonikaCodec
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.codec.TeltonikaCodec0C
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.codec.TeltonikaCodec8E
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.codec.TeltonikaCodecBLE
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils.AesSecurity
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils.AvlData
import com.veldevan.ibeacons.scpBluetooth.mhub.teltonika.utils.TeltonikaDash
import java.nio.ByteBuffer
import java.nio.ByteOrder
import timber.log.Timber

/**
 * socketConnectionChanges is only handed on to TeltonikaSocket, which owns the connection.
 */
class Teltonika(socketConnectionChanges: SocketConnectionChangesContract) {
    companion object {
        val tag = "Teltonika"
        /**
         * Every timeout is a tick count and not a time. stmTimeTick lowers it by one for each
         * onStateMachineChanges call, so 300 means 300 calls, however often the caller makes them.
         */
        private const val STM_DASHBOARD_REQ_TIMEOUT = 100
        /**
         * While this is false, the "ggps" keepalive branch in STM_REC_RECORD never fires.
         */
        private const val STM_USE_PING = false
        private const val STM_LOGIN_TIMEOUT = 200
        private const val STM_RECORD_REQ_TIMEOUT = 300
        private const val STM_RECORD_DEL_TIMEOUT = 50
        private const val STM_DASHBOARD_TIMEOUT = 50
        private const val STM_SOCKET_OPEN_TIMEOUT = 300
        private const val STM_SOCKET_CLOSE_TIMEOUT = 100
        private const val STM_SOCKET_SEND_TIMEOUT = 50
        private const val STM_SOCKET_ACK_TIMEOUT = 300
        private const val STM_SOCKET_PING_TIMEOUT = 600
        private const val STM_SMS_REQ_TIMEOUT = 300

        /**
         * processBLE compares these command ids against the decoded commandId, and STM_DASH_REQ
         * sends BLE_DASH_REQ.
         */
        private const val BLE_IMEI_ID = 0x0301
        private const val BLE_RECORD_DATA = 0x13
        private const val BLE_CAN_RESP = 0x27
        private const val BLE_CAN_REQ = 0x26
        private const val BLE_OBD_RESP = 0x25
        private const val BLE_OBD_REQ = 0x24
        private const val BLE_IO_RESP = 0x23
        private const val BLE_IO_REQ = 0x22
        private const val BLE_GSM_RESP = 0x21
        private const val BLE_GSM_REQ = 0x20
        private const val BLE_GPS_RESP = 0x1F
        private const val BLE_GPS_REQ = 0x1E
        private const val BLE_INFO_RESP = 0x1D
        private const val BLE_INFO_REQ = 0x1C
        private const val BLE_DASH_RESP = 0x03
        private const val BLE_DASH_REQ = 0x02
        private const val BLE_REQ_PARAM_CMD = 0x38
    }
    /**
     * A null key means BLE traffic is plain. Otherwise processBLE decrypts incoming data, and
     * codec.encode receives the key for outgoing requests.
     */
    private var aesKey: ByteArray? = null
    private var loginAck = false
    private var previousState: State? = null
    /**
     * processSKT sets this when a 4-byte ack matches the head frame. STM_RECORD_ACK consumes it
     * and clears it again.
     */
    private var recordAck = false
    /**
     * Running byte totals. As Ints they wrap to negative values after Int.MAX_VALUE.
     */
    private var sktRx: Int = 0
    private var sktTx: Int = 0
    /**
     * Reassembly buffers: ciphertext still waiting to decrypt, plaintext BLE fragments, and socket
     * bytes not yet parsed.
     */
    private var incompleteEncBleData = byteArrayOf()
    private var incompleteBleData = byteArrayOf()
    private var incompleteSktData = byteArrayOf()
    /**
     * Upload queue. Element 0 is the frame in flight, and it is removed only after it is sent
     * without needing an ack, or after it is acknowledged.
     */
    private var socketDataList = mutableListOf<SocketData>()
    /**
     * FIFO of BLE writes. periodicBleRequest hands out one per call.
     */
    private var bleDataList = mutableListOf<ByteArray>()
    private val socket = TeltonikaSocket(socketConnectionChanges)
    private var codec = TeltonikaCodecBLE()
    private var stateMachineBluetooth = BLEState.STM_GET_VER
    private var stateMachineSocket = SocketState.STM_IDLE
    private var state = State.STM_IDLE
    /**
     * A non-empty value is the signal that STM_REC_VER and STM_SMS_RESP wait for.
     */
    private var smsResponse = ""
    private var smsRequest = ""
    private var verResponse = ""
    /**
     * The login frame is built from this. Both extraction paths in processBLE store exactly 15
     * characters.
     */
    private var imei = ""
    /**
     * This starting value makes STM_IDLE wait 50 ticks before the first version query.
     */
    private var stmTimeOut = 50
    private var socketPingTimeout = STM_SOCKET_PING_TIMEOUT
    private var dashBoardTimeout = STM_DASHBOARD_TIMEOUT
    /**
     * Keyed by the ints that TeltonikaDash.decode returns. STM_DASH_RESP treats the presence of
     * key 4 as a completed refresh.
     */
    private var dashboard = mutableMapOf<Int, Map<String, Any>>()
    /**
     * Holds the values of the newest decoded record by name. Each record batch overwrites it.
     */
    private var dashRecord = mutableMapOf<String, Any>()

    fun getSktRx(): Int = sktRx
    fun getSktTx(): Int = sktTx

    /**
     * The counters stop at zero, so an "== 0" check stays true until a state loads a new value.
     */
    private fun stmTimeTick() {
        if (stmTimeOut > 0) stmTimeOut--
        if (socketPingTimeout > 0) socketPingTimeout--
        if (dashBoardTimeout > 0) dashBoardTimeout--
    }

    fun closeSocket() = socket.close()

    /**
     * The order within a tick matters. Timers fall first, then socket input is parsed, and that
     * parse can itself change state (STM_LOGIN_ACK to STM_REQ_RECORD). Only then does the current
     * state run its step. Most states load stmTimeOut and move to a waiting state that falls back
     * when the timeout reaches zero.
     */
    fun onStateMachineChanges() {
        stmTimeTick()
        socket.receive()?.let { processSKT(it) }
        if (state != previousState) {
            previousState = state
            Timber.i("state: ${state.name}")
        }
        when (state) {
            State.STM_IDLE -> {
                if (stmTimeOut == 0) {
                    stmTimeOut = STM_DASHBOARD_TIMEOUT
                    state = State.STM_REQ_VER
                }
            }
            State.STM_REQ_VER -> {
                // Once both values are known, as after a reconnect, the device is not queried
                // again.
                if (verResponse.isNotEmpty() && imei.isNotEmpty()){
                    smsResponse = ""
                    state = State.STM_OPEN_SOCKET
                } else {
                    // Text query to the device. The reply comes back through processBLE as a text
                    // message and sets imei and smsResponse.
                    bleDataList.add(":cfg_info:?\r".toByteArray())
                    stmTimeOut = STM_SMS_REQ_TIMEOUT
                    state = State.STM_REC_VER
                }
            }
            State.STM_REC_VER -> {
                if (stmTimeOut == 0) {
                    stmTimeOut = 0
                    state = State.STM_REQ_VER
                }
                // This check runs after the timeout check, so a reply that arrives in the same
                // tick as the expiry still wins.
                if (smsResponse.isNotEmpty()) {
                    smsResponse = ""
                    state = State.STM_OPEN_SOCKET
                }
            }
            State.STM_OPEN_SOCKET -> {
                socket.open()
                stmTimeOut = STM_SOCKET_OPEN_TIMEOUT
                state = State.STM_SOCKET_OPEN
            }
            State.STM_SOCKET_OPEN -> {
                if (stmTimeOut == 0) {
                    state = State.STM_OPEN_SOCKET
                }
                // A connection seen in the tick the timeout expires overrides the reopen.
                if (socket.isConnected()) {
                    state = State.STM_LOGIN
                }
            }
            State.STM_LOGIN -> {
                // Stale socket input is discarded so that the first byte parsed is the login
                // reply.
                incompleteSktData = byteArrayOf()
                socket.clear()
                loginAck = false
                // Login frame layout is 0x00, one length byte, then the IMEI in ASCII. With a
                // 15-digit IMEI it is 17 bytes: 0x00, 0x0F, then the 15 digits.
                val data = SocketData(1, true,
                        ByteBuffer.allocate(2 + imei.length).order(ByteOrder.BIG_ENDIAN)
                                .put(0)
                                .put(imei.length.toByte())
                                .put(imei.toByteArray()).array()
                )
                sktTx += data.data.size
                socket.send(data.data)
                stmTimeOut = STM_LOGIN_TIMEOUT
                state = State.STM_LOGIN_ACK
            }
            State.STM_LOGIN_ACK -> {
                if (stmTimeOut == 0) {
                    state = State.STM_OPEN_SOCKET
                }
                // processSKT can also leave this state directly when the server answers with byte
                // 1.
                if (loginAck) {
                    loginAck = false
                    socketPingTimeout = STM_SOCKET_PING_TIMEOUT
                    dashBoardTimeout = STM_DASHBOARD_TIMEOUT
                    state = State.STM_REQ_RECORD
                }
            }
            // Passes the server's text command to the device. The device's text reply arrives as
            // smsResponse.
            State.STM_SMS_REQ -> {
                stmTimeOut = STM_SMS_REQ_TIMEOUT
                bleDataList.add("@sms_run:$smsRequest\r\n".toByteArray())
                state = State.STM_SMS_RESP
                smsResponse = ""
            }
            State.STM_SMS_RESP -> {
                if (stmTimeOut == 0) {
                    state = State.STM_SMS_REQ
                }
                if (smsResponse.isNotEmpty()) {
                    if (socket.isConnected()){
                        smsRequest = ""
                        // The reply is wrapped as a codec 12 frame with type 6. It is queued with
                        // waitResponse false, so no 4-byte ack is expected for it.
                        val data = SocketData(0, false, smsCommand(6u, smsResponse))
                        socketDataList.add(data)
                        smsResponse = ""
                        state = State.STM_RECORD_SEND
                    } else {
                        state = State.STM_OPEN_SOCKET
                    }
                }
            }
            State.STM_REQ_RECORD -> {
                // Once its timer reaches zero, a dashboard refresh takes priority over a pending
                // SMS and over fetching records.
                if (dashBoardTimeout == 0) {
                    state = State.STM_DASH_REQ
                } else {
                    if (smsRequest.isNotEmpty()){
                        state = State.STM_SMS_REQ
                    } else {
                        // The queue is emptied before each request, so only batches from this
                        // reply are uploaded.
                        socketDataList.clear()
                        // Request id 0xBA with command 0x12 and an empty payload asks for records.
                        // processBLE handles the reply as BLE_RECORD_DATA and fills
                        // socketDataList.
                        bleDataList.add(codecEncodeBLE(0xBA, 0x12,byteArrayOf(), aesKey))
                        stmTimeOut = STM_RECORD_REQ_TIMEOUT
                        state = State.STM_REC_RECORD
                    }
                }
            }
            State.STM_REC_RECORD -> {
                if (stmTimeOut == 0) {
                    state = State.STM_REQ_RECORD
                }
                // Queued batches override a timeout that expires in the same tick.
                if (socketDataList.isNotEmpty()) {
                    state = State.STM_RECORD_SEND
                } else {
                    if (STM_USE_PING and (socketPingTimeout == 0)){
                        smsRequest = "ggps"
                        state = State.STM_REQ_RECORD
                    }
                }
            }
            State.STM_RECORD_SEND -> {
                if (socket.isConnected()) {
                    socketPingTimeout = STM_SOCKET_PING_TIMEOUT
                    incompleteSktData = byteArrayOf()
                    recordAck = false
                    state = State.STM_RECORD_ACK
                    // The head frame stays queued until it is acknowledged whenever waitResponse
                    // is true.
                    val data = socketDataList[0]
                    val length = data.data.size
                    // Logs the last two bytes of the frame, which the message labels as the CRC.
                    // Any frame reaching here is expected to have at least two bytes.
                    Timber.i("Socket Send CRC: ${data.data.size} ${data.data.copyOfRange(length - 2, length).joinToString("", transform = TeltonikaOnStateMachineChangesClosure2)}")
                    sktTx += data.data.size
                    socket.send(data.data)
                    // A frame that needs no ack is dropped at once. Once the queue is empty, the
                    // machine goes back to polling for records.
                    if (data.waitResponse) {
                        stmTimeOut = STM_SOCKET_ACK_TIMEOUT
                        state = State.STM_RECORD_ACK
                    } else {
                        socketDataList.removeAt(0)
                        if (socketDataList.isEmpty()) {
                            state = State.STM_REQ_RECORD
                        }
                    }
                } else {
                    state = State.STM_OPEN_SOCKET
                }
            }
            State.STM_RECORD_ACK -> {
                // If no ack arrives within 300 ticks, the socket is closed. After the close wait,
                // the machine reconnects through STM_SOCKET_OPEN.
                if (stmTimeOut == 0) {
                    socket.close()
                    stmTimeOut = STM_SOCKET_CLOSE_TIMEOUT
                    state = State.STM_SOCKET_CLOSE
                }
                if (recordAck) {
                    recordAck = false
                    // The acknowledged frame leaves the queue. When none remain, the device is
                    // told to delete the records.
                    socketDataList.removeAt(0)
                    state = if (socketDataList.isEmpty()) {
                        State.STM_RECORD_DEL
                    } else {
                        State.STM_RECORD_SEND
                    }
                }
            }
            State.STM_RECORD_DEL -> {
                // Command 0x15 is sent only after every uploaded batch has been acknowledged, so
                // the device drops records only once the server has confirmed them.
                bleDataList.add(codecEncodeBLE(0xBA, 0x15, byteArrayOf(), aesKey))
                state = State.STM_RECORD_WAIT
                stmTimeOut = STM_RECORD_DEL_TIMEOUT
            }
            // A fixed 50-tick pause gives the device time to handle the delete. No reply is
            // checked.
            State.STM_RECORD_WAIT -> {
                if (stmTimeOut == 0) {
                    state = if (socketDataList.isEmpty()) {
                        State.STM_REQ_RECORD
                    } else{
                        State.STM_RECORD_SEND
                    }

                }
            }
            // STM_SOCKET_OPEN waits for the connection, and its own timeout falls back to
            // STM_OPEN_SOCKET to open again.
            State.STM_SOCKET_CLOSE -> {
                if (stmTimeOut == 0) {
                    stmTimeOut = STM_SOCKET_CLOSE_TIMEOUT
                    state = State.STM_SOCKET_OPEN
                }
            }
            State.STM_DASH_REQ -> {
                // Keys 0 to 4 are cleared so that a later key 4 can only come from the new
                // response.
                dashboard.remove(0)
                dashboard.remove(1)
                dashboard.remove(2)
                dashboard.remove(3)
                dashboard.remove(4)
                dashBoardTimeout = STM_DASHBOARD_TIMEOUT
                // Request id 2 is used here, while record requests use 0xBA.
                bleDataList.add(codecEncodeBLE(2, BLE_DASH_REQ.toShort(), byteArrayOf(), aesKey))
                stmTimeOut = STM_DASHBOARD_REQ_TIMEOUT
                state = State.STM_DASH_RESP
            }
            State.STM_DASH_RESP -> {
                if (stmTimeOut == 0) {
                    stmTimeOut = STM_SMS_REQ_TIMEOUT
                    state = State.STM_REQ_RECORD
                }
                // Success and timeout both return to STM_REQ_RECORD. Only success re-arms
                // dashBoardTimeout, which STM_DASH_REQ already set.
                if (dashboard.containsKey(4)) {
                    stmTimeOut = STM_SMS_REQ_TIMEOUT
                    state = State.STM_REQ_RECORD
                    dashBoardTimeout = STM_DASHBOARD_TIMEOUT
                }
            }
            else -> {}
        }
    }

    /**
     * Only the queues and the states are reset. The buffers, imei, verResponse, aesKey, counters
     * and stmTimeOut keep their values, so STM_IDLE can advance at once if stmTimeOut is already
     * zero.
     */
    fun reset() {
        socketDataList.clear()
        bleDataList.clear()
        stateMachineBluetooth = BLEState.STM_GET_VER
        stateMachineSocket = SocketState.STM_IDLE
        state = State.STM_IDLE
    }

    /**
     * The caller polls this for the next BLE write, one FIFO item per call, and gets null when
     * nothing is queued.
     */
    fun periodicBleRequest(): ByteArray? =
            if (bleDataList.isNotEmpty()) {
                bleDataList.removeAt(0)
            } else {
                null
            }


    private fun codecEncodeBLE(requestId: Int, commandId: Short, payload: ByteArray, key: ByteArray? = null) =
            codec.encode(requestId, commandId, payload, key)

    /**
     * Reads the four bytes as a big-endian integer. Masking with 0xFF stops sign extension, so
     * bytes 00 00 01 FF give 511 and not a negative value.
     */
    private fun byteArrayToInt(bytes: ByteArray): Int {
        require(bytes.size == 4) { "Input ByteArray must be exactly 4 bytes" }
        return (bytes[0].toInt() and 0xFF shl 24) or
                (bytes[1].toInt() and 0xFF shl 16) or
                (bytes[2].toInt() and 0xFF shl 8) or
                (bytes[3].toInt() and 0xFF)
    }

    /**
     * How the bytes are read depends on the current state. During login a single byte 1 is
     * expected, during a record ack a 4-byte count, and otherwise codec frames.
     */
    private fun processSKT(value: ByteArray) {
        sktRx += value.size
        socketPingTimeout = STM_SOCKET_PING_TIMEOUT
        incompleteSktData += value
        // Keep parsing only while a complete message was consumed and bytes remain
        var processMore = false
        do {
            println("Process Socket Data")
            when (state) {
                State.STM_LOGIN_ACK -> {
                    // Bytes after the 1 are parsed again in the next loop pass. Because the state
                    // has moved on, they go through the codec branch.
                    if (incompleteSktData[0] == 1.toByte()) {
                        incompleteSktData = incompleteSktData.drop(1).toByteArray()
                        if (incompleteSktData.isNotEmpty()) processMore = true
                        state = State.STM_REQ_RECORD
                    }
                }
                State.STM_RECORD_ACK -> {
                    if (incompleteSktData.size >= 4) {
                        // The server acks with a count that is compared to ackValue, which for
                        // record batches is the batch size. A batch of 3 expects 00 00 00 03. The
                        // four bytes are consumed whether they match or not.
                        if (byteArrayToInt(incompleteSktData.copyOfRange(0, 4)) == socketDataList[0].ackValue) {
                            recordAck = true
                        }
                        incompleteSktData = incompleteSktData.drop(4).toByteArray()
                    }
                }
                else -> {
                    // "Data too small" and "Payload too small" leave the buffer untouched until
                    // more bytes arrive. After a CRC failure the buffer keeps only
                    // codec.undecoded.
                    val codec = TeltonikaCodec.fromBytes(incompleteSktData)
                    if (codec.error == "Data too small") processMore = false
                    if (codec.error == "Payload too small") processMore = false
                    if (codec.error == "CRC Incorrect") {
                        incompleteSktData = codec.undecoded
                        processMore = false
                    }
                    if (codec.error == "None") {
                        // A codec 12 command containing "getver" is answered straight away with
                        // the version text, bypassing the queue. Any other text becomes
                        // smsRequest, which STM_REQ_RECORD forwards to the device.
                        if (codec.codecId == 12.toUByte()){
                            if (String(codec.payload).contains("getver")) {
                                val dataSMS = smsCommand(6u, verResponse)
                                sktTx += dataSMS.size
                                socket.send(dataSMS)
                            } else {
                                smsRequest = extractText(codec.payload)
                            }
                        }
                        incompleteSktData = codec.undecoded
                        processMore = true
                    }
                }
            }
        } while (incompleteSktData.isNotEmpty() && processMore)
    }

    /**
     * When aesKey is set, ciphertext accumulates until a decrypt succeeds. A failure counts as an
     * incomplete message, so the bytes are kept and the call yields nothing.
     */
    fun processBLE(value: ByteArray) {
        val bleValue = if (aesKey == null) {
            value
        } else {
            incompleteEncBleData += value
            try {
                AesSecurity.aesDecrypt(incompleteEncBleData, aesKey!!).also {
                    incompleteEncBleData = byteArrayOf()
                }
            } catch (e: Exception) {
                Timber.e(tag, e::class.java.simpleName)
                // Keep the accumulated ciphertext until the whole message decrypts
                null
            }
        }
        if (bleValue != null) {
            // A packet header starts a new message, so leftover bytes are dropped
            if (bleValue.size > 4 && ByteBuffer.wrap(bleValue).int == 0x464D4258){
                incompleteBleData = byteArrayOf()
            }
            val bleData = incompleteBleData + bleValue
            // The decode error decides what happens to the buffer. A bad header may mean a text
            // reply, too-small data is kept, a CRC failure is dropped, and "None" is handled as a
            // complete frame.
            val data = codec.decode(bleData)
            if (data.error == "Header incorrect") {
                if (isTextMessage(bleData)) {
                    val text = String(bleData)
                    if (text.contains("Ver:")) {
                        val pattern = Regex("IMEI:(\\d+)")
                        // "IMEI:" is 5 characters, so substring(5, 20) takes the next 15 digits.
                        // "IMEI:123456789012345" yields "123456789012345".
                        imei = pattern.findAll(text).first().value.substring(5, 20)
                        verResponse = text
                    }
                    if (text.contains("cfg_info:3:")) {
                        val pattern = Regex("cfg_info:3:(\\d+)")
                        // "cfg_info:3:" is 11 characters, so substring(11, 26) takes the 15 digits
                        // that follow it.
                        imei = pattern.findAll(text).first().value.substring(11, 26)
                        Timber.i("Imei: $imei")
                    }
                    // Every text reply, and not only version replies, becomes smsResponse, and the
                    // waiting states accept it as their answer.
                    smsResponse = text
                    Timber.i("Text: $text")
                }
                incompleteBleData = byteArrayOf()
            }
            if (data.error == "Data too small") incompleteBleData = bleData
            // A partial dashboard payload is decoded early so its values show up before the frame
            // is complete. The bytes are still kept for the rest.
            if (data.error == "Payload too small") {
                when (data.commandId.toInt()) {
                    BLE_DASH_RESP, BLE_GPS_RESP, BLE_GSM_RESP, BLE_IO_RESP, BLE_OBD_RESP, BLE_CAN_RESP -> {
                        TeltonikaDash.decode(data.payload, data.commandId.toInt())
                                .forEach { (key, value) -> dashboard[key] = value }
                    }
                }
                incompleteBleData = bleData
            }
            if (data.error == "CRC Incorrect") incompleteBleData = byteArrayOf()
            if (data.error == "None") {
                incompleteBleData = byteArrayOf()
                var decodeDash = false
                when (data.commandId.toInt()) {
                    BLE_RECORD_DATA -> {
                        // dashRecord is filled from the last record only. The timestamp is
                        // integer-divided by 1000, so 1234567u becomes 1234u.
                        val decodeAvl = AvlData.decode_all(data.payload)
                        val batches = AvlData.splitDataIntoBatches(decodeAvl)
                        val avlData = decodeAvl.last()
                        dashRecord["Timestamp"] = avlData.timestamp / 1000u
                        avlData.io.data.forEach { entry ->
                            dashRecord[entry.key] = entry.value
                        }
                        avlData.gpsData.data.forEach { entry ->
                            dashRecord[entry.key] = entry.value
                        }
                        Timber.i("Data split into ${batches.size} batch(es)")
                        // Each non-empty batch becomes a codec 0x8E frame carrying its record
                        // count. It is queued with waitResponse true and an ackValue equal to that
                        // count.
                        for (batch in batches) {
                            if (batch.isNotEmpty()) {
                                val dataAVL = TeltonikaCodec8E.toBytes(batch)
                                val dataSS = TeltonikaCodec.toBytes(0x8Eu, batch.size.toUByte(), dataAVL)
                                val ss = SocketData(batch.size, true, dataSS)
                                socketDataList.add(ss)
                                Timber.i("Batch index:${batches.indexOf(batch)} eventCount:${batch.size} size:${dataSS.size} bytes")
                            }
                        }
                    }
                    BLE_DASH_RESP, BLE_GPS_RESP, BLE_GSM_RESP, BLE_IO_RESP, BLE_OBD_RESP, BLE_CAN_RESP -> {
                        decodeDash = true
                    }
                }
                if (decodeDash) {
                    TeltonikaDash.decode(data.payload, data.commandId.toInt()).forEach { (key, value) ->
                        dashboard[key] = value
                    }
                }
            }
        }
    }

    /**
     * True only when the first run of printable ASCII, CR or LF covers the whole array.
     * "Ver:1\r\n" passes, but a NUL byte anywhere fails.
     */
    private fun isTextMessage(data: ByteArray): Boolean {
        val regex = """[\x20-\x7E\x0D\x0A]+""".toRegex()
        val input = String(data)
        val result = regex.findAll(input).firstOrNull()?.value ?: return false
        return data.size == result.length
    }

    /**
     * Returns the first printable run found anywhere, without CR or LF. A payload holding 0x05
     * followed by "ggps\r" gives "ggps". A payload with no printable run gives "".
     */
    private fun extractText(data: ByteArray): String {
        val regex = """[\x20-\x7E]+""".toRegex()
        val input = String(data)
        return regex.findAll(input).firstOrNull()?.value ?: ""
    }

    /**
     * Type 5 adds CRLF to the text, while other types send it as is. The calls shown here all pass
     * 6.
     */
    private fun smsCommand(type: UByte, sms: String) =
            TeltonikaCodec.toBytes(
                    codecId = 0xCu,
                    numData = 1u,
                    payload = TeltonikaCodec0C.toBytes(type, if (type == 5.toUByte()) (sms + "\r\n").toByteArray() else sms.toByteArray())
            )

    /**
     * Maps numeric parameter ids to readable labels.
     */
    private val variableDetail = mapOf(
            50000 to "Ignition",
            50010 to "Movement",
            50090 to "Speed",
            50160 to "Total odometer",
            265 to "Latitude",
            266 to "Longitude",
            267 to "Altitude",
            268 to "Ground speed",
            269 to "Trace degree",
            50220 to "X axis acceleration",
            50230 to "Y axis acceleration",
            50240 to "Z axis acceleration",
            771 to "RTC time",
            772 to "Device uptime",
            773 to "Power voltage",
            774 to "Battery voltage",
            50130 to "Battery current",
            775 to "Battery charge level",
            776 to "Battery charge status",
            786 to "Restarts Stats",
            256 to "Fix status",
            264 to "Total number of satellites in view",
            270 to "HDOP",
            271 to "PDOP",
            272 to "Update count",
            273 to "Total number of satellites in use",
            768 to "Device name",
            769 to "Device imei",
            770 to "FW version",
            50200 to "Fuel used by GPS",
            50210 to "Average fuel used by GPS",
            50860 to "Driving state",
            50870 to "Driving records",
            51050 to "Instant Movement",
    )
}
