package com.veldevan.ibeacons.scpBluetooth

import androidx.lifecycle.MutableLiveData

val onBondingResult: MutableLiveData<BondingResult> by lazy { MutableLiveData() }
