package com.veldevan.viper.utils

import android.content.Context
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.mprofiler.MProfilerConfiguration
import com.veldevan.portalapiclient.models.MProfilerConfig
import com.veldevan.viper.features.shared.MainActivity
import timber.log.Timber

/** Sets up and runs the trip recorder (mhub's SCPSmartDriveManager and its RecordTripService) from the configuration. */
object SmartDriveHelper {

    /** Hands the "smartDrive" settings of the configuration to the recorder. */
    fun configureSmartDrive(context: Context) {
        Timber.i("configureSmartDrive")
        val manager = SCPSmartDriveManager.getInstance(context)
        manager.setTripActivity(MainActivity::class.java)
        manager.setMOTEnabled(ConfigHelper.isMOTEnabled())
        manager.setSkipTripMOTs(ConfigHelper.getSkipTripMOTs())
        manager.setTripAutoSendingEnabled(ConfigHelper.isTripAutosendEnabled())
        manager.setIBeaconTripAutoSending(ConfigHelper.isTripAutosendEnabled())
        manager.resendFailedTrips(ConfigHelper.isAutoTripResendEnabled())
        manager.setTripRecordingOnlyWhenBeaconInRange(ConfigHelper.shouldRecordOnlyBeaconTrips())
        ConfigHelper.getElevationApiKey()?.let { manager.setElevationApiKey(it) }
        ConfigHelper.getStaticMapsApiKey()?.let { manager.setStaticMapsApiKey(it) }
    }

    /** Starts the trip recording service unless it already runs. */
    fun runSmartDrive(context: Context) {
        Timber.i("runSmartDrive")
        val manager = SCPSmartDriveManager.getInstance(context)
        manager.enableTripAutoStart()
        manager.runRecordTripService()
    }

    fun stopSmartDrive(context: Context) {
        Timber.i("stopSmartDrive")
        val manager = SCPSmartDriveManager.getInstance(context)
        manager.disableTripAutoStart()
        manager.stopRecordTripService()
    }

    /** Forgets the user's unit and trips and stops recording. */
    fun logout(context: Context) {
        SCPSmartDriveManager.getInstance(context).logout()
    }

    /** The app goes away: keep the service running only while a trip is being recorded and recording is on. */
    fun onAppTerminate(context: Context) {
        val manager = SCPSmartDriveManager.getInstance(context)
        if (!manager.isTripAutoStartEnabled && !manager.activeTripInProgress())
            manager.stopRecordTripService()
    }

    /** Realtime trip sending goes through MProfiler with the portal's credentials. */
    fun setupRealtimeTripSending(context: Context, config: MProfilerConfig) {
        SCPSmartDriveManager.getInstance(context).setupProfilerConfiguration(
            MProfilerConfiguration(
                config.mProfilerServerUrl,
                config.mProfilerUser,
                config.mProfilerPassword,
                config.mProfilerThirdPartyGatewayServerUrl,
                config.mProfilerThirdPartyGatewayUser,
                config.mProfilerThirdPartyGatewayPassword,
                config.mProfilerTemplateId
            )
        )
    }
}
