package com.veldevan.viper.features.dashboard

private const val REQUEST_BOOK_SERVICE = 1

private const val REQUEST_RESCHEDULE_SERVICE = 2

private const val DLG_DISMISS_SERVICE = "DLG_DISMISS_SERVICE"

private const val DLG_CANCEL_BOOKING = "DLG_CANCEL_BOOKING"
