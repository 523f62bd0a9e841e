/*
 * Coroutine block that copies the vehicle held in the AtomicReference when it runs, possibly null,
 * into BasePortalApiCore.selectedVehicle.
 */
package com.veldevan.portalapiclient

import com.veldevan.common.models.InsuredVehicle
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class BasePortalApiCoreGetUserClosure4(
    private val selectedVehicle: AtomicReference<InsuredVehicle?>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BasePortalApiCore.selectedVehicle.value = selectedVehicle.get()
    }
}
