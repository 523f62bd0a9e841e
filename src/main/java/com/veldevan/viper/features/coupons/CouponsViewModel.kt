/*
 * Loads the user's balance, the store's coupon publications and the user's own vouchers, and
 * exposes them as LiveData for two tabs. A call to init or onTabItemClicked sets viewType and
 * calls loadContent. loadContent cancels any running load, posts showLoader and launches one
 * coroutine under a shared job. That coroutine fetches the balance, then the publications and,
 * when needed, the user's vouchers. The handler methods turn the responses into Coupon lists, or
 * post empty lists when a response is null or unsuccessful. alwaysLoadMyAndStoreCoupons overrides
 * viewType so that both lists are filled in one load.
 */
package com.veldevan.viper.features.coupons

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplacePublicationsResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoUserVouchersResponse
import com.veldevan.viper.features.coupons.misc.Coupon
import com.veldevan.viper.features.coupons.misc.CouponType
import com.veldevan.viper.utils.QuantiGo
import com.veldevan.viper.utils.getBackgroundUrl
import com.veldevan.viper.utils.getType

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.joda.time.DateTime

class CouponsViewModel(val app: Application) : AndroidViewModel(app) {
    /**
     * Chooses which list loadContent fetches when alwaysLoadMyAndStoreCoupons is false.
     */
    enum class ViewType {
        MY_COUPONS, STORE
    }

    /**
     * When true, loadContent fills both the store list and the user's list, whatever viewType
     * holds.
     */
    var alwaysLoadMyAndStoreCoupons: Boolean = false
    var viewType: ViewType = ViewType.MY_COUPONS

    private val _balance = MutableLiveData<Int?>()
    val balance: LiveData<Int?>
        get() = _balance

    private val _storeCoupons = MutableLiveData<List<Coupon>>()
    val storeCoupons: LiveData<List<Coupon>>
        get() = _storeCoupons

    private val _myCoupons = MutableLiveData<List<Coupon>>()
    val myCoupons: LiveData<List<Coupon>>
        get() = _myCoupons

    /**
     * Parent job for every load coroutine, so cancelling it stops the load in flight before a new
     * one starts.
     */
    private var couponsContentJob: CompletableJob = Job()

    /**
     * Replaces a cancelled job with a fresh Job, because a coroutine launched under a cancelled
     * parent is cancelled at once and would load nothing.
     */
    private fun getCouponsContentJob(): CompletableJob {
        if (couponsContentJob.isCancelled) {
            couponsContentJob = Job()
        }

        return couponsContentJob
    }

    /**
     * Posted by loadContent at the start of each load.
     */
    var showLoader = SingleLiveEvent<Void>()
    var hideLoader = SingleLiveEvent<Void>()

    /**
     * Same steps as onTabItemClicked: store the view type and reload.
     */
    fun init(viewType: ViewType) {
        this.viewType = viewType

        loadContent()
    }

    fun onTabItemClicked(viewType: ViewType) {
        this.viewType = viewType

        loadContent()
    }

    fun loadContent() {
        // Cancels the previous load. The launch in the chosen loader then calls
        // getCouponsContentJob again and receives a new active job, so only the latest load posts
        // results.
        getCouponsContentJob().cancel()
        showLoader.postCall()

        if (alwaysLoadMyAndStoreCoupons) {
            loadMyAndStoreCoupons()
        } else {
            // Any viewType other than STORE, which here means MY_COUPONS, loads the user's
            // coupons.
            when (viewType) {
                ViewType.STORE -> loadStoreCoupons()
                else -> loadMyCoupons()
            }
        }
    }

    private fun loadStoreCoupons() {
        viewModelScope.launch(getCouponsContentJob()) {
            val balanceResponse = QuantiGo.getBalance()
            // Null when the call returns null or carries no result; the null is still posted, and
            // locking then treats it as 0.
            val userBalance = balanceResponse?.result?.balance
            _balance.postValue(userBalance)

            val storeCouponsResponse = QuantiGo.getMarketplacePublications()
            handleStoreCouponsResponse(storeCouponsResponse, userBalance)
        }
    }

    private fun loadMyCoupons() {
        viewModelScope.launch(getCouponsContentJob()) {
            val balanceResponse = QuantiGo.getBalance()
            val userBalance = balanceResponse?.result?.balance
            _balance.postValue(userBalance)

            // Publications are fetched here as well, because handleMyCouponsResponse takes the
            // description, background, type and metadata from the matching store publication.
            val storeCouponsResponse = QuantiGo.getMarketplacePublications()
            val myCouponsResponse = QuantiGo.getUserVouchers()
            handleMyCouponsResponse(storeCouponsResponse, myCouponsResponse)
        }
    }

    private fun loadMyAndStoreCoupons() {
        viewModelScope.launch(getCouponsContentJob()) {
            val balanceResponse = QuantiGo.getBalance()
            val userBalance = balanceResponse?.result?.balance
            _balance.postValue(userBalance)

            val storeCouponsResponse = QuantiGo.getMarketplacePublications()
            val myCouponsResponse = QuantiGo.getUserVouchers()
            // Both lists are built from the same publications response, so one fetch serves both.
            handleStoreCouponsResponse(storeCouponsResponse, userBalance)
            handleMyCouponsResponse(storeCouponsResponse, myCouponsResponse)
        }
    }

    private fun handleStoreCouponsResponse(
        response: ServiceResponse<List<QuantigoMarketplacePublicationsResponse>>?,
        userBalance: Int?
    ) {
        // A null or unsuccessful response clears the store list instead of leaving the old list
        // shown.
        if (response != null) {
            if (response.isSuccessful) {
                val couponList = ArrayList<Coupon>()

                // A null result posts an empty list.
                response.result?.forEach { item: QuantigoMarketplacePublicationsResponse ->
                    val endDate = item.voucherEndDate
                    // Skips publications with no end date or with an end date already past; for
                    // example, an end date of yesterday gives currentDate > voucherEndDate, so the
                    // item is skipped.
                    if (endDate != null) {
                        val currentDate = DateTime.now()
                        val voucherEndDate = DateTime.parse(endDate)

                        if (currentDate > voucherEndDate) {
                            return@forEach
                        }
                    } else {
                        return@forEach
                    }

                    // A coupon is locked when its price exceeds the balance, with a missing
                    // balance counted as 0. For example, price 50 with balance 30 is locked, and
                    // price 0 is never locked. realPrice is the first price entry, or 0.
                    couponList.add(
                        Coupon(
                            id = item.id, // Store coupon id
                            title = item.name ?: "",
                            description = item.description ?: "",
                            logoUrl = item.logoUrl,
                            backgroundUrl = item.getBackgroundUrl(),
                            startDate = item.voucherStartDate ?: "",
                            endDate = item.voucherEndDate ?: "",
                            purchasedDate = "",
                            expirationDate = item.voucherRedeemExpirationDate ?: "",
                            redeemedDate = "",
                            isLocked = item.virtualCurrencyPrice > (userBalance ?: 0),
                            price = item.virtualCurrencyPrice,
                            realPrice = item.prices?.firstOrNull()?.price ?: 0f,
                            redeemCode = "",
                            offeringId = item.offeringId,
                            offeringUpdateDate = item.offeringUpdateDate,
                            type = item.getType(),
                            utcTimeCreated = item.utcTimeCreated,
                            utcTimeUpdated = item.utcTimeUpdated,
                            metadata = item.metadata
                        )
                    )
                }

                // Puts the newest publication by creation time first; a list of zero or one
                // entries needs no sort.
                if (couponList.size > 1) {
                    couponList.sortByDescending {
                        DateTime.parse(it.utcTimeCreated)
                    }
                }

                _storeCoupons.postValue(couponList)
            } else {
                _storeCoupons.postValue(emptyList())
            }
        } else {
            _storeCoupons.postValue(emptyList())
        }
    }

    private fun handleMyCouponsResponse(
        storeCouponsResponse: ServiceResponse<List<QuantigoMarketplacePublicationsResponse>>?,
        myCouponsResponse: ServiceResponse<List<QuantigoUserVouchersResponse>>
    ) {
        // Both responses must be present and successful; otherwise the user's list is cleared,
        // even when the vouchers call succeeded.
        if (storeCouponsResponse != null) {
            if (storeCouponsResponse.isSuccessful && myCouponsResponse.isSuccessful) {
                val storeCoupons = storeCouponsResponse.result ?: listOf()
                val myCoupons = myCouponsResponse.result ?: listOf()
                val couponList = ArrayList<Coupon>()

                myCoupons.forEach { item ->
                    val storeCoupon = storeCoupons.findLast {
                        it.id == item.voucherPublication?.externalId
                    }

                    val publication = item.voucherPublication
                    // Vouchers without a publication are dropped, because title, dates and price
                    // come from it.
                    if (publication != null) {
                        couponList.add(
                            Coupon(
                                id = item.id, // My coupon
                                title = publication.name ?: "",
                                description = storeCoupon?.description ?: "",
                                logoUrl = storeCoupon?.logoUrl ?: publication.logoUrl,
                                backgroundUrl = storeCoupon?.getBackgroundUrl(),
                                startDate = publication.startOn ?: "",
                                endDate = publication.endOn ?: "",
                                purchasedDate = item.purchasedOn ?: "",
                                expirationDate = publication.redeemExpiryOn ?: "",
                                redeemedDate = item.redeemedOn ?: "",
                                isLocked = false,
                                price = publication.virtualCurrencyPrice,
                                realPrice = publication.price?.toFloat() ?: 0f,
                                redeemCode = item.code ?: "",
                                offeringId = publication.offeringId,
                                type = storeCoupon?.getType() ?: CouponType.PERFORMANCE,
                                metadata = storeCoupon?.metadata
                            )
                        )
                    }
                }
                // The list keeps the order of the vouchers response and is not sorted, unlike the
                // store list.
                _myCoupons.postValue(couponList)
            } else {
                _myCoupons.postValue(emptyList())
            }
        } else {
            _myCoupons.postValue(emptyList())
        }
    }
}
