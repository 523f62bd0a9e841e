/*
 * Keeps one process-wide instance that holds trip-recording state in memory and stores most
 * settings in the default SharedPreferences. Its other jobs go to collaborators: finished trips
 * and events to the lazily fetched SDDatabaseHelper, uploads and server events to
 * TransmissionManager, and trip start, end and service shutdown to local broadcasts consumed by
 * RecordTripService and its receivers. Callers obtain it through getInstance. The constructor
 * restores the stored profiler configuration and re-arms the trial-end timer, which turns off trip
 * auto start once the stored date passes. A manual start either broadcasts at once or launches the
 * recording service first and waits for its creation broadcast.
 */
package com.veldevan.mhub.app.managers;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ForegroundServiceStartNotAllowedException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.veldevan.common.models.IncidentRecord;
import com.veldevan.common.utils.CommonLiveDataKt;
import com.veldevan.common.utils.NotificationUtil;
import com.veldevan.common.utils.SingleLiveEvent;
import com.veldevan.mhub.R;
import com.veldevan.mhub.app.RecordTripService;
import com.veldevan.mhub.connection.TransmissionManager;
import com.veldevan.mhub.connection.TransmissionManagerListener;
import com.veldevan.mhub.dal.SDDatabaseHelper;
import com.veldevan.mhub.logger.LogManager;
import com.veldevan.mhub.models.Event;
import com.veldevan.mhub.models.MOT;
import com.veldevan.mhub.models.Trip;
import com.veldevan.mhub.models.TripMode;
import com.veldevan.mhub.mprofiler.MProfilerConfiguration;
import com.veldevan.mhub.utils.PrefUtil;
import com.veldevan.mhub.utils.RequirementsVerifierUtilKt;
import com.veldevan.mhub.utils.SmartDriveUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Only one instance exists per process, created lazily by getInstance; it holds the application
 * context, so callers may pass an activity or service context without it being retained.
 */
public class SCPSmartDriveManager {
    private Context mContext;
    /**
     * Null until a configuration is either restored from its JSON preference in the constructor or
     * passed to setupProfilerConfiguration.
     */
    public MProfilerConfiguration mProfilerConfiguration;
    /**
     * Neither field is persisted; they reflect the trip currently being recorded and are cleared
     * together by reset.
     */
    public boolean tripInProgress = false;
    public Trip trip = null;

    /**
     * Fires once for each notifyTripEnding call, through postCall.
     */
    public SingleLiveEvent<Void> liveTripEnded = new SingleLiveEvent<>();
    /**
     * The constructor posts 0 so observers start with a numeric speed; reset posts 0 again.
     */
    public MutableLiveData<Float> liveGPSSpeed = new MutableLiveData<>();
    public MutableLiveData<Location> liveLocation = new MutableLiveData<>();
    /**
     * Null until a database method first needs it; each of those methods fetches it from
     * OpenHelperManager on first use and reuses it afterwards.
     */
    private SDDatabaseHelper mSDDatabaseHelper;
    private static SCPSmartDriveManager sInstance;
    /**
     * Kept only in memory and defaulting to true, so unlike the preference-backed flags it returns
     * to true after a process restart.
     */
    private boolean mIBeaconTripAutoSendingEnabled = true;
    /**
     * Null means not yet read; the getters load and cache the stored value on first call, and the
     * setters update the cache and the preference together.
     */
    private Boolean mMOTEnabled = null;
    private Boolean mRecordOnlyBeaconTrips = null;

    public Class mainActivity;
    /**
     * Created on the first trial end that lies in the future; the no-argument Handler constructor
     * binds it to the Looper of the thread making that call.
     */
    private Handler trialEndHandler;
    /**
     * Turns trip auto start off and announces the trial end by local broadcast; it runs either at
     * once or after a delay, depending on scheduleTrialEndTask.
     */
    private Runnable endTrialRunnable = new Runnable() {
        @Override
        public void run() {
            // Disabling auto start here is what makes later manual starts go through the
            // service-launch path in manualTripStart.
            disableTripAutoStart();

            Intent intent = new Intent("com.veldevan.mhub.TRIAL_PERIOD_END_DATE");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
    };

    private SCPSmartDriveManager(Context context){
        mContext = context.getApplicationContext();
        // Observers of the shared active-trip flag start from false, because a new instance has no
        // trip yet.
        CommonLiveDataKt.getLiveActiveTripInProgress().postValue(false);
        // The field has no initializer, so this block runs on every construction.
        if (mProfilerConfiguration == null) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
            Gson gson = new Gson();
            String json = settings.getString("com.veldevan.mhub.MPROFILER_CONFIGURATION", "");
            // An empty string is the default for a missing key, so with nothing stored the
            // configuration simply stays null.
            if (json.length() > 0) {
                mProfilerConfiguration = gson.fromJson(json, MProfilerConfiguration.class);
            }

            // Re-arms the trial timer after a restart; a date already in the past makes
            // scheduleTrialEndTask run the end task immediately.
            if (getTrialEndDate() != null) {
                scheduleTrialEndTask(getTrialEndDate());
            }

            // Gson writes the text null when no configuration was restored.
            Log.i("MProfiler", new Gson().toJson(mProfilerConfiguration));

            liveGPSSpeed.postValue(0.0F);
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances; on later calls the
     * context argument is ignored.
     */
    public static synchronized SCPSmartDriveManager getInstance(Context context){
        if (sInstance == null){
            sInstance = new SCPSmartDriveManager(context.getApplicationContext());

        }
        return sInstance;
    }

    /**
     * Clears the transmission manager.
     */
    public void clear(){
        TransmissionManager.retrieveInstance(mContext).clear();
    }

    /**
     * Persists the configuration as JSON under the same key the constructor reads, so it survives
     * a restart; apply writes asynchronously.
     */
    public void setupProfilerConfiguration(MProfilerConfiguration configuration) {
        mProfilerConfiguration = configuration;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(configuration);
        editor.putString("com.veldevan.mhub.MPROFILER_CONFIGURATION", json);
        editor.apply();
    }

    public void setAppName(String appName){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("com.veldevan.mhub.APP_NAME", appName);
        edit.apply();
    }

    /**
     * Example: if the string resource is the default "DriveProfiler" and setAppName stored
     * "Fleet", the result is "Fleet"; if the resource holds any other text, that text wins over
     * the stored name.
     */
    public String getAppName(){
        String appName = mContext.getResources().getString(R.string.notification_title);
        // if the default app name has not been changed, use the stored app name
        if (appName.equals("DriveProfiler")) {
            return PreferenceManager.getDefaultSharedPreferences(mContext).getString("com.veldevan.mhub.APP_NAME","DriveProfiler");
        }
        return appName;
    }

    public String getUsername(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return prefs.getString("username", "");
    }

    /**
     * A stored 0 is the unset marker and is returned as null, so a date of exactly epoch zero
     * reads as no trial.
     */
    public Date getTrialEndDate() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        long timestamp = prefs.getLong("com.veldevan.mhub.TRIAL_PERIOD_END_DATE", 0);

        if (timestamp == 0)
            return null;

        return new Date(timestamp);
    }

    /**
     * The end counts as reached when it equals the current time; with no stored date the trial
     * never ends.
     */
    public boolean trialPeriodHasEnded() {
        Date trialEndDate = SCPSmartDriveManager.getInstance(mContext).getTrialEndDate();
        if (trialEndDate != null){
            Date currentDate = new Date();
            return (trialEndDate.getTime() <= currentDate.getTime());
        }

        return false;
    }

    /**
     * The date must not be null, since getTime is called on it; storing it also re-arms the timer,
     * so a past date ends the trial immediately.
     */
    public void setTrialEndDate(Date date) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("com.veldevan.mhub.TRIAL_PERIOD_END_DATE", date.getTime());
        edit.apply();

        scheduleTrialEndTask(date);
    }

    /**
     * May still be null just after construction, because postValue delivers the initial 0
     * asynchronously.
     */
    public Float getGPSSpeed(){
        return liveGPSSpeed.getValue();
    }

    public LiveData<Float> getLiveGPSSpeed() {
        return liveGPSSpeed;
    }

    public void addTransferListener(TransmissionManagerListener listener){
    }

    public void removeTransferListener(TransmissionManagerListener listener){
    }

    /**
     * In memory only; the value is lost when the process restarts.
     */
    public void setIBeaconTripAutoSending(boolean autoSending) {
        this.mIBeaconTripAutoSendingEnabled = autoSending;
    }

    public boolean isIBeaconTripAutoSendingEnabled() {
        return mIBeaconTripAutoSendingEnabled;
    }

    public void setMOTEnabled(boolean motEnabled) {
        mMOTEnabled = motEnabled;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("com.veldevan.mhub.PREF_MOT_ENABLED", mMOTEnabled);
        edit.apply();
    }

    /**
     * Reads the preference once, defaulting to false, and caches it for later calls.
     */
    public boolean getMOTEnabled() {
        if (mMOTEnabled == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            mMOTEnabled = prefs.getBoolean("com.veldevan.mhub.PREF_MOT_ENABLED", false);
        }
        return mMOTEnabled;
    }

    public void setSkipTripMOTs(Set<String> mots) {
        SmartDriveUtils.INSTANCE.setStringSetPreference(mContext, "com.veldevan.mhub.PREF_SKIP_TRIP_MOTS", mots);
    }

    public Set<String> getSkipTripMOTs() {
        return SmartDriveUtils.INSTANCE.getStringSetPreference(mContext, "com.veldevan.mhub.PREF_SKIP_TRIP_MOTS");
    }

    /**
     * An empty stored set means no MOT type causes a trip to be skipped.
     */
    public boolean skipTripMOTsEnabled() {
        return !getSkipTripMOTs().isEmpty();
    }

    /**
     * Compares the enum constant's name against the stored strings, so the set has to hold the
     * exact constant names.
     */
    public boolean skipTripMOTEnabled(MOT mot) {
        return SmartDriveUtils.INSTANCE.getStringSetPreference(mContext, "com.veldevan.mhub.PREF_SKIP_TRIP_MOTS").contains(mot.name());
    }

    public void checkPendingMOTRequests() {
        MOTManager.Companion.getInstance(mContext).checkPendingRequests();
    }

    /**
     * Same lazy caching as getMOTEnabled: the stored preference is read once, defaults to false,
     * and is cached.
     */
    public boolean getTripRecordingOnlyWhenBeaconInRange(){
        if (mRecordOnlyBeaconTrips == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            mRecordOnlyBeaconTrips = prefs.getBoolean("com.veldevan.mhub.PREF_RECORD_ONLY_BEACON_TRIPS", false);
        }
        return mRecordOnlyBeaconTrips;
    }

    public void setTripRecordingOnlyWhenBeaconInRange(boolean recordOnlyInBeaconRange){
        mRecordOnlyBeaconTrips = recordOnlyInBeaconRange;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("com.veldevan.mhub.PREF_RECORD_ONLY_BEACON_TRIPS", mRecordOnlyBeaconTrips);
        edit.apply();
    }

    public void setAppNameAbbreviation(String appNamePrefix){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("com.veldevan.mhub.APP_PREFIX", appNamePrefix);
        edit.apply();
    }

    public void setLastSelectedUnitSerialNumber(String serialNumber){
        Timber.i("selected unit serial number:"+serialNumber);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("com.veldevan.mhub.UNIT_SERIAL_NUMBER", serialNumber);
        edit.apply();
    }

    /**
     * Returns -1 when no key code is stored; logout writes -1 back.
     */
    public int getDriverKeyCode() {
        int driverKeyCode = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("com.veldevan.mhub.DRIVER_KEY_CODE", -1);
        return driverKeyCode;
    }

    public void setDriverKeyCode(int keyCode) {
        Timber.i("Setting DriverKeyCode:%s", keyCode);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("com.veldevan.mhub.DRIVER_KEY_CODE", keyCode);
        edit.apply();
    }

    /**
     * Returns null when no unit is selected; sendImAliveEvent and sendIncidentEvent skip sending
     * in that case.
     */
    public String getLastSelectedUnitSerialNumber(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return prefs.getString("com.veldevan.mhub.UNIT_SERIAL_NUMBER", null);
    }

    public String getAppPrefix(){
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("com.veldevan.mhub.APP_PREFIX", "SD_Android");
    }


    /**
     * Example: with the default prefix "SD_Android" and an ANDROID_ID of "abc", the result is
     * "SD_Android_abc".
     */
    public String getUniqueID(){
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return getAppPrefix() + "_" + androidId;
    }

    /**
     * Sets the activity class used for trips
     * @param activity activity class
     */
    public void setTripActivity(Class activity) {
        this.mainActivity = activity;
    }

    /**
     * Clears the selected unit and driver key, deletes every stored trip and event, then asks the
     * recording service to stop by broadcast.
     */
    public void logout(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove("com.veldevan.mhub.UNIT_SERIAL_NUMBER");
        edit.apply();
        // SharedPreferences treats putString with a null value as removal, so this removes the
        // same key a second time and also logs the change.
        setLastSelectedUnitSerialNumber(null);
        setDriverKeyCode(-1);

        deleteAllTrips();
        stopRecordTripService();
    }

    /**
     * True only while the in-progress flag is set and the current trip's mode is Active; trips in
     * other modes report false.
     */
    public boolean activeTripInProgress(){
        Timber.i("tripInProgress - " + tripInProgress + " trip.mode - " + (trip == null ? "trip null" : trip.mode));
        return tripInProgress &&
                trip.mode == TripMode.Active;
    }

    /**
     * Start recordtripservice only if not currently running
     */
    public void runRecordTripService() {
        // Looks for a running RecordTripService that belongs to this app's uid; if one is found,
        // nothing new is started.
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return;

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (RecordTripService.class.getName().equals(service.service.getClassName()) && mContext.getApplicationInfo().uid == service.uid) {
                // Service already started
                new LogManager().i("PhoneAsMHub", "Running service UID:" + service.uid);
                return;
            }
        }
        new LogManager().i("PhoneAsMHub", "Starting new service");
        Intent intent = new Intent(mContext, RecordTripService.class);
        // The exception class exists only from Android S onward, so the catch is kept inside a
        // version check; when the start is refused there, it is logged and no service runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                ContextCompat.startForegroundService(mContext, intent);
            } catch (ForegroundServiceStartNotAllowedException ex) {
                ex.printStackTrace();
                Timber.e("Failed to start RecordTripService: "+ex);
            }
        } else {
            ContextCompat.startForegroundService(mContext, intent);
        }
    }

    /**
     * Stops the service by local broadcast rather than stopService, so it has an effect only while
     * a receiver for this action is registered.
     */
    public void stopRecordTripService() {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.veldevan.android.ACTION_KILL_SERVICE"));
    }

    public void enableTripAutoStart(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("Autostart", true);
        edit.apply();
    }

    public void disableTripAutoStart(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("Autostart", false);
        edit.apply();
    }

    /**
     * Defaults to true when never set; the trial-end task and disableTripAutoStart store false.
     */
    public boolean isTripAutoStartEnabled(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return prefs.getBoolean("Autostart", true);
    }

    public void setTripAutoSendingEnabled(boolean autoSending){
        SmartDriveUtils.INSTANCE.setBooleanPreference(mContext, "com.veldevan.mhub.TRIP_AUTO_SENDING_PREF", autoSending);
    }

    /**
     * This getter and its setter overload share one key, defaulting to false.
     */
    public boolean resendFailedTrips() {
        return SmartDriveUtils.INSTANCE.getBooleanPreference(mContext, "PREF_AUTOSEND_FAILED_TRIPS", false);
    }

    public void resendFailedTrips(boolean retry) {
        SmartDriveUtils.INSTANCE.setBooleanPreference(mContext, "PREF_AUTOSEND_FAILED_TRIPS", retry);
    }

    public void recordTripServiceHandledFromAppClass(boolean status){
        SmartDriveUtils.INSTANCE.setBooleanPreference(mContext, "com.veldevan.SERVICE_STARTS_FROM_APP_PREF", status);
    }

    /**
     * Defaults to false until setTripAutoSendingEnabled stores a value.
     */
    public boolean isTripAutoSendingEnabled(){
        return SmartDriveUtils.INSTANCE.getBooleanPreference(mContext, "com.veldevan.mhub.TRIP_AUTO_SENDING_PREF", false);
    }

    /**
     * With auto start on, the start broadcast goes out at once; with it off, the recording service
     * is launched first and startTrip runs only after the service announces its creation.
     */
    public void manualTripStart() {
        // The receiver is registered before runRecordTripService is called, so a creation
        // broadcast sent right after the service starts cannot arrive before anyone is listening.
        if (this.isTripAutoStartEnabled()) {
            startTrip();
        } else {
            // register brodcast receiver
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                    serviceIsCreatedBroadcast,
                    new IntentFilter("com.veldevan.android.ACTION_SERVICE_IS_CREATED"));
            // start service
            runRecordTripService();
        }
    }

    /**
     * Handles a single creation broadcast: it starts the trip and then unregisters itself, so each
     * manual start registers it again.
     */
    private BroadcastReceiver serviceIsCreatedBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // start trip
            startTrip();
            // unregister broadcast receiver
            LocalBroadcastManager.getInstance(context).unregisterReceiver(serviceIsCreatedBroadcast);
        }
    };

    public void manualTripStop() {
        // Only broadcasts the end request; nothing here changes tripInProgress or trip.
        Intent intent = new Intent("com.Scope.android.ACTION_END_TRIP");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Null when there is no current trip.
     */
    public DateTime getTripStartTime() {
        if (trip != null) {
            return trip.startTime;
        } else {
            return null;
        }
    }

    //Trip and Event Access
    //Trips
    public List<Trip> getAllTrips(){
        if (mSDDatabaseHelper == null){
            mSDDatabaseHelper = OpenHelperManager.getHelper(mContext, SDDatabaseHelper.class);
        }

        return mSDDatabaseHelper.getAllFinishedTrips();
    }

    public List<Trip> getAllUnsentTrips(){
        if (mSDDatabaseHelper == null){
            mSDDatabaseHelper = OpenHelperManager.getHelper(mContext, SDDatabaseHelper.class);
        }

        return mSDDatabaseHelper.getAllFinishedAndUnsentTrips();
    }

    /**
     * Finished trips recorded with the given unit serial number, as selected by the database
     * helper.
     */
    public List<Trip> getAllUnsentTripsWithSerialNumber(String serialNumber){
        if (mSDDatabaseHelper == null){
            mSDDatabaseHelper = OpenHelperManager.getHelper(mContext, SDDatabaseHelper.class);
        }

        return mSDDatabaseHelper.getAllFinishedTripsRecorderWithSerialNumber(serialNumber);
    }

    /**
     * Removes a finished trip and keeps the remaining distance bookkeeping consistent: it may move
     * the stored car position, lowers the stored odometer and lowers the odometer of every event
     * in later trips.
     */
    public void deleteTrip(Trip trip){
        if (mSDDatabaseHelper == null){
            mSDDatabaseHelper = OpenHelperManager.getHelper(mContext, SDDatabaseHelper.class);
        }
        List<Trip> allTrips = mSDDatabaseHelper.getAllFinishedTrips();

        // if we are deleting the FIRST trip in the database, we need to update the car prefs with the location of the new first trip
        if (allTrips.indexOf(trip) == 0 && allTrips.size() > 1){
            // Example for the odometer updates: deleting a 12-unit trip turns a later event's
            // odometer of 150 into 138, and each changed event is written back right away.
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            // If the second trip has no end record, the car position stays as it was.
            if (allTrips.get(1) != null && allTrips.get(1).tripEnd != null){
                edit.putFloat("CarLatitudePref", (float) allTrips.get(1).tripEnd.endLatitude);
                edit.putFloat("CarLongitudePref", (float) allTrips.get(1).tripEnd.endLongitude);
                edit.apply();
            }
        }

        //Subtract the trips distance from the odometer
        subtractOdometer(trip.distance);
        //Now and subtract the distance from all later events in database
        for (Trip t: allTrips){
            // Only trips that start strictly after the deleted one are adjusted; a trip with the
            // same start time keeps its event odometers.
            if (t.startTime.isAfter(trip.startTime)){
                for (Event e: t.events) {
                    e.odometer -= trip.distance;
                    mSDDatabaseHelper.updateEvent(e);
                }
            }
        }

        // The events are adjusted before the row is deleted, so the deleted trip's own fields are
        // still readable during the loop.
        mSDDatabaseHelper.deleteTrip(trip);
        allTrips.remove(trip);

    }

    /**
     * Deletes events as well as trips, so no event is left without its trip.
     */
    public void deleteAllTrips(){
        if (mSDDatabaseHelper == null){
            mSDDatabaseHelper = OpenHelperManager.getHelper(mContext, SDDatabaseHelper.class);
        }

        mSDDatabaseHelper.deleteAllTrips();
        mSDDatabaseHelper.deleteAllEvents();
    }

    public boolean joinTrips(Trip trip1, Trip trip2){
        if (mSDDatabaseHelper == null){
            mSDDatabaseHelper = OpenHelperManager.getHelper(mContext, SDDatabaseHelper.class);
        }
        // The gap is the later trip's start minus the earlier trip's end, accepted when it is at
        // least 0 and below 900000 ms. Example: trip2 ends at 10:00:00 and trip1 starts at
        // 10:05:00, a gap of 300000, so the join runs with trip2 passed first.
        if (trip1.tripStart.timestamp.getMillis() - trip2.tripEnd.timestamp.getMillis() >= 0 && trip1.tripStart.timestamp.getMillis() - trip2.tripEnd.timestamp.getMillis() < 900000) {
            //Check that the two trips are between 0 and 15 minutes apart, therefore trip 1 started less than 15 mins after trip 2 ended
            mSDDatabaseHelper.joinTrips(trip2, trip1);
            // The helper always receives the earlier trip as its first argument, whichever order
            // the caller used.
            return true;
        } else if (trip2.tripStart.timestamp.getMillis() - trip1.tripEnd.timestamp.getMillis() >= 0 && trip2.tripStart.timestamp.getMillis() - trip1.tripEnd.timestamp.getMillis() < 900000) {
            //Check that the two trips are between 0 and 15 minutes apart, therefore trip 2 started less than 15 mins after trip 1 ended
            mSDDatabaseHelper.joinTrips(trip1, trip2);
            return true;
        }

        // Overlapping trips, or trips with a gap of 900000 ms or more in either order, are left
        // unchanged.
        return false;
    }

    /**
     * The zip flag is passed through unchanged; the one-argument overload passes false.
     */
    public void sendTrip(Trip trip, boolean zipAllFiles){
        TransmissionManager.retrieveInstance(mContext).transferSingleTrip(trip, zipAllFiles);
    }

    public void sendTrip(Trip trip){
        sendTrip(trip, false);
    }

    /**
     * Sends every finished trip, including ones already sent.
     */
    public void sendAllTrips(){
        if (mSDDatabaseHelper == null){
            mSDDatabaseHelper = OpenHelperManager.getHelper(mContext, SDDatabaseHelper.class);
        }
        List<Trip> allTrips = mSDDatabaseHelper.getAllFinishedTrips();
        TransmissionManager.retrieveInstance(mContext).transferTrips(allTrips);
    }

    /**
     * Without the MOT check, every finished unsent trip is transferred in one batch. With it, the
     * trips are split by whether MOT analysis is complete, and only the completed ones are
     * considered for sending in this call.
     */
    public void sendAllUnsentTrips(boolean checkMOTAnalysis, Set<String> skipMotTypes){
        if (mSDDatabaseHelper == null){
            mSDDatabaseHelper = OpenHelperManager.getHelper(mContext, SDDatabaseHelper.class);
        }

        List<Trip> allUnsentTrips = mSDDatabaseHelper.getAllFinishedAndUnsentTrips();

        if (checkMOTAnalysis) {
            // An empty list ends the call, so MOTManager is not asked to check anything.
            if (allUnsentTrips.isEmpty()) return;

            List<Trip> unsentTripsWithoutMOTAnalysisDone = allUnsentTrips.stream()
                    .filter(trip -> !trip.motReport.motAnalysisCompleted())
                    .collect(Collectors.toList());

            List<Trip> unsentTripsWithMOTAnalysisDone = allUnsentTrips.stream()
                    .filter(trip -> trip.motReport.motAnalysisCompleted())
                    .collect(Collectors.toList());

            // Send trips which have completed MOT analysis
            if (!unsentTripsWithMOTAnalysisDone.isEmpty()) {
                Timber.i("Unsent trips with MOT analysis done found!");

                // check if we should discard this trip because mot analysis failed?
                List<Trip> tripsToDelete = new ArrayList<>();
                for (Trip trip : unsentTripsWithMOTAnalysisDone) {
                    // postTripReportAnalysis returns true when mot analysis fails
                    if (trip.motReport.postTripReportAnalysis(skipMotTypes)) {
                        Timber.i("Trip with id: " + trip.id + " failed MOT analysis and has been deleted");
                        tripsToDelete.add(trip);
                    }
                }

                // remove the trips to delete from the list of trips to send
                unsentTripsWithMOTAnalysisDone.removeAll(tripsToDelete);

                // delete the failed trips
                for (Trip trip : tripsToDelete) {
                    // Deletion goes through deleteTrip, so the failed trips' distances are also
                    // removed from the stored odometer and from later events.
                    deleteTrip(trip);
                }

                // send the remaining trips
                if (!unsentTripsWithMOTAnalysisDone.isEmpty()) {
                    // Only trips that completed MOT analysis and passed it are sent; trips still
                    // waiting for analysis stay unsent for a later call.
                    TransmissionManager.retrieveInstance(mContext).transferTrips(unsentTripsWithMOTAnalysisDone);
                }
            } else if (!unsentTripsWithoutMOTAnalysisDone.isEmpty() && !mSDDatabaseHelper.getAllFinishedAndUnsentTrips().isEmpty()) {
                // Trips still waiting for MOT analysis - ask MOTManager to check pending requests
                Timber.i("While sending unsent trips, we found unprocessed MOT trips - request check");
                // Reached only when no unsent trip has completed analysis and at least one has
                // not; when both kinds exist, pending trips are not checked in the same call.
                MOTManager.Companion.getInstance(mContext).checkPendingRequests();
            }
        } else {
            // An empty list sends nothing.
            if ((allUnsentTrips != null) && (!allUnsentTrips.isEmpty())) {
                TransmissionManager.retrieveInstance(mContext).transferTrips(allUnsentTrips);
            }
        }
    }

    public void setTripStatus(boolean tripInProgress){
        this.tripInProgress = tripInProgress;

        // The field is always updated, but the shared active-trip flag is posted only when there
        // is no current trip or that trip is Active, so other trip modes never change it.
        if ((this.trip == null) || this.trip.mode == TripMode.Active) {
            CommonLiveDataKt.getLiveActiveTripInProgress().postValue(this.tripInProgress);
        }
    }

    public void notifyTripEnding() {
        liveTripEnded.postCall();
    }

    public void sendFakeInVehicleActivityUpdate(Context context) {
        sendFakeActivityUpdate(context, DetectedActivity.IN_VEHICLE);
    }

    public void sendFakeStillActivityUpdate(Context context) {
        sendFakeActivityUpdate(context, DetectedActivity.STILL);
    }

    /**
     * Builds an ActivityRecognitionResult with confidence 100 and the current time, and sends it
     * as an explicit broadcast to ActivityRecognitionReceiver under the action name from
     * retrieveReceiverActionName.
     */
    private void sendFakeActivityUpdate(Context context, int activityType) {
        Intent intent = new Intent(context, ActivityRecognitionReceiver.class);
        intent.setAction(ActivityRecognitionManagerKt.retrieveReceiverActionName(mContext));

        Timber.i("sendFakeActivityUpdate YO");
        DetectedActivity detectedActivity = new DetectedActivity(activityType, 100);
        intent.putExtra("com.veldevan.android.ACTIVITY_RESULT_KEY", new ActivityRecognitionResult(
                detectedActivity,
                System.currentTimeMillis(),
                System.currentTimeMillis()));

        // Uses the given context's sendBroadcast rather than LocalBroadcastManager; the intent
        // names its target class.
        context.sendBroadcast(intent);
    }

    private void sendFakeActivityTransitionsUpdate(Context context, int activityTransition) {
        Intent intent = new Intent(context, ActivityRecognitionReceiver.class);
        intent.setAction("TRANSITIONS_RECEIVER_ACTION_SCOPE");
        List<ActivityTransitionEvent> events = new ArrayList<>();
        events.add(new ActivityTransitionEvent(
                activityTransition,
                ActivityTransition.ACTIVITY_TRANSITION_ENTER,
                SystemClock.elapsedRealtimeNanos()));
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityTransitionResult(events), intent, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");

        context.sendBroadcast(intent);
    }

    /**
     * The start broadcast goes out only while the GPS provider is on; otherwise the user gets a
     * notification and the start request is dropped, not retried.
     */
    private void startTrip(){
        boolean mIsGPSEnabled = false;
        mIsGPSEnabled = RequirementsVerifierUtilKt.isGPSProviderEnabled(mContext);

        // check if gps is enabled
        if (mIsGPSEnabled) {
            // start trip
            Intent intent = new Intent("com.Scope.android.ACTION_START_TRIP");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else {
            // Passes the application context, which has no activity window.
            showGPSDisabledAlertToUser(mContext);
        }
    }

    /**
     * The stored value defaults to -1 when unknown, and the result is saved only if it is not
     * negative. Example: 100 minus 30 stores 70, while 20 minus 30 leaves 20 in place; an unset
     * odometer stays unset.
     */
    private void subtractOdometer(float value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
        float odometer = settings.getFloat("OdometerValue", -1);

        odometer -= value;

        if (odometer >= 0)
            settings.edit().putFloat("OdometerValue", odometer).apply();
    }

    /**
     * A null date is ignored, and a date at or before now runs the end task at once on the calling
     * thread.
     */
    private void scheduleTrialEndTask(Date date) {
        Date currentDate = new Date();

        if (date == null) {
            return;
        }

        if (date.getTime() <= currentDate.getTime()) {
            endTrialRunnable.run();
            return;
        }

        // Any pending run is removed before posting, so only the most recently set date can fire.
        // Example: a date two hours ahead gives a delay of 7200000 ms.
        if (trialEndHandler == null) {
            trialEndHandler = new Handler();
        } else {
            trialEndHandler.removeCallbacks(endTrialRunnable);
        }

        trialEndHandler.postDelayed(endTrialRunnable, date.getTime() - currentDate.getTime());
    }

    private void showGPSDisabledAlertToUser(Context context){
        // a dialog needs an activity window: without one, the same message goes out as a notification
        Intent callGPSSettingIntent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS
        );///android.settings.LOCATION_SOURCE_SETTINGS
        // Attaches an intent that opens the system location settings, and takes the title and text
        // from string resources of the given context.
        new NotificationUtil(context).sendLocalNotification(callGPSSettingIntent, 303, "GPS_DISABLED_NOTIFICATION_TYPE",
                context.getString(R.string.gps_disabled_title), context.getString(R.string.gps_disabled_text), true, false);
    }

    /**
     * Subclasses implement onLocationAvailable; an intent without the extra is reported as
     * unavailable.
     */
    public static abstract class LocationAvailabilityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLocationAvailable(intent.getBooleanExtra("com.veldevan.android.KEY_LOCATION_AVAILABLE", false));
        }

        /**
         * Received when location availability changes
         * @param isLocationAvailable Whether location is available or not
         */
        public abstract void onLocationAvailable(boolean isLocationAvailable);
    }

    /**
     * Listens only on the local broadcast channel; the same receiver instance must be passed to
     * unregisterLocationAvailabilityReceiver to stop delivery.
     */
    public void registerLocationAvailabilityReceiver(LocationAvailabilityReceiver locationAvailabilityReceiver){
        IntentFilter filter = new IntentFilter("com.veldevan.android.ACTION_LOCATION_AVAILABILITY");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(locationAvailabilityReceiver,
                filter);
    }

    public void unregisterLocationAvailabilityReceiver(LocationAvailabilityReceiver locationAvailabilityReceiver) {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(locationAvailabilityReceiver);
    }

    /**
     * Forwards the beacon entry values to TransmissionManager unchanged; sendDidExitEvent does the
     * same for exits.
     */
    public void sendDidEnterEvent(String uuid, double latitude, double longitude, double accuracy, double rssi) {
        TransmissionManager.retrieveInstance(mContext).sendDidEnterEvent(uuid, latitude, longitude, accuracy, rssi);
    }

    public void sendDidExitEvent(String uuid, double latitude, double longitude, double accuracy, double elapsedSeconds) {
        TransmissionManager.retrieveInstance(mContext).sendDidExitEvent(uuid, latitude, longitude, accuracy, elapsedSeconds);
    }

    /**
     * Always returns false.
     */
    public boolean useCalculatedSpeedInTripRecording() {
        return false;
    }

    // send am-alive event to the server
    public void sendImAliveEvent() {
        // Nothing is sent when no unit serial number is stored or it is empty, and in that case
        // nothing is logged.
        String unitSN = SCPSmartDriveManager.getInstance(mContext).getLastSelectedUnitSerialNumber();
        if (unitSN != null && !unitSN.isEmpty()) {
            TransmissionManager.retrieveInstance(mContext).sendImAliveEvent(unitSN);
        }
    }

    // send incident event to the server, with specified incident type
    public void sendIncidentEvent(Location location, IncidentRecord incidentType){
        // Same rule as sendImAliveEvent, except that a missing serial number is logged as an
        // error.
        String unitSN = SCPSmartDriveManager.getInstance(mContext).getLastSelectedUnitSerialNumber();
        if (unitSN != null && !unitSN.isEmpty()) {
            TransmissionManager.retrieveInstance(mContext).sendIncidentEvent(unitSN, location, incidentType);
        } else {
            Timber.e("Failed to send incident event: unitId = " + unitSN);
        }
    }

    // store whether old trips should be checked
    public void checkForOldTrips(boolean checkOldTrips){
        // Stored through PrefUtil rather than directly in SharedPreferences; the two API-key
        // setters below do the same.
        new PrefUtil(mContext).setCheckForOldTrips(checkOldTrips);
    }

    public void setElevationApiKey(String value) {
        new PrefUtil(mContext).setElevationApiKey(value);
    }

    public void setStaticMapsApiKey(String value) {
        new PrefUtil(mContext).setStaticMapsApiKey(value);
    }

    public void showNotificationForValidTripOnly(boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("com.veldevan.mhub.PREF_SHOW_NOTIFICATION_FOR_VALID_TRIP_ONLY", value);
        edit.apply();
    }

    public void showDistractedDriverNotification(boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("com.veldevan.mhub.PREF_SHOW_DISTRACTED_DRIVER_NOTIFICATION", value);
        edit.apply();
    }

    /**
     * Stored as given; no range check is made here.
     */
    public void setMinimumTripDistance(int distance) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("com.veldevan.mhub.PREF_DISTANCE_THRESHOLD", distance);
        edit.apply();
    }
    public void setPositionAfterIncidentDuration(long duration) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("com.veldevan.mhub.PREF_POSITION_AFTER_INCIDENT_DURATION", duration);
        edit.apply();
    }
    public void setPositionAfterIncidentInterval(long duration) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("com.veldevan.mhub.PREF_POSITION_AFTER_INCIDENT_INTERVAL", duration);
        edit.apply();
    }
    /**
     * Only requests the sending by local broadcast, using the duration and interval stored by the
     * two setters above.
     */
    public void sendPositionsAfterIncident() {
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.veldevan.android.ACTION_SEND_POSITIONS_AFTER_INCIDENT"));
    }

    public void reset() {
        // setTripStatus runs before trip is cleared, so the old trip's mode decides whether false
        // is posted to the shared active-trip flag.
        setTripStatus(false);
        trip = null;
        liveGPSSpeed.postValue(0.0F);
        liveLocation.postValue(null);
    }
}
