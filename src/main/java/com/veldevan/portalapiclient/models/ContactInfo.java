/*
 * Gson model for a vehicle's contact details. The name, email and phone fields are filled from
 * JSON and exposed only through getters, and each is null when its key is missing.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

/**
 * Contact information of a vehicle (VehicleDetails "ContactInfo").
 */
public class ContactInfo {

    @SerializedName("Name")
    private String name;
    @SerializedName("Email")
    private String email;
    @SerializedName("Phone")
    private String phone;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
