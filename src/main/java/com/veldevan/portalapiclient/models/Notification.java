/*
 * A notification summary mapped from JSON by Gson. It holds a numeric type code, server-formatted
 * and translated type texts, a name–value field list, a parsed date and an action time kept as a
 * raw string. The public int constants name some values of notificationType. toString serializes
 * the object back to JSON.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

public class Notification {

    @SerializedName("NotificationId")
    private int notificationId;
    /**
     * An int code, unlike the String notificationType in NotificationDetails; it is compared with
     * the constants below.
     */
    @SerializedName("NotificationType")
    private int notificationType;
    @SerializedName("FormattedNotificationTypeDescription")
    private String formattedNotificationTypeDescription;
    @SerializedName("TranslatedNotificationType")
    private String translatedNotificationType;
    /**
     * Stays null when the key is missing.
     */
    @SerializedName("NotificationFields")
    private List<NameValuePair> notificationFields = null;
    @SerializedName("NotificationDate")
    private DateTime notificationDate;
    /**
     * Kept as an unparsed string, while notificationDate is already a DateTime.
     */
    @SerializedName("NotificationActionPerformedAt")
    private String notificationActionPerformedAt;

    public static final int OUT_OF_PROVINCE = 21;// Notification for out-of-province driving
    public static final int OUT_OF_REGION = 22;// Notification for
                                                // out-of-region-driving
    public static final int OUT_OF_COUNTRY = 23;// Notification for
                                                // out-of-country-driving
    public static final int REGULAR_SERVICE = 26;
    /**
     * These three codes use a 100001+ range, apart from the 21–26 codes above.
     */
    public static final int GROUP_MESSAGE = 100001;
    public static final int TRIAL_FINISHED = 100002;
    public static final int OTHER  = 100003;

    public int getNotificationId() {
        return notificationId;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public List<NameValuePair> getNotificationFields() {
        return notificationFields;
    }

    public DateTime getNotificationDate() {
        return notificationDate;
    }

    public String getNotificationActionPerformedAt() {
        return notificationActionPerformedAt;
    }

    public String getTranslatedNotificationType() {
        return translatedNotificationType;
    }

    public String getFormattedNotificationTypeDescription() {
        return formattedNotificationTypeDescription;
    }

    /**
     * Builds a new Gson on each call; the JSON uses the serialized key names.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
