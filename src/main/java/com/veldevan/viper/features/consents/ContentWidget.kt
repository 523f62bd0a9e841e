/*
 * Lists the kinds of widget a consent item can use.
 */
package com.veldevan.viper.features.consents

enum class ContentWidget {
    CHECKBOX
}
