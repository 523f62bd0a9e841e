/*
 * Acts as a CoroutineExceptionHandler context element under the given key. Uncaught coroutine
 * exceptions have their stack trace printed and a line logged through Timber at info level, and
 * nothing is rethrown.
 */
package com.veldevan.ibeacons.scpBluetooth.sbeacon

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

class SBeaconManagerSpecialInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.i("CoroutineExceptionHandler: ${exception.printStackTrace()}")
    }
}
