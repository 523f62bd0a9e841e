/*
 * Wraps the AndroidX biometric library for strong biometrics or the device credential.
 * checkBiometricsSupport turns the BiometricManager status into a BiometricSupportResponse.
 * showBiometricsDialog opens a BiometricPrompt with the same authenticators and delivers results
 * to the given callback on the given executor.
 */
package com.veldevan.viper.utils

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import java.util.concurrent.Executor

object BiometricsUtil {
    fun showBiometricsDialog(
        fragment: Fragment,
        executor: Executor,
        callback: BiometricPrompt.AuthenticationCallback,
        title: String,
        subtitle: String
    ): Boolean {
        // Below Android 11 (API 30), nothing is shown and the method returns false. A true result
        // only means the prompt was started; the outcome arrives through the callback.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build()

            val biometricPrompt: BiometricPrompt = BiometricPrompt(fragment, executor, callback)

            biometricPrompt.authenticate(promptInfo)

            true
        } else {
            false
        }
    }

    fun checkBiometricsSupport(context: Context): BiometricSupportResponse {
        val biometricManager = BiometricManager.from(context)
        // Missing or unavailable hardware gives NOT_SUPPORTED, and no enrolled credential gives
        // ENROLL. Success and every other status give SUPPORTED.
        return when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                BiometricSupportResponse.SUPPORTED
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                BiometricSupportResponse.NOT_SUPPORTED
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                BiometricSupportResponse.ENROLL
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                BiometricSupportResponse.NOT_SUPPORTED
            }
            else -> {
                BiometricSupportResponse.SUPPORTED
            }
        }
    }
}
