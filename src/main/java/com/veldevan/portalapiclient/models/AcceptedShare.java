/*
 * Gson model of a vehicle share that the user has accepted: the donor's name and the shared
 * subscriptions, with read-only getters.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A vehicle share the current user has accepted (v1/odata/AcceptedShares, v1/api/AcceptedShares/Active).
 */
public class AcceptedShare {
    @SerializedName("DonorName")
    private String mDonorName;

    /**
     * The field starts as an empty list, so getSubscriptions gives an empty list when the reply
     * leaves out Subscriptions.
     */
    @SerializedName("Subscriptions")
    private List<Subscription> mSubscriptions = new ArrayList<>();

    public String getDonorName() { return mDonorName; }

    public List<Subscription> getSubscriptions() { return mSubscriptions; }
}
