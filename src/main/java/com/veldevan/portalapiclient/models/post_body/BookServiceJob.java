/*
 * Request body for booking a service job; the public field names become the JSON keys.
 */
package com.veldevan.portalapiclient.models.post_body;

public class BookServiceJob {
    public int Id;
    public int WorkshopId;
    public String BookedDate;
    public String Notes;
}
