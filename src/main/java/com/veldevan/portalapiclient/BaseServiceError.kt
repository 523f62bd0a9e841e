/*
 * Lists the error kinds the portal client reports, each carrying the string resource for its
 * user-facing message through IServiceError. Several kinds share R.string.unknown_service_error,
 * so code that must tell them apart compares the enum value, not the resource id.
 */
package com.veldevan.portalapiclient

import androidx.annotation.StringRes
import com.veldevan.R

internal enum class BaseServiceError(@StringRes override val errorMessageResId: Int) : IServiceError {
    MISSING_CREDENTIALS_ERROR(R.string.unknown_service_error),
    SERVER_CONNECTION_ERROR(R.string.server_connection_error),
    AUTHENTICATION_ERROR(R.string.authentication_error),
    NOT_FOUND(R.string.not_found_error),
    PARSE_ERROR(R.string.parse_error),
    NO_DATA(R.string.no_data_error),
    NO_VEHICLES(R.string.no_vehicles_error),
    NO_CACHED_DATA(R.string.unknown_service_error),
    UNKNOWN_SERVICE_ERROR(R.string.unknown_service_error),
    ARGUMENT_ERROR(R.string.unknown_service_error),
    DEVICE_ID_CHANGED(R.string.device_id_has_changed),
    REGISTRATION_REQUIRED(R.string.unknown_service_error),
    DRP_NO_DATA(R.string.drp_policy_not_found_error),
    CANCELED(R.string.unknown_service_error),
    NO_INTERNET_CONNECTION(R.string.internet_connection_error);
}
