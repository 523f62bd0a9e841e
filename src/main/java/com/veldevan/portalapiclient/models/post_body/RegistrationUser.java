/*
 * Registration request body with two acceptance fields and a device id.
 */
package com.veldevan.portalapiclient.models.post_body;

public class RegistrationUser {
    public String SpamAcceptedOn;
    public String TermsAndConditionsAcceptedOn;
    public String DeviceId;
}
