/*
 * Runs after a location is deleted from PlacesFragment's accordion list and updates the adapter to
 * match. If the parent still has other locations, it rebuilds the child list without the removed
 * items and announces a child range removal. Otherwise it removes the whole parent and tells the
 * host when no parents remain. It then checks the fragment's rules for any remaining reference to
 * the place before deleting it on the server. itemsToBeRemoved is read only when the closure runs,
 * so it must be non-null by then.
 */
package com.veldevan.viper.features.poi

import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.PlacesParentItem
import com.veldevan.viper.utils.showServerError

import java.util.concurrent.atomic.AtomicReference

internal class PlacesFragmentDeleteLocationClosure3x1(
    private val hasOtherLocationItems: Boolean,
    private val fragment: PlacesFragment,
    private val parentPosition: Int,
    private val parentChildList: List<ChildItem>,
    private val anotherLocationIndex: Int?,
    private val childPosition: Int,
    private val locationChildItem: ChildItem,
    private val itemsToBeRemoved: AtomicReference<List<ChildItem>?>
) : () -> Unit {
    override fun invoke() {
        if (hasOtherLocationItems) {
            // The item at parentPosition is cast to PlacesParentItem, and any other type throws.
            val parentItem = fragment.placesAdapter.parentList[parentPosition] as PlacesParentItem
            val newChildList: MutableList<ChildItem> = ArrayList()
            for (childItem in parentChildList) {
                // The !! throws if itemsToBeRemoved still holds null when this branch runs.
                if (!itemsToBeRemoved.get()!!.contains(childItem)) {
                    newChildList.add(childItem)
                }
            }
            parentItem.childItems = newChildList
            // The range ends at the next location or at the list end. For example,
            // anotherLocationIndex 5 and childPosition 2 give 3 items; a null index with 4
            // children and childPosition 1 also gives 3.
            val deletedPlacesCount = (anotherLocationIndex ?: parentChildList.size) - childPosition
            fragment.placesAdapter
                .notifyChildRangeRemoved(parentPosition, childPosition, deletedPlacesCount)
        } else {
            fragment.placesAdapter.parentList.removeAt(parentPosition)
            fragment.placesAdapter.notifyParentRemoved(parentPosition)

            if (fragment.placesAdapter.parentList.isEmpty()) {
                // Removing the last parent switches the host over to the rules-definition screen.
                fragment.fragmentEventsListener?.onAllRulesDeleted()
            }
        }
        // The child's tag holds the place id as text; a non-numeric tag throws
        // NumberFormatException.
        val deletedPlaceId = locationChildItem.tag.toLong()
        var isPlaceUsedForOtherRules = false
        for (rule in fragment.rules) {
            if (rule.primaryLocationId == deletedPlaceId || rule.secondaryLocationId == deletedPlaceId) {
                isPlaceUsedForOtherRules = true
                break
            }
        }

        // The place is deleted on the server only when no remaining rule refers to it
        if (!isPlaceUsedForOtherRules) {
            PortalApiClient.getInstance()
                .deleteUserPlace(deletedPlaceId) { response ->
                    if (!response.isSuccessful) {
                        // A failed delete only shows an error, and the adapter changes above are
                        // not undone.
                        showServerError(response)
                    }
                }
        }
    }
}
