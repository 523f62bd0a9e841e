/*
 * Builds the list of people the signed-in user shares vehicles with, and lets the user remove
 * those shares. getVehiclesShares starts each load: it clears the state, reads the insured
 * vehicles, then asks for active accepted shares. onActiveAcceptedShares adds vehicles shared with
 * the user to each donor's personVehicles. Only if the user owns a vehicle does getVehicleUsers
 * run next; onVehicleUsers then adds each other user of an owned vehicle to myVehicles. All steps
 * change the same shares list, one SharesView per person name, and publish it through
 * sharesContent, with loader events around the network calls.
 */
package com.veldevan.viper.features.vehicles_shares

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.common.utils.SingleLiveEvent
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.portalapiclient.models.AcceptedShare
import com.veldevan.portalapiclient.models.SharingCode
import com.veldevan.portalapiclient.models.VehicleUser
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.shared.BaseViewModel
import com.veldevan.viper.features.vehicles_shares.model.ListItemView
import com.veldevan.viper.features.vehicles_shares.model.SharesView
import com.veldevan.viper.repository.data.vehicle.VehicleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VehiclesSharesViewModel : BaseViewModel() {
    /**
     * Refilled on each load from the repository; both the lookups and the own-vehicle filter read
     * it.
     */
    private var userInsuredVehicles = ArrayList<InsuredVehicle>()
    /**
     * Set during loading when any vehicle has all permissions granted; getShareCode reads it to
     * decide between fetching a code and firing the no-vehicle event.
     */
    var userHasOwnVehicle = false
    private val vehicleRepository = VehicleRepository()
    /**
     * One entry per person name; the merge logic keeps names unique, so each person's vehicles
     * live in two maps keyed by subscription id.
     */
    private var shares = arrayListOf<SharesView>()

    private val _sharesContent = MutableLiveData<ArrayList<SharesView>>()
    val sharesContent: LiveData<ArrayList<SharesView>> = _sharesContent

    private val _sharingCode = MutableLiveData<String>()
    val sharingCode: LiveData<String> = _sharingCode

    private val _selectedVehicleUpdate = MutableLiveData<String>()
    val selectedVehicleUpdate: LiveData<String> = _selectedVehicleUpdate

    /**
     * A single-shot event with no payload, so the no-vehicle error is delivered once instead of
     * being replayed to new observers.
     */
    protected val _showNoVehicleForUserError: SingleLiveEvent<Void> = SingleLiveEvent()
    val showNoVehicleForUserError: LiveData<Void> = _showNoVehicleForUserError


    /**
     * Rebuilds the whole shares list from scratch; nothing is kept from the previous load.
     */
    fun reloadContent() {
        getVehiclesShares()
    }


    /**
     * Runs on the IO dispatcher, which is why all results are sent with post calls rather than set
     * directly.
     */
    fun getShareCode() = viewModelScope.launch(Dispatchers.IO) {
        val userId = PortalApiClient.getInstance().userId.toString()

        if (!userHasOwnVehicle) _showNoVehicleForUserError.postCall()
        else PortalApiClient.getInstance().requestSharingCode(userId) { serviceResponse ->
            if (serviceResponse.isSuccessful && serviceResponse.result != null) {
                _sharingCode.postValue((serviceResponse.result as SharingCode).sharingCode)
            } else onError(serviceResponse)
        }
    }


    fun onRemoveClicked(item: ListItemView) {
        // Removing MY vehicle from shares
        if (item.type == VehiclesSharesAdapter.ITEM_TYPE_MY_VEHICLE) onMyVehicleRemoveClicked(item)
        // Removing OTHERS vehicle from shares
        else onPersonVehicleRemoveClicked(item)
    }


    /**
     * Refreshes the user data and then reloads the shares content
     */
    fun refreshUser() {
        // getUser is awaited only through its callback, so reloadContent runs after the user data
        // call answers, not when it is launched.
        viewModelScope.launch(Dispatchers.IO) {
            PortalApiClient.getInstance().getUser {
                reloadContent()
            }
        }
    }



    /**
     * Runs on the caller's thread; the API call reports back through a callback, so the LiveData
     * updates use post calls.
     */
    private fun onMyVehicleRemoveClicked(item: ListItemView) {
        _showLoader.postCall()

        /**
         * Revokes given user access to vehicle
         */
        PortalApiClient.getInstance().revokeUserAccessToVehicle(item.subscriptionId, item.userName) { serviceResponse ->
            if (serviceResponse.isSuccessful) {
                // Looping over a copy lets the matching SharesView be taken out of shares during
                // the loop.
                val copy = ArrayList(shares)
                copy.forEach { sharesView ->
                    if (sharesView.name == item.userName) {
                            sharesView.myVehicles.forEach {
                                if (it.key == item.subscriptionId) {
                                    // Assigns a new map without the id instead of removing it in
                                    // place, so the myVehicles loop that is still running is not
                                    // changed under it.
                                    sharesView.myVehicles = LinkedHashMap(sharesView.myVehicles).apply { remove(item.subscriptionId) }
                                }
                            }
                        /**
                         * If the person has no vehicles left in either direction, they are removed from the list
                         */
                        if (sharesView.personVehicles.isEmpty() && sharesView.myVehicles.isEmpty()) shares.remove(sharesView)

                        // Posting and hiding the loader happen inside the name match, so they only
                        // run when a person in shares has the revoked user's name.
                        _sharesContent.postValue(shares)
                        _hideLoader.postCall()
                    }
                }
            } else onError(serviceResponse)
        }
    }


    /**
     * Drops a vehicle another person shared with the user: the subscription is removed remotely,
     * then locally from the repository, the cache and shares.
     */
    private fun onPersonVehicleRemoveClicked(item: ListItemView) {
        viewModelScope.launch(Dispatchers.IO) {

            _showLoader.postCall()
            PortalApiClient.getInstance().removeSubscriptionForUser(item.subscriptionId) { serviceResponse ->
                if (serviceResponse.isSuccessful) {
                    // Deleting the vehicle from the repository
                    onVehicleRemoved(item.subscriptionId)

                    // An explicit iterator allows safe removal of the person's entry while
                    // looping; for example, if Ann had only personVehicles {12} and 12 is removed,
                    // her entry is deleted.
                    val iterator = shares.iterator()
                    while (iterator.hasNext()) {
                        val sharesView = iterator.next()

                        /**
                         * This person could have other vehicles shared as well so we leave all other vehicles and remove ONLY THIS ONE VEHICLE
                         * If this person has NO other vehicles accepted for shares then remove them from the presentable list
                         */
                        if (sharesView.name == item.userName) {
                            if (sharesView.personVehicles.containsKey(item.subscriptionId)) {
                                sharesView.personVehicles.remove(item.subscriptionId)
                            }

                            if (sharesView.personVehicles.isEmpty() && sharesView.myVehicles.isEmpty()) iterator.remove()
                        }
                    }

                    _sharesContent.postValue(shares)
                    _hideLoader.postCall()

                } else onError(serviceResponse)
            }
        }
    }


    /**
     * Removes a vehicle from the repository and from the cached insured vehicles,
     * then sends out an update for the selected vehicle
     * @param subscriptionId vehicle identifier
     */
    private fun onVehicleRemoved(subscriptionId: Int) {
        // The repository list is updated at once, while re-caching runs in its own coroutine, so
        // the selector update below may be sent before caching has finished.
        with(vehicleRepository) {
            removeVehicleFromInsuredVehicleList(subscriptionId)
            viewModelScope.launch(Dispatchers.IO) {
                val vehiclesToBeCached = getInsuredVehicleList().toMutableList()
                // Dropping the removed vehicle before caching the list again
                vehiclesToBeCached.removeAll(VehiclesSharesViewModelOnVehicleRemovedVehiclesToBeCachedClosure1x1x1(subscriptionId))
                cacheInsuredVehicles(ArrayList(vehiclesToBeCached))
            }
        }

        // Checking if we can send update for Selector
        val selectedVehicle = PortalApiClient.getInstance().selectedVehicle

        // Send update for Selector
        if (selectedVehicle == null) MyApp.getInstance().onSelectedVehicleNull()
        else _selectedVehicleUpdate.postValue(selectedVehicle.fullFriendlyName)
    }



    /**
     * The order matters: clear must run before any merge, or entries from the last load would be
     * counted as existing names and merged into.
     */
    private fun getVehiclesShares() {
        viewModelScope.launch(Dispatchers.IO) {
            // Resets the vehicle and shares state, but leaves userHasOwnVehicle as it was set by
            // earlier loads.
            clear()

            _showLoader.postCall()
            val cachedVehicles = vehicleRepository.getInsuredVehicleList(true)

            when (cachedVehicles.isEmpty()) {
                true -> onNothingReceived()
                else -> {
                    // A single vehicle with all permissions is enough to set the flag; it is not
                    // reset when none qualify.
                    cachedVehicles.forEach {
                        // Checking whether there are any vehicles in the list owned by the user
                        // If there is a vehicle - the corresponding flag will be raised
                        if (it.userHasAllPermissionsGranted()) userHasOwnVehicle = true
                    }
                    userInsuredVehicles.addAll(cachedVehicles)

                    PortalApiClient.getInstance().getActiveAcceptedShares { serviceResponse ->
                        if (serviceResponse.isSuccessful && serviceResponse.result != null) {
                            // The result is cast without a type check; a successful response with
                            // a null result goes to onError.
                            onActiveAcceptedShares(serviceResponse.result as List<AcceptedShare>)
                        } else onError(serviceResponse)
                    }
                }
            }
        }
    }



    /**
     * Sends one getVehicleUsers request per owned vehicle, each with its own callback, so the list
     * may be posted and the loader hidden once per answer.
     */
    private fun getVehicleUsers() = viewModelScope.launch(Dispatchers.IO) {

        // Getting all vehicles owned by user
        val userVehicles = userInsuredVehicles.filter { it.userHasAllPermissionsGranted() }

        userVehicles.forEach { insuredVehicle ->
            PortalApiClient.getInstance().getVehicleUsers(insuredVehicle.policyVehicleUnitId) { serviceResponse ->
                if (serviceResponse.isSuccessful && serviceResponse.result != null && (serviceResponse.result as List<VehicleUser>).isNotEmpty()) {
                    onVehicleUsers(serviceResponse.result as List<VehicleUser>, insuredVehicle.policyVehicleUnitId)
                } else if (serviceResponse.isSuccessful) {
                    _hideLoader.postCall()
                    _sharesContent.postValue(shares)
                } else onError(serviceResponse)
            }
        }
    }



    /**
     * Skips the signed-in user by name and, for every insured vehicle with the given id, files
     * that vehicle under each other user's myVehicles.
     */
    private fun onVehicleUsers(vehicleUsers: List<VehicleUser>, vehicleId: Int) {
        with(PortalApiClient.getInstance()) {
            val currentUserName = username

            vehicleUsers.forEach { vehicleUser ->
                if (currentUserName != vehicleUser.userName) {
                    userInsuredVehicles.forEach {
                        if (it.policyVehicleUnitId == vehicleId) {
                            val sharesView = SharesView()
                            val vehiclesMap = linkedMapOf(vehicleId to it.fullFriendlyName)
                            // Checked before the add below, so a second vehicle for the same
                            // person merges into their existing entry instead of creating a
                            // duplicate row.
                            val isFound = existingUserFoundInShares(vehicleUser.userName)

                            sharesView.name = vehicleUser.userName
                            sharesView.myVehicles = vehiclesMap

                            if (isFound) {
                                shares.forEach { services ->
                                    if (services.name == vehicleUser.userName) {
                                        // Adds the vehicle to the existing person's map in place;
                                        // set overwrites, so the same id twice keeps one entry.
                                        val vehicles = services.myVehicles.apply { set(vehicleId, it.fullFriendlyName) }
                                        services.myVehicles = vehicles
                                    }
                                }
                            } else {
                                shares.add(sharesView)
                            }
                        }
                    }
                }
            }

            _hideLoader.postCall()
            _sharesContent.postValue(shares)
        }
    }




    /**
     * For example, if the user owns vehicle 7 and Ann shares subscriptions 7 and 15, only 15 is
     * added to Ann's personVehicles, and only if 15 is among the insured vehicles.
     */
    private fun onActiveAcceptedShares(result: List<AcceptedShare>?) {
        val userVehicles = getUserVehiclesIds()

        // Filtering to leave vehicles, that are not from 'My Vehicles' section
        result?.forEach { acceptedShare ->
            // Need to check whether SubscriptionId is contained in users vehicles section
            acceptedShare.subscriptions.forEach {
                if (!userVehicles.contains(it.subscriptionId)) {
                    val sharesView = SharesView()
                    val insuredVehicle = getUserVehicle(it.subscriptionId)
                    val isFound = existingUserFoundInShares(acceptedShare.donorName)

                    // Subscriptions with no matching insured vehicle are skipped without error.
                    insuredVehicle?.let { vehicle ->

                        val vehiclesMap = linkedMapOf(it.subscriptionId to vehicle.fullFriendlyName)

                        sharesView.name = acceptedShare.donorName
                        sharesView.personVehicles = vehiclesMap

                        if (isFound) {
                            shares.forEach { services ->
                                if (services.name == acceptedShare.donorName) {
                                    // If Ann already has {12 to "Car A"}, sharing 15 gives {12,
                                    // 15}, kept in insertion order by the linked map.
                                    val vehicles = services.personVehicles.apply { set(it.subscriptionId, vehicle.fullFriendlyName) }
                                    services.personVehicles = vehicles
                                }
                            }
                        } else shares.add(sharesView)
                    }
                }
            }
        }

        // Special case for User which already has vehicle in 'My Vehicles' section
        if (userVehicles.isNotEmpty()) getVehicleUsers()
        else when (shares.isNotEmpty()) {
            true -> {
                _hideLoader.postCall()
                _sharesContent.postValue(shares)
            }
            // Reached when the user owns nothing and no accepted share matched an insured vehicle.
            false -> onNothingReceived()
        }
    }


    /**
     * Linear scan over shares; returns false for an empty list and true if any entry has the name.
     */
    private fun existingUserFoundInShares(vehicleUserName: String): Boolean {
        var isFound = false
        shares.forEach {
            if (it.name == vehicleUserName) isFound = true
        }
        return isFound
    }


    /**
     * Ids of vehicles with all permissions granted; the list keeps duplicates if the insured list
     * has them.
     */
    private fun getUserVehiclesIds(): List<Int> {
        val vehicleIds = arrayListOf<Int>()
        userInsuredVehicles.filter { it.userHasAllPermissionsGranted() }.forEach {
            vehicleIds.add(it.policyVehicleUnitId)
        }
        return vehicleIds
    }


    /**
     * findLast returns the last vehicle with the id, or null when none matches.
     */
    private fun getUserVehicle(id: Int): InsuredVehicle? {
        return userInsuredVehicles.findLast { id == it.policyVehicleUnitId }
    }

    private fun clear() {
        userInsuredVehicles.clear()
        // Assigns a new list instead of clearing, so the list object already posted to observers
        // is not emptied in place.
        shares = arrayListOf()
    }
}
