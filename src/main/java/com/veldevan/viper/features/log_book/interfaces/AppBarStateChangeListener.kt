/*
 * Reports each change of an app bar between fully expanded, fully collapsed and in between to
 * onStateChanged.
 */
package com.veldevan.viper.features.log_book.interfaces

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Turns an [AppBarLayout]'s offset changes into expanded / collapsed / idle state changes. */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset of 0 reports EXPANDED while a first in-between offset
     * reports nothing.
     */
    private var currentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> State.EXPANDED
            // Offsets are zero or below: with totalScrollRange 300, −300 is COLLAPSED and −120
            // IDLE.
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> State.COLLAPSED
            else -> State.IDLE
        }
        // Only changes are reported, not every offset.
        if (state != currentState) {
            currentState = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
}
