/*
 * Declares four constants: Air, Water, Railway and Public.
 */
package com.veldevan.mhub.models

enum class MOT {
    Air, Water, Railway, Public
}
