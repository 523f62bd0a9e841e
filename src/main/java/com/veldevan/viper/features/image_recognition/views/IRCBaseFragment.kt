package com.veldevan.viper.features.image_recognition.views

private const val CAMERA_PERMISSION_REQUEST = 101
