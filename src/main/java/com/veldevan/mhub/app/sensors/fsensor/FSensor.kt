/*
 * Exposes a stream of float-array readings that observers subscribe to.
 */
package com.veldevan.mhub.app.sensors.fsensor

import io.reactivex.subjects.PublishSubject

interface FSensor {
    val publishSubject: PublishSubject<FloatArray>
}
