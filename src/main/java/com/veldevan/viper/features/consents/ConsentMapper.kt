package com.veldevan.viper.features.consents

import com.veldevan.portalapiclient.models.ConsentsResponse

/**
 * Turns the tenant's consents into the rows of the consents list: the required ones under their label,
 * the optional ones under theirs, and the "agree to all" checkbox last; a consent the user already
 * gave is checked.
 */
object ConsentMapper {

    fun map(consents: List<ConsentsResponse>, alreadyConsentedConsents: List<ConsentsResponse>): ArrayList<Any> {
        val items = ArrayList<Any>()
        // No consents gives an empty list, without even the "agree to all" row.
        if (consents.isEmpty()) return items

        // Consents are matched by id only.
        val consentedIds = alreadyConsentedConsents.map { it.id }.toSet()
        // partition keeps the input order within each group.
        val (required, optional) = consents.partition { it.required }

        if (required.isNotEmpty()) {
            items.add(ConsentLabel(ConsentLabelType.REQUIRED))
            required.forEach { items.add(Consent(it, it.id in consentedIds)) }
        }
        if (optional.isNotEmpty()) {
            items.add(ConsentLabel(ConsentLabelType.OPTIONAL))
            optional.forEach { items.add(Consent(it, it.id in consentedIds)) }
        }
        // The checkbox row is always last, even if only one group exists.
        items.add(ContentWidget.CHECKBOX)
        return items
    }
}
