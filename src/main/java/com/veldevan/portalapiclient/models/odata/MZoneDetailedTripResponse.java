/*
 * Wraps an OData list response of MZone events: the items are in value and the context string is
 * in oDataContext.
 */
package com.veldevan.portalapiclient.models.odata;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * OData list of MZone events.
 */
public class MZoneDetailedTripResponse {

    @SerializedName("@odata.context")
    private String oDataContext;
    /**
     * When the JSON has no value field, the initializer leaves an empty list instead of null.
     */
    @SerializedName("value")
    private List<MZoneDetailedTrip> value = new ArrayList<>();

    public String getODataContext() {
        return oDataContext;
    }

    public List<MZoneDetailedTrip> getValue() {
        return value;
    }
}
