/*
 * Keeps each identified child's whole view hierarchy state inside this view's own saved state
 * rather than in the window's shared container. The dispatch overrides stop children from writing
 * to or reading from that container. onSaveInstanceState collects each child's state into a nested
 * array stored under the child's ID, and onRestoreInstanceState hands each one back. SavedState
 * carries this nested map through a Parcel.
 */
package com.veldevan.viper.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout

/**
 * Basic ViewGroup implementation that references children views by ID and restores their state correctly.
 *
 * This overrides [dispatchSaveInstanceState] and [dispatchRestoreInstanceState]
 * to disable the default behavior of saving/restoring children states. Instead, the hierarchy
 * state of each child with an ID is stored in this view's own [SavedState], keyed by that ID.
 */
abstract class BaseViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's own onSaveInstanceState result goes into the container and children are
        // not visited, so children of two instances that share IDs cannot overwrite each other
        // there.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)

        savedState.childrenStates = SparseArray()
        for (i in 0 until childCount) {
            val viewId = getChildAt(i).id
            if (viewId != 0) {
                // The empty array is stored under the ID first and then filled by the child; if
                // two children share an ID, the later child's array replaces the earlier one.
                getChildAt(i).saveHierarchyState(SparseArray<Parcelable>().also { savedState.childrenStates.put(viewId, it) })
            }
        }

        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast fails unless the state was produced by onSaveInstanceState here.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)

        // Children are matched by ID, so the same IDs must be present at restore time; a child
        // with no stored entry keeps its current state.
        for (i in 0 until childCount) {
            val viewId = getChildAt(i).id
            if (viewId != 0 && ss.childrenStates.get(viewId) != null) {
                getChildAt(i).restoreHierarchyState(ss.childrenStates.get(viewId))
            }
        }
    }

    open class SavedState(val superStateParcelable: Parcelable?) : BaseSavedState(superStateParcelable) {

        var childrenStates: SparseArray<SparseArray<Parcelable>> = SparseArray()

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The super state is written as a nested parcelable instead of through
            // BaseSavedState.writeToParcel, so createFromParcel must read it back first, in this
            // same order.
            out.writeParcelable(superStateParcelable, flags)
            out.writeSparseArray(childrenStates)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {

                @Suppress("DEPRECATION")
                override fun createFromParcel(parcel: Parcel) =
                    SavedState(parcel.readParcelable(SavedState::class.java.classLoader)).apply {
                        // A missing array becomes an empty one, so the restore loop simply finds
                        // no entries.
                        childrenStates = parcel.readSparseArray<SparseArray<Parcelable>>(SavedState::class.java.classLoader)
                            ?: SparseArray()
                    }

                override fun newArray(size: Int): Array<SavedState?> =
                    arrayOfNulls(size)
            }
        }
    }

}
