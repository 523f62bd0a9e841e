/*
 * Two plain enum constants, POC and MACIF, with no fields or behaviour.
 */
package com.veldevan.portalapiclient.models

enum class GoogleStaticMapTenant {
    POC,
    MACIF,
}
