/*
 * Extension helpers pick entries by key out of QuantiGo metadata lists, and the QuantiGo object
 * routes API calls through lazy initialization. Each public fetch first calls checkInitialization,
 * which waits for any running init job and, if marketPlaceId is still null, launches
 * QuantiGoInitClosure2 and waits for it. Getters return null or an UNKNOWN_SERVICE_ERROR response
 * while the IDs are missing. logout cancels the job and clears both IDs, so the next call starts
 * over.
 */
package com.veldevan.viper.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.common.util.Base64Utils
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplaceBalance
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplacePublicationsResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplaceStats
import com.veldevan.portalapiclient.models.quantigo.QuantigoOfferingMetadataResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoUserVouchersResponse
import com.veldevan.viper.features.coupons.misc.Coupon
import com.veldevan.viper.features.coupons.misc.CouponType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun QuantigoMarketplacePublicationsResponse.getBackgroundUrl(): String? {
    // The first "Background" entry wins; this is null if metadata is null or there is no such
    // entry.
    return metadata?.firstOrNull { it.key == "Background" }?.textValue
}

fun QuantigoMarketplacePublicationsResponse.getType(): CouponType {
    // Any value other than "promotional", including a missing one, gives PERFORMANCE.
    return if (metadata?.firstOrNull { it.key == "CouponType" }?.textValue == "promotional") CouponType.PROMOTIONAL
    else CouponType.PERFORMANCE
}

fun QuantigoOfferingMetadataResponse.getBackgroundBitmap(): Bitmap? {
    // This returns before decoding if there is no "Background" entry or it has no base64 data.
    val backgroundData = metadata?.firstOrNull { it.key == "Background" }?.base64Data ?: return null
    val decodedBackground = Base64Utils.decode(backgroundData)
    // BitmapFactory returns null when the bytes are not a decodable image.
    return BitmapFactory.decodeByteArray(decodedBackground, 0, decodedBackground.size)
}

fun QuantigoOfferingMetadataResponse.getCouponType(): String? {
    return metadata?.firstOrNull { it.key == "CouponType" }?.textValue
}

object QuantiGo {

    private var initJob: Job? = null

    /**
     * Launched in GlobalScope, the job is not a child of the caller's coroutine; it is tracked
     * through initJob and cancelled only by logout.
     */
    private suspend fun init() = GlobalScope.launch(block = QuantiGoInitClosure2())

    /**
     * Only the marketplace ID counts here, so ownerTenantId can still be null, which getBalance
     * handles separately.
     */
    private val isInitialized get() = marketPlaceId != null

    internal var marketPlaceId: String? = null
    internal var ownerTenantId: String? = null

    suspend fun getBalance(): ServiceResponse<QuantigoMarketplaceBalance>? {
        checkInitialization()
        // A null return means the marketplace had no owner tenant ID.
        val ownerTenantId = ownerTenantId ?: return null
        return PortalApi.getQuantigoMarketplaceBalance(ownerTenantId)
    }

    suspend fun getStats(): ServiceResponse<QuantigoMarketplaceStats>? {
        checkInitialization()
        val marketPlaceId = marketPlaceId ?: return null
        return PortalApi.getQuantigoMarketplaceStats(marketPlaceId)
    }

    suspend fun getMarketplacePublications(): ServiceResponse<List<QuantigoMarketplacePublicationsResponse>>? {
        checkInitialization()
        val marketPlaceId = marketPlaceId ?: return null
        return PortalApi.getQuantigoMarketplacePublications(marketPlaceId)
    }

    suspend fun getAllPublications(): ServiceResponse<List<QuantigoMarketplacePublicationsResponse>> {
        checkInitialization()
        // These getters signal that setup is missing with an error response rather than null.
        if (!isInitialized) return ServiceResponse(ServiceError.UNKNOWN_SERVICE_ERROR, null)
        return PortalApi.getQuantigoAllPublications()
    }

    suspend fun getUserVouchers(): ServiceResponse<List<QuantigoUserVouchersResponse>> {
        checkInitialization()
        if (!isInitialized) return ServiceResponse(ServiceError.UNKNOWN_SERVICE_ERROR, null)
        return PortalApi.getQuantigoUserVouchers()
    }

    suspend fun getOfferingMetadata(offeringId: String): ServiceResponse<QuantigoOfferingMetadataResponse> {
        checkInitialization()
        if (!isInitialized) return ServiceResponse(ServiceError.UNKNOWN_SERVICE_ERROR, null)
        return PortalApi.getQuantigoOfferingMetadata(offeringId)
    }

    /**
     * A failed init leaves marketPlaceId null, so every later call joins the finished job and then
     * launches a fresh attempt.
     */
    private suspend fun checkInitialization() {
        initJob?.join()
        if (!this.isInitialized) {
            val job = init()
            initJob = job
            job.join()
        }
    }

    fun logout() {
        initJob?.cancel()
        initJob = null
        marketPlaceId = null
        ownerTenantId = null
    }

    suspend fun loadCouponMetadata(coupons: List<Coupon>, scope: CoroutineScope) {
        // Every task is started before any is awaited, so the metadata requests run at the same
        // time; a failure in any task is rethrown by its await.
        coupons.map { coupon ->
            scope.async(block = QuantiGoLoadCouponMetadataMetadataTaskClosure2x1(coupon))
        }.forEach { it.await() }
    }
}
