/*
 * Request body asking for a unit, with a contact person, notes and the agreement accepted by
 * default.
 */
package com.veldevan.portalapiclient.models.post_body;

import com.veldevan.common.models.Contacts;

public class RequestUnitBody {
    public boolean AgreementAccepted = true;
    public Contacts ContactPerson;
    public String Notes;
}
