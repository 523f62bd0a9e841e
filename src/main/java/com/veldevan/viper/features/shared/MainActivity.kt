package com.veldevan.viper.features.shared

const val DLG_LOGOUT = "DLG_LOGOUT"
const val DLG_DELETE_ACCOUNT = "DLG_DELETE_ACCOUNT"
