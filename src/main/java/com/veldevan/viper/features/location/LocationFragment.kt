/*
 * Shows the vehicle items from the presenter and the user's places from PoiUtil together on a map
 * and in a search list, and acts on the item the user picks. Both sources load asynchronously, and
 * each arrival calls mergeItems. mergeItems rebuilds items from the latest of both and pushes them
 * to the search adapter and the map. The map also arrives asynchronously, so showItemsOnMap runs
 * from the map callback and after each merge, and does nothing while the map is null. A marker tap
 * or a suggestion goes through selectItem, whose selectedItem the options menu then uses for
 * navigation or AR; positions are read as position[0] longitude, position[1] latitude.
 */
package com.veldevan.viper.features.location

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.veldevan.portalapiclient.models.ServiceError
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.features.augmented_reality.ARActivity
import com.veldevan.viper.features.poi.PoiUtil
import com.veldevan.viper.features.poi.model.PNLocation

/**
 * Location screen: the vehicles' last known positions, paired beacons and the user's places on a map,
 * a search over them, and for the chosen item navigation or the AR compass.
 */
class LocationFragment : BaseFragment(), LocationScreenContract.View, SearchListClickListener {

    override val contentLayout = R.layout.fragment_location

    override val showTopBgImage = false

    /**
     * Subscribe in onViewCreated and unSubscribe in onDestroyView bracket the time in which its
     * callbacks may reach this view.
     */
    private val presenter: LocationScreenContract.Presenter = LocationPresenter()
    private val searchListAdapter = SearchListAdapter(this)

    private var map: GoogleMap? = null
    /**
     * Merged list: vehicle items first, then one item per place. mergeItems replaces it as a
     * whole, and the map, the suggestion check and the AR screen read it.
     */
    private var items = ArrayList<LocationItem>()
    /**
     * Latest vehicle list from the presenter; it stays empty until onLocationItemsLoaded, so
     * places alone can be shown first.
     */
    private var vehicleItems = ArrayList<LocationItem>()
    /**
     * Latest places from PoiUtil; besides its item, each place also gets a radius circle on the
     * map.
     */
    private var places: List<PNLocation> = emptyList()
    /**
     * Item the options menu acts on; null while the menu is hidden.
     */
    private var selectedItem: LocationItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = searchListAdapter
        }
        // Submitting filters the list, while clearing the text hides the suggestions instead of
        // filtering on an empty query, so clearing the field does not list every item.
        view.findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchListAdapter.filter.filter(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrEmpty()) {
                    searchListAdapter.hideItems()
                } else {
                    searchListAdapter.filter.filter(newText)
                }
                return true
            }
        })

        // Both panels start hidden: the options menu appears only through selectItem, the layers
        // panel only through the layers button toggle.
        view.findViewById<View>(R.id.options_menu).visibility = View.GONE
        view.findViewById<View>(R.id.layers_view).visibility = View.GONE
        // Navigation and AR act only while an item is selected; cancel clears the selection and
        // hides the menu.
        view.findViewById<View>(R.id.options_menu_navigation).setOnClickListener { selectedItem?.let { openNavigation(it) } }
        view.findViewById<View>(R.id.options_menu_ar).setOnClickListener { selectedItem?.let { openAR(it) } }
        view.findViewById<View>(R.id.options_menu_cancel).setOnClickListener { selectItem(null) }
        view.findViewById<View>(R.id.layers_button).setOnClickListener {
            val layers = view.findViewById<View>(R.id.layers_view)
            layers.visibility = if (layers.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.map_layer).setOnClickListener { setMapType(GoogleMap.MAP_TYPE_NORMAL) }
        view.findViewById<View>(R.id.satellite_layer).setOnClickListener { setMapType(GoogleMap.MAP_TYPE_SATELLITE) }
        // Closes the panel and opens AR on the selected item, else on the first merged item; with
        // no items nothing opens.
        view.findViewById<View>(R.id.ar_layer).setOnClickListener {
            view.findViewById<View>(R.id.layers_view).visibility = View.GONE
            (selectedItem ?: items.firstOrNull())?.let { openAR(it) }
        }
        view.findViewById<View>(R.id.my_location_button).setOnClickListener { showMyLocation() }

        // A new map fragment goes into the child fragment manager each time the view is created;
        // its map arrives later, so the callback stores it and draws whatever items are already
        // merged.
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit()
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            // Markers carry their LocationItem as tag, set in showItemsOnMap; returning false
            // leaves the map's default marker handling, such as the info window, in place.
            googleMap.setOnMarkerClickListener { marker ->
                (marker.tag as? LocationItem)?.let { selectItem(it) }
                false
            }
            showItemsOnMap()
        }

        // Subscribe before asking for data so the presenter's results can reach this view; vehicle
        // items and places then load side by side, and either may finish first.
        presenter.subscribe(this)
        presenter.loadItemLocations()
        PoiUtil.loadManagedLocations { locations ->
            places = locations
            mergeItems()
        }
    }

    override fun onDestroyView() {
        // Detaches from the presenter before the view goes, so later results do not call back into
        // a destroyed view.
        presenter.unSubscribe()
        super.onDestroyView()
    }

    // region LocationScreenContract.View

    override fun isClosing(): Boolean = !isAdded || isRemoving || activity?.isFinishing == true

    override fun onLocationItemsLoaded(locationsList: ArrayList<LocationItem>) {
        vehicleItems = locationsList
        mergeItems()
    }

    override fun onLoadingStatusChange(inProgress: Boolean) {
        view?.findViewById<View>(R.id.progress)?.visibility = if (inProgress) View.VISIBLE else View.GONE
    }

    override fun onNetworkError(error: ServiceError) {
        showError(error.getErrorMessage(requireContext()))
    }

    // endregion

    override fun onSuggestionClicked(item: LocationItem) {
        // A suggestion whose id is no longer in the merged list, e.g. after a rebuild while the
        // suggestions were open, is ignored.
        if (items.none { it.id == item.id }) return
        view?.findViewById<SearchView>(R.id.search_view)?.apply {
            // Empties the search field without submitting it and drops focus before the
            // suggestions are hidden and the item is selected.
            setQuery("", false)
            clearFocus()
        }
        searchListAdapter.hideItems()
        selectItem(item)
    }

    private fun mergeItems() {
        // Both sources call back asynchronously and may land while the fragment is leaving; in
        // that case nothing is rebuilt.
        if (isClosing()) return
        items = ArrayList(vehicleItems)
        // Each place becomes a PLACE item with id "place_" plus its id, so place 7 gives
        // "place_7". Its position is stored longitude first, matching the position[0]/position[1]
        // reads elsewhere.
        places.forEach { place ->
            items.add(
                LocationItem(
                    "place_${place.id}",
                    place.name,
                    LocationItem.Type.PLACE,
                    null,
                    "",
                    doubleArrayOf(place.longitude, place.latitude)
                )
            )
        }
        // The adapter gets its own ArrayList, so later reassignments of items leave its data alone
        // until the next merge.
        searchListAdapter.setData(ArrayList(items))
        showItemsOnMap()
    }

    private fun showItemsOnMap() {
        // Before the map is ready there is nothing to draw on; the getMapAsync callback calls this
        // again.
        val map = map ?: return
        // Clearing first removes every old marker and circle, so repeated merges redraw instead of
        // stacking duplicates.
        map.clear()
        val bounds = LatLngBounds.Builder()
        items.forEach { item ->
            val latLng = LatLng(item.position[1], item.position[0])
            bounds.include(latLng)
            // The when is an expression over the enum and must cover every Type, so a new type
            // needs its own hue here to compile.
            val hue = when (item.type) {
                LocationItem.Type.MY_CAR -> BitmapDescriptorFactory.HUE_AZURE
                LocationItem.Type.SHARED_CAR -> BitmapDescriptorFactory.HUE_ORANGE
                LocationItem.Type.ASSET -> BitmapDescriptorFactory.HUE_VIOLET
                LocationItem.Type.PLACE -> BitmapDescriptorFactory.HUE_GREEN
            }
            // The tag is how the marker click listener gets the item back; if addMarker returns
            // null, no tag is set.
            map.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .title(item.itemName)
                    .snippet(item.address)
                    .icon(BitmapDescriptorFactory.defaultMarker(hue))
            )?.tag = item
        }
        // Circles are drawn from the places list directly, with each place's radius in metres.
        places.forEach { place ->
            map.addCircle(
                CircleOptions()
                    .center(LatLng(place.latitude, place.longitude))
                    .radius(place.radius)
                    .strokeColor(Color.GREEN)
            )
        }
        // LatLngBounds.Builder.build throws when nothing was included, so the camera is fitted
        // only when at least one item exists; MAP_PADDING keeps markers off the edges.
        if (items.isNotEmpty()) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), MAP_PADDING))
        }
    }

    private fun selectItem(item: LocationItem?) {
        // Null clears the selection and hides the menu without moving the camera; an item also
        // centres the map on itself at ITEM_ZOOM.
        selectedItem = item
        view?.findViewById<View>(R.id.options_menu)?.visibility = if (item != null) View.VISIBLE else View.GONE
        if (item != null) {
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(item.position[1], item.position[0]), ITEM_ZOOM))
        }
    }

    private fun setMapType(type: Int) {
        map?.mapType = type
        view?.findViewById<View>(R.id.layers_view)?.visibility = View.GONE
    }

    private fun openAR(item: LocationItem) {
        startActivity(ARActivity.getActivityIntent(requireContext(), item.id, ArrayList(items)))
    }

    /**
     * Tries the navigation URI first. When no app handles it, ActivityNotFoundException leads to a
     * geo URI that repeats the point as query and adds the encoded name as label; lat 1.5, lon
     * 2.5, name "My car" gives "geo:1.5,2.5?q=1.5,2.5(My%20car)".
     */
    private fun openNavigation(item: LocationItem) {
        val lat = item.position[1]
        val lon = item.position[0]
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$lat,$lon"))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$lat,$lon?q=$lat,$lon(${Uri.encode(item.itemName)})")))
        }
    }

    private fun showMyLocation() {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without fine location permission the request is made and the method returns, so this
            // press does not move the camera.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST)
            return
        }
        // lastLocation can deliver null when no recent fix exists; then the camera stays where it
        // is.
        LocationServices.getFusedLocationProviderClient(context).lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), ITEM_ZOOM))
            }
        }
    }

    companion object {
        /**
         * Padding in pixels around the fitted bounds, zoom for a single item or the user's
         * location, and the code sent with the permission request.
         */
        private const val MAP_PADDING = 120
        private const val ITEM_ZOOM = 15f
        private const val LOCATION_PERMISSION_REQUEST = 4
    }
}
