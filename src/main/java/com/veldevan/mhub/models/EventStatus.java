package com.veldevan.mhub.models;

/**
 * Enum to hold the status of the event
 */
public enum EventStatus {
    /**
     * Event stores this by ordinal, so reordering the constants changes the meaning of saved rows.
     */
    NEW, PENDING, SENDING, DELIVERED, FAILED_TO_SEND
}
