/*
 * Lists the stages of a device and socket exchange: version, socket, login, SMS, record transfer
 * and acknowledgement, close and dash.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika

enum class State {
    STM_IDLE,
    STM_REQ_VER,
    STM_REC_VER,
    STM_OPEN_SOCKET,
    STM_SOCKET_OPEN,
    STM_LOGIN,
    STM_LOGIN_ACK,
    STM_SMS_REQ,
    STM_SMS_RESP,
    STM_REQ_RECORD,
    STM_REC_RECORD,
    STM_RECORD_SEND,
    STM_RECORD_ACK,
    STM_RECORD_DEL,
    STM_RECORD_WAIT,
    STM_SOCKET_CLOSE,
    STM_DASH_REQ,
    STM_DASH_RESP
}
