/*
 * Carries the fields of a registration request. It is built through the all-fields constructor and
 * read back through getters, and Gson writes each field under its annotated JSON name. There are
 * no setters, so a body made with the empty constructor keeps every field null.
 */
package com.veldevan.portalapiclient.models.post_body;

import com.google.gson.annotations.SerializedName;

/**
 * Data of a Heritage (try before you buy) registration.
 */
public class RegistrationBody {
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("Surname")
    private String surname;
    /**
     * The wire name PassportId comes from the annotation, not from the field name idNumber.
     * Renaming the field leaves the JSON unchanged.
     */
    @SerializedName("PassportId")
    private String idNumber;
    @SerializedName("Email")
    private String email;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("County")
    private String county;
    @SerializedName("Broker")
    private String broker;
    @SerializedName("DeviceId")
    private String deviceId;
    @SerializedName("UserName")
    private String username;
    @SerializedName("Password")
    private String password;

    /**
     * Leaves every field null; Gson can also use it when reading a body back.
     */
    public RegistrationBody() {
    }

    /**
     * All ten parameters are strings, so swapping two of them still compiles. Swapping email and
     * phone, for example, sends each value under the other's key.
     */
    public RegistrationBody(String firstName, String surname, String idNumber, String email, String phone,
                            String county, String broker, String deviceId, String username, String password) {
        this.firstName = firstName;
        this.surname = surname;
        this.idNumber = idNumber;
        this.email = email;
        this.phone = phone;
        this.county = county;
        this.broker = broker;
        this.deviceId = deviceId;
        this.username = username;
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSurname() {
        return surname;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getCounty() {
        return county;
    }

    public String getBroker() {
        return broker;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
