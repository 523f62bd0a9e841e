/*
 * Holds one process-wide client that fronts a BaseRestClientCore: init creates it once from an
 * application context and configuration, getInstance hands it out, and most instance methods pass
 * straight through to the core. The selected vehicle is kept in two places: PreferencesHelper
 * stores the chosen vehicle id, and a MutableLiveData holds the resolved InsuredVehicle.
 * getSelectedVehicle rebuilds the live value from the stored id by matching it against the core's
 * vehicle list. Call init or reconfigure before getInstance, and load the list with
 * setInsuredVehicles before relying on selection lookups. logout resets the live vehicle and
 * clears stored login data and the vehicle repository.
 */
package com.veldevan.portalapiclient;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.veldevan.common.models.Contacts;
import com.veldevan.common.models.InsuredVehicle;
import com.veldevan.portalapiclient.db.UserVehicleRepository;
import com.veldevan.portalapiclient.models.EntityList;
import com.veldevan.portalapiclient.models.InsuredPerson;
import com.veldevan.portalapiclient.models.Trip;
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.joda.time.DateTime;

import retrofit2.Call;

public class BasePortalApiClient {
    /**
     * Singleton that init sets only while it is null and that reconfigure always replaces.
     */
    private static BasePortalApiClient sPortalApiClient;

    private Context appContext;
    private BaseRestClientCore mRestClientCore;
    private final String mAppId;

    private Listener listener;

    /**
     * Starts with no value, is filled by getSelectedVehicle or setSelectedVehicle and is reset to
     * null by logout, always through postValue, so getValue can lag behind the latest post.
     */
    private MutableLiveData<InsuredVehicle> mSelectedVehicle = new MutableLiveData<>();

    /**
     * A non-null listener installs a core listener that forwards each result to the field as it
     * stands at callback time; null removes the core listener.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        if (this.listener != null) {
            mRestClientCore.setListener(new BaseRestClientCore.Listener() {
                @Override
                public void onResult(InsuredPerson user, String requestURL, int resultCode, ServiceResponse<?> data) {
                    BasePortalApiClient.this.listener.onResult(user, requestURL, resultCode, data);
                }
            });
        } else {
            mRestClientCore.setListener(null);
        }
    }

    public static void init(Context context, PortalClientConfiguration configuration) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        if (configuration == null) {
            throw new IllegalArgumentException("PortalClientConfiguration must not be null");
        }
        // Only the first call builds the client, and later calls with a different configuration
        // are ignored, so use reconfigure to change it; PreferencesHelper and
        // UserVehicleRepository get the application context here, not the context passed in.
        if (sPortalApiClient == null) {
            Context appContext = context.getApplicationContext();
            PreferencesHelper.init(appContext);
            UserVehicleRepository.INSTANCE.init(appContext);
            sPortalApiClient = new BasePortalApiClient(appContext, configuration);
        }
    }

    public static void reconfigure(Context context, PortalClientConfiguration configuration) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        if (configuration == null) {
            throw new IllegalArgumentException("PortalClientConfiguration must not be null");
        }
        // Replaces any existing instance with a new core built from the configuration, but leaves
        // PreferencesHelper and UserVehicleRepository as init set them up.
        sPortalApiClient = new BasePortalApiClient(context.getApplicationContext(), configuration);
    }

    /**
     * Throws until init or reconfigure has run.
     */
    public static synchronized BasePortalApiClient getInstance() {
        if (sPortalApiClient == null) {
            throw new IllegalStateException("Must initialize PortalApiClient before using getInstance()");
        }
        return sPortalApiClient;
    }

    public <T> T initPortalApiService(Class<T> serviceClass, Context context, PortalClientConfiguration configuration, Map<Type, Object> typeAdapters) {
        return getRestClientCore().initPortalApiService(serviceClass, context, configuration, typeAdapters);
    }

    public <T> T initPortalApiService(Class<T> serviceClass, Context context, PortalClientConfiguration configuration) {
        // Same as the four-argument form with no custom type adapters.
        return initPortalApiService(serviceClass, context, configuration, Collections.<Type, Object>emptyMap());
    }

    private BasePortalApiClient(Context context, PortalClientConfiguration configuration) {
        appContext = context;
        mRestClientCore = new BaseRestClientCore(context, configuration);
        mAppId = configuration.getAppId();
    }

    public String getAppId() {
        return mAppId;
    }

    public void makeRequest(final Call requestCall, final boolean tryToRepeatOnAutorizationError, ServiceErrorExtractor errorExtractor, final ServiceCallback<ServiceResponse<?>> callback) {
        getRestClientCore().makeRequest(requestCall, tryToRepeatOnAutorizationError, errorExtractor, callback);
    }

    public void makeRequest(Call requestCall, ServiceErrorExtractor errorExtractor, ServiceCallback<ServiceResponse<?>> callback) {
        // Defaults tryToRepeatOnAutorizationError to true.
        makeRequest(requestCall, true, errorExtractor, callback);
    }

    BaseRestClientCore getRestClientCore() {
        return mRestClientCore;
    }

    public Context getContext() {
        return appContext;
    }

    public static String getSelectedVehicleId() {
        return PreferencesHelper.getInstance().getSelectedVehicleId();
    }

    public List<InsuredVehicle> getInsuredVehiclesList() {
        return mRestClientCore.getInsuredVehicleList();
    }

    public MutableLiveData<InsuredVehicle> getSelectedInsuredVehicleLive() {
        return mSelectedVehicle;
    }

    public boolean userHasAtLeastOneSmartDriveUnit() {
        boolean hasSmartDriveUnit = false;
        // A null vehicle list counts as having no SmartDrive unit, and the first match ends the
        // scan.
        if (mRestClientCore.getInsuredVehicleList() != null) {
            for (InsuredVehicle vehicle : mRestClientCore.getInsuredVehicleList()) {
                if (vehicle.isSmartDriveVehicle()) {
                    hasSmartDriveUnit = true;
                    break;
                }
            }
        }
        return hasSmartDriveUnit;
    }

    /**
     * Returns the first vehicle in list order whose isSmartDriveVehicle is true, or null when none
     * matches or the list is null.
     */
    public InsuredVehicle getFirstSmartDriveUnit() {
        InsuredVehicle smartDriveVehicle = null;
        if (mRestClientCore.getInsuredVehicleList() != null) {
            for (InsuredVehicle vehicle : mRestClientCore.getInsuredVehicleList()) {
                if (vehicle.isSmartDriveVehicle()) {
                    smartDriveVehicle = vehicle;
                    break;
                }
            }
        }
        return smartDriveVehicle;
    }

    public Contacts getUserContacts() {
        return mRestClientCore.getUserContacts();
    }

    public void setAuthToken(String authToken) {
        mRestClientCore.updateAuthToken(authToken);
    }

    /**
     * Drops the first seven characters of the stored token when it is longer than seven; for
     * example a 10-character token yields its last 3 characters, while a null token or one of 7 or
     * fewer characters is returned as stored.
     */
    public String getAuthToken() {
        String authToken = mRestClientCore.getAuthToken();
        if (authToken != null && authToken.length() > 7) {
            int fromIndex = 7;
            int toIndex = authToken.length();
            return authToken.substring(fromIndex, toIndex);
        }
        return authToken;
    }

    public void setUsername(String username) {
        mRestClientCore.updateUsername(username);
    }

    public String getUsername() {
        return mRestClientCore.getUsername();
    }

    public void setPassword(String password) {
        mRestClientCore.updatePassword(password);
    }

    public String getPassword() {
        return mRestClientCore.getPassword();
    }

    /**
     * Reads the name from preferences, unlike getUsername, which asks the core.
     */
    public String getUserName() {
        return PreferencesHelper.getInstance().getUsername();
    }

    public String getDistanceMeasurement() {
        return PreferencesHelper.getInstance().getDistanceMeasurement();
    }

    public String getFluidMeasurement() {
        return PreferencesHelper.getInstance().getFluidMeasurement();
    }

    public String getFirstName() {
        return PreferencesHelper.getInstance().getFirstName();
    }

    public String getLastName() {
        return PreferencesHelper.getInstance().getLastName();
    }

    public void setInsuredVehicles(List<InsuredVehicle> vehicles) {
        mRestClientCore.setInsuredVehicleList(vehicles);
    }

    public InsuredVehicle getSelectedVehicle() {

        //If selectedVehicle value is set - simply return it
        if (mSelectedVehicle.getValue() == null) {
            // Reached only when no live value is set. The stored id is compared with each
            // vehicle's policy vehicle unit id in string form, so a stored id of 42 matches a
            // vehicle whose unit id is 42.
            String vehicleId = getSelectedVehicleId();
            //Look up the stored vehicle id in the vehicles list
            if (getInsuredVehiclesList() != null && vehicleId != null) {
                for (InsuredVehicle vehicle : getInsuredVehiclesList()) {
                    //Get it from previously selected prefs - post it as live as well
                    if (vehicle != null && vehicleId.equals(String.valueOf(vehicle.getPolicyVehicleUnitId()))) {
                        // Caches the match in the live data; because postValue is asynchronous, an
                        // immediate second call may not see it yet and repeats the lookup.
                        mSelectedVehicle.postValue(vehicle);
                        return vehicle;
                    }
                }
            }
            // A missing list, a missing stored id or no match all give null without touching the
            // live data.
            return null;
        } else {
            return mSelectedVehicle.getValue();
        }
    }

    private void setLiveSelectedVehicle(final InsuredVehicle vehicle) {
        mSelectedVehicle.postValue(vehicle);
    }

    public void setSelectedVehicle(InsuredVehicle vehicle) {
        // The vehicle must not be null, since its fields are read here; its id, name and unit type
        // are saved to preferences before the live value changes.
        selectInsuredVehicle(String.valueOf(vehicle.getPolicyVehicleUnitId()),
                vehicle.getFriendlyName(),
                vehicle.getUnitType());

        //Protecting from call twice on the same vehicle
        if (vehicle != mSelectedVehicle.getValue()) {
            // Posting only when the object differs from the current live value keeps observers
            // from being notified again when the same instance is reselected.
            setLiveSelectedVehicle(vehicle);
        }

        if (vehicle.isSmartDriveVehicle() && vehicle.userHasAllPermissionsGranted()) {
            String serialNumber = vehicle.getUnitSerialNumber();
            // For a SmartDrive vehicle with all permissions granted, the serial number is passed
            // to CommunicationUtils in a coroutine launched in GlobalScope on the default
            // dispatcher, so this method returns before that work finishes.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, cont) ->
                    CommunicationUtils.INSTANCE.onSmartVehicleSelected(serialNumber, cont));
        }
    }

    public void selectInsuredVehicle(String vehicleId, String vehicleDescription, String vehicleType) {
        PreferencesHelper.getInstance().storeInsuredVehicle(vehicleId, vehicleDescription, vehicleType);
    }

    public boolean isUserLoggedIn() {
        // Defaults to requiring at least one unit.
        return isUserLoggedIn(true);
    }

    public boolean isUserLoggedIn(boolean needAtLeastOneUnit) {
        return mRestClientCore.isLoggedIn(needAtLeastOneUnit);
    }

    /**
     * Clears the live vehicle first so observers see null, then removes the stored login data and
     * the vehicle repository contents.
     */
    public void logout() {
        mSelectedVehicle.postValue(null);
        PreferencesHelper.getInstance().clearLoginData();
        UserVehicleRepository.INSTANCE.clear();
    }

    public void standardAuth(String username, String password, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        mRestClientCore.standardAuth(username, password, callback);
    }

    public void getUser(ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Passes true to the core, the same as getUser(false, callback).
        mRestClientCore.getUser(callback, true);
    }

    public void getUser(boolean fromCache, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Inverts the flag, so fromCache true passes false to the core.
        mRestClientCore.getUser(callback, !fromCache);
    }

    public void getTripsWithEvents(DateTime tripStartTime, DateTime tripEndTime, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
        // Passes true for the flag that the getLightTrips forms pass as false, and forwards the
        // start time unchanged.
        mRestClientCore.getTrips(tripStartTime, tripEndTime, true, useCache, invalidateCache, callback);
    }

    public void getLightTrips(DateTime tripDate, DateTime tripEndDate, boolean useCache, boolean invalidateCache, ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
        // The start moves to midnight of its day in its own zone, while the end is passed as
        // given; for example a start at 14:30 becomes 00:00 of the same day.
        DateTime startDate = tripDate.withTime(0, 0, 0, 0);
        mRestClientCore.getTrips(startDate, tripEndDate, false, useCache, invalidateCache, callback);
    }

    public void getLightTrips(DateTime tripDate, String serialNumber, ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
        DateTime startDate = tripDate.withTime(0, 0, 0, 0);
        // Covers exactly one day, from midnight of tripDate up to the next midnight, with the last
        // two core arguments fixed at false and true.
        DateTime endDate = startDate.plusDays(1);
        mRestClientCore.getLightTrips(startDate, endDate, serialNumber, false, true, callback);
    }

    public void getPlainLightTrips(DateTime tripDate, String serialNumber, ServiceCallback<ServiceResponse<Object>> callback) {
        DateTime startDate = tripDate.withTime(0, 0, 0, 0);
        // Same one-day window as getLightTrips with a serial number, but the callback receives an
        // untyped body.
        DateTime endDate = startDate.plusDays(1);
        mRestClientCore.getPlainLightTrips(startDate, endDate, serialNumber, false, true, callback);
    }

    public void getSentTrip(String tripId, int hwDaemonSubscriptionId, ServiceCallback<ServiceResponse<String>> callback) {
        mRestClientCore.getSentTrip(tripId, hwDaemonSubscriptionId, callback);
    }

    public void sendBatchWithTripData(String json, ServiceCallback<ServiceResponse<Object>> callback) {
        mRestClientCore.sendBatchWithTripData(json, callback);
    }

    public void getMZoneEvents(DateTime utcStartDate, DateTime utcEndDate, final ServiceCallback<ServiceResponse<MZoneDetailedTripResponse>> callback) {
        // Both bounds are formatted with ISO_8601_DATE_FORMAT, which writes the zone as a numeric
        // offset.
        String sUtcStartDate = utcStartDate.toString(Constants.ISO_8601_DATE_FORMAT);
        String sUtcEndDate = utcEndDate.toString(Constants.ISO_8601_DATE_FORMAT);
        // Without a selected vehicle or its MZone id, no request is made and the callback is never
        // called; getSelectedVehicle runs up to three times here and may post to the live data
        // each time.
        if (getSelectedVehicle() != null && getSelectedVehicle().getMZoneVehicleId() != null) {
            mRestClientCore.getMZoneEvents(sUtcStartDate, sUtcEndDate, getSelectedVehicle().getMZoneVehicleId(), callback);
        }
    }

    /**
     * Receives each request result forwarded from the core once registered through setListener.
     */
    public interface Listener {
        void onResult(InsuredPerson user, String requestURL, int resultCode, ServiceResponse<?> data);
    }
}
