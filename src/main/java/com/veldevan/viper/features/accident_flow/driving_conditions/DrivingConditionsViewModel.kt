/*
 * Declares an Android ViewModel for driving conditions that holds the Application and has no state
 * or behaviour of its own.
 */
package com.veldevan.viper.features.accident_flow.driving_conditions

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class DrivingConditionsViewModel(val app: Application) : AndroidViewModel(app)
