package com.veldevan.mhub.mprofiler;

/**
 * Constants.java
 * Constants used in this project
 */
public class Constants {
    /**
     * The log tag to be used by Android log statements
     */
    public static final String LOG_TAG = "MProfilerClient";

    public static final String DEFAULT_UNIT_TYPE = "3PU";
    public static final String DEFAULT_IRIDIUM_IMEI = "";

    /**
     * Prints a literal GMT, so any formatter must use the GMT time zone.
     */
    public static final String RFC822_FORMAT = "EE, dd MMM yyyy HH:mm:ss 'GMT'";
}
