/*
 * Turns the subject's readings into LiveData: while observed, it subscribes and posts each reading
 * through the averaging filter; once unobserved, it drops the subscription and stops the sensor.
 */
package com.veldevan.mhub.app.sensors.fsensor.data

import androidx.lifecycle.LiveData
import com.kircherelectronics.fsensor.filter.averaging.AveragingFilter
import com.veldevan.mhub.app.sensors.fsensor.LowPassLinearAccelerationScpSensor
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LowPassLinearAccelerationSensorLiveData(
    private val sensor: LowPassLinearAccelerationScpSensor,
    private val averagingFilter: AveragingFilter
) : LiveData<FloatArray>() {

    private var compositeDisposable = CompositeDisposable()

    override fun onActive() {
        val observer = object : Observer<FloatArray> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(values: FloatArray) {
                // postValue lets onNext run on any thread; readings posted before the main thread
                // delivers them collapse to the latest.
                postValue(averagingFilter.filter(values))
            }

            override fun onError(e: Throwable) {
            }
        }
        sensor.publishSubject.subscribe(observer)
    }

    override fun onInactive() {
        // Using clear rather than dispose keeps the container reusable for the next onActive.
        compositeDisposable.clear()
        sensor.onStop()
    }
}
