/*
 * Possible results of BiometricsUtil.checkBiometricsSupport.
 */
package com.veldevan.viper.utils

enum class BiometricSupportResponse {
    SUPPORTED,
    NOT_SUPPORTED,
    ENROLL,
}
