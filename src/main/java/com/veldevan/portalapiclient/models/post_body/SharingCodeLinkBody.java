/*
 * Request body linking a user id to a shared code.
 */
package com.veldevan.portalapiclient.models.post_body;

public class SharingCodeLinkBody {
    public int UserId;
    public String SharedCode;
}
