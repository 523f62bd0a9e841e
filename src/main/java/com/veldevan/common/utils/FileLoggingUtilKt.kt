/*
 * Name of the cache subdirectory that holds all log files and archives.
 */
package com.veldevan.common.utils

const val LOG_DIRECTORY = "/ScopeTechnologyLogs"
