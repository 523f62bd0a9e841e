package com.veldevan.viper

/** The app's build constants (Gradle's generated BuildConfig): the application id is the FileProvider authority. */
object BuildConfig {
    /**
     * Must match the FileProvider authority declared in the manifest, or getUriForFile fails.
     */
    const val APPLICATION_ID = "com.veldevan.viper"
}
