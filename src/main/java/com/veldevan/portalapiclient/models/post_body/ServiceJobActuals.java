/*
 * Request body reporting a service job's actual date, odometer, price and notes.
 */
package com.veldevan.portalapiclient.models.post_body;

public class ServiceJobActuals {

    public int Id;
    public String Notes;
    public String ActualDate;
    public Integer ActualOdometer;
    public Float Price;

}
