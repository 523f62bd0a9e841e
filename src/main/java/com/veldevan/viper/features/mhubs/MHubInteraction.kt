/*
 * Declares two process-wide SingleLiveEvent<Void> signals shared by any code importing them.
 */
package com.veldevan.viper.features.mhubs

import com.veldevan.common.utils.SingleLiveEvent

val onMhubWizardSkipSetupButtonClicked = SingleLiveEvent<Void>()
val onMhubWizardOkButtonClicked = SingleLiveEvent<Void>()
