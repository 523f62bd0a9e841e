/*
 * Holds the state of a coupon details screen as read-only LiveData: the coupon with the user's
 * balance, a busy flag, a barcode image of the redeem code, and error messages. setData feeds the
 * screen and draws the barcode. buyCoupon needs data to be set first. A successful purchase writes
 * the returned date and code into the current coupon, then passes it back through setData, which
 * redraws the barcode.
 */
package com.veldevan.viper.features.coupons

import android.graphics.Bitmap
import android.graphics.Color
import android.util.TypedValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.coupons.misc.Coupon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CouponDetailsViewModel : ViewModel() {

    private val _data = MutableLiveData<Data>()
    val data: LiveData<Data> = _data

    private val _jobInProgress = MutableLiveData(false)
    val jobInProgress: LiveData<Boolean> = _jobInProgress

    private val _codeData = MutableLiveData<CodeData>()
    val codeData: LiveData<CodeData> = _codeData

    private val _error = SingleLiveEvent<String>()
    val error: LiveData<String> = _error

    /**
     * The flag is posted rather than set because buyCoupon calls this from an IO thread.
     */
    private fun setBuyingCoupon(buyingCoupon: Boolean) {
        isBuyingCoupon = buyingCoupon
        _jobInProgress.postValue(hasJobInProgress())
    }

    private fun hasJobInProgress() = isBuyingCoupon

    private var isBuyingCoupon: Boolean = false

    /**
     * Becomes true only when a purchase succeeds with a non-null result, and nothing here resets
     * it.
     */
    var couponPurchased: Boolean = false

    private fun onError(error: String) {
        _error.postValue(error)
    }

    fun setData(coupon: Coupon, balance: Int) {
        _data.postValue(Data(coupon, balance))
        // A null or blank code draws no barcode, so codeData keeps whatever it held before.
        coupon.redeemCode
            ?.takeUnless { it.isBlank() }
            ?.let { generateBitmap(it) }
    }

    fun buyCoupon() {
        // postValue applies its value later on the main thread, so data.value can still be empty
        // just after setData, and then nothing is bought.
        val value = data.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            setBuyingCoupon(true)
            val response = PortalApi.buyQuantigoPublication(value.coupon.id)
            if (response.isSuccessful) {
                response.result?.let { result ->
                    data.value?.coupon?.apply {
                        result.voucher.purchasedOn?.let { purchasedDate = it }
                        redeemCode = result.voucher.code
                    }?.let { coupon ->
                        setData(
                            coupon = coupon,
                            balance = result.virtualCurrencyBalance.balance,
                        )
                    }
                    couponPurchased = true
                }
            } else {
                // The server's message is used first. Otherwise a text is looked up from the error
                // code.
                onError(
                        response.errorMessage
                            ?: ServiceError.getErrorText(
                                MyApp.context,
                                response.errorCode
                            )
                )
            }
            setBuyingCoupon(false)
        }
    }

    private fun generateBitmap(code: String) {
        val multiFormatWriter = MultiFormatWriter()
        val dpiHeight = 70.0f
        // The height is 70dp converted to pixels and truncated. At density 2.0 this gives 140 px,
        // so the width is 560 px.
        val pixelHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpiHeight,
            MyApp.context.resources.displayMetrics
        ).toInt()
        val pixelWidth = pixelHeight * 4
        val hints = mapOf(EncodeHintType.MARGIN to 1)
        val bitMatrix = multiFormatWriter.encode(
            code,
            BarcodeFormat.CODE_128,
            pixelWidth,
            pixelHeight,
            hints
        )
        val bitmap = Bitmap.createBitmap(pixelWidth, pixelHeight, Bitmap.Config.ARGB_8888)
        // Every pixel is set one by one, which is 78,400 calls at 560×140. This runs on the
        // caller's thread, which is IO when reached from buyCoupon.
        for (x in 0 until pixelWidth) {
            for (y in 0 until pixelHeight) {
                bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }
        _codeData.postValue(CodeData(code, bitmap))
    }
}
