package com.veldevan.viper.features.image_recognition.model

import java.io.File

/**
 * serverReceivedImage is the only var, so it can change after construction, and as a data class
 * property it also affects equals and hashCode.
 */
data class SessionImage(
  val carSide: String,
  val carSideConfidence: String,
  val carImageFilePath: String,
  var serverReceivedImage: Boolean = false
) {

  // file name from the given path, up to its first dot,
  // e.g. "1" for a path ending in "/1.jpg"
  val sessionImageFileName: String
    get() = File(carImageFilePath).name.split(".").first()

  // calculates size in MB of the image we take from the given carImageFilePath
  val sessionImageSize: Float
    get() = File(carImageFilePath).length().toFloat() / 1024 / 1024

}
