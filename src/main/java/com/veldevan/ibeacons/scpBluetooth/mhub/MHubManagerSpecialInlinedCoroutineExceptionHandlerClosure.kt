/*
 * Coroutine exception handler given to each launch in MHubManager. It prints the stack trace and
 * writes a log line, and the coroutine's exception goes no further.
 */
package com.veldevan.ibeacons.scpBluetooth.mhub

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class MHubManagerSpecialInlinedCoroutineExceptionHandlerClosure(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
        Timber.i("CoroutineExceptionHandler: $Unit")
    }
}
