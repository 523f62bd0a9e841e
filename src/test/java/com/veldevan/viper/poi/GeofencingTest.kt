package com.veldevan.viper.poi

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.Geofence
import com.google.gson.JsonParser
import com.veldevan.common.models.EventType
import com.veldevan.mhub.proto.GeofenceEntryProto
import com.veldevan.mhub.proto.GeofenceExitProto
import com.veldevan.portalapiclient.BasePortalApiClient
import com.veldevan.viper.AppTestSetup
import com.veldevan.viper.AppTestSetup.followStarted
import com.veldevan.viper.AppTestSetup.idleUntil
import com.veldevan.viper.AppTestSetup.logIn
import com.veldevan.viper.PortalAppTest
import com.veldevan.viper.features.poi.geofencing.GeofenceIntentService
import com.veldevan.viper.features.poi.geofencing.PoiGeofencing
import com.veldevan.viper.utils.SmartDriveHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Base64

// A place's geofence transition as Google Play services delivers it (registering the geofences is Play services' part)
@RunWith(RobolectricTestRunner::class)
class GeofencingTest : PortalAppTest() {
    // The intent Play services starts GeofenceIntentService with: place 500 (200 m around 48.20, 16.37) as the app
    // registers it, the transition and the triggering fix (extras GeofencingEvent.fromIntent reads)
    private fun deliver(transition: Int, latitude: Double) {
        // The request id is the place's id, centre, radius and name in the form
        // PoiGeofencing.RequestId writes them.
        val home = Geofence.Builder().setRequestId(PoiGeofencing.RequestId(500, 48.20, 16.37, 200.0, "Home").toString())
            .setCircularRegion(48.20, 16.37, 200f).setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT).build()
        // Geofence itself is not declared Parcelable, but the built instance is. The list extra
        // holds each geofence as marshalled parcel bytes.
        val parcel = Parcel.obtain().apply { (home as Parcelable).writeToParcel(this, 0) }
        val intent = Intent(RuntimeEnvironment.getApplication(), GeofenceIntentService::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall()))
            .putExtra("com.google.android.location.intent.extra.triggering_location",
                Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; longitude = 16.37 })
        // marshall() has already returned the bytes, so the parcel can be recycled before the
        // intent is used.
        parcel.recycle()
        // Flags 0 and start id 1; the transition is handled when the service is started.
        Robolectric.buildService(GeofenceIntentService::class.java, intent).create().startCommand(0, 1)
    }

    // The unit and the start and finish latitudes of the event batch of this type the portal received
    private fun received(type: EventType, latitude: (ByteArray) -> Double): Pair<String, List<Double>>? {
        // The first batch holding an event whose template_id is this type's event id. The result
        // is null until such a batch arrives, and idleUntil polls for it.
        val batch = server.received("POST v1/api/PreTrips").map { JsonParser.parseString(it).asJsonObject }
            .firstOrNull { b -> b["Events"].asJsonArray.any { it.asJsonObject["template_id"].asInt == type.eventId.toInt() } }
            ?: return null
        // Each event's body is a base64-encoded protobuf of the type; the latitudes come in event
        // order.
        return batch["DeviceId"].asString to
            batch["Events"].asJsonArray.map { latitude(Base64.getDecoder().decode(it.asJsonObject["body"].asString)) }
    }

    @Test
    fun enteringAndLeavingAPlaceSendTheSelectedUnitsGeofenceEntryAndExit() {
        logIn()
        followStarted()
        // the recorder keeps the serial of the vehicle selected at login (RecordTripService, not started here)
        SmartDriveHelper.lastSelectedUnitSerialNumber = BasePortalApiClient.getInstance().selectedVehicle.unitSerialNumber

        // entered 167 m from the centre: the start is where the way in crossed the boundary (10 m steps back)
        deliver(Geofence.GEOFENCE_TRANSITION_ENTER, 48.2015)
        var entry: Pair<String, List<Double>>? = null
        idleUntil { entry = received(EventType.GeofenceEntry) { GeofenceEntryProto.GeofenceEntry.parseFrom(it).header.latitude }; entry != null }
        // The serial stored in SmartDriveHelper above.
        assertEquals("SN-102", entry!!.first)
        // The values are rounded to 1e-5 degrees, about 1.1 m of latitude. 48.2015 is about 167 m
        // north of the centre. Stepping back 10 m at a time gives 177, 187, 197 and then 207 m,
        // the first point outside the 200 m radius, which is 48.20186.
        assertEquals(listOf(48.20186, 48.2015), entry!!.second.map { Math.round(it * 1e5) / 1e5 })

        deliver(Geofence.GEOFENCE_TRANSITION_EXIT, 48.2020)
        var exit: Pair<String, List<Double>>? = null
        idleUntil { exit = received(EventType.GeofenceExit) { GeofenceExitProto.GeofenceExit.parseFrom(it).header.latitude }; exit != null }
        // 48.2020 is about 222 m out. Stepping back gives 212, 202 and then 192 m, the first point
        // inside, which is 48.20173.
        assertEquals("SN-102" to listOf(48.20173, 48.202), exit!!.first to exit!!.second.map { Math.round(it * 1e5) / 1e5 })
    }
}
