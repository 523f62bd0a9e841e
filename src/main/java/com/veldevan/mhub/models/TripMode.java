/*
 * Trip mode stored by ordinal, so the order of these constants determines the values stored in the
 * database.
 */
package com.veldevan.mhub.models;

public enum TripMode {
    Active, Passive
}
