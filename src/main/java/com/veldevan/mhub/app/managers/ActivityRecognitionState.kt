/*
 * Marks whether any recognition update has arrived since the last initialization.
 */
package com.veldevan.mhub.app.managers

enum class ActivityRecognitionState {
    NONE_AFTER_INITIALIZATION, RECEIVING_UPDATES
}
