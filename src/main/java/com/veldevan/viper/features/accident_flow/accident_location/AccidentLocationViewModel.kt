/*
 * Empty view model for the accident location screen that keeps the Application reference.
 */
package com.veldevan.viper.features.accident_flow.accident_location

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class AccidentLocationViewModel(val app: Application) : AndroidViewModel(app)
