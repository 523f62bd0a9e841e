/*
 * A read-only quote mapped from JSON: the service job, the earliest booking date, and an int array
 * named as the available dates counted from that minimum. Getters return the fields themselves, so
 * changes to the returned array alter this object.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class QuoteDetails {

    @SerializedName("ServiceJob")
    private ServiceJob serviceJob;
    @SerializedName("MinimumBookingDate")
    private DateTime minimumBookingDate;
    @SerializedName("AvailableDatesSinceMinimum")
    private int availableDatesSinceMinimum[];

    public ServiceJob getServiceJob() {
        return serviceJob;
    }

    public DateTime getMinimumBookingDate() {
        return minimumBookingDate;
    }

    public int[] getAvailableDatesSinceMinimum() {
        return availableDatesSinceMinimum;
    }
}
