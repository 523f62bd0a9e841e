package com.veldevan.common.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events (show a loader, navigate, show an error): a value that is set is delivered
 * once, so an observer that subscribes again (after a rotation, say) does not get the old event a second time.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by setValue and cleared by the first wrapped observer to see it, so with several
     * observers only one receives each value.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    // For events without a value (SingleLiveEvent<Void>); may be called from any thread
    fun postCall() {
        // postValue ends in setValue on the main thread, so pending is still set before delivery.
        postValue(null)
    }
}
