package com.veldevan.mhub.logger;

import timber.log.Timber;

/**
 * LogManager used for custom logging and report to Timber
 */
public class LogManager {

    private static final int LOG_FILTER_LEVEL = 7;

    /**
     * Verbose log method
     *
     * @param TAG     tag string used for this log entry
     * @param message message string to be logged
     */
    public void v(String TAG, String message) {
        // Timber.tag applies only to the next log call on the same thread, so the tag and the log
        // call must stay adjacent and in this order in every method.
        Timber.tag(TAG);
        Timber.v(message);
    }

    /**
     * Info log method
     *
     * @param TAG     tag string used for this log entry
     * @param message message string to be logged
     */
    public void i(String TAG, String message) {
        Timber.tag(TAG);
        Timber.i(message);
    }


    /**
     * Warning log method
     *
     * @param TAG     tag string used for this log entry
     * @param message message string to be logged
     */
    public void w(String TAG, String message) {
        Timber.tag(TAG);
        Timber.w(message);
    }


    /**
     * Error log method
     *
     * @param TAG     tag string used for this log entry
     * @param message message string to be logged
     */
    public void e(String TAG, String message) {
        Timber.tag(TAG);
        Timber.e(message);
    }

    /**
     * What a Terrible Failure method
     *
     * @param TAG     tag string used for this log entry
     * @param message message string to be logged
     */
    public void f(String TAG, String message) {
        // Logs at Timber's wtf (assert) level, the highest level this class offers.
        Timber.tag(TAG);
        Timber.wtf(message);
    }

    /* Debug logging */
    public void d(String TAG, String message) {
        Timber.tag(TAG);
        Timber.d(message);
    }

}
