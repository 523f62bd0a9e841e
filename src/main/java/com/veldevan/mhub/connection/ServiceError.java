/*
 * Lists the outcomes of a server transmission and converts between them and the localized error
 * messages held in string resources.
 */
package com.veldevan.mhub.connection;

import android.content.Context;

import com.veldevan.mhub.R;

/**
 * Enum for transmission errors.
 */
public enum ServiceError {
    NO_ERROR,
    MISSING_CREDENTIALS_ERROR,
    SERVER_CONNECTION_ERROR,
    AUTHENTICATION_ERROR,
    NOT_FOUND,
    PARSE_ERROR,
    NO_DATA,
    NO_CACHED_DATA,
    UNKNOWN_SERVICE_ERROR,
    ARGUMENT_ERROR,
    DEVICE_ID_CHANGED,
    REGISTRATION_REQUIRED,
    DUPLICATE_REQUEST;

    /**
     * Compares the message, ignoring case, against five localized strings in turn; a null message
     * or one matching none of them gives UNKNOWN_SERVICE_ERROR.
     */
    public static ServiceError getServiceErrorFromErrorMessage(Context context, String error) {
        if (error != null) {
            if (error.equalsIgnoreCase(context.getString(R.string.server_connection_error)))
                return SERVER_CONNECTION_ERROR;
            else if (error.equalsIgnoreCase(context.getString(R.string.authentication_error)))
                return AUTHENTICATION_ERROR;
            else if (error.equalsIgnoreCase(context.getString(R.string.parse_error)))
                return PARSE_ERROR;
            else if (error.equalsIgnoreCase(context.getString(R.string.no_data_error)))
                return NO_DATA;
            else if (error.equalsIgnoreCase(context.getString(R.string.device_id_has_changed)))
                return DEVICE_ID_CHANGED;
        }

        return UNKNOWN_SERVICE_ERROR;
    }

    /**
     * Maps an error to the string resource shown to the user. Constants without a case, such as
     * NO_ERROR or DUPLICATE_REQUEST, fall to the unknown error text, and a null argument throws
     * NullPointerException in the switch.
     */
    public static int getErrorMessage(ServiceError serviceError) {
        switch (serviceError) {
            case SERVER_CONNECTION_ERROR:
                return R.string.server_connection_error;
            case AUTHENTICATION_ERROR:
                return R.string.authentication_error;
            case NOT_FOUND:
                return R.string.authentication_error;
            case PARSE_ERROR:
                return R.string.parse_error;
            case NO_DATA:
                return R.string.no_data_error;
            case DEVICE_ID_CHANGED:
                return R.string.device_id_has_changed;
            default:
                return R.string.unknown_service_error;
        }
    }
}
