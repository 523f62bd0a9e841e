/*
 * Account request body with credentials, contact, acceptance fields and a device id.
 */
package com.veldevan.portalapiclient.models.post_body;

import com.veldevan.common.models.Contacts;

public class User {
    public String UserName;
    public String Password;
    public Contacts ContactPerson;
    public String SpamAcceptance;
    public String TermsAndConditionsAcceptance;
    public String DeviceId;

    /**
     * Sets only the credentials; the remaining fields stay null until assigned.
     */
    public User(String userName, String password) {
        this.UserName = userName;
        this.Password = password;
    }
}
