/*
 * The two kinds of heading row: one for required consents, one for optional ones.
 */
package com.veldevan.viper.features.consents

enum class ConsentLabelType {
    REQUIRED, OPTIONAL
}
