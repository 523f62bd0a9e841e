/*
 * Holds two static map image request templates at different detail levels, plus two reassignable
 * public transport speed thresholds.
 */
package com.veldevan.mhub.app.managers

// Static map request templates: {0},{1} map center, {2} API key
private const val URL = "staticmap?" +
                        "scale=2" +
                        "&center={0},{1}" +
                        "&zoom=13" +
                        "&size=3x3" +
                        "&sensor=false" +
                        "&visual_refresh=true" +
                        "&style=feature:water%7Ccolor:0x00FF00" +
                        "&style=element:labels%7Cvisibility:off" +
                        "&style=feature:transit.station.airport%7Cvisibility:off" +
                        "&style=feature:transit%7Ccolor:0x0000FF" +
                        "&style=feature:poi%7Cvisibility:off" +
                        "&style=feature:road%7Cvisibility:off" +
                        "&style=feature:administrative%7Cvisibility:off" +
                        "&key={2}"

/**
 * URL requests a 3x3 image at zoom 13 with water and transit each drawn in one colour. This
 * template instead asks for a 45x45 image at zoom 16 and scale 1, with labels, points of interest
 * and transit hidden and water shown. A later style rule then re-enables only the transit station
 * label icons, drawn in one colour.
 */
private const val STOPS_URL = "staticmap?" +
                              "scale=1" +
                              "&center={0},{1}" +
                              "&zoom=16" +
                              "&size=45x45" +
                              "&sensor=false" +
                              "&visual_refresh=true" +
                              "&style=feature:water%7Cvisibility:on" +
                              "&style=feature:transit%7Cvisibility:off" +
                              "&style=feature:poi%7Cvisibility:off" +
                              "&style=element:labels%7Cvisibility:off" +
                              "&style=feature:transit.station%7Celement:labels.icon%7Ccolor:0xFF0000%7Cvisibility:on" +
                              "&key={2}"

/**
 * Declared var rather than const, so code in this module can reassign it at runtime.
 */
internal var PUBLIC_TRANSPORT_RECHECK_SPEED_THRESHOLD = 10f

/**
 * Also reassignable at runtime; it starts below the recheck threshold.
 */
internal var PUBLIC_TRANSPORT_STOP_SPEED_THRESHOLD = 1.1f
