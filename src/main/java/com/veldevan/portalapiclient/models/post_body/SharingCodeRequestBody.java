/*
 * Request body for a sharing code on a vehicle unit, with expiry, permissions, donor and mutual
 * flag.
 */
package com.veldevan.portalapiclient.models.post_body;

public class SharingCodeRequestBody {
    public String PolicyVehicleUnitId;
    public String ExpirationDate;
    public String Permissions;
    public String DonorId;
    public boolean Mutual;
}
