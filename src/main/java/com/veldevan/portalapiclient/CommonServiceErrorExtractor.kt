/*
 * Turns a failed Retrofit response into a pair of a known service error and an optional message
 * taken from the server. An HTTP 409 maps straight to DUPLICATE_REQUEST without the body being
 * read. Any other code has its body parsed once, and then the parsed error name, the parsed
 * numeric status and finally the raw error text are tried in that order. The first match wins and
 * later checks are skipped. The message is only filled in for the invalid-shipping-address case,
 * so a null first element means the failure was not recognized.
 */
package com.veldevan.portalapiclient

import android.content.Context

import com.veldevan.portalapiclient.models.ServiceError

import retrofit2.Response

import java.net.HttpURLConnection

object CommonServiceErrorExtractor : ServiceErrorExtractor {

    /**
     * The first element stays null when neither the HTTP code, the error name, the numeric status
     * nor the error text matches. The second element is set only together with the
     * shipping-address error and carries that error's description.
     */
    override fun extractError(response: Response<*>, context: Context): Pair<IServiceError?, String?> {
        var errorMessage: String? = null
        var knownError: IServiceError? = null
        // A 409 short-circuits the whole method: the body is never parsed, so any detail the
        // server sent with a conflict is not returned.
        if (response.code() == HttpURLConnection.HTTP_CONFLICT) {
            knownError = ServiceError.DUPLICATE_REQUEST
        }

        if (knownError == null) {
            // JSON will be parsed for every failed request
            val actualError = parseErrorFromJson(response)
            // first is the raw error text, used only as the last fallback below. second is the
            // structured error, and it may be null, in which case only the text check can still
            // match.
            val errorText = actualError.first
            val error = actualError.second

            if (error != null) {
                // The error name is checked before the status, so an InvalidShippingAddress error
                // is chosen even if its status also appears in the table below.
                when (error.error) {
                    "InvalidShippingAddress" -> {
                        knownError = ServiceError.CHRONOPOST_ERROR
                        errorMessage = error.errorDescription
                    }

                    else -> {
                        // Only positive statuses are looked up. Zero or a negative status leaves
                        // knownError null and falls through to the text check. Several statuses
                        // share one error: for example, 400121 and 400127 both give
                        // EMAIL_ALREADY_EXISTS. Unlisted values such as 400170 give null and also
                        // fall through.
                        if (error.status > 0) {
                            knownError = when (error.status) {
                                400100 -> ServiceError.USERNAME_NOT_PROVIDED
                                400102 -> ServiceError.PASSWORD_NOT_PROVIDED
                                400103 -> ServiceError.PASSWORD_EQUALS_TO_USERNAME
                                400104 -> ServiceError.PASSWORD_WEAK
                                400105 -> ServiceError.PASSWORD_ALREADY_USED
                                400106 -> ServiceError.INCORRECT_PASSWORD_CHAR
                                400107 -> ServiceError.INCORRECT_OLD_PASSWORD
                                400120 -> ServiceError.USERNAME_ALREADY_EXISTS
                                400121, 400127 -> ServiceError.EMAIL_ALREADY_EXISTS
                                400122, 400124 -> ServiceError.INVALID_EMAIL
                                400123, 400125 -> ServiceError.INVALID_USERNAME
                                400126, 400128 -> ServiceError.INVALID_USER_TYPE
                                400129 -> ServiceError.USERNAME_NOT_PROVIDED
                                400130 -> ServiceError.EMAIL_NOT_PROVIDED
                                400131 -> ServiceError.EMAIL_ADDRESS_NOT_VALID
                                400132 -> ServiceError.TOO_LONG_USERNAME
                                400133 -> ServiceError.PASSWORD_NOT_PROVIDED
                                400134 -> ServiceError.AGREEMENT_NOT_ACCEPTED
                                400135 -> ServiceError.NAME_NOT_PROVIDED
                                400136 -> ServiceError.PHONE_NOT_PROVIDED
                                400137 -> ServiceError.USER_NOT_FOUND
                                400138 -> ServiceError.POLICY_NUMBER_NOT_PROVIDED
                                400139 -> ServiceError.BEACON_ID_NOT_PROVIDED
                                400140 -> ServiceError.NEM_ID_LOGIN_REQUIRED
                                400141 -> ServiceError.CONVERSION_TO_PREMIUM_FAILED
                                400142 -> ServiceError.CODE_NOT_PROVIDED
                                400143 -> ServiceError.INVALID_CODE
                                400144 -> ServiceError.FAILED_TO_LINK_BEACON
                                400145 -> ServiceError.FAILED_TO_GET_CUSTOMER_INFO
                                400146 -> ServiceError.FAILED_TO_GET_CUSTOMER_ADDRESS
                                400147 -> ServiceError.CONSENT_DEFINITION_NAME_NOT_PROVIDED
                                400148 -> ServiceError.CONSENT_DEFINITION_NOT_FOUND
                                400149 -> ServiceError.CONSENT_NOT_AVAILABLE
                                400150 -> ServiceError.REVOKE_CONSENT_NOT_ALLOWED
                                400151 -> ServiceError.REVOKE_CONSENT_NOT_SET
                                400152 -> ServiceError.NO_ACCESS_TO_POLICY
                                400153 -> ServiceError.SOCIAL_CONNECTION_NOT_FOUND
                                400154 -> ServiceError.SOCIAL_CONNECTION_ALREADY_EXISTS
                                400155 -> ServiceError.ACCEPTING_USER_NOT_FOUND
                                400156 -> ServiceError.SOCIAL_CONNECTION_WITH_HIMSELF
                                400157 -> ServiceError.ACCEPT_NOT_YOUR_REQUEST
                                400158 -> ServiceError.SOCIAL_CONNECTION_REQUEST_DEACTIVATED
                                400159 -> ServiceError.SOCIAL_CONNECTION_REQUEST_REJECTED
                                400160 -> ServiceError.REJECT_NOT_YOUR_REQUEST
                                400161 -> ServiceError.SOCIAL_CONNECTION_REQUEST_ALREADY_ACCEPTED
                                400162 -> ServiceError.USER_MUST_BE_INSURED
                                400163 -> ServiceError.INSUFFICIENT_ACCESS_RIGHTS
                                400164 -> ServiceError.USER_SHOULD_BE_ADMINISTRATOR
                                400165 -> ServiceError.URL_IS_INVALID
                                400166 -> ServiceError.PROVIDE_SUBSCRIPTION_OR_USER
                                400167 -> ServiceError.USER_ID_IS_NOT_ALLOWED
                                400168 -> ServiceError.ACCESS_FORBIDDEN
                                400169 -> ServiceError.USER_ID_NOT_PROVIDED
                                400182 -> ServiceError.WRONG_SECRET
                                400183 -> ServiceError.CUSTOMER_HAS_NO_POLICY
                                400184 -> ServiceError.CUSTOMER_POLICIES_ARE_TERMINATED
                                400185 -> ServiceError.USER_ALREADY_REGISTERED
                                400186 -> ServiceError.REGISTRATION_INVITE_DOES_NOT_EXIST
                                else -> null
                            }
                        }
                    }
                }
            }

            // This runs when the structured error was null or matched nothing. It is an exact,
            // case-sensitive comparison with the whole text, so any change in wording or
            // punctuation stops NO_VOUCHERS from being recognized.
            if (knownError == null) {
                if (!errorText.isNullOrEmpty()) {
                    when (errorText) {
                        "There are no vouchers available." -> {
                            knownError = ServiceError.NO_VOUCHERS
                        }
                    }
                }
            }
        }

        return Pair(knownError, errorMessage)
    }
}
