/*
 * Holds image counts and megabytes that describe how far an upload has progressed.
 */
package com.veldevan.viper.features.image_recognition.model

data class SessionUploadProgress(
  val totalImageCount: Int,
  val sentImageCount: Int,
  val totalMB: Float,
  val mbSent: Float
)
