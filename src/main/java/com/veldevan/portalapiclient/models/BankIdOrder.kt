package com.veldevan.portalapiclient.models

import com.google.gson.annotations.SerializedName

/**
 * A BankID authentication order (v1/api/ExternalAuthentication/BankID/AuthOrders); its order reference is
 * what checkBankIdOrder and cancelBankIdOrder take.
 */
data class BankIdOrder(
    @SerializedName("OrderReference")
    var orderReference: String? = null,
    @SerializedName("Status")
    var status: String? = null
)
