package com.veldevan.viper.features.consents

/** The heading row above the required or the optional consents. */
data class ConsentLabel(val label: ConsentLabelType)
