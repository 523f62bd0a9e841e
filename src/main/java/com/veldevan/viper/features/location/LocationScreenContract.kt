/*
 * Declares the calls between the location screen and its presenter: the presenter reports loading
 * state and results to the view and checks isClosing before publishing.
 */
package com.veldevan.viper.features.location

import com.veldevan.portalapiclient.models.ServiceError

interface LocationScreenContract {

    interface View {
        fun isClosing(): Boolean
        fun onLocationItemsLoaded(locationsList: ArrayList<LocationItem>)
        fun onLoadingStatusChange(inProgress: Boolean)
        fun onNetworkError(error: ServiceError)

    }

    interface Presenter {
        fun subscribe(view: LocationScreenContract.View)
        fun unSubscribe()
        fun loadItemLocations()
    }

}
