/*
 * Registration request body keyed by an invitation secret, with credentials and acceptance fields.
 */
package com.veldevan.portalapiclient.models.post_body;

public class RegisterWithInvitationBody {
    public String Secret;
    public String UserName;
    public String Password;
    public String CaptchaResponse;
    public String SpamAcceptedOn;
    public String TermsAndConditionsAcceptedOn;

    /**
     * Starts CaptchaResponse as empty text instead of null, so it still has a value if never
     * assigned.
     */
    public RegisterWithInvitationBody() {
        this.CaptchaResponse = "";
    }
}
