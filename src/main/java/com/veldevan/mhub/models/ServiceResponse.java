/*
 * Carries either the result of a service call or its error code and message, plus whether the
 * answer came from a cache. A call counts as successful only when the error equals NO_ERROR.
 */
package com.veldevan.mhub.models;

import com.veldevan.mhub.connection.ServiceError;

/**
 * Generic response holding the result or the error of a service call.
 */

public class ServiceResponse<T> {

    private T mResult;
    private ServiceError mError;
    private String mErrorMessage;
    private boolean mIsResponseFromCache;

    public ServiceResponse(T result, boolean isResponseFromCache, ServiceError error, String errorMessage) {
        mResult = result;
        mIsResponseFromCache = isResponseFromCache;
        mError = error;
        mErrorMessage = errorMessage;
    }

    /**
     * Leaves the result null and the cache flag false.
     */
    ServiceResponse(ServiceError error, String errorString) {
        mError = error;
        mErrorMessage = errorString;
    }

    public T getResult() {

        return mResult;
    }

    public ServiceError getErrorCode() {

        return mError;
    }

    public String getErrorMessage() {

        return mErrorMessage;
    }

    public boolean isSuccessful() {

        // A null error code counts as a failure here.
        return mError == ServiceError.NO_ERROR;
    }

    public boolean isResponseFromCache() {

        return mIsResponseFromCache;
    }
}
