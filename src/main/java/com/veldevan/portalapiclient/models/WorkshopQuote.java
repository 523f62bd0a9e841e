/*
 * Read-only view of one workshop's quote as Gson fills it from JSON: identity, location, distance,
 * price with its currency, rating, and whether the price covers all parts. Fields are set only
 * through deserialization, and each getter returns its field unchanged, except distance, which is
 * returned as a whole number.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

public class WorkshopQuote {

    @SerializedName("Id")
    private int id;

    @SerializedName("Name")
    private String name;

    @SerializedName("AddressDescription")
    private String addressDescription;


    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    @SerializedName("DistanceMeters")
    private double distanceMeters;

    @SerializedName("Quote")
    private float quote;

    @SerializedName("Currency")
    private String currency;

    @SerializedName("Rating")
    private float rating;

    @SerializedName("QuoteIncludesAllPartPrices")
    private boolean quoteIncludesAllPartPrices;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddressDescription() {
        return addressDescription;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The narrowing cast drops the fraction toward zero, so 1234.9 becomes 1234. Values beyond the
     * int range clamp to Integer.MAX_VALUE.
     */
    public int getDistanceMeters() {
        return (int) distanceMeters;
    }

    public float getQuote() {
        return quote;
    }

    public String getCurrency() {
        return currency;
    }

    public float getRating() {
        return rating;
    }

    public boolean isQuoteIncludesAllPartPrices() {
        return quoteIncludesAllPartPrices;
    }
}
