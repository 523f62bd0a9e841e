package com.veldevan.portalapiclient;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.MutableLiveData;

import com.veldevan.common.models.AccessoryBeacon;
import com.veldevan.common.models.Contacts;
import com.veldevan.common.models.Firmware;
import com.veldevan.common.models.InsuredVehicle;
import com.veldevan.common.models.PolicyCustomer;
import com.veldevan.common.models.Vehicle;
import com.veldevan.portalapiclient.db.UserVehicleRepository;
import com.veldevan.portalapiclient.models.AcceptedShare;
import com.veldevan.portalapiclient.models.Agreements;
import com.veldevan.portalapiclient.models.AnalyticsExpression;
import com.veldevan.portalapiclient.models.Badge;
import com.veldevan.portalapiclient.models.BankIdOrder;
import com.veldevan.portalapiclient.models.Challenge;
import com.veldevan.portalapiclient.models.DashboardStatistics;
import com.veldevan.portalapiclient.models.DateRangeSpan;
import com.veldevan.portalapiclient.models.DrivingFeedback;
import com.veldevan.portalapiclient.models.DrivingSummary;
import com.veldevan.portalapiclient.models.DtcResponse;
import com.veldevan.portalapiclient.models.EntityList;
import com.veldevan.portalapiclient.models.Event;
import com.veldevan.portalapiclient.models.Experience;
import com.veldevan.portalapiclient.models.HeritageLoyalty;
import com.veldevan.portalapiclient.models.InsuredPerson;
import com.veldevan.portalapiclient.models.Notification;
import com.veldevan.portalapiclient.models.NotificationDetails;
import com.veldevan.portalapiclient.models.ODataResponse;
import com.veldevan.portalapiclient.models.Odometer;
import com.veldevan.portalapiclient.models.PolicyVehicleUnits;
import com.veldevan.portalapiclient.models.QuoteDetails;
import com.veldevan.portalapiclient.models.RegisterWithPolicyNumber;
import com.veldevan.portalapiclient.models.RegisterWithShareCode;
import com.veldevan.portalapiclient.models.RegistrationInvite;
import com.veldevan.portalapiclient.models.RequestUnitResult;
import com.veldevan.portalapiclient.models.ResultList;
import com.veldevan.portalapiclient.models.Rule;
import com.veldevan.portalapiclient.models.ScoreInterval;
import com.veldevan.portalapiclient.models.ScoreList;
import com.veldevan.portalapiclient.models.ScoreListItem;
import com.veldevan.portalapiclient.models.ServerSession;
import com.veldevan.portalapiclient.models.ServiceJob;
import com.veldevan.portalapiclient.models.SharingCode;
import com.veldevan.portalapiclient.models.TenantSetting;
import com.veldevan.portalapiclient.models.Trip;
import com.veldevan.portalapiclient.models.UnitLocation;
import com.veldevan.portalapiclient.models.UserContactInformation;
import com.veldevan.portalapiclient.models.UserFeedback;
import com.veldevan.portalapiclient.models.VehicleUser;
import com.veldevan.portalapiclient.models.WorkshopQuote;
import com.veldevan.portalapiclient.models.europ_assistance.AssistanceSession;
import com.veldevan.portalapiclient.models.europ_assistance.CompleteAssistanceResult;
import com.veldevan.portalapiclient.models.fuel.FuelConfig;
import com.veldevan.portalapiclient.models.fuel.FuelEntry;
import com.veldevan.portalapiclient.models.fuel.FuelSummary;
import com.veldevan.portalapiclient.models.gzone.GZoneExperienceLevel;
import com.veldevan.portalapiclient.models.gzone.GZoneGame;
import com.veldevan.portalapiclient.models.gzone.GZonePlayer;
import com.veldevan.portalapiclient.models.gzone.GZoneRound;
import com.veldevan.portalapiclient.models.image_recognition.Account;
import com.veldevan.portalapiclient.models.image_recognition.SentSessionsResult;
import com.veldevan.portalapiclient.models.image_recognition.Session;
import com.veldevan.portalapiclient.models.macif.AuthenticationResult;
import com.veldevan.portalapiclient.models.macif.CompleteAuthenticationData;
import com.veldevan.portalapiclient.models.macif.ExistingUser;
import com.veldevan.portalapiclient.models.mzone.RequestAssistanceBody;
import com.veldevan.portalapiclient.models.poi.PlaceRule;
import com.veldevan.portalapiclient.models.poi.RuleActivation;
import com.veldevan.portalapiclient.models.poi.RuleEffectiveStatus;
import com.veldevan.portalapiclient.models.poi.UserPlace;
import com.veldevan.portalapiclient.models.post_body.PasswordResetWithCode;
import com.veldevan.portalapiclient.models.post_body.RegisterWithInvitationBody;
import com.veldevan.portalapiclient.models.post_body.RegistrationBody;
import com.veldevan.portalapiclient.models.post_body.RegistrationUser;
import com.veldevan.portalapiclient.models.post_body.RequestUnitBody;
import com.veldevan.portalapiclient.models.post_body.User;
import com.veldevan.portalapiclient.models.post_body.VehicleDetails;
import com.veldevan.portalapiclient.models.restrata.RestrataFinance;
import com.veldevan.portalapiclient.models.restrata.RestrataLeasingService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import timber.log.Timber;

/**
 * Entry point to the core PortalFleet Portal api
 */
@Deprecated
public class PortalApiClient {
    /**
     * Each instance owns its own RestClientCore, built from the configuration it was created with.
     * Calls routed through BasePortalApiClient use that singleton's state instead, so the two
     * halves of this class are configured through separate objects.
     */
    private RestClientCore mRestClientCore;
    private static PortalApiClient sPortalApiClient;

    private PortalApiClient(Context appContext, PortalClientConfiguration configuration) {
        mRestClientCore = new RestClientCore(appContext, configuration);
    }

    /**
     * Initializes the singleton instance of {@link PortalApiClient} using the supplied {@link Context}.
     * Has to be called before doing any other API calls.
     * @param appContext {@link Context} to use in API and database calls
     * @param configuration configuration supplied by the host app
     * @throws IllegalArgumentException if the context or the configuration are null
     *
     * @see #reconfigure(Context, PortalClientConfiguration)
     */
    public static void init(Context appContext, PortalClientConfiguration configuration) {
        // The base client is set up before the null checks below, so it always receives the
        // arguments as given. The checks only guard this wrapper's own setup.
        BasePortalApiClient.init(appContext, configuration);

        if (appContext == null) {
            throw new IllegalArgumentException("Context must not be null");
        }

        if (configuration == null) {
            throw new IllegalArgumentException("PortalClientConfiguration must not be null");
        }

        // Only the first call builds the instance and initialises PreferencesHelper and
        // UserVehicleRepository. Later calls leave all three untouched, even with a different
        // configuration; reconfigure is the way to swap it.
        if (sPortalApiClient == null) {
            // The application context is stored instead of the one passed in, so a short-lived
            // context such as an Activity is not retained by the singleton.
            Context context = appContext.getApplicationContext();
            PreferencesHelper.init(context);
            UserVehicleRepository.INSTANCE.init(context);
            sPortalApiClient = new PortalApiClient(context, configuration);
        }
    }

    /**
     * Reconfigures the singleton instance of {@link PortalApiClient} using the supplied {@link Context}.
     * @param appContext {@link Context} to use in API and database calls
     * @throws IllegalArgumentException if the context or the configuration are null
     *
     * @see #init(Context, PortalClientConfiguration)
     */
    public static void reconfigure(Context appContext, PortalClientConfiguration configuration) {
        BasePortalApiClient.reconfigure(appContext, configuration);

        if (appContext == null) {
            throw new IllegalArgumentException("Context must not be null");
        }

        if (configuration == null) {
            throw new IllegalArgumentException("PortalClientConfiguration must not be null");
        }

        // Unlike init, this always replaces the instance. PreferencesHelper and
        // UserVehicleRepository are not re-initialised here. A caller still holding the previous
        // instance keeps using the previous RestClientCore.
        sPortalApiClient = new PortalApiClient(appContext.getApplicationContext(), configuration);
    }

    /**
     * Gets the singleton instance of {@link PortalApiClient}.
     * {@link #init(Context, PortalClientConfiguration)} must be called before calling this method.
     * @return the PortalApiClient instance
     * @throws IllegalStateException if the client has not been initialized
     *
     * @see #init(Context, PortalClientConfiguration)
     */
    public static synchronized PortalApiClient getInstance() {
        // Throws until init or reconfigure has completed at least once.
        if (sPortalApiClient == null) {
            throw new IllegalStateException("Must initialize PortalApiClient before using getInstance()");
        }

        return sPortalApiClient;
    }

    public void setListener(BasePortalApiClient.Listener listener) {
        // The listener is set on the BasePortalApiClient singleton, not on this wrapper.
        BasePortalApiClient.getInstance().setListener(listener);
    }

    @VisibleForTesting
    RestClientCore getRestClientCore() {
        return mRestClientCore;
    }

    public Context getContext() {
        // The context comes from the base client, not from the one given to this wrapper's init.
        return BasePortalApiClient.getInstance().getContext();
    }

    /**
     * Gets the ID of the currently selected insured vehicle (also known as PVU).
     * @return selected vehicle ID
     */
    @Nullable
    public static String getSelectedVehicleId() {
        // Static, but it still reads from the BasePortalApiClient singleton, which must already be
        // initialised. The result is null when no vehicle is selected.
        return BasePortalApiClient.getInstance().getSelectedVehicleId();
    }

    /**
     * Gets the list of insured vehicles (PVUs) associated to the currently logged in user.
     * @return instance of {@link List<InsuredVehicle>}
     */
    public List<InsuredVehicle> getInsuredVehiclesList() {
        return BasePortalApiClient.getInstance().getInsuredVehiclesList();
    }

    /**
     * Gets {@link InsuredVehicle} that is currently selected
     *
     * @return live data holding the selected InsuredVehicle
     */
    public MutableLiveData<InsuredVehicle> getSelectedInsuredVehicleLive() {
        return BasePortalApiClient.getInstance().getSelectedInsuredVehicleLive();
    }

    /**
     * Returns whether the currently authenticated user has at least one insured unit with units from
     * some manufacturer that has the SmartDrive capability enabled.
     * @return whether user has an insured unit with a SmartDrive unit assigned.
     */
    public boolean userHasAtLeastOneSmartDriveUnit() {
        return BasePortalApiClient.getInstance().userHasAtLeastOneSmartDriveUnit();
    }

    /**
     * Returns the first insured unit that the user has which has a SmartDrive unit assigned.
     * @return the first insured unit that the user has which has a SmartDrive unit assigned or
     * null if the user doesn't have any.
     */
    @Nullable
    public InsuredVehicle getFirstSmartDriveUnit() {
        return BasePortalApiClient.getInstance().getFirstSmartDriveUnit();
    }

    public Contacts getUserContacts() {
        return BasePortalApiClient.getInstance().getUserContacts();
    }

    public void setAuthToken(String authToken) {
        BasePortalApiClient.getInstance().setAuthToken(authToken);
    }

    /**
     *
     * @return auth token without bearer prefix
     */
    public String getAuthToken() {
        String token = BasePortalApiClient.getInstance().getAuthToken();

        // The stored token is expected to start with a seven-character prefix such as "Bearer ",
        // which is cut off here, so "Bearer abc123" becomes "abc123". A null token, or one of
        // seven characters or fewer, is returned exactly as stored, so the result can be null or
        // still carry its prefix.
        return token != null && token.length() > 7
                ? token.substring(7, token.length())
                : token;
    }

    public void setUsername(String username) {
        BasePortalApiClient.getInstance().setUsername(username);
    }

    public String getUsername() {
        return BasePortalApiClient.getInstance().getUsername();
    }

    public void setPassword(String password) {
        BasePortalApiClient.getInstance().setPassword(password);
    }

    public String getPassword() {
        return BasePortalApiClient.getInstance().getPassword();
    }

    public String getDistanceMeasurement() {
        return BasePortalApiClient.getInstance().getDistanceMeasurement();
    }

    public String getFluidMeasurement() {
        return BasePortalApiClient.getInstance().getFluidMeasurement();
    }

    public String getFirstName() {
        return BasePortalApiClient.getInstance().getFirstName();
    }

    public String getLastName() {
        return BasePortalApiClient.getInstance().getLastName();
    }

    /**
     * Storing the insured vehicle list locally.
     */
    public void setInsuredVehicles(List<InsuredVehicle> insuredVehicles) {
        BasePortalApiClient.getInstance().setInsuredVehicles(insuredVehicles);
    }

    public InsuredVehicle getSelectedVehicle() {
        return BasePortalApiClient.getInstance().getSelectedVehicle();
    }

    public void setSelectedVehicle(InsuredVehicle vehicle) {
        BasePortalApiClient.getInstance().setSelectedVehicle(vehicle);
    }

    public void selectInsuredVehicle(String selectedVehicleId, String selectedVehicleName, String vehicleTypeDescription) {
        // Writes only to PreferencesHelper. setSelectedVehicle goes through BasePortalApiClient,
        // so the two do not update the same place.
        PreferencesHelper.getInstance().storeInsuredVehicle(selectedVehicleId, selectedVehicleName, vehicleTypeDescription);
    }

    public boolean isUserLoggedIn() {
        // The default check also requires a vehicle to be selected.
        return isUserLoggedIn(true);
    }

    /**
     * Checks if user is logged in. Optionally also checks that he has a vehicle selected.
     * @param requireVehicleSelection whether or not a vehicle selection is required for the user to
     *                                be considered logged in.
     * @return is the user logged in
     */
    public boolean isUserLoggedIn(boolean requireVehicleSelection) {
        return BasePortalApiClient.getInstance().isUserLoggedIn(requireVehicleSelection);
    }

    public void logout() {
        BasePortalApiClient.getInstance().logout();
    }

    public void standardAuth(String username,
                             String password,
                             ServiceCallback<ServiceResponse<InsuredPerson>> serviceCallback) {
        BasePortalApiClient.getInstance().standardAuth(username, password, serviceCallback);
    }

    /**
     * Registers a new user against the PortalFleet Portal API.
     * @param username username with which to register
     * @param password password with which to register
     * @param callback callback invoked when the call is finished
     */
    public void register(final String username,
                         String password,
                         ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // The device ID is attached so the account is registered together with this installation.
        User user = new User(username, password);
        String deviceId = getDeviceId();
        user.DeviceId = deviceId;
        // The literal 'Z' in the pattern is only accurate because the formatter is switched to GMT
        // on the next line. Without it, local time would be labelled as UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The acceptance time is the moment of this call, not a time chosen by the user.
        user.TermsAndConditionsAcceptance = simpleDateFormat.format(new Date());

        // Placeholder contact details sent along with the registration
        Contacts contactDetails = new Contacts();
        contactDetails.email = " ";
        contactDetails.phone = " ";
        user.ContactPerson = contactDetails;
        mRestClientCore.register(user, callback);
    }

    public void autoRegister(String password, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        RegistrationUser user = new RegistrationUser();

        String deviceId = getDeviceId();
        user.DeviceId = deviceId;
        // Same UTC timestamp format as register. Both acceptance fields are stamped here, each
        // from its own new Date().
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        user.TermsAndConditionsAcceptedOn = simpleDateFormat.format(new Date());
        user.SpamAcceptedOn = simpleDateFormat.format(new Date());
        mRestClientCore.autoRegister(user, password, callback);
    }

    /**
     * Gets the invite for a registration invite secret
     * @param secret the registration invite secret
     * @param callback The callback
     */
    public void getRegistrationInvite(String secret, final ServiceCallback<ServiceResponse<RegistrationInvite>> callback) {
        mRestClientCore.getRegistrationInvite(secret, new ServiceCallback<ServiceResponse<RegistrationInvite>>() {
            @Override
            public void onResult(ServiceResponse<RegistrationInvite> serviceResponse) {
                // Names are stored only for a successful response. The contact's name field is
                // stored as the last name. A successful response is expected to carry a non-null
                // result.
                if (serviceResponse.isSuccessful()) {
                    // Save the user's name
                    RegistrationInvite registrationInvite = serviceResponse.getResult();
                    Contacts contact = registrationInvite.getContactPerson();
                    if (contact != null) {
                        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
                        preferencesHelper.storeFirstName(contact.firstName);
                        preferencesHelper.storeLastName(contact.name);
                    }
                }
                // The callback runs after the names are stored, so code inside it already sees the
                // new first and last name in PreferencesHelper. It is invoked for failures too.
                callback.onResult(serviceResponse);
            }
        });
    }

    /**
     * Gets the invite for a registration invite secret and username
     * @param secret Registration invite secret
     * @param username Registration username
     * @param callback The callback
     */
    public void getRegistrationInvite(String secret, String username, final ServiceCallback<ServiceResponse<RegistrationInvite>> callback) {
        mRestClientCore.getRegistrationInvite(secret, username, new ServiceCallback<ServiceResponse<RegistrationInvite>>() {
            @Override
            public void onResult(ServiceResponse<RegistrationInvite> serviceResponse) {
                // Same as the single-argument overload: names are stored only on success, name is
                // kept as the last name, and the callback always follows.
                if (serviceResponse.isSuccessful()) {
                    // Save the user's name
                    RegistrationInvite registrationInvite = serviceResponse.getResult();
                    Contacts contact = registrationInvite.getContactPerson();
                    if (contact != null) {
                        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
                        preferencesHelper.storeFirstName(contact.firstName);
                        preferencesHelper.storeLastName(contact.name);
                    }
                }
                callback.onResult(serviceResponse);
            }
        });
    }

    /**
     * Registers to PortalFleet Portal using a registration secret and user credentials
     * @param username username to use for the account
     * @param password password to use for the account
     * @param secret secret code
     * @param callback callback to invoke
     */
    public void registerWithInvitation(final String username, String password, String secret,
                                       ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Both acceptance fields below are stamped with the current UTC time in this format.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        RegisterWithInvitationBody body = new RegisterWithInvitationBody();
        body.UserName = username;
        body.Secret = secret;
        body.Password = password;
        body.TermsAndConditionsAcceptedOn = simpleDateFormat.format(new Date());
        body.SpamAcceptedOn = simpleDateFormat.format(new Date());
        mRestClientCore.registerWithInvitation(body, callback);
    }

    /**
     * Registers new heritage user with the PortalFleet Portal API.
     */
    public void heritageRegistration(RegistrationBody registrationBody,
                                     ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        mRestClientCore.heritageRegistration(registrationBody, callback);
    }


    /**
     * Gets the trial expiration status of a vehicle.
     * @param cashe whether to force a refresh of the value.
     * @param callback callback to invoke.
     */
    public void getTrialStatus(boolean cashe, ServiceCallback<ServiceResponse<?>> callback) {
        // Uses the selected vehicle ID, which is null when no vehicle is selected.
        mRestClientCore.getTrialStatus(getSelectedVehicleId(), cashe, callback);
    }

    public void updateUserContactInformation(int pvu, int userId,
                                       UserContactInformation newUserInformation,
                                               ServiceCallback<ServiceResponse<?>> callback) {
        mRestClientCore.updateUserContactInformation(pvu, userId, newUserInformation, callback);
    }

    public void updateUserContactInformation(UserContactInformation newUserInformation,
                                             ServiceCallback<ServiceResponse<?>> callback) {
        // Requires a selected vehicle whose ID parses as an int. Integer.parseInt throws
        // NumberFormatException for a null or non-numeric ID before any request is made.
        updateUserContactInformation(Integer.parseInt(getSelectedVehicleId()), getUserId(),
                newUserInformation, callback);
    }

    public int getUserId() {
        return PreferencesHelper.getInstance().getUserId();
    }

    public int getUserAccountGroupId() {
        return PreferencesHelper.getInstance().getUserAccountGroupId();
    }

    public long getTokenRefreshDate() {
        return PreferencesHelper.getInstance().getTokenRefreshDate();
    }

    public String getEmail() {
        return PreferencesHelper.getInstance().getEmail();
    }

    public String getUserCurrencyCode() {
        return PreferencesHelper.getInstance().getCurrencyCode();
    }

    /**
     * Notifies Portal that the backup unit of the currently selected vehicle has been requested.
     */
    public void requestUnit(final String email, final String zipCode, final String city, final String address, final String requestNotes,
                            ServiceCallback<ServiceResponse<RequestUnitResult>> callback) {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
        RequestUnitBody requestUnitBody = new RequestUnitBody();
        Contacts contactPerson = new Contacts();
        contactPerson.type = "Person";
        contactPerson.firstName = preferencesHelper.getFirstName();
        contactPerson.name = preferencesHelper.getLastName();
        // A missing last name is sent as an empty string. The first name is sent as stored and may
        // be null.
        if (contactPerson.name == null) {
            contactPerson.name = "";
        }
        // The country is fixed to "FR" whatever address the caller passes; only zip code, city,
        // address and email come from the arguments.
        contactPerson.country = "FR";
        contactPerson.zipCode = zipCode;
        contactPerson.city = city;
        contactPerson.address = address;
        contactPerson.email = email;
        requestUnitBody.ContactPerson = contactPerson;
        requestUnitBody.Notes = requestNotes;
        // Reads the selected ID from PreferencesHelper rather than from BasePortalApiClient.
        // Long.parseLong throws NumberFormatException if it is null or non-numeric.
        mRestClientCore.requestUnit(Long.parseLong(preferencesHelper.getSelectedVehicleId()),
                requestUnitBody, callback);
    }

    public void getDeliveryAddress(final ServiceCallback<ServiceResponse<ODataResponse<PolicyVehicleUnits>>> callback) {
        mRestClientCore.getDeliveryAddress(callback);
    }

    /**
     * Notifies Portal that a backup unit has been requested to be returned
     * (also known as the return unit procedure).
     */
    public void returnUnit(Contacts contactPerson, final ServiceCallback<ServiceResponse<Void>> callback) {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
        RequestUnitBody requestUnitBody = new RequestUnitBody();
        // Agreement acceptance is always sent as true. The caller has no way to send false through
        // this method.
        requestUnitBody.AgreementAccepted = true;
        requestUnitBody.ContactPerson = contactPerson;
        // Same selected-ID source and parse precondition as requestUnit.
        mRestClientCore.returnUnit(Long.parseLong(preferencesHelper.getSelectedVehicleId()),
                requestUnitBody, callback);
    }

    public void getTenantSetting(String name, final ServiceCallback<ServiceResponse<TenantSetting>> callback) {
        mRestClientCore.getTenantSetting(name, callback);
    }

    public void getTenantSettingValues(List<String> fields, ServiceCallback<ServiceResponse<Map<String, String>>> callback) {
        mRestClientCore.getTenantSettingValues(fields, callback);
    }

    public void getTenantSettingValuesAsString(List<String> fields, ServiceCallback<ServiceResponse<String>> callback) {
        mRestClientCore.getTenantSettingValuesAsString(fields, callback);
    }

    public void getUser(ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        BasePortalApiClient.getInstance().getUser(callback);
    }

    public void getUser(boolean fetchFromCache, ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        BasePortalApiClient.getInstance().getUser(fetchFromCache, callback);
    }

    public void getDashboardStats(String selectedVehicle,
                                  DateRangeSpan dateRangeSpan,
                                  ServiceCallback<ServiceResponse<DashboardStatistics>> callback) {
        // Stats are always anchored at the current time; the span decides how far back they reach.
        mRestClientCore.getDashboardStats(selectedVehicle, DateTime.now(), dateRangeSpan, callback);
    }

    public void getHeritageLoyaltyPoints(final ServiceCallback<ServiceResponse<HeritageLoyalty>> callback) {
        mRestClientCore.getHeritageLoyaltyPoints(callback);
    }

    /**
     * Gets driving stats for the selected vehicle.
     * @param dateRangeSpan DateRangeSpan that will return the relevant stats
     * @param callback      callback will be return either the DashboardStatistics
     *                      or the error id if request is not successful.
     */
    public void getDashboardStats(DateRangeSpan dateRangeSpan, ServiceCallback<ServiceResponse<DashboardStatistics>> callback) {
        // The selected vehicle ID is nullable and is passed on unchecked.
        getDashboardStats(getSelectedVehicleId(), dateRangeSpan, callback);
    }

    public void getDashboardStats(ServiceCallback<ServiceResponse<DashboardStatistics>> callback) {
        // Defaults to a one-week span for the selected vehicle.
        getDashboardStats(getSelectedVehicleId(), DateRangeSpan.Week, callback);
    }

    public void getVehicleDetails(ServiceCallback<ServiceResponse<VehicleDetails>> callback) {
        mRestClientCore.getVehicleDetails(callback);
    }

    public void getOdometer(ServiceCallback<ServiceResponse<Odometer>> callback) {
        mRestClientCore.getOdometer(callback);
    }

    /**
     * Fetches a range of events.
     *
     * @param daysRange how many days must be returned, starting from endDaysInPast backwards.
     * @param endDaysInPast if set to 0 will start from today else will skip the last endDaysInPast days
     *                      then return all the events with the range above
     * @param callback callback will give the list of events retrieved or an error
     *                 in case no events were present.
     */
    public void getEvents(int daysRange, int endDaysInPast,
                          ServiceCallback<ServiceResponse<EntityList<Event>>> callback) {
        // The window ends endDaysInPast days before now and starts daysRange days before that. For
        // example, daysRange 7 and endDaysInPast 1 ask for events from 8 days ago up to 1 day ago.
        DateTime fromDate = DateTime.now().minusDays(endDaysInPast);
        DateTime toDate = fromDate.minusDays(daysRange);
        // The older date is passed first, so the core call gets the window in chronological order
        // even though it was computed backwards.
        mRestClientCore.getEvents(toDate, fromDate, callback);
    }

    /**
     * @param dateRangeSpan date range span for which to fetch the summary
     * @param lastDaysToSkip the number of days to skip from now, if 1 it will skip the current day
     *                       and consider from 'date - 1' as the end of the range
     * @param cached get drivingSummary from cachedResponse
     * @param callback callback which will be invoked when the http request returned.
     */
    public void getDrivingSummary(DateRangeSpan dateRangeSpan, int lastDaysToSkip, boolean cached, boolean fetchFromCacheFirst, ServiceCallback<ServiceResponse<DrivingSummary>> callback) {
        // The range ends lastDaysToSkip days before now; with 1, it ends yesterday, and with 0 it
        // ends now.
        DateTime fifthDate = DateTime.now().minusDays(lastDaysToSkip);
        mRestClientCore.getDrivingSummary(dateRangeSpan, fifthDate, null, null, cached, fetchFromCacheFirst,callback);
    }

    public void getDrivingSummary(DateTime fromDate, DateTime toDate, int lastDaysToSkip, boolean cached, boolean fetchFromCacheFirst, ServiceCallback<ServiceResponse<DrivingSummary>> callback) {
        // The span is forced to Custom, so fromDate and toDate define the range. The skip anchor
        // is still computed and passed along.
        DateTime fifthDate = DateTime.now().minusDays(lastDaysToSkip);
        mRestClientCore.getDrivingSummary(DateRangeSpan.Custom, fifthDate, fromDate, toDate, cached, fetchFromCacheFirst,callback);
    }

    public void getScoreList(ScoreInterval interval, DateTime from, DateTime to, boolean averageScore, boolean cachedResponse, boolean fetchFromCacheFirst, ServiceCallback<ServiceResponse<ScoreList<ScoreListItem>>> callback) {
        mRestClientCore.getScoreList(interval, from, to, averageScore, cachedResponse,fetchFromCacheFirst, callback);
    }

    public void getScoreList(DateRangeSpan proximity, ScoreInterval interval, int lastDaysToSkip, boolean averageScore, boolean cachedResponse, boolean fetchFromCacheFirst, ServiceCallback<ServiceResponse<ScoreList<ScoreListItem>>> callback) {
        // Same end anchor as getDrivingSummary: lastDaysToSkip days before now.
        DateTime fifthDate = DateTime.now().minusDays(lastDaysToSkip);
        mRestClientCore.getScoreList(proximity,interval,fifthDate, averageScore, cachedResponse,fetchFromCacheFirst, callback);
    }

    /**
     * @param dateRangeSpan DateRangeSpan that will return the relevant stats
     * @param isCached get UserFeedback from cachedResponse
     * @param callback      callback will be return
     */
    public void getFeedback(DateRangeSpan dateRangeSpan, boolean isCached, boolean fetchFromCacheFirst, ServiceCallback<ServiceResponse<ResultList<DrivingFeedback>>> callback) {
        // No explicit dates are passed, so only the span defines the range.
        mRestClientCore.getFeedback(dateRangeSpan, null, null, isCached,fetchFromCacheFirst, callback);
    }

    public void getFeedback(DateTime fromDate, DateTime toDate, boolean cached, boolean fetchFromCacheFirst,ServiceCallback<ServiceResponse<ResultList<DrivingFeedback>>> callback) {
        // The span is forced to Custom so the explicit dates are used.
        mRestClientCore.getFeedback(DateRangeSpan.Custom, fromDate, toDate, cached,fetchFromCacheFirst,callback);
    }

    public void getExpressions(DateTime from, DateTime to, boolean cached, boolean fetchFromCacheFirst, ServiceCallback<ServiceResponse<ResultList<AnalyticsExpression>>> callback) {
        mRestClientCore.getExpressions(from, to, cached, fetchFromCacheFirst, callback);
    }

    public void getSelectedVehicleLastKnownPosition(ServiceCallback<ServiceResponse<UnitLocation>> callback) {
        mRestClientCore.getLastKnownPosition(callback);
    }

    public void getVehicleLastKnownPosition(int vehicleId, ServiceCallback<ServiceResponse<UnitLocation>> callback) {
        // The numeric ID is turned into its decimal string form for the core call.
        mRestClientCore.getLastKnownPosition(String.valueOf(vehicleId), callback);
    }

    public void getNotifications(ServiceCallback<ServiceResponse<List<Notification>>> callback) {
        mRestClientCore.getNotifications(callback);
    }

    public void getActiveNotifications(ServiceCallback<ServiceResponse<List<Notification>>> callback) {
        mRestClientCore.getActiveNotifications(callback);
    }

    public void getImportantNotifications(ServiceCallback<ServiceResponse<List<Notification>>> callback) {
        mRestClientCore.getImportantNotifications(callback);
    }

    public void getDtcHistoryData(ServiceCallback<ServiceResponse<DtcResponse>> callback) {
        mRestClientCore.getDtcHistoryData(callback);
    }

    public void getServiceJobsByStatus(ServiceJob.Status serviceJobStatus, ServiceCallback<ServiceResponse<List<ServiceJob>>> callback) {
        mRestClientCore.getServiceJobsByStatus(serviceJobStatus, callback);
    }

    public void getUpcomingServiceJobsForUser(ServiceCallback<ServiceResponse<List<ServiceJob>>> callback) {
        mRestClientCore.getUpcomingServiceJobsForUser(callback);
    }

    public void getUpcomingServiceJobsForVehicle(ServiceCallback<ServiceResponse<List<ServiceJob>>> callback) {
        mRestClientCore.getUpcomingServiceJobsForVehicle(callback);
    }

    public void getServiceJob(int serviceJobId, ServiceCallback<ServiceResponse<ServiceJob>> callback) {
        mRestClientCore.getServiceJob(serviceJobId, callback);
    }

    public void getQuotes(int serviceJobId, double lat, double lon, ServiceCallback<ServiceResponse<List<WorkshopQuote>>> callback) {
        mRestClientCore.getQuotes(serviceJobId, lat, lon, callback);
    }

    public void getQuote(int serviceJobId, int workshopId,
                         ServiceCallback<ServiceResponse<QuoteDetails>> callback) {
        mRestClientCore.getQuote(serviceJobId, workshopId, callback);
    }

    public void getTripsWithEvents(DateTime from, DateTime to, boolean cached, boolean fetchFromCacheFirst, ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
        BasePortalApiClient.getInstance().getTripsWithEvents(from, to, cached, fetchFromCacheFirst, callback);
    }

    /**
     * Fetches only the trips without their location information for the specified period of time and the currently
     * selected vehicle.
     *
     * @param from data of the trips after this date
     * @param to data of the trips before this date
     * @param cached whether to fetch the data from local cache (offline storage) or fetch it from the server.
     * @param fetchFromCacheFirst whether to default to fetching the data from the cache when the provided 'cached' parameter
     *                      is false but the operation that fetches the data from the server fails.
     * @param callback the callback function to call with the result of the operation.
     *
     * @see #getTripsWithEvents(DateTime, DateTime, boolean, boolean, ServiceCallback) 
     */
    public void getLightTrips(DateTime from, DateTime to, boolean cached, boolean fetchFromCacheFirst, ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
        BasePortalApiClient.getInstance().getLightTrips(from, to, cached, fetchFromCacheFirst, callback);
    }

    /**
     * Fetches only the trips without their location information for the specified period of time and again the
     * specified vehicle ID and ignoring the 'cached' responses.
     *
     * @param from date of all fetched trips starting from
     * @param vehicleId id of the vehicle for which to fetch the data
     * @param callback callback to inform when the data has been fetched from servers
     *
     * @see #getTripsWithEvents(DateTime, DateTime, boolean, boolean, ServiceCallback)
     */
    public void getLightTrips(DateTime from, String vehicleId, ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
        BasePortalApiClient.getInstance().getLightTrips(from, vehicleId, callback);
    }

    /**
     * Fetches only the trips without their location information for the specified period of time and again the
     * specified vehicle ID and ignoring the 'cached' responses.
     *
     * @param from date of all fetched trips starting from
     * @param vehicleId ID of the vehicle for which to fetch the data
     * @param callback callback to inform when the data has been fetched from servers
     *
     * @see #getTripsWithEvents(DateTime, DateTime, boolean, boolean, ServiceCallback)
     */
    public void getPlainLightTrips(DateTime from, String vehicleId, ServiceCallback<ServiceResponse<Object>> callback) {
        BasePortalApiClient.getInstance().getPlainLightTrips(from, vehicleId, callback);
    }

    public void getSentTrip(String batchId, int subscriptionId, ServiceCallback<ServiceResponse<String>> callback) {
        BasePortalApiClient.getInstance().getSentTrip(batchId, subscriptionId, callback);
    }

    public void getPushNotifications(List<Integer> notificationTypes,
                                     int days,
                                     ServiceCallback<ServiceResponse<ODataResponse<NotificationDetails>>> serviceCallback) {
        // When no vehicle is selected the request is not sent and the callback is never invoked,
        // so callers must not wait on it for completion.
        if (getSelectedVehicle() != null) {
            mRestClientCore.getPushNotifications(getSelectedVehicle().getPolicyId(), notificationTypes, days, serviceCallback);
        } else {
            Timber.i("Cannot execute getPushNotifications API call as getSelectedVehicle is null!");
        }
    }

    public void getPushNotifications(List<Integer> notificationTypes,
                                     ServiceCallback<ServiceResponse<ODataResponse<NotificationDetails>>> serviceCallback) {
        getPushNotifications(notificationTypes, -1, serviceCallback);
    }

    public void getPushNotificationDetails(int notificationId,
                                           ServiceCallback<ServiceResponse<NotificationDetails>> serviceCallback) {
        mRestClientCore.getPushNotificationDetails(notificationId, serviceCallback);
    }

    public void resetPassword(String username,
                              ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.resetPassword(username, callback);
    }

    public void resetPasswordWithCode(String resetCode,
                                      String newPassword,
                                      ServiceCallback<ServiceResponse<Void>> callback) {
        PasswordResetWithCode body = new PasswordResetWithCode();
        body.ResetCode = resetCode;
        body.NewPassword = newPassword;
        // The confirmation is always set equal to the new password, so it can never disagree with
        // it.
        body.ConfirmPassword = newPassword;
        mRestClientCore.resetPasswordWithCode(body, callback);
    }

    public void getVehicleUsers(int vehicleId, ServiceCallback<ServiceResponse<List<VehicleUser>>> callback) {
        mRestClientCore.getVehicleUsers(vehicleId, callback);
    }

    public void getAcceptedSharesForCurrentUser(ServiceCallback<ServiceResponse<ODataResponse<AcceptedShare>>> callback) {
        mRestClientCore.getAcceptedSharesForCurrentUser(callback);
    }

    public void getActiveAcceptedShares(ServiceCallback<ServiceResponse<List<AcceptedShare>>> callback) {
        mRestClientCore.getActiveAcceptedShares(callback);
    }

    public void getBadges(boolean cached, ServiceCallback<ServiceResponse<List<Badge>>> callback) {
        mRestClientCore.getBadges(cached,callback);
    }

    /**
     * Get all possible badges.
     *
     * @param ignoreCache If {@code true} the cache is ignored when fetching the result else the cache is used.
     * @param callback    Callback returning the operation result
     */
    public void getAllBadges(boolean ignoreCache, ServiceCallback<ServiceResponse<List<Rule>>> callback) {
        mRestClientCore.getAllBadges(ignoreCache, callback);
    }

    public void getCurrencyAmount(final int subscriptionId, ServiceCallback<ServiceResponse<String>> callback) {
        mRestClientCore.getCurrencyAmount(subscriptionId, callback);
    }

    /**
     * Gets the currency amount for the currently logged in user.
     * <b>NOTE</b>: You have to implement the {@link ServiceCallback} that you pass to this method.
     * @param callback the {@link ServiceCallback} callback to use.
     * @return <b>NULL</b> if currency amount fetch was initiated successfully and the callback will be invoked once fetched from the server.<br> <b>Otherwise</b>, it String value is an error message telling the caller that something went wrong.
     */
    public String getCurrencyAmount(ServiceCallback<ServiceResponse<String>> callback) {
        // A null return means the request was started and the callback will report the result. A
        // non-null return is a localized message, and in that case the callback is never invoked.
        InsuredVehicle selectedVehicle = getSelectedVehicle();
        if (selectedVehicle != null) {
            // The policy vehicle unit ID of the selected vehicle is used as the subscription ID.
            getCurrencyAmount(selectedVehicle.getPolicyVehicleUnitId(), callback);
            return null;
        } else {
            return getContext().getString(R.string.msg_no_selected_vehicle);
        }
    }
    public void getSubscriptionChallenges(final int subscriptionId, ServiceCallback<ServiceResponse<List<Challenge>>> callback) {
        mRestClientCore.getSubscriptionChallenges(subscriptionId, callback);
    }
    public void getExperienceData(final int subscriptionId, ServiceCallback<ServiceResponse<Experience>> callback) {
        mRestClientCore.getExperience(subscriptionId, callback);
    }
    /**
     * Gets the experience data for the currently logged in user.
     * <b>NOTE</b>: You have to implement the {@link ServiceCallback} that you pass to this method.
     * @param callback the {@link ServiceCallback} callback to use.
     * @return <b>NULL</b> if experience fetch was initiated successfully and the callback will be invoked once fetched from the server.<br> <b>Otherwise</b>, it String value is an error message telling the caller that something went wrong.
     */
    public String getExperienceData(ServiceCallback<ServiceResponse<Experience>> callback) {
        // Same contract as getCurrencyAmount: null means started, while a message means no vehicle
        // was selected and the callback will not run.
        InsuredVehicle selectedVehicle = getSelectedVehicle();
        if (selectedVehicle != null) {
            getExperienceData(selectedVehicle.getPolicyVehicleUnitId(), callback);
            return null;
        } else {
            return getContext().getString(R.string.msg_no_selected_vehicle);
        }
    }

    public void getGZonePlayer(ServiceCallback<ServiceResponse<GZonePlayer>> callback) {
        // The GZone player, game and round calls all require a selected vehicle ID that parses as
        // an int.
        mRestClientCore.getGZonePlayer(Integer.parseInt(getSelectedVehicleId()), callback);
    }

    public void getGZoneExperienceLevels(ServiceCallback<ServiceResponse<List<GZoneExperienceLevel>>> callback) {
        mRestClientCore.getGZoneExperienceLevels(callback);
    }

    public void getGZoneGames(ServiceCallback<ServiceResponse<List<GZoneGame>>> callback) {
        mRestClientCore.getGZoneGames(Integer.parseInt(getSelectedVehicleId()), callback);
    }

    public void getGZoneRounds(ServiceCallback<ServiceResponse<List<GZoneRound>>> callback) {
        mRestClientCore.getGZoneRounds(Integer.parseInt(getSelectedVehicleId()), callback);
    }

    public void getGZoneImage(String uri, Integer width, ServiceCallback<ServiceResponse<ResponseBody>> callback) {
        mRestClientCore.getGZoneImage(uri, width, callback);
    }

    public String getGZoneImageUrl(String uri, Integer width) {
        return mRestClientCore.getGZoneImageUrl(uri, width);
    }

    public void setActionPerformed(int notificationId,
                                     ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.setActionPerformed(notificationId, serviceCallback);
    }

    public void bookServiceJob(int serviceJobId, int workshopId, String scheduledServiceDate,
                               String schedulingNotes, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.bookServiceJob(serviceJobId, workshopId, scheduledServiceDate, schedulingNotes,
                callback);
    }

    public void finishServiceJob(int serviceJobId,
                                 ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.finishServiceJob(serviceJobId, callback);
    }

    public void cancelServiceJobBooking(int serviceJobId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.cancelServiceJobBooking(serviceJobId, callback);
    }

    public void cancelUpcomingServiceJob(int serviceJobId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.cancelUpcomingServiceJob(serviceJobId, callback);
    }

    public void updateServiceJobActuals(int serviceJobId, String actualServiceDate,
                                        Integer actualServiceOdometerValue, Float actualSpentGross,
                                        ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.updateServiceJobActuals(serviceJobId, actualServiceDate,
                actualServiceOdometerValue, actualSpentGross, callback);
    }

    public void updateServiceJobRating(int serviceJobId,
                                       float rating,
                                       ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.updateServiceJobRating(serviceJobId, rating, callback);
    }

    public void updateVehicleDetails(VehicleDetails vehicleDetails,
                                     ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.updateVehicleDetails(vehicleDetails, callback);
    }

    public void pushNotificationConfig(String pushNotificationToken,
                                       ServiceCallback<ServiceResponse<Void>> callback) {
        String deviceId = getDeviceId();
        // The device ID sent with the push token is nullable and is passed on unchecked.
        mRestClientCore.pushNotificationConfig(deviceId, pushNotificationToken, callback);
    }

    public void changePassword(String oldPassword, String newPassword, String passwordConfirmation,
                               ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.changePassword(oldPassword, newPassword, passwordConfirmation, callback);
    }

    public void changePassword(String newPassword, ServiceCallback<ServiceResponse<Void>> callback) {
        // The old password is taken from the locally stored credentials. If none was stored, the
        // value passed on is whatever PreferencesHelper returns for it.
        String oldPassword = PreferencesHelper.getInstance().getPassword();
        changePassword(oldPassword, newPassword, newPassword, callback);
    }

    public void requestSharingCode(String userId,
                                   ServiceCallback<ServiceResponse<SharingCode>> callback) {
        // Shares requested here always expire 7 days after the moment of the call.
        DateTime endOfShare = DateTime.now().plusDays(7);
        mRestClientCore.requestSharingCode(userId, endOfShare, callback);
    }

    public void registerAccountUsingShareCode(String code, String username, String password,
                                              ServiceCallback<ServiceResponse<int[]>> callback) {
        RegisterWithShareCode body =
                new RegisterWithShareCode(code, username, password, true);
        mRestClientCore.registerAccountUsingShareCode(body, callback);
    }

    public void registerAccountUsingPolicyNumber(String username, String password,
                                                 String policyNumber, String serialNumber,
                                                 ServiceCallback<ServiceResponse<Integer>> callback) {
        RegisterWithPolicyNumber body =
                new RegisterWithPolicyNumber(username, password, policyNumber, serialNumber, true);
        mRestClientCore.registerAccountUsingPolicyNumber(body, callback);
    }

    public void linkWithShare(int userId, String shareCode,
                              ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.linkWithShare(userId, shareCode, callback);
    }

    public void revokeUserAccessToVehicle(int subscriptionId, String username,
                                          ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.revokeUserAccessToVehicle(subscriptionId, username, callback);
    }

    public void removeSubscriptionForUser(int subscriptionId,
                                          ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.removeSubscriptionForUser(subscriptionId, callback);
    }

    public void approveParticipation(int challengeId, int subscriptionId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.approveParticipation(challengeId, subscriptionId, callback);
    }

    public void cancelParticipation(int challengeId, int subscriptionId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.cancelParticipation(challengeId, subscriptionId, callback);
    }

    public void getBeacons(ServiceCallback<ServiceResponse<Object>> callback) {
        mRestClientCore.getBeacons(callback);
    }

    public void removeBeacon(String uuid, int major, int minor, final ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.removeBeacon(uuid, major, minor, serviceCallback);
    }

    public void updateBeaconBatteryStatus(String serializedDataList, ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        mRestClientCore.updateBeaconBatteryStatus(serializedDataList, serviceCallback);
    }

    public void sendBatchWithTripData(String serializedTrips, ServiceCallback<ServiceResponse<Object>> callback) {
        BasePortalApiClient.getInstance().sendBatchWithTripData(serializedTrips, callback);
    }

    public void getConfig(String url, int buildNumber, ServiceCallback<ServiceResponse<String>> callback) {
        mRestClientCore.getConfig(url, buildNumber, callback);
    }

    public void createUserPlace(UserPlace userPlace, ServiceCallback<ServiceResponse<UserPlace>> callback) {
        mRestClientCore.createUserPlace(userPlace, callback);
    }

    public void getUserPlaces(ServiceCallback<ServiceResponse<List<UserPlace>>> callback) {
        // Requires a selected vehicle ID that parses as a long; otherwise NumberFormatException is
        // thrown before the request.
        mRestClientCore.getUserPlaces(Long.parseLong(getSelectedVehicleId()), callback);
    }

    public void getManagedUserPlaces(ServiceCallback<ServiceResponse<List<UserPlace>>> callback) {
        // Passes null where getUserPlaces passes the selected vehicle ID, so this call does not
        // need a selected vehicle and cannot fail on parsing one.
        mRestClientCore.getUserPlaces(null, callback);
    }

    public void getUserPlace(long userPlaceId, ServiceCallback<ServiceResponse<UserPlace>> callback) {
        mRestClientCore.getUserPlace(userPlaceId, callback);
    }

    public void updateUserPlace(UserPlace userPlace, long placeId, ServiceCallback<ServiceResponse<UserPlace>> callback) {
        mRestClientCore.updateUserPlace(userPlace, placeId, callback);
    }

    public void deleteUserPlace(long placeId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.deleteUserPlace(placeId, callback);
    }

    public void createPlaceRule(PlaceRule placeRule, ServiceCallback<ServiceResponse<PlaceRule>> callback) {
        mRestClientCore.createPlaceRule(placeRule, callback);
    }

    public void getPlaceRules(ServiceCallback<ServiceResponse<List<PlaceRule>>> callback) {
        // Requires a parseable selected vehicle ID, unlike getManagedPlaceRules, which passes null
        // for both filters.
        mRestClientCore.getPlaceRules(null, Long.parseLong(getSelectedVehicleId()), callback);
    }

    public void getManagedPlaceRules(ServiceCallback<ServiceResponse<List<PlaceRule>>> callback) {
        mRestClientCore.getPlaceRules(null, null, callback);
    }

    public void getPlaceRule(long id, ServiceCallback<ServiceResponse<PlaceRule>> callback) {
        mRestClientCore.getPlaceRule(id, callback);
    }

    public void updatePlaceRule(PlaceRule placeRule, long ruleId, ServiceCallback<ServiceResponse<PlaceRule>> callback) {
        mRestClientCore.updatePlaceRule(placeRule, ruleId, callback);
    }

    public void deletePlaceRule(long ruleId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.deletePlaceRule(ruleId, callback);
    }

    public void getRuleActivations(long ruleId, ServiceCallback<ServiceResponse<List<RuleActivation>>> callback) {
        mRestClientCore.getRuleActivations(ruleId, callback);
    }

    public void activatePlaceRule(long ruleId, String pushNotificationToken, ServiceCallback<ServiceResponse<RuleActivation>> callback) {
        // The rule activation is tied to this device's ID and the given push token.
        mRestClientCore.activatePlaceRule(ruleId, getDeviceId(), pushNotificationToken, callback);
    }

    public void getRuleEffectiveStatus(long ruleId, ServiceCallback<ServiceResponse<RuleEffectiveStatus>> callback) {
        mRestClientCore.getRuleEffectiveStatus(ruleId, callback);
    }

    public void getAgreements(String type, ServiceCallback<ServiceResponse<Agreements>> callback) {
        // Reads the selected ID from PreferencesHelper. Long.parseLong throws
        // NumberFormatException if it is null or non-numeric.
        mRestClientCore.getAgreements(Long.parseLong(PreferencesHelper.getInstance().getSelectedVehicleId()), type, callback);
    }

    /**
     * Checks if avatar is already uploaded to server
     */
    public void checkAvatar(ServiceCallback<ServiceResponse<Boolean>> callback) {
        mRestClientCore.checkAvatar(callback);
    }

    /**
     * Uploads an avatar to the server.
     */
    public void uploadAvatar(File avatar, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.uploadAvatar(avatar, callback);
    }

    /**
     * Gets the user's avatar file from the server.
     */
    public void getAvatar(ServiceCallback<ServiceResponse<ResponseBody>> callback) {
        mRestClientCore.getAvatar(callback);
    }

    /**
     * Deletes the user's avatar on the server.
     */
    public void deleteAvatar(ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.deleteAvatar(callback);
    }

    /**
     * Sends the user's feedback about the app to Portal
     */
    public void sendAuthorizedUserFeedback(String subject,
                                           String body,
                                           String category,
                                           final ServiceCallback<ServiceResponse<Object>> callback) {
        // Authorized feedback carries the stored username and no sender address. The unauthorized
        // variant does the reverse.
        UserFeedback feedback = new UserFeedback(getUsername(), null, subject, body, category);
        mRestClientCore.sendUserFeedback(feedback, callback);
    }

    /**
     * Sends the user's feedback about the app to Portal
     */
    public void sendUnauthorizedUserFeedback(String senderAddress,
                                             String subject,
                                             String body,
                                             String category,
                                             final ServiceCallback<ServiceResponse<Object>> callback) {
        // With no logged-in identity, the username is sent as an empty string and the reply
        // address comes from the caller.
        UserFeedback feedback = new UserFeedback("", senderAddress, subject, body, category);
        mRestClientCore.sendUserFeedback(feedback, callback);
    }

    /**
     * Creates a BankID order.
     */
    public void createBankIdOrder(String personalNumber, ServiceCallback<ServiceResponse<BankIdOrder>> callback) {
        mRestClientCore.createBankIdOrder(personalNumber, callback);
    }

    /**
     * Checks the status of a BankID order.
     */
    public void checkBankIdOrder(String orderReference, ServiceCallback<ServiceResponse<BankIdOrder>> callback) {
        mRestClientCore.checkBankIdOrder(orderReference, callback);
    }

    /**
     * Cancels a BankID order.
     */
    public void cancelBankIdOrder(String orderReference, ServiceCallback<ServiceResponse<BankIdOrder>> callback) {
        mRestClientCore.cancelBankIdOrder(orderReference, callback);
    }

    /**
     * Gets a list of leasing services which are linked to the current restrata leasing
     */
    public void getRestrataLeasingServices(ServiceCallback<ServiceResponse<List<RestrataLeasingService>>> callback) {
        // The Restrata calls pass the selected vehicle ID as a nullable string without parsing it.
        mRestClientCore.getRestrataLeasingServices(getSelectedVehicleId(), callback);
    }

    /**
     * Gets next upcoming service info
     */
    public void getRestrataUpcomingService(ServiceCallback<ServiceResponse<RestrataLeasingService>> callback) {
        mRestClientCore.getRestrataUpcomingService(getSelectedVehicleId(), callback);
    }

    /**
     * Gets the current restrata finance
     */
    public void getRestrataFinance(ServiceCallback<ServiceResponse<RestrataFinance>> callback) {
        mRestClientCore.getRestrataFinance(getSelectedVehicleId(), callback);
    }

    /**
     * Gets the fuel configuration
     */
    public void getFuelConfiguration(ServiceCallback<ServiceResponse<FuelConfig>> callback) {
        // Every fuel call that uses the selected vehicle requires its ID to parse as a long. They
        // throw NumberFormatException otherwise.
        mRestClientCore.getFuelConfiguration(Long.parseLong(getSelectedVehicleId()), callback);
    }

    /**
     * Creates a fuel configuration
     */
    public void createFuelConfiguration(float amount, int odometer,
                                        ServiceCallback<ServiceResponse<FuelConfig>> callback) {
        mRestClientCore.createFuelConfiguration(Long.parseLong(getSelectedVehicleId()),
                amount, odometer, callback);
    }

    /**
     * Gets fuel entries between two dates
     */
    public void getFuelEntries(@Nullable DateTime from, @Nullable DateTime to,
                               ServiceCallback<ServiceResponse<List<FuelEntry>>> callback) {
        // from and to may be null. They are passed through to the core client unchanged.
        mRestClientCore.getFuelEntries(Long.parseLong(getSelectedVehicleId()), from, to, callback);
    }

    /**
     * Adds a fuel entry
     */
    public void addFuelEntry(int amount, float cost, int odometer, String currencyCode,
                             String gasStation, boolean isFull, DateTime occurredOn,
                             ServiceCallback<ServiceResponse<FuelEntry>> callback) {
        mRestClientCore.addFuelEntry(Long.parseLong(getSelectedVehicleId()), amount, cost, odometer,
                currencyCode, gasStation, isFull, occurredOn, callback);
    }

    /**
     * Updates a fuel entry
     */
    public void updateFuelEntry(FuelEntry fuelEntry,
                                ServiceCallback<ServiceResponse<FuelEntry>> callback) {
        mRestClientCore.updateFuelEntry(fuelEntry, callback);
    }

    /**
     * Deletes a fuel entry
     */
    public void deleteFuelEntry(long id,
                                ServiceCallback<ServiceResponse<FuelEntry>> callback) {
        mRestClientCore.deleteFuelEntry(id, callback);
    }

    /**
     * Gets fuel summaries between two days
     */
    public void getFuelSummaries(DateTime from, DateTime to,
                                 ServiceCallback<ServiceResponse<List<FuelSummary>>> callback) {
        mRestClientCore.getFuelSummaries(Long.parseLong(getSelectedVehicleId()), from, to, callback);
    }

    public void setIsBusinessTrip(Integer tripId,
                                  Boolean isBusinessTrip,
                                  final ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.setIsBusinessTrip(tripId, isBusinessTrip, callback);
    }

    public void getUserAccount(ServiceCallback<ServiceResponse<Account>> callback) {
        mRestClientCore.getUserAccount(callback);
    }

    public void getSentSessions(ServiceCallback<ServiceResponse<SentSessionsResult>> callback) {
        mRestClientCore.getSentSessions(callback);
    }

    public void storeUserAccountGroupId(int groupId) {
        PreferencesHelper.getInstance().storeUserAccountGroupId(groupId);
    }

    public void storeTokenRefreshDate(long refreshDate) {
        PreferencesHelper.getInstance().storeTokenRefreshDate(refreshDate);
    }

    public void createImageRecognitionSession(int accessGroupId, ServiceCallback<ServiceResponse<Session>> callback) {
        // The request body is a map with the single key "AccessGroupId".
        HashMap<String, Integer> body = new HashMap<>();
        body.put("AccessGroupId", accessGroupId);
        mRestClientCore.createImageRecognitionSession(body, callback);
    }

    public void startProcessingSessionImagesOnServer(String sessionId, ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.startProcessingSessionImagesOnServer(sessionId, callback);
    }

    public void linkAccessoryBeacon(final int vehicleId, final AccessoryBeacon accessoryBeacon, final ServiceCallback<ServiceResponse<Void>> callback) {
        mRestClientCore.linkAccessoryBeacon(vehicleId, accessoryBeacon, callback);
    }

    public void getAccessoryBeacon(final int vehicleId, final boolean saveResponseInCache, final boolean useOfflineCache, final ServiceCallback<ServiceResponse<AccessoryBeacon>> callback) {
        mRestClientCore.getAccessoryBeacon(vehicleId, saveResponseInCache, useOfflineCache, callback);
    }

    public void sendImageRecognitionPicture(String sessionId,
                                            String vehicleSide,
                                            String userSpecified,
                                            String vehicleSideConfidence,
                                            File file,
                                            ServiceCallback<ServiceResponse<Session>> callback) {
        // The descriptive fields travel as a map beside the file part, not inside the file body.
        HashMap<String, String> body = new HashMap<>();
        body.put("VehicleSide", vehicleSide);
        body.put("UserSpecified", userSpecified);
        body.put("VehicleSideConfidence", vehicleSideConfidence);

        MediaType fileMediaType = MediaType.parse("image/*");
        RequestBody fileBody = RequestBody.create(fileMediaType, file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        mRestClientCore.sendImageRecognitionPicture(sessionId, filePart, body, callback);
    }

    public void getSentSessionImages(String sessionId, final ServiceCallback<ServiceResponse<List<ServerSession>>> callback) {
        mRestClientCore.getSentSessionImages(sessionId, callback);
    }

    public void sendZipFileProactively(String url, File file, ServiceCallback<ServiceResponse<Void>> callback) {
        MediaType fileMediaType = MediaType.parse("multipart/form-data");
        RequestBody fileBody = RequestBody.create(fileMediaType, file);
        // The archive is sent under the form field name "userfile", unlike the image upload, which
        // uses "file".
        MultipartBody.Part part = MultipartBody.Part.createFormData("userfile", file.getName(), fileBody);
        mRestClientCore.sendZipFileProactively(url, part, callback);
    }

    public void downloadFirmwareFile(String hardware, String manufacturer, String version, final ServiceCallback<ServiceResponse<ResponseBody>> callback) {
        mRestClientCore.downloadFirmwareFile(hardware, manufacturer, version, callback);
    }

    public void firmwareUpdateAvailable(String hardware, String manufacturer, String version, final ServiceCallback<ServiceResponse<Firmware>> callback) {
        mRestClientCore.firmwareUpdateAvailable(hardware, manufacturer, version, callback);
    }

    public void updateBeaconFirmware(final int subscriptionId, final String serializedBatteryData, final ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        // A subscription id of 0 falls back to the selected vehicle
        int nullSafeSubscriptionId = (subscriptionId == 0) ? getSelectedInsuredVehicleLive().getValue().getPolicyVehicleUnitId() : subscriptionId;

        mRestClientCore.updateBeaconFirmware(nullSafeSubscriptionId, serializedBatteryData, serviceCallback);
    }

    /**
     * Request assistance for the specified vehicle with the specified data.
     * @param vehicleId id of the vehicle
     * @param body assistance request data
     * @param serviceCallback callback
     */
    public void requestAssistance(String vehicleId,
                                  RequestAssistanceBody body,
                                  final ServiceCallback<ServiceResponse<Void>> serviceCallback) {
        // The vehicle ID is taken as given; nothing here checks it against the selected vehicle.
        mRestClientCore.requestAssistance(vehicleId, body, serviceCallback);
    }

    /**
     * Using the currently selected vehicle data, requests assistance.
     * @param serviceCallback callback
     */
    public void requestAssistance(final ServiceCallback<ServiceResponse<AssistanceSession>> serviceCallback) {
        InsuredVehicle selectedVehicle = getSelectedVehicle();
        // With no selected vehicle only a log line is written and the callback is never invoked.
        if (selectedVehicle == null) {
            Timber.i("Cannot execute requestAssistance API call as get selectedVehicle is null!");
        } else {
            // Each of name, phone and plate stays null when the data behind it is missing. The
            // request is still sent with whatever values were found.
            PolicyCustomer policyCustomer = null;
            Vehicle vehicle = selectedVehicle.getVehicle();
            if (selectedVehicle.getPolicyCustomer() != null) {
                policyCustomer = selectedVehicle.getPolicyCustomer();
            }
            String firstName = null;
            String lastName = null;
            String phoneNumber = null;
            if (policyCustomer != null) {
                Contacts contact = selectedVehicle.getPolicyCustomer().getContacts();
                if (contact != null) {
                    firstName = contact.firstName;
                    lastName = contact.name;
                    // The mobile number is preferred; the landline is used only when the mobile
                    // number is null, and it may itself be null.
                    phoneNumber = contact.mobilePhone != null? contact.mobilePhone : contact.phone;
                }
            }
            String licensePlate = (vehicle != null)? vehicle.getLicensePlate() : null;

            mRestClientCore.requestAssistance(firstName, lastName, phoneNumber, licensePlate,
                serviceCallback);
        }
    }

    /**
     * Gets an assistance
     */
    public void getAssistance(String id,
                              final ServiceCallback<ServiceResponse<AssistanceSession>> serviceCallback) {
        mRestClientCore.getAssistance(id, serviceCallback);
    }

    /**
     * Completes an assistance
     */
    public void completeAssistance(String id,
                              final ServiceCallback<ServiceResponse<CompleteAssistanceResult>> serviceCallback) {
        mRestClientCore.completeAssistance(id, serviceCallback);
    }

    /**
     * @hide
     */
    @Nullable
    public String getDeviceId() {
        // The ID is derived from the context and the base client's app ID, and it may be null, as
        // the annotation says.
        return Utils.getDeviceId(getContext(), BasePortalApiClient.getInstance().getAppId());
    }

    /**
     * Authenticate a user against the code delivered by Macif
     *
     * @param code The orderCode to authenticate against
     *
     */
    public void authenticateMacif(final String code,
                              final String redirectUrl,
                              final ServiceCallback<ServiceResponse<AuthenticationResult>> serviceCallback) {
        mRestClientCore.authenticateMacif(code, redirectUrl, serviceCallback);
    }

    /**
     * Get results of user authentication
     *
     * @param data Data used to authenticate
     *
     */
    public void completeMacifAuthentication(final CompleteAuthenticationData data,
                                  final ServiceCallback<ServiceResponse<ExistingUser>> serviceCallback) {
        mRestClientCore.completeMacifAuthentication(data, serviceCallback);
    }
}
