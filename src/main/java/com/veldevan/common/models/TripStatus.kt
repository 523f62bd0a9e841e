package com.veldevan.common.models

/**
 * Declaration order sets each value's ordinal, so reordering changes any ordinal-based comparison.
 */
enum class TripStatus {

    IDLE,	      // Trip recording has not begun
    START,	      // Trip start was detected
    ACTIVE,	      // An active trip is in progress
    END,	      // Trip has ended
    TIMEOUT,	  //App timeout
    UNKNOWN,

}
