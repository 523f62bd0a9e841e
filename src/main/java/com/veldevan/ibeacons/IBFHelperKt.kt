package com.veldevan.ibeacons
