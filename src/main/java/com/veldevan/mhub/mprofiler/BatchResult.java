/*
 * Field-only record of a batch's ids, timing strings, user and device, plus flags for trip start
 * and end.
 */
package com.veldevan.mhub.mprofiler;

public class BatchResult {
    public String BatchId;
    public String Id;
    public String CreatedOn;
    public String Start;
    public String End;
    public String TripId;
    public String Username;
    public String DeviceId;
    public String DeviceName;
    public boolean ContainsTripStart;
    public boolean ContainsTripEnd;
}
