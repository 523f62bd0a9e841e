package com.veldevan.mhub.models;

/**
 * Receives the outcome of a service request through a single callback.
 */
public interface ServiceCallback<T> {

    /**
     * On result of service request
     */
    void onResult(T t);
}
