/*
 * Client-side error codes for portal calls, each mapped to an Android string resource so it can be
 * shown to the user. create converts a BaseServiceError into the constant of the same name here.
 * getErrorMessage picks the resource id, and getErrorText resolves that id through a Context. The
 * instance methods implement IServiceError by delegating to these static helpers. Any constant
 * without its own case in the switch shows the generic unknown-error text.
 */
package com.veldevan.portalapiclient.models;

import android.content.Context;

import com.veldevan.portalapiclient.BaseServiceError;
import com.veldevan.portalapiclient.IServiceError;
import com.veldevan.portalapiclient.R;

public enum ServiceError implements IServiceError {
    MISSING_CREDENTIALS_ERROR,
    SERVER_CONNECTION_ERROR,
    AUTHENTICATION_ERROR,
    NOT_FOUND,
    PARSE_ERROR,
    NO_DATA,
    NO_VEHICLES,
    NO_CACHED_DATA,
    UNKNOWN_SERVICE_ERROR,
    ARGUMENT_ERROR,
    DEVICE_ID_CHANGED,
    REGISTRATION_REQUIRED,
    DUPLICATE_REQUEST,
    CHRONOPOST_ERROR,
    DRP_NO_DATA,
    CANCELED,
    NO_INTERNET_CONNECTION,
    PASSWORD_WEAK,
    PASSWORD_EQUALS_TO_USERNAME,
    PASSWORD_ALREADY_USED,
    INCORRECT_OLD_PASSWORD,
    INCORRECT_PASSWORD_CHAR,
    NO_VOUCHERS,
    USERNAME_ALREADY_EXISTS,
    EMAIL_ALREADY_EXISTS,
    INVALID_EMAIL,
    INVALID_USERNAME,
    INVALID_USER_TYPE,
    USERNAME_NOT_PROVIDED,
    EMAIL_NOT_PROVIDED,
    EMAIL_ADDRESS_NOT_VALID,
    TOO_LONG_USERNAME,
    PASSWORD_NOT_PROVIDED,
    AGREEMENT_NOT_ACCEPTED,
    NAME_NOT_PROVIDED,
    PHONE_NOT_PROVIDED,
    USER_NOT_FOUND,
    POLICY_NUMBER_NOT_PROVIDED,
    BEACON_ID_NOT_PROVIDED,
    NEM_ID_LOGIN_REQUIRED,
    CONVERSION_TO_PREMIUM_FAILED,
    CODE_NOT_PROVIDED,
    INVALID_CODE,
    FAILED_TO_LINK_BEACON,
    FAILED_TO_GET_CUSTOMER_INFO,
    FAILED_TO_GET_CUSTOMER_ADDRESS,
    CONSENT_DEFINITION_NAME_NOT_PROVIDED,
    CONSENT_DEFINITION_NOT_FOUND,
    CONSENT_NOT_AVAILABLE,
    REVOKE_CONSENT_NOT_ALLOWED,
    REVOKE_CONSENT_NOT_SET,
    NO_ACCESS_TO_POLICY,
    SOCIAL_CONNECTION_NOT_FOUND,
    SOCIAL_CONNECTION_ALREADY_EXISTS,
    ACCEPTING_USER_NOT_FOUND,
    SOCIAL_CONNECTION_WITH_HIMSELF,
    SOCIAL_CONNECTION_REQUEST_DEACTIVATED,
    SOCIAL_CONNECTION_REQUEST_REJECTED,
    WRONG_SECRET,
    CUSTOMER_HAS_NO_POLICY,
    CUSTOMER_POLICIES_ARE_TERMINATED,
    USER_ALREADY_REGISTERED,
    REGISTRATION_INVITE_DOES_NOT_EXIST,
    SOCIAL_CONNECTION_REQUEST_ALREADY_ACCEPTED,
    ACCEPT_NOT_YOUR_REQUEST,
    REJECT_NOT_YOUR_REQUEST,
    USER_MUST_BE_INSURED,
    INSUFFICIENT_ACCESS_RIGHTS,
    USER_SHOULD_BE_ADMINISTRATOR,
    URL_IS_INVALID,
    PROVIDE_SUBSCRIPTION_OR_USER,
    USER_ID_IS_NOT_ALLOWED,
    ACCESS_FORBIDDEN,
    USER_ID_NOT_PROVIDED;

    /**
     * Maps a code to its message resource id. MISSING_CREDENTIALS_ERROR, NO_CACHED_DATA,
     * UNKNOWN_SERVICE_ERROR, ARGUMENT_ERROR, REGISTRATION_REQUIRED and CANCELED have no case, so
     * they fall to the default. A new constant gets specific text only once a case is added here.
     */
    public static int getErrorMessage(ServiceError errorCode) {
        // Switching on a null enum reference throws NullPointerException, so callers must pass a
        // non-null code.
        switch (errorCode) {
            case SERVER_CONNECTION_ERROR: return R.string.server_connection_error;
            case AUTHENTICATION_ERROR: return R.string.authentication_error;
            case NOT_FOUND: return R.string.not_found_error;
            case PARSE_ERROR: return R.string.parse_error;
            case NO_DATA: return R.string.no_data_error;
            case DEVICE_ID_CHANGED: return R.string.device_id_has_changed;
            case NO_VEHICLES: return R.string.no_vehicles_error;
            case DUPLICATE_REQUEST: return R.string.return_mhub_error_unit_returned;
            case CHRONOPOST_ERROR: return R.string.order_mhub_error_invalid_data;
            case DRP_NO_DATA: return R.string.drp_policy_not_found_error;
            case NO_INTERNET_CONNECTION: return R.string.internet_connection_error;
            case PASSWORD_WEAK: return R.string.password_weak_error;
            case PASSWORD_EQUALS_TO_USERNAME: return R.string.password_equals_to_username_error;
            case PASSWORD_ALREADY_USED: return R.string.password_already_used_error;
            case INCORRECT_OLD_PASSWORD: return R.string.incorrect_old_password_error;
            case INCORRECT_PASSWORD_CHAR: return R.string.password_char_error;
            case NO_VOUCHERS: return R.string.no_vouchers_available;
            case USERNAME_ALREADY_EXISTS: return R.string.username_already_exists;
            case EMAIL_ALREADY_EXISTS: return R.string.email_already_exists;
            case INVALID_EMAIL: return R.string.invalid_email;
            case INVALID_USERNAME: return R.string.invalid_username;
            case INVALID_USER_TYPE: return R.string.invalid_user_type;
            case USERNAME_NOT_PROVIDED: return R.string.username_not_provided;
            case EMAIL_NOT_PROVIDED: return R.string.email_not_provided;
            case EMAIL_ADDRESS_NOT_VALID: return R.string.email_address_not_valid;
            case TOO_LONG_USERNAME: return R.string.too_long_username;
            case PASSWORD_NOT_PROVIDED: return R.string.password_not_provided;
            case AGREEMENT_NOT_ACCEPTED: return R.string.agreement_not_accepted;
            case NAME_NOT_PROVIDED: return R.string.name_not_provided;
            case PHONE_NOT_PROVIDED: return R.string.phone_not_provided;
            case USER_NOT_FOUND: return R.string.user_not_found;
            case POLICY_NUMBER_NOT_PROVIDED: return R.string.policy_number_not_provided;
            case BEACON_ID_NOT_PROVIDED: return R.string.beacon_id_not_provided;
            case NEM_ID_LOGIN_REQUIRED: return R.string.nem_id_login_required;
            case CONVERSION_TO_PREMIUM_FAILED: return R.string.conversion_to_premium_failed;
            case CODE_NOT_PROVIDED: return R.string.code_not_provided;
            case INVALID_CODE: return R.string.invalid_code;
            case FAILED_TO_LINK_BEACON: return R.string.failed_to_link_beacon;
            case FAILED_TO_GET_CUSTOMER_INFO: return R.string.failed_to_get_customer_info;
            case FAILED_TO_GET_CUSTOMER_ADDRESS: return R.string.failed_to_get_customer_address;
            case CONSENT_DEFINITION_NAME_NOT_PROVIDED: return R.string.consent_definition_name_not_provided;
            case CONSENT_DEFINITION_NOT_FOUND: return R.string.consent_definition_not_found;
            case CONSENT_NOT_AVAILABLE: return R.string.consent_not_available;
            case REVOKE_CONSENT_NOT_ALLOWED: return R.string.revoke_consent_not_allowed;
            case REVOKE_CONSENT_NOT_SET: return R.string.revoke_consent_not_set;
            case NO_ACCESS_TO_POLICY: return R.string.no_access_to_policy;
            case SOCIAL_CONNECTION_NOT_FOUND: return R.string.social_connection_not_found;
            case SOCIAL_CONNECTION_ALREADY_EXISTS: return R.string.social_connection_already_exists;
            case ACCEPTING_USER_NOT_FOUND: return R.string.accepting_user_not_found;
            case SOCIAL_CONNECTION_WITH_HIMSELF: return R.string.social_connection_with_himself;
            case SOCIAL_CONNECTION_REQUEST_DEACTIVATED: return R.string.social_connection_request_deactivated;
            case SOCIAL_CONNECTION_REQUEST_REJECTED: return R.string.social_connection_request_rejected;
            case SOCIAL_CONNECTION_REQUEST_ALREADY_ACCEPTED: return R.string.social_connection_request_already_accepted;
            case ACCEPT_NOT_YOUR_REQUEST: return R.string.accept_not_your_request;
            case REJECT_NOT_YOUR_REQUEST: return R.string.reject_not_your_request;
            case USER_MUST_BE_INSURED: return R.string.user_must_be_insured;
            case INSUFFICIENT_ACCESS_RIGHTS: return R.string.insufficient_access_rights;
            case USER_SHOULD_BE_ADMINISTRATOR: return R.string.user_should_administrator;
            case URL_IS_INVALID: return R.string.url_is_invalid;
            case PROVIDE_SUBSCRIPTION_OR_USER: return R.string.provide_subscription_or_user;
            case USER_ID_IS_NOT_ALLOWED: return R.string.user_id_is_not_allowed;
            case ACCESS_FORBIDDEN: return R.string.access_forbidden;
            case USER_ID_NOT_PROVIDED: return R.string.user_id_not_provided;
            case WRONG_SECRET: return R.string.wrong_secret;
            case CUSTOMER_HAS_NO_POLICY: return R.string.cusomer_has_no_policy;
            case CUSTOMER_POLICIES_ARE_TERMINATED: return R.string.customer_policies_are_terminated;
            case USER_ALREADY_REGISTERED: return R.string.user_already_registered;
            case REGISTRATION_INVITE_DOES_NOT_EXIST: return R.string.registration_invite_does_not_exist;

            // Example: getErrorMessage(CANCELED) matches no case and returns
            // R.string.unknown_service_error.
            default: return R.string.unknown_service_error;
        }
    }

    /**
     * Resolves the resource id from the switch above into localized text using the given Context.
     */
    public static String getErrorText(Context context, ServiceError errorCode) {
        return context.getString(getErrorMessage(errorCode));
    }

    /**
     * Overload for the interface type. A ServiceError is cast and resolved by the switch. Any
     * other implementation, or null, gets the unknown-error text instead of failing.
     */
    public static String getErrorText(Context context, IServiceError errorCode) {
        if (errorCode instanceof ServiceError) {
            return getErrorText(context, (ServiceError) errorCode);
        } else {
            return context.getString(R.string.unknown_service_error);
        }
    }

    /**
     * Same dispatch as the IServiceError getErrorText overload, but returns the resource id. A
     * null argument fails the instanceof test and yields the unknown-error id.
     */
    public static int getErrorMessage(IServiceError errorCode) {
        if (errorCode instanceof ServiceError) {
            return getErrorMessage((ServiceError) errorCode);
        } else {
            return R.string.unknown_service_error;
        }
    }

    /**
     * Turns any IServiceError into a ServiceError.
     */
    public static ServiceError create(IServiceError errorCode) {
        // A BaseServiceError is translated by constant name, because the two enums are distinct
        // types even where names match.
        if (errorCode instanceof BaseServiceError) {
            BaseServiceError baseErrorCode = (BaseServiceError) errorCode;
            // Only the fifteen names listed are carried over. Any other BaseServiceError constant
            // becomes UNKNOWN_SERVICE_ERROR.
            switch (baseErrorCode) {
                case MISSING_CREDENTIALS_ERROR: return MISSING_CREDENTIALS_ERROR;
                case SERVER_CONNECTION_ERROR: return SERVER_CONNECTION_ERROR;
                case AUTHENTICATION_ERROR: return AUTHENTICATION_ERROR;
                case NOT_FOUND: return NOT_FOUND;
                case PARSE_ERROR: return PARSE_ERROR;
                case NO_DATA: return NO_DATA;
                case NO_VEHICLES: return NO_VEHICLES;
                case NO_CACHED_DATA: return NO_CACHED_DATA;
                case UNKNOWN_SERVICE_ERROR: return UNKNOWN_SERVICE_ERROR;
                case ARGUMENT_ERROR: return ARGUMENT_ERROR;
                case DEVICE_ID_CHANGED: return DEVICE_ID_CHANGED;
                case REGISTRATION_REQUIRED: return REGISTRATION_REQUIRED;
                case DRP_NO_DATA: return DRP_NO_DATA;
                case CANCELED: return CANCELED;
                case NO_INTERNET_CONNECTION: return NO_INTERNET_CONNECTION;
                default:
                    return UNKNOWN_SERVICE_ERROR;
            }
        } else {
            // For anything that is not a BaseServiceError, the code is cast directly. A
            // ServiceError comes back unchanged, null comes back as null, and any other
            // IServiceError implementation throws ClassCastException.
            return (ServiceError) errorCode;
        }
    }

    /**
     * Calls the ServiceError overload of getErrorMessage, because overload resolution picks the
     * most specific parameter type for this.
     */
    @Override
    public int getErrorMessageResId() {
        return getErrorMessage(this);
    }

    /**
     * Delegates to the ServiceError overload of getErrorText, so the result matches the static
     * helper for the same constant.
     */
    @Override
    public String getErrorMessage(Context context) {
        return getErrorText(context, this);
    }
}
