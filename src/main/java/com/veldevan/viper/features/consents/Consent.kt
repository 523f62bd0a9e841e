package com.veldevan.viper.features.consents

import com.veldevan.portalapiclient.models.ConsentsResponse

/**
 * A consent row of the consents list: the portal's definition, whether the user agrees to it,
 * and whether its checkbox stays enabled although it can't be revoked (set by "agree to all").
 */
class Consent(
    val details: ConsentsResponse,
    var checked: Boolean,
    var alwaysEnabled: Boolean = false
)
