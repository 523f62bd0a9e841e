/*
 * A detailed notification mapped from JSON by Gson, with its dates kept as strings and parsed only
 * when asked. getField does a by-name lookup in the NotificationFields list, and getDateTimeField
 * uses it to read the Date entry as a DateTime. Unlike Notification, its type is held as a String.
 */
package com.veldevan.portalapiclient.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

public class NotificationDetails {

    @SerializedName("Id")
    private int id;
    @SerializedName("NotificationType")
    private String notificationType;
    /**
     * Raw ISO text; getDateTimeCreated parses it on each call.
     */
    @SerializedName("DateCreated")
    private String dateCreated;
    @SerializedName("ActionPerformedAt")
    private String actionPerformedAt;
    @SerializedName("GroupMessageId")
    private String groupMessageId;
    @SerializedName("EmailDeliveredAt")
    private String emailDeliveredAt;
    @SerializedName("PolicyId")
    private int policyId;
    @SerializedName("NotificationFields")
    private List<NameValuePair> notificationFields = null;
    @SerializedName("FormattedNotificationTypeDescription")
    private String formattedNotificationTypeDescription;
    @SerializedName("TranslatedNotificationType")
    private String translatedNotificationType;


    public int getId() {
        return id;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    /**
     * Parses on every call; text that is not ISO 8601 makes DateTime.parse throw
     * IllegalArgumentException.
     */
    public DateTime getDateTimeCreated() {
        return DateTime.parse(dateCreated);
    }

    public String getActionPerformedAt() {
        return actionPerformedAt;
    }

    public String getGroupMessageId() {
        return groupMessageId;
    }

    public String getEmailDeliveredAt() {
        return emailDeliveredAt;
    }

    public int getPolicyId() {
        return policyId;
    }

    public List<NameValuePair> getNotificationFields() {
        return notificationFields;
    }

    public String getFormattedNotificationTypeDescription() {
        return formattedNotificationTypeDescription;
    }

    public String getTranslatedNotificationType() {
        return translatedNotificationType;
    }

    /**
     * Scans the list in order, and the first matching name wins. With [(Speed,"80"),
     * (Speed,"90")], "Speed" returns "80". It returns null for a null or empty name, a null list,
     * no match, or a match whose value is null.
     */
    private String getField(String fieldName) {
        if (!TextUtils.isEmpty(fieldName)) {
            List<NameValuePair> list = getNotificationFields();
            if (list != null) {
                for (NameValuePair v : list) {
                    if (fieldName.equals(v.getName())) {
                        return v.getValue();
                    }
                }
            }
        }
        return null;
    }

    // Gets field with name "Date" and converting to DateTime
    public DateTime getDateTimeField() {
        // A missing or empty Date value gives null instead of throwing; a non-empty malformed
        // value still throws from DateTime.parse.
        String string = getField("Date");
        DateTime dateTime = null;
        if (!TextUtils.isEmpty(string)) {
            dateTime = DateTime.parse(string);
        }
        return dateTime;
    }

}
