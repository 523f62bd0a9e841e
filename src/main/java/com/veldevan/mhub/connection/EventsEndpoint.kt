/*
 * Only two destination names are declared; the enum holds no data.
 */
package com.veldevan.mhub.connection

enum class EventsEndpoint {
    PORTAL,
    MPROFILER,
}
