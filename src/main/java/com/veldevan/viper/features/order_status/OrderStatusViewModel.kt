/*
 * Builds the screen state for the selected vehicle's order. On creation it posts order info built
 * from PortalApiClient's selected vehicle, and it fetches the order's status history from
 * PortalApi on the IO dispatcher. The latest status entry is mapped to an OrderStatus and posted
 * with its description. confirmChecklist sends the user's ticks and reports the outcome both as a
 * toast and through onChecklistResponse. Views observe the read-only LiveData, and the private
 * backing fields are written only with postValue, which works from background coroutines.
 */
package com.veldevan.viper.features.order_status

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.veldevan.portalapiclient.PortalApi
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.leaseplan.UpdateChecklist
import com.veldevan.portalapiclient.models.leaseplan.UpdateChecklistBody
import com.veldevan.viper.R
import com.veldevan.viper.features.shared.BaseAndroidViewModel
import com.veldevan.viper.utils.isValid

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.text.SimpleDateFormat

class OrderStatusViewModel(val app: Application): BaseAndroidViewModel(app) {

    /**
     * Steps of the order in progress order; retrieveOrderStatus maps API status codes 0 to 4 onto
     * them by position.
     */
    enum class OrderStatus {
        VEHICLE_ORDERED,
        VEHICLE_IN_PRODUCTION,
        VEHICLE_IN_DISPATCH,
        VEHICLE_READY_FOR_COLLECTION,
        ORDER_COMPLETED
    }

    private val _orderInfo = MutableLiveData<OrderStatusInfoView>()
    val orderInfo: LiveData<OrderStatusInfoView>
        get() {
            return _orderInfo
        }

    private val _orderStatus = MutableLiveData<OrderStatusView>()
    val orderStatus: LiveData<OrderStatusView>
        get() {
            return _orderStatus
        }

    /**
     * Carries whether the last checklist update request succeeded.
     */
    private val _onChecklistResponse = MutableLiveData<Boolean>()
    val onChecklistResponse: LiveData<Boolean>
        get() {
            return _onChecklistResponse
        }

    /**
     * Both loads start as soon as the view model is created, so observers that attach later still
     * get the last posted values.
     */
    init {
        retrieveOrderInfo()
        retrieveOrderStatus()
    }

    fun confirmChecklist(checklist: ArrayList<OrderVehicleChecklist>){
        // Each item becomes an UpdateChecklist with an empty string as its second field, and the
        // list keeps its order.
        val updates = checklist.map{UpdateChecklist(it.description,"",it.checked)}
        val updateObjects = ArrayList<UpdateChecklist>()
        updateObjects.addAll(updates)
        // An empty checklist sends no request and posts nothing to onChecklistResponse.
        if(updateObjects.isNotEmpty()){
            val updateBody = UpdateChecklistBody(updateObjects.toTypedArray())
            val orderId = PortalApiClient.getSelectedVehicleId()!!.toInt()
            viewModelScope.launch(Dispatchers.IO){
                val updateResponse = PortalApi.updateChecklist(orderId,updateBody)
                // Toasts need the main thread, so the result is shown there before the outcome is
                // posted for observers.
                withContext(Dispatchers.Main) {
                if(updateResponse.isSuccessful){
                    Toasty.success(app, R.string.success, Toast.LENGTH_SHORT).show()
                }else{
                    Toasty.error(app,R.string.error, Toast.LENGTH_SHORT).show()
                }
                }
                _onChecklistResponse.postValue(updateResponse.isSuccessful)
            }
        }
    }

    private fun retrieveOrderInfo() {
        val make = PortalApiClient.getInstance().selectedVehicle?.let { it.vehicle.make + " " + it.vehicle.model }
        // A missing vehicle or start date becomes an empty string, which fails to parse and so
        // ends up as the blank placeholder.
        val startDate = retrievePolicyStartDate(PortalApiClient.getInstance().selectedVehicle?.policyStartDate?.toString() ?: "")
        val startTime = retrievePolicyStartTime(PortalApiClient.getInstance().selectedVehicle?.policyStartDate?.toString() ?: "")
        val startDateTime = Pair(startDate, startTime)
        val policyNumber = PortalApiClient.getInstance().selectedVehicle?.policyNumber ?: app.getString(R.string.blank)
        val orderStatusInfoView = OrderStatusInfoView(make ?: app.getString(R.string.blank),startDateTime,policyNumber)
        _orderInfo.postValue(orderStatusInfoView)
    }

    private fun retrievePolicyStartDate(policyStartDate: String): String {
        // DateFormat.parse reads from the start of the text and ignores anything after the
        // seconds, such as a zone suffix; the month name follows the device's default locale.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val outputFormat = SimpleDateFormat("dd MMM yyyy")
        var date: String
        try{
            date = outputFormat.format(inputFormat.parse(policyStartDate))
        }catch(e: Exception){
            e.printStackTrace()
            date = ""
        }
        // Covers both a parse failure and any formatted result that isValid rejects.
        if(!date.isValid()){
            date = app.getString(R.string.blank)
        }
        return date
    }

    /**
     * Same parsing as retrievePolicyStartDate, but it keeps only the 24-hour hour and minute.
     */
    private fun retrievePolicyStartTime(policyStartTime: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val outputFormat = SimpleDateFormat("HH:mm")
        var time: String
        try{
            time = outputFormat.format(inputFormat.parse(policyStartTime))
        }catch(e: Exception){
            e.printStackTrace()
            time = ""
        }
        if(!time.isValid()){
            time = app.getString(R.string.blank)
        }
        return time
    }

    private fun retrieveOrderStatus(){
        viewModelScope.launch(Dispatchers.IO) {
            val orderId = PortalApiClient.getSelectedVehicleId()!!.toInt()
            val response = PortalApi.getOrderStatuses(orderId)
            var orderStatus = OrderStatus.VEHICLE_ORDERED
            var description = ""
            // Called once the request returns and before success is checked, so the loader hides
            // on failure too.
            _hideLoader.postCall()
            if(response.isSuccessful){
                if(response.result?.isNotEmpty() == true){
                    // Only the latest status counts; unknown codes stay VEHICLE_ORDERED
                    response?.result?.last()?.apply{
                        when(statusCode){
                            0 -> {orderStatus = OrderStatus.VEHICLE_ORDERED}
                            1 -> {orderStatus = OrderStatus.VEHICLE_IN_PRODUCTION}
                            2 -> {orderStatus = OrderStatus.VEHICLE_IN_DISPATCH}
                            3 -> {orderStatus = OrderStatus.VEHICLE_READY_FOR_COLLECTION}
                            4 -> {orderStatus = OrderStatus.ORDER_COMPLETED}
                        }
                        // The description comes from the last entry even when its status code is
                        // outside 0 to 4.
                        description = this.description
                    }
                }
            }
            // A failed or empty response still posts VEHICLE_ORDERED with an empty description, so
            // the screen gets a state even then.
            val orderViewItem = OrderStatusView(orderStatus,description)
            _orderStatus.postValue(orderViewItem)
        }
    }
}
