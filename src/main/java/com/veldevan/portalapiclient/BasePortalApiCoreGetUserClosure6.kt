/*
 * Coroutine block that registers portalApiClientSupport as an observer of
 * BasePortalApiCore.insuredPerson that stays attached until removed.
 */
package com.veldevan.portalapiclient

import kotlinx.coroutines.CoroutineScope

internal class BasePortalApiCoreGetUserClosure6 : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BasePortalApiCore.insuredPerson.observeForever(BasePortalApiCore.portalApiClientSupport)
    }
}
