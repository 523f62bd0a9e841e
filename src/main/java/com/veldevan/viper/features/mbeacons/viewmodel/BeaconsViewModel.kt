package com.veldevan.viper.features.mbeacons.viewmodel

private const val ONE_SECOND_DELAY_IN_SECONDS: Long = 1000
