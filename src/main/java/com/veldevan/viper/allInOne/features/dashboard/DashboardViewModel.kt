/*
 * Extends the base dashboard view model with a weekly driving score, a virtual currency balance, a
 * count of the user's coupons and a count of earned badges. Each value is published through a
 * private MutableLiveData and exposed as read-only LiveData. loadData starts the loaders one after
 * another, but each shown loader launches its own coroutine on the IO dispatcher, so results can
 * arrive in any order and are set with postValue. The score and balance loaders raise a progress
 * flag around their request, and hasJobInProgress combines these flags with the base class's
 * check.
 */
package com.veldevan.viper.allInOne.features.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.ServiceResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoMarketplacePublicationsResponse
import com.veldevan.portalapiclient.models.quantigo.QuantigoUserVouchersResponse
import com.veldevan.viper.features.coupons.misc.Coupon
import com.veldevan.viper.features.coupons.misc.CouponType
import com.veldevan.viper.utils.QuantiGo
import com.veldevan.viper.utils.getBackgroundUrl
import com.veldevan.viper.utils.getType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import kotlin.math.roundToInt

class DashboardViewModel : com.veldevan.viper.features.dashboard.DashboardViewModel() {

    private val _score = MutableLiveData<Int>()
    val score: LiveData<Int> = _score

    private val _balance = MutableLiveData<Int>()
    val balance: LiveData<Int> = _balance

    private val _discount = MutableLiveData<Discount>()
    val discount: LiveData<Discount> = _discount

    private val _myCoupons = MutableLiveData<Int>()
    val myCoupons: LiveData<Int> = _myCoupons

    //region entitlements

    private val _myBadges = MutableLiveData<Int>()
    val myBadges: LiveData<Int> = _myBadges

    //endregion

    private val scopeInProgress = JobStatus()
    private val balanceInProgress = JobStatus()
    private val discountInProgress = JobStatus()

    /**
     * Reports busy if the base class has work or any of the three local flags is true.
     */
    override fun hasJobInProgress(): Boolean =
        super.hasJobInProgress() || scopeInProgress.value || balanceInProgress.value || discountInProgress.value

    override fun loadData() {
        loadStats()
        loadScore()
        loadGZonePlayer()
        loadBalance()
        loadMyCoupons()
        loadBadges()
        loadDistractedDrivingEventsCount()
    }

    /**
     * The badge count is the total number of rewards across completed rounds. For example,
     * completed rounds with 2 and 3 rewards plus an incomplete round with 4 give 5. A null result
     * or a round with no game adds nothing, and the value is posted from inside the callback.
     */
    private fun loadBadges() {
        viewModelScope.launch(Dispatchers.IO) {
            PortalApiClient.getInstance().getGZoneRounds {
                val userRounds = it.result
                val completedRounds = userRounds?.filter { round ->
                    round.isCompleted
                } ?: emptyList()

                val totalBadgeEarned = completedRounds.flatMap { round ->
                    round.game?.rewards ?: emptyList()
                }.size

                _myBadges.postValue(totalBadgeEarned)
            }
        }
    }

    //region Quantigo

    private fun loadMyCoupons() {
        // Both requests are made in order inside one coroutine, and the results are combined only
        // after both have returned.
        viewModelScope.launch(Dispatchers.IO) {
            val storeCouponsRequest = QuantiGo.getMarketplacePublications()
            val myCouponsRequest = QuantiGo.getUserVouchers()

            handleMyCouponsResponse(storeCouponsRequest, myCouponsRequest)
        }
    }

    private fun loadScore() {
        viewModelScope.launch(Dispatchers.IO) {
            scopeInProgress.value = true

            // Uses a seven-day window that ends at the current moment.
            val endOn = DateTime.now()
            val startOn = endOn.minusDays(7)

            val response = PortalApi.getDrivingSummary(startOn, endOn)
            response.result?.let {
                // roundToInt rounds to the nearest integer, so 82.4 gives 82 and 82.5 gives 83. If
                // the result is null, nothing is posted and the previous score stays.
                val scope = it.score.roundToInt()
                _score.postValue(scope)
            }

            scopeInProgress.value = false
        }
    }

    private fun loadBalance() {
        viewModelScope.launch(Dispatchers.IO) {
            balanceInProgress.value = true

            //balance
            QuantiGo.getBalance()?.result?.let {
                _balance.postValue(it.balance)
            }

            balanceInProgress.value = false
        }
    }

    private fun handleMyCouponsResponse(
        storeCouponsRequest: ServiceResponse<List<QuantigoMarketplacePublicationsResponse>>?,
        myCouponsRequest: ServiceResponse<List<QuantigoUserVouchersResponse>>
    ) {
        // Both responses must be present and successful. Otherwise the count is posted as 0 rather
        // than left at its previous value.
        if (storeCouponsRequest != null && storeCouponsRequest.isSuccessful && myCouponsRequest.isSuccessful) {
            val storeCoupons = storeCouponsRequest.result ?: emptyList()
            val userCoupons = myCouponsRequest.result ?: emptyList()

            val myCouponList = arrayListOf<Coupon>()

            userCoupons.forEach { myCoupon ->
                val couponInfo = storeCoupons.lastOrNull {
                    it.id == myCoupon.voucherPublication?.externalId
                }

                // Vouchers without a publication are skipped, so the count can be lower than the
                // number of user coupons.
                myCoupon.voucherPublication?.let { voucher ->
                    myCouponList.add(Coupon(
                        myCoupon.id,
                        voucher.name.orEmpty(),
                        couponInfo?.description.orEmpty(),
                        couponInfo?.logoUrl,
                        backgroundUrl = couponInfo?.getBackgroundUrl(),
                        startDate = voucher.startOn.orEmpty(),
                        endDate = voucher.endOn.orEmpty(),
                        purchasedDate = myCoupon.purchasedOn.orEmpty(),
                        expirationDate = voucher.redeemExpiryOn.orEmpty(),
                        redeemedDate = myCoupon.redeemedOn.orEmpty(),
                        isLocked = false,
                        price = voucher.virtualCurrencyPrice,
                        realPrice = voucher.price?.toFloat() ?: 0f,
                        redeemCode = myCoupon.code.orEmpty(),
                        offeringId = voucher.offeringId,
                        type = couponInfo?.getType() ?: CouponType.PERFORMANCE,
                        metadata = couponInfo?.metadata
                    ))
                }
            }

            // Only the size of the built list is published.
            _myCoupons.postValue(myCouponList.size)
        } else
            _myCoupons.postValue(0)
    }

    //endregion

}
