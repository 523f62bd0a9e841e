/*
 * Builds a side's photo file name, e.g. side 3 gives "3.jpg".
 */
package com.veldevan.viper

object SessionUtils {

    fun getImageFileName(
        position: Int
    ): String {
        return "${position}.jpg"
    }

}
