/*
 * Fixed text placed before and after an SMS configuration-info request.
 */
@file:JvmName("TeltonikaKt")

package com.veldevan.ibeacons.scpBluetooth.mhub.teltonika

private const val SMS_REQ_HEADER = "@sms_run:"
private const val SMS_REQ_INFO = ":cfg_info:?\r"
