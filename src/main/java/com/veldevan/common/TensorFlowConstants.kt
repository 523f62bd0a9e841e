/*
 * Gathers constants for the image classifier and the bounding-box detector: confidence thresholds,
 * input image sizes, channel count, model and label asset paths, and the classifier's input and
 * output names.
 */
package com.veldevan.common

val SUPPORTED_VEHICLES = listOf("car", "truck", "bus")
const val IMAGE_RECOGNIZED_THRESHOLD = 0.8
/**
 * This is stricter than IMAGE_RECOGNIZED_THRESHOLD (0.9 against 0.8), so a score of 0.85 passes
 * the first but not this one.
 */
const val IMAGE_RECOGNIZED_REPLACE_THRESHOLD = 0.9

const val IMAGE_SIZE_FOR_MODEL = 224
const val IMAGE_SIZE_FOR_SERVER = 2560
const val COLOR_CHANNELS = 3
const val MODEL_FILE_PATH = "file:///android_asset/Car.pb"
const val LABELS_FILE_PATH = "file:///android_asset/labels.txt"

/**
 * This is a Float, while the thresholds above are Doubles.
 */
const val VEHICLE_MIN_CONFIDENCE = 0.25f
const val VEHICLE_PADDING = 50f
const val BOUNDING_BOX_IMAGE_SIZE = 640
const val BOUNDING_BOX_MODEL_FILE_PATH = "bounding_box_v1.tflite"
const val BOUNDING_BOX_LABELS_FILE_PATH = "file:///android_asset/bounding_box_label.txt"

const val MODEL_INPUT_NAME = "input_1"
const val MODEL_OUTPUT_NAME = "dense_4/Sigmoid:0"
const val CAR_SIDES_THRESHOLD = 16

const val MIN_BOUNDING_BOX_SIDE = 124f
