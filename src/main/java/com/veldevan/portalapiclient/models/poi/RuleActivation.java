/*
 * A rule instance activated for a vehicle unit and device, with push-notification details, as Gson
 * reads it.
 */
package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class RuleActivation {
    @SerializedName("RuleInstanceId") public long ruleId;
    @SerializedName("PolicyVehicleUnitId") public long policyVehicleUnitId;
    @SerializedName("DeviceId") public String deviceId;
    @SerializedName("PushNotificationToken") public String pushNotificationToken;
    @SerializedName("PushNotificationService") public String pushNotificationService;
    @SerializedName("Description") public String description;
    @SerializedName("ActivatedOn") private String activationDate;

    /**
     * Parses the stored text with Joda-Time on every call, returning a new DateTime each time. It
     * returns null when the value is absent and throws if the text is not a parsable date.
     */
    public DateTime getActivationDate() {
        return (activationDate != null) ? new DateTime(activationDate) : null;
    }

}
