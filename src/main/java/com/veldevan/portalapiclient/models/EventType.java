/*
 * Names four event kinds as enum constants, with no numeric codes attached.
 */
package com.veldevan.portalapiclient.models;

public enum EventType {
    TRIP_START,
    TRIP_END,
    REGULAR_POSITION,
    TACHOGRAPH_DATA
}
