/*
 * Holds the date that a list divider shows as its group heading.
 */
package com.veldevan.viper.features.notifications.model

import org.joda.time.DateTime

class NotificationDividerItemView(val dateTime: DateTime)
