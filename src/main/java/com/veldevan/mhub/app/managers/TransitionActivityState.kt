package com.veldevan.mhub.app.managers

/** state of activity transition updates */
enum class TransitionActivityState {
    /**
     * RECEIVING_UPDATES is set once an ENTER transition arrives.
     */
    NONE_AFTER_INITIALIZATION, RECEIVING_UPDATES
}
