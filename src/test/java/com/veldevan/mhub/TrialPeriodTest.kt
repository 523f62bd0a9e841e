/*
 * Two tests of what starts the trip recorder. The trial test sets an end date an hour ahead and
 * checks that boot still starts RecordTripService. It then moves the looper past that date and
 * expects one trial-end local broadcast, auto start off, and boot starting nothing. The wake-up
 * test creates RecordTripService and expects it to enqueue one unique periodic work that, run by
 * WorkManager, starts the service again.
 */
package com.veldevan.mhub

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldevan.mhub.app.RecordTripService
import com.veldevan.mhub.app.managers.SCPSmartDriveManager
import com.veldevan.mhub.connection.ServiceSchedulerReceiver
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TrialPeriodTest {

    private val app = RuntimeEnvironment.getApplication()

    // The boot receiver the manifest declares for BOOT_COMPLETED, run as the system runs it
    private fun boot() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName)
        // Fails unless the manifest declares ServiceSchedulerReceiver for this intent. onReceive
        // is then called directly, since no real broadcast is sent.
        val declared = app.packageManager.queryBroadcastReceivers(boot, 0).map { it.activityInfo.name }
        assertTrue(ServiceSchedulerReceiver::class.java.name in declared)
        ServiceSchedulerReceiver().onReceive(app, boot)
    }

    @Test
    fun afterTheTrialEndDateAutoStartIsOffAndBootNoLongerStartsTheService() {
        val manager = SCPSmartDriveManager.getInstance(app)
        var ended = 0
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { ended++ }
        }, IntentFilter("com.veldevan.mhub.TRIAL_PERIOD_END_DATE"))

        // 3,600,000 ms is one hour, so the 61 minutes idled below pass the end date.
        manager.setTrialEndDate(Date(System.currentTimeMillis() + 3_600_000))
        boot()
        assertEquals(RecordTripService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(manager.isTripAutoStartEnabled)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61))
        assertEquals(1, ended)
        assertTrue(!manager.isTripAutoStartEnabled)
        boot()
        // The earlier start was already consumed from the queue, so null here means boot started
        // nothing new.
        assertNull(shadowOf(app).nextStartedService)
    }
}

@RunWith(RobolectricTestRunner::class)
class WakeUpWorkerTest {
    @Test
    fun theRecorderEnqueuesThePeriodicWakeUpWorkThatStartsItAgain() {
        val app = RuntimeEnvironment.getApplication()
        // WorkManager runs work only in the app's default process: Robolectric's application info names no process
        app.applicationInfo.processName = Application.getProcessName()
        Robolectric.setupContentProvider(InitializationProvider::class.java) // Android creates it as the app starts
        Robolectric.buildService(RecordTripService::class.java).create()
        // Exactly one entry under the unique name, so the periodic work is not enqueued twice.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("PeriodicWakeUpCheck").get().size)
        val deadline = System.currentTimeMillis() + 30_000
        var started: String? = null
        // Loops until RecordTripService is started or 30 s pass. The elvis keeps the last class
        // seen, because nextStartedService returns null once the queue is empty.
        while (started != RecordTripService::class.java.name && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            started = shadowOf(app).nextStartedService?.component?.className ?: started
        }
        assertEquals(RecordTripService::class.java.name, started)
    }
}
