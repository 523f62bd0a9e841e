/*
 * Turns the app's feature calls into requests against the portal's REST service and hands results
 * back through asynchronous callbacks. Most methods read the ids they need (usually the selected
 * vehicle from PreferencesHelper, sometimes the username held by BasePortalApiClient), build a
 * query map or request body, ask the Retrofit interface for a Call, and pass it to makeRequest.
 * makeRequest rebuilds each response with its error code mapped through ServiceError.create and
 * leaves execution, authentication refresh and error extraction to the shared BasePortalApiClient
 * singleton. Most methods forward the response unchanged through a raw-typed callback, so the
 * declared result type depends on the Call's type matching it. A few methods post-process the
 * response, chain a login after registration, or turn a raw body into text.
 */
package com.veldevan.portalapiclient;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.veldevan.common.models.AccessoryBeacon;
import com.veldevan.common.models.Firmware;
import com.veldevan.portalapiclient.gson.AccessoryBeaconTypeAdapter;
import com.veldevan.portalapiclient.models.AcceptedShare;
import com.veldevan.portalapiclient.models.Agreements;
import com.veldevan.portalapiclient.models.AnalyticsExpression;
import com.veldevan.portalapiclient.models.Badge;
import com.veldevan.portalapiclient.models.BankIdOrder;
import com.veldevan.portalapiclient.models.Cashback;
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
import com.veldevan.portalapiclient.models.RegisterWithInvitationResult;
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
import com.veldevan.portalapiclient.models.ServiceError;
import com.veldevan.portalapiclient.models.ServiceJob;
import com.veldevan.portalapiclient.models.SharingCode;
import com.veldevan.portalapiclient.models.TenantSetting;
import com.veldevan.portalapiclient.models.TrialStatus;
import com.veldevan.portalapiclient.models.UnitLocation;
import com.veldevan.portalapiclient.models.UserContactInformation;
import com.veldevan.portalapiclient.models.UserFeedback;
import com.veldevan.portalapiclient.models.VehicleUser;
import com.veldevan.portalapiclient.models.WorkshopQuote;
import com.veldevan.portalapiclient.models.europ_assistance.AssistanceRequestBody;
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
import com.veldevan.portalapiclient.models.macif.MacifCode;
import com.veldevan.portalapiclient.models.mzone.RequestAssistanceBody;
import com.veldevan.portalapiclient.models.poi.Geometry;
import com.veldevan.portalapiclient.models.poi.PlaceRule;
import com.veldevan.portalapiclient.models.poi.PoiGeometryTypeAdapter;
import com.veldevan.portalapiclient.models.poi.RuleActivation;
import com.veldevan.portalapiclient.models.poi.RuleEffectiveStatus;
import com.veldevan.portalapiclient.models.poi.UserPlace;
import com.veldevan.portalapiclient.models.post_body.BankIdAuthData;
import com.veldevan.portalapiclient.models.post_body.BookServiceJob;
import com.veldevan.portalapiclient.models.post_body.PasswordChange;
import com.veldevan.portalapiclient.models.post_body.PasswordResetWithCode;
import com.veldevan.portalapiclient.models.post_body.PushConfigBody;
import com.veldevan.portalapiclient.models.post_body.RegisterWithInvitationBody;
import com.veldevan.portalapiclient.models.post_body.RegistrationBody;
import com.veldevan.portalapiclient.models.post_body.RegistrationUser;
import com.veldevan.portalapiclient.models.post_body.RequestUnitBody;
import com.veldevan.portalapiclient.models.post_body.ServiceJobActuals;
import com.veldevan.portalapiclient.models.post_body.ServiceRating;
import com.veldevan.portalapiclient.models.post_body.SharingCodeLinkBody;
import com.veldevan.portalapiclient.models.post_body.SharingCodeRequestBody;
import com.veldevan.portalapiclient.models.post_body.User;
import com.veldevan.portalapiclient.models.post_body.VehicleDetails;
import com.veldevan.portalapiclient.models.restrata.RestrataFinance;
import com.veldevan.portalapiclient.models.restrata.RestrataLeasingService;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Call;

/**
 * The only state is the service proxy, so an instance keeps nothing between requests. Every
 * network method builds its Call from that proxy and sends it through the shared base client.
 */
class RestClientCore {

    /**
     * Used only for the log line written when a currency body cannot be read as text.
     */
    private static final String LOG_TAG = "RestClientCore";
    /**
     * The Retrofit proxy is built once in the constructor and never replaced. Every request method
     * creates its Call from it, so it must exist before any of them runs.
     */
    private PortalApiService mPortalApiService;

    /**
     * Builds the service eagerly, so construction needs a usable context and configuration. Both
     * are passed to the base client as they are.
     */
    RestClientCore(Context context, PortalClientConfiguration clientConfiguration) {
        mPortalApiService = initPortalApiService(context, clientConfiguration);
    }

    /**
     * Registers custom Gson adapters keyed by type, so Geometry values are handled by
     * PoiGeometryTypeAdapter and AccessoryBeacon values by AccessoryBeaconTypeAdapter. The
     * singleton base client then builds the Retrofit service for the PortalApiService interface
     * from these adapters, the context and the configuration.
     */
    private PortalApiService initPortalApiService(Context context,
                                                   PortalClientConfiguration clientConfiguration) {
        Map<Type, Object> typeAdapterMap = new HashMap<>();
        typeAdapterMap.put(Geometry.class, new PoiGeometryTypeAdapter());
        typeAdapterMap.put(AccessoryBeacon.class, new AccessoryBeaconTypeAdapter());
        return BasePortalApiClient.getInstance()
                .initPortalApiService(PortalApiService.class, context, clientConfiguration,
                        typeAdapterMap);
    }

    /**
     * Default overload: passes true for useToRefreshAuthentication. Most methods below use it;
     * those that pass false call the three-argument form directly.
     */
    private void makeRequest(Call call, ServiceCallback<ServiceResponse<?>> callback) {
        makeRequest(call, true, callback);
    }

    /**
     * Wraps the caller's callback so the response it receives has been rebuilt, then lets the base
     * client run the Call with the shared error extractor. Callers pass false for the flag on
     * registration, invitation lookup, tenant-setting lookup, unit and delivery requests,
     * reset-with-code and one assistance request. Every other method passes true, either
     * explicitly or through the short overload.
     */
    private void makeRequest(final Call call, final boolean useToRefreshAuthentication, final ServiceCallback<ServiceResponse<?>> callback) {
        ServiceCallback<ServiceResponse<?>> innerCallback = new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse<?> serviceResponse) {
                // A new response is built instead of forwarding the original so the error code
                // goes through ServiceError.create. The result, the from-cache flag and the error
                // message are copied unchanged.
                ServiceResponse<Object> response = new ServiceResponse<Object>(serviceResponse.getResult(), serviceResponse.isResponseFromCache(),
                        ServiceError.create(serviceResponse.getErrorCode()), serviceResponse.getErrorMessage());
                callback.onResult(response);
            }
        };
        // CommonServiceErrorExtractor.INSTANCE is the one extractor used for every call in this
        // class. The base client relies on it to get error details out of failed responses.
        BasePortalApiClient.getInstance().makeRequest(call, useToRefreshAuthentication,
                CommonServiceErrorExtractor.INSTANCE, innerCallback);
    }

    /**
     * Creates an account and, if that works, logs in with the same username and password. The
     * caller's callback is handed to standardAuth, so it receives the login's InsuredPerson result
     * and never the registration response.
     */
    void register(final User userCredentials, final ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Typed Object because only success or failure is checked; the registration body is never
        // read.
        Call<Object> registerCall = mPortalApiService.register(userCredentials);
        makeRequest(registerCall, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse<?> response) {
                // PARSE_ERROR counts as success: a registration whose body cannot be parsed still
                // goes on to login. Any later failure is then reported by the login itself.
                if (response.isSuccessful() || response.getErrorCode() == ServiceError.PARSE_ERROR) {
                    // A parse error is treated as a successful registration
                    BasePortalApiClient.getInstance().standardAuth(userCredentials.UserName, userCredentials.Password, callback);
                } else {
                    // Any other failure ends the flow without a login attempt. Only the error code
                    // reaches the caller; the message is dropped.
                    callback.onResult(new ServiceResponse<InsuredPerson>(response.getErrorCode(), null));
                }
            }
        });
    }

    /**
     * Same register-then-login flow as register. The login uses the body's DeviceId as username
     * and the separately supplied password argument.
     */
    void autoRegister(final RegistrationUser userCredentials, final String password, final ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        Call<Object> registerCall = mPortalApiService.autoRegister(userCredentials);
        makeRequest(registerCall, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse<?> response) {
                if (response.isSuccessful() || response.getErrorCode() == ServiceError.PARSE_ERROR) {
                    // A parse error is treated as a successful registration
                    BasePortalApiClient.getInstance().standardAuth(userCredentials.DeviceId, password, callback);
                } else {
                    // As in register, only the error code is passed on on failure, without the
                    // message.
                    callback.onResult(new ServiceResponse<InsuredPerson>(response.getErrorCode(), null));
                }
            }
        });
    }

    /**
     * Registers from an invitation, then logs in. Credentials returned by the server take
     * precedence over those in the request body.
     */
    void registerWithInvitation(RegisterWithInvitationBody body, final ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        Call<RegisterWithInvitationResult> registrationCall = mPortalApiService.registerWithInvitation(body);
        makeRequest(registrationCall, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse<?> response) {
                if (response.isSuccessful() || response.getErrorCode() == ServiceError.PARSE_ERROR) {
                    // A parse error is treated as a successful registration
                    RegisterWithInvitationResult registerWithInvitationResult = (RegisterWithInvitationResult) response.getResult();
                    // With a non-null result, its username and password are used. Otherwise the
                    // body's UserName and Password are used. Example: result null and
                    // body.UserName "u1" means login as "u1" with body.Password.
                    BasePortalApiClient.getInstance().standardAuth(registerWithInvitationResult != null ? registerWithInvitationResult.getUserName() : body.UserName, registerWithInvitationResult != null ? registerWithInvitationResult.getPassword() : body.Password, callback);
                } else {
                    // Unlike register and autoRegister, the server's error message is kept for the
                    // caller.
                    callback.onResult(new ServiceResponse<InsuredPerson>(response.getErrorCode(), response.getErrorMessage()));
                }
            }
        });
    }

    /**
     * A three-step chain. A verification request returns a secret, the secret is sent with the new
     * credentials as a registration invite, and on success the user is logged in. Each step starts
     * inside the previous step's callback, so steps never overlap and any failure stops the chain.
     */
    void heritageRegistration(final RegistrationBody body, final ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
        // Verification fields come from the registration body. The id number is sent under the key
        // PassportId, and all eight values are strings.
        Map<String, String> verifyData = new HashMap<>();
        verifyData.put("FirstName", body.getFirstName());
        verifyData.put("Surname", body.getSurname());
        verifyData.put("PassportId", body.getIdNumber());
        verifyData.put("Email", body.getEmail());
        verifyData.put("Phone", body.getPhone());
        verifyData.put("County", body.getCounty());
        verifyData.put("Broker", body.getBroker());
        verifyData.put("DeviceId", body.getDeviceId());

        // The response is typed String and later holds the secret for the invite step.
        Call<String> verifyTbybCall = mPortalApiService.verifyTbyb(verifyData);
        makeRequest(verifyTbybCall, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse<?> response) {
                // Continues only when a result exists. A PARSE_ERROR still counts, but only if a
                // body was recovered to use as the secret.
                if ((response.isSuccessful() || response.getErrorCode() == ServiceError.PARSE_ERROR) && response.getResult() != null) {
                    // A parse error that still yields a result is treated as a successful verification
                    String secret = ((String) response.getResult()).replace("\"", "");
                    Map<String, String> fields = new HashMap<>();
                    fields.put("UserName", body.getUsername());
                    fields.put("Password", body.getPassword());
                    // The same password fills both Password and ConfirmPassword, so the two always
                    // match.
                    fields.put("ConfirmPassword", body.getPassword());
                    fields.put("Secret1", secret);
                    // Four-digit year, two-digit month and two-digit day separated by dots, taken
                    // from the device's current local date.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    // Agreements is a JSON object turned into a string and stored as one map
                    // value, shaped like {"PolicyTermsAndConditions":"<date>"}. The acceptance
                    // date is therefore the moment the request is built.
                    JsonObject agreement = new JsonObject();
                    agreement.addProperty("PolicyTermsAndConditions", simpleDateFormat.format(new Date()));
                    fields.put("Agreements", agreement.toString());

                    // The invite request returns no body (Void); only its success or error code
                    // matters.
                    Call<Void> registrationInvites = mPortalApiService.registrationInvites(fields);
                    makeRequest(registrationInvites, false, new ServiceCallback<ServiceResponse<?>>() {
                        @Override
                        public void onResult(ServiceResponse<?> response) {
                            // A PARSE_ERROR is accepted here as well, and then the login with the
                            // body's username and password decides the final result.
                            if (response.isSuccessful() || response.getErrorCode() == ServiceError.PARSE_ERROR) {
                                // A parse error is treated as a successful registration
                                BasePortalApiClient.getInstance().standardAuth(body.getUsername(), body.getPassword(), callback);
                            } else {
                                // A failure in the invite step keeps both the server's error code
                                // and message, and no login is attempted.
                                callback.onResult(new ServiceResponse<InsuredPerson>(response.getErrorCode(), response.getErrorMessage()));
                            }
                        }
                    });
                } else {
                    // Covers a failed verification and a verification with no result. When the
                    // response has no error code, PARSE_ERROR is used instead, so the caller
                    // always gets a code on this path.
                    callback.onResult(new ServiceResponse<InsuredPerson>(response.getErrorCode() != null ? response.getErrorCode() : ServiceError.PARSE_ERROR, response.getErrorMessage()));
                }
            }
        });
    }

    /**
     * forceRefresh is sent as two opposite flags, so exactly one is true: with forceRefresh false
     * the first argument is true and the second false.
     */
    void getTrialStatus(String shareCode, boolean forceRefresh,
                        final ServiceCallback<ServiceResponse<?>> callback) {
        Call<TrialStatus> getTrialStatus = mPortalApiService.getTrialStatus(shareCode,
                !forceRefresh, forceRefresh);
        makeRequest(getTrialStatus, true, callback);
    }

    /**
     * Sends contact details for one share and donor with the refresh flag off. The caller's
     * callback goes straight to makeRequest without an extra wrapper.
     */
    void updateUserContactInformation(long shareId, long shareDonorId,
                                      UserContactInformation userContactInformation, final ServiceCallback<ServiceResponse<?>> callback) {
        Call<Void> updateUserContactInformation = mPortalApiService.updateUserContactInformation(
                shareId, shareDonorId, userContactInformation);
        makeRequest(updateUserContactInformation, false, callback);
    }

    /**
     * The callback may be null here. The wrapper checks before forwarding, so the request can be
     * sent without listening for the result.
     */
    void requestUnit(long shareId, RequestUnitBody body,
                     final ServiceCallback<ServiceResponse<RequestUnitResult>> callback) {
        Call<RequestUnitResult> requestUnit = mPortalApiService.requestUnit(shareId, body);
        makeRequest(requestUnit, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /**
     * Queries the selected vehicle's record in OData form, asking for JSON and expanding the
     * policy's DeliveryPerson.
     */
    void getDeliveryAddress(final ServiceCallback<ServiceResponse<ODataResponse<PolicyVehicleUnits>>> callback) {
        // Spaces in the filter are written as plus signs, giving "Id+eq+42" for vehicle id 42. The
        // id is read from preferences when the call is made.
        String filter = "Id+eq+" + PreferencesHelper.getInstance().getSelectedVehicleId();
        Call<ODataResponse<PolicyVehicleUnits>> delivery = mPortalApiService.getDeliveryAddress("Policy($expand=DeliveryPerson)", "json", filter);
        makeRequest(delivery, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /**
     * Same shape as requestUnit: same body type and a callback that may be null. The server
     * returns no body.
     */
    void returnUnit(long shareId, RequestUnitBody body, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> returnUnit = mPortalApiService.returnUnit(shareId, body);
        makeRequest(returnUnit, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                if (callback != null) {
                    callback.onResult(response);
                }
            }
        });
    }

    /**
     * Looks up an invitation by its secret with the refresh flag off and forwards the response
     * unchanged.
     */
    void getRegistrationInvite(String secret,
                               final ServiceCallback<ServiceResponse<RegistrationInvite>> callback) {
        Call<RegistrationInvite> registrationInviteCall = mPortalApiService.getRegistrationInvite(secret);
        makeRequest(registrationInviteCall, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Overload that sends a username along with the secret.
     */
    void getRegistrationInvite(String secret, String userName,
                               final ServiceCallback<ServiceResponse<RegistrationInvite>> callback) {
        Call<RegistrationInvite> registrationInviteCall = mPortalApiService.getRegistrationInvite(secret, userName);
        makeRequest(registrationInviteCall, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The setting name becomes a one-entry map under the key name, which the service receives as
     * its lookup criteria.
     */
    void getTenantSetting(String settingName,
                          final ServiceCallback<ServiceResponse<TenantSetting>> callback) {
        Map<String, String> criteria = new HashMap<>();
        criteria.put("name", settingName);
        Call<TenantSetting> getTenantSettingCall = mPortalApiService.getTenantSetting(criteria);
        makeRequest(getTenantSettingCall, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Builds the query part of a settings URL. An empty list gives "" with no question mark;
     * ["a","b"] gives "?settingNames=a&settingNames=b". Names are added as given without encoding,
     * so they must already be safe to place in a URL.
     */
    private String buildSettingNamesString(List<String> settingNames) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!settingNames.isEmpty()) {
            stringBuilder.append('?');
            for (int i = 0; i < settingNames.size(); i++) {
                String name = settingNames.get(i);
                stringBuilder.append("settingNames=").append(name);
                // The separator goes only between entries, so the last name has no trailing
                // ampersand.
                if (i < settingNames.size() - 1) {
                    stringBuilder.append('&');
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Fetches several settings at once as a name-to-value map. The relative path and its query
     * string are built here and passed to the service whole.
     */
    void getTenantSettingValues(List<String> settingNames,
                                ServiceCallback<ServiceResponse<Map<String, String>>> callback) {
        String nameQueryParams = buildSettingNamesString(settingNames);
        // With an empty list the request targets v1/api/Settings with no query at all.
        String url = "v1/api/Settings" + nameQueryParams;
        Call<Map<String, String>> getTenantSettingsCall = mPortalApiService.getTenantSettingValues(url);
        makeRequest(getTenantSettingsCall, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Same request as getTenantSettingValues, but the body comes back as one raw string and the
     * caller does the parsing.
     */
    void getTenantSettingValuesAsString(List<String> settingNames,
                                        ServiceCallback<ServiceResponse<String>> callback) {
        String nameQueryParams = buildSettingNamesString(settingNames);
        String url = "v1/api/Settings" + nameQueryParams;
        Call<String> getTenantSettingsCall = mPortalApiService.getTenantSettingValuesAsString(url);
        makeRequest(getTenantSettingsCall, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Statistics for an explicitly given policy vehicle unit id instead of the preference
     * selection. The builder puts that id, the client's clock and the span into one query map.
     */
    void getDashboardStats(String pvu, DateTime clientDateTimeNow, DateRangeSpan dateRangeSpan,
                           final ServiceCallback<ServiceResponse<DashboardStatistics>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .policyVehicleUnitId(pvu)
                .clientDateTime(clientDateTimeNow)
                .span(dateRangeSpan);
        Call<DashboardStatistics> getDashboardStatsCall = mPortalApiService.getDashboardStats(paramsBuilder.build());
        makeRequest(getDashboardStatsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Loyalty points for the vehicle selected in preferences at the moment of the call.
     */
    void getHeritageLoyaltyPoints(final ServiceCallback<ServiceResponse<HeritageLoyalty>> callback) {
        Call<HeritageLoyalty> getHeritageLoyaltyPointsCall = mPortalApiService.getHeritageLoyaltyPoints(PreferencesHelper.getInstance().getSelectedVehicleId());
        makeRequest(getHeritageLoyaltyPointsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Both the selected vehicle id and the user id are read from preferences, so both should be
     * set before calling.
     */
    void getVehicleDetails(final ServiceCallback<ServiceResponse<VehicleDetails>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .policyVehicleUnitId(PreferencesHelper.getInstance().getSelectedVehicleId())
                .userId(PreferencesHelper.getInstance().getUserId());
        Call<VehicleDetails> getVehicleDetailsCall = mPortalApiService.getVehicleDetails(paramsBuilder.build());
        makeRequest(getVehicleDetailsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getOdometer(final ServiceCallback<ServiceResponse<Odometer>> callback) {
        Call<Odometer> getOdometerCall = mPortalApiService.getOdometer(PreferencesHelper.getInstance().getSelectedVehicleId());
        makeRequest(getOdometerCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Events for the selected vehicle between start and end, both added to the query map by the
     * builder.
     */
    void getEvents(DateTime start, DateTime end, final ServiceCallback<ServiceResponse<EntityList<Event>>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .pvu(PreferencesHelper.getInstance().getSelectedVehicleId())
                .dateRange(start, end);
        Call<EntityList<Event>> getEventsCall = mPortalApiService.getEvents(paramsBuilder.build());
        makeRequest(getEventsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Driving summary for the selected vehicle. Span, client time and a sort-key date range go
     * into the query map, while the caching flags are separate service arguments.
     */
    void getDrivingSummary(DateRangeSpan dateRangeSpan, DateTime clientDateTime, DateTime sortDateRangeStart,
                           DateTime sortDateRangeEnd, boolean saveResponseInCache, boolean useOfflineCache,
                           final ServiceCallback<ServiceResponse<DrivingSummary>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .pvu(PreferencesHelper.getInstance().getSelectedVehicleId())
                .span(dateRangeSpan)
                .clientDateTime(clientDateTime)
                .sortKeyDateRange(sortDateRangeStart, sortDateRangeEnd);
        // Private trips are always requested; callers cannot turn this off.
        boolean savePrivateTrips = true;
        Call<DrivingSummary> getDrivingSummaryCall = mPortalApiService.getDrivingSummary(
                paramsBuilder.build(), savePrivateTrips, saveResponseInCache, useOfflineCache);
        makeRequest(getDrivingSummaryCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getCashback(boolean saveResponseInCache, boolean useOfflineCache, final ServiceCallback<ServiceResponse<List<Cashback>>> callback) {
        String vehicleId = PreferencesHelper.getInstance().getSelectedVehicleId();
        // Current time with a numeric zone offset from the Z pattern, such as a value ending in
        // +0100, sent as the reference time.
        String dateTime = DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ssZ");
        // saveResponseInCache fills two separate service parameters, so those two always carry the
        // same value.
        Call<List<Cashback>> getCashbackCall = mPortalApiService.getCashback(vehicleId, dateTime, saveResponseInCache, saveResponseInCache, useOfflineCache);
        makeRequest(getCashbackCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Custom-span overload: the sort-key start and end set the window, and the builder takes the
     * client time as now.
     */
    void getScoreList(ScoreInterval scoreInterval, DateTime sortDateRangeStart, DateTime sortDateRangeEnd, boolean includeAvg,
                      boolean saveResponseInCache, boolean useOfflineCache,
                      final ServiceCallback<ServiceResponse<ScoreList<ScoreListItem>>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .pvu(PreferencesHelper.getInstance().getSelectedVehicleId())
                .span(DateRangeSpan.Custom)
                .interval(scoreInterval)
                .includeAvg(includeAvg)
                .clientDateTimeNow()
                .sortKeyDateRange(sortDateRangeStart, sortDateRangeEnd);
        // As in getCashback, saveResponseInCache is passed twice.
        Call<ScoreList<ScoreListItem>> getScoreListCall = mPortalApiService.getScoreList(paramsBuilder.build(),
                saveResponseInCache, saveResponseInCache, useOfflineCache);
        makeRequest(getScoreListCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Named-span overload: the window comes from dateRangeSpan and the supplied client time, with
     * no sort-key range.
     */
    void getScoreList(DateRangeSpan dateRangeSpan, ScoreInterval scoreInterval, DateTime clientDateTime, boolean includeAvg,
                      boolean saveResponseInCache, boolean useOfflineCache,
                      final ServiceCallback<ServiceResponse<ScoreList<ScoreListItem>>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .pvu(PreferencesHelper.getInstance().getSelectedVehicleId())
                .span(dateRangeSpan)
                .interval(scoreInterval)
                .includeAvg(includeAvg)
                .clientDateTime(clientDateTime);
        Call<ScoreList<ScoreListItem>> getScoreListCall = mPortalApiService.getScoreList(paramsBuilder.build(),
                saveResponseInCache, saveResponseInCache, useOfflineCache);
        makeRequest(getScoreListCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Feedback for the selected vehicle, always stamped with the current client time.
     */
    void getFeedback(DateRangeSpan dateRangeSpan, DateTime sortDateRangeStart, DateTime sortDateRangeEnd,
                     boolean saveResponseInCache, boolean useOfflineCache,
                     final ServiceCallback<ServiceResponse<ResultList<DrivingFeedback>>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .pvu(PreferencesHelper.getInstance().getSelectedVehicleId())
                .clientDateTimeNow()
                .span(dateRangeSpan);
        // The sort-key range is sent only for a Custom span. For any other span, the start and end
        // arguments are ignored and may be null.
        if (dateRangeSpan == DateRangeSpan.Custom) {
            paramsBuilder.sortKeyDateRange(sortDateRangeStart, sortDateRangeEnd);
        }
        // Source data is always requested with the feedback.
        boolean includeSource = true;
        Call<ResultList<DrivingFeedback>> getFeedback = mPortalApiService.getFeedback(paramsBuilder.build(),
                includeSource, saveResponseInCache, useOfflineCache);
        makeRequest(getFeedback, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Analytics expressions in the from–to window. The selected vehicle id goes in as the
     * subscription parameter, not as pvu, and the include flag is always true.
     */
    void getExpressions(DateTime from, DateTime to, boolean saveResponseInCache, boolean useOfflineCache,
                        final ServiceCallback<ServiceResponse<ResultList<AnalyticsExpression>>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .subscription(PreferencesHelper.getInstance().getSelectedVehicleId())
                .sortKeyDateRange(from, to);
        boolean include = true;
        Call<ResultList<AnalyticsExpression>> getExpressions = mPortalApiService.getExpressions(paramsBuilder.build(),
                include, saveResponseInCache, useOfflineCache);
        makeRequest(getExpressions, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * This overload reads the selected vehicle from preferences; the next one takes the id as an
     * argument.
     */
    void getLastKnownPosition(final ServiceCallback<ServiceResponse<UnitLocation>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .pvu(PreferencesHelper.getInstance().getSelectedVehicleId());
        Call<UnitLocation> getLastKnownPosition = mPortalApiService.getLastKnownPosition(paramsBuilder.build());
        makeRequest(getLastKnownPosition, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getLastKnownPosition(String pvu,
                              final ServiceCallback<ServiceResponse<UnitLocation>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .pvu(pvu);
        Call<UnitLocation> getLastKnownPosition = mPortalApiService.getLastKnownPosition(paramsBuilder.build());
        makeRequest(getLastKnownPosition, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The three notification lists below (latest, active, important) take no arguments; the server
     * decides what each one contains.
     */
    void getNotifications(final ServiceCallback<ServiceResponse<List<Notification>>> callback) {
        Call<List<Notification>> getNotifications = mPortalApiService.getLastNotifications();
        makeRequest(getNotifications, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getActiveNotifications(final ServiceCallback<ServiceResponse<List<Notification>>> callback) {
        Call<List<Notification>> getActiveNotifications = mPortalApiService.getActiveNotifications();
        makeRequest(getActiveNotifications, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getImportantNotifications(final ServiceCallback<ServiceResponse<List<Notification>>> callback) {
        Call<List<Notification>> getImportantNotificationsCall = mPortalApiService.getImportantNotifications();
        makeRequest(getImportantNotificationsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * OData filter written with real spaces, such as "PolicyVehicleUnitId eq 42 and Active eq
     * true", with the newest entries first by DateCreated. getDeliveryAddress writes its spaces as
     * plus signs instead.
     */
    void getDtcHistoryData(final ServiceCallback<ServiceResponse<DtcResponse>> callback) {
        String filter = "PolicyVehicleUnitId eq " + PreferencesHelper.getInstance().getSelectedVehicleId() + " and Active eq true";
        Call<DtcResponse> getDtcHistoryCall = mPortalApiService.getDtcHistoryData(filter, "DateCreated desc");
        makeRequest(getDtcHistoryCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The enum constant's name() is sent, so renaming a Status constant changes the value the
     * server receives.
     */
    void getServiceJobsByStatus(ServiceJob.Status serviceJobStatus,
                                final ServiceCallback<ServiceResponse<List<ServiceJob>>> callback) {
        Call<List<ServiceJob>> getServiceJobsCall = mPortalApiService.getServiceJobsByStatus(serviceJobStatus.name());
        makeRequest(getServiceJobsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Jobs for the user, with no vehicle id; the next method narrows to the selected vehicle.
     */
    void getUpcomingServiceJobsForUser(final ServiceCallback<ServiceResponse<List<ServiceJob>>> callback) {
        Call<List<ServiceJob>> getServiceJobsCall = mPortalApiService.getUpcomingServiceJobsForUser();
        makeRequest(getServiceJobsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getUpcomingServiceJobsForVehicle(final ServiceCallback<ServiceResponse<List<ServiceJob>>> callback) {
        Call<List<ServiceJob>> getServiceJobsCall = mPortalApiService.getUpcomingServiceJobsForVehicle(
                PreferencesHelper.getInstance().getSelectedVehicleId());
        makeRequest(getServiceJobsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getServiceJob(int serviceJobId, final ServiceCallback<ServiceResponse<ServiceJob>> callback) {
        Call<ServiceJob> getServiceJobCall = mPortalApiService.getServiceJob(serviceJobId);
        makeRequest(getServiceJobCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Workshop quotes for a job; the builder adds the latitude and longitude to the query map.
     */
    void getQuotes(int serviceJobId, double ltd, double lng, final ServiceCallback<ServiceResponse<List<WorkshopQuote>>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .latLong(ltd, lng);
        Call<List<WorkshopQuote>> getQuotesCall = mPortalApiService.getQuotes(serviceJobId, paramsBuilder.build());
        makeRequest(getQuotesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Both the job id and the workshop id go into the query map instead of separate arguments.
     */
    void getQuote(int serviceJobId, int workshopId, final ServiceCallback<ServiceResponse<QuoteDetails>> callback) {
        QueryParamsBuilder paramsBuilder = new QueryParamsBuilder()
                .serviceJobId(serviceJobId)
                .workshopId(workshopId);
        Call<QuoteDetails> getQuoteCall = mPortalApiService.getQuote(paramsBuilder.build());
        makeRequest(getQuoteCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The boxed trip id and flag are passed to the service as given.
     */
    void setIsBusinessTrip(Integer tripId, Boolean isBusinessTripValue, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> setBusinessTripCall = mPortalApiService.setTripIsBusiness(tripId, isBusinessTripValue);
        makeRequest(setBusinessTripCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Builds OData options for push notification history: newest first, at most 50 rows, JSON
     * format, and a total count. Optional filter clauses are joined with +and+, and $filter is set
     * only if at least one clause was added.
     */
    void getPushNotifications(int limit, List<Integer> types, int timespanInDays,
                              final ServiceCallback<ServiceResponse<ODataResponse<NotificationDetails>>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("$format", "json");
        params.put("$top", "50");
        params.put("$orderby", "DateCreated+desc");

        StringBuilder filter = new StringBuilder();
        if (timespanInDays > 0) {
            try {
                // The lower bound is now minus timespanInDays. The timestamp is URL-encoded as
                // UTF-8 before it is appended, while the operators around it already use plus
                // signs for spaces. UTF-8 is always supported, so the catch is not expected to
                // run.
                filter.append("DateCreated+gt+" + URLEncoder.encode(DateTime.now().minusDays(timespanInDays).toString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (limit > 0) {
            // The joiner is added only after an earlier clause, so the filter never starts with
            // +and+.
            if (filter.length() > 0) {
                filter.append("+and+");
            }
            filter.append("PolicyId+eq+" + limit);
        }

        // A null list and an empty list both skip the type group.
        if (types != null && types.size() > 0) {
            if (filter.length() > 0) {
                // The type group is put in parentheses so its or-terms do not mix with the
                // and-clauses before it.
                filter.append("+and+(");
            } else {
                filter.append("(");
            }
            for (Integer type : types) {
                // Each type becomes an enum-literal comparison followed by +or+. For types [1,2]
                // the group reads
                // (NotificationType+eq+Blackjack.Shared.Classifiers.NotificationType'1'+or+NotificationType+eq+Blackjack.Shared.Classifiers.NotificationType'2').
                filter.append("NotificationType+eq+Blackjack.Shared.Classifiers.NotificationType'" + type + "'+or+");
            }
            // Removes the last +or+ left by the loop and closes the group. The list is non-empty
            // here, so lastIndexOf always finds one.
            filter.delete(filter.lastIndexOf("+or+"), filter.length()).append(')');
        }

        // When no clause was built, $filter is left out entirely instead of being sent empty.
        if (filter.length() > 0) {
            params.put("$filter", filter.toString());
        }
        params.put("$count", "true");

        Call<ODataResponse<NotificationDetails>> getNotificationDetailsCall = mPortalApiService.getPushNotifications(params);
        makeRequest(getNotificationDetailsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getPushNotificationDetails(int pushNotificationId, final ServiceCallback<ServiceResponse<NotificationDetails>> callback) {
        Call<NotificationDetails> getDetailsCall = mPortalApiService.getPushNotificationDetails(pushNotificationId);
        makeRequest(getDetailsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Starts a password reset for userName with the default refresh flag, unlike
     * resetPasswordWithCode, which turns it off.
     */
    void resetPassword(String userName, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> resetPasswordCall = mPortalApiService.resetPassword(userName);
        makeRequest(resetPasswordCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Finishes a reset using a code, with the refresh flag off.
     */
    void resetPasswordWithCode(PasswordResetWithCode passwordResetWithCode, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> resetPasswordWithCodeCall = mPortalApiService.resetPasswordWithCode(passwordResetWithCode);
        makeRequest(resetPasswordWithCodeCall, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getVehicleUsers(int pvu, final ServiceCallback<ServiceResponse<List<VehicleUser>>> callback) {
        Call<List<VehicleUser>> getVehicleUsersCall = mPortalApiService.getVehicleUsers(pvu);
        makeRequest(getVehicleUsersCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Accepted shares in OData form; the fixed string Subscriptions is the one argument passed to
     * the service.
     */
    void getAcceptedSharesForCurrentUser(final ServiceCallback<ServiceResponse<ODataResponse<AcceptedShare>>> callback) {
        Call<ODataResponse<AcceptedShare>> getAcceptedSharesCall = mPortalApiService.getAcceptedSharesForCurrentUser("Subscriptions");
        makeRequest(getAcceptedSharesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getActiveAcceptedShares(final ServiceCallback<ServiceResponse<List<AcceptedShare>>> callback) {
        Call<List<AcceptedShare>> getAcceptedSharesCall = mPortalApiService.getActiveAcceptedShares();
        makeRequest(getAcceptedSharesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * keepExisting is always true. The two cache flags are opposites, so exactly one is true:
     * saveResponseInCache true gives false then true.
     */
    void getBadges(boolean saveResponseInCache, final ServiceCallback<ServiceResponse<List<Badge>>> callback) {
        String vehicleId = PreferencesHelper.getInstance().getSelectedVehicleId();
        boolean keepExisting = true;
        Call<List<Badge>> getBadgesCall = mPortalApiService.getBadges(vehicleId, keepExisting,
                !saveResponseInCache, saveResponseInCache);
        makeRequest(getBadgesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Same flag pattern as getBadges, with a fixed true first argument and no vehicle id.
     */
    void getAllBadges(boolean saveResponseInCache, final ServiceCallback<ServiceResponse<List<Rule>>> callback) {
        boolean saveResponse = true;
        Call<List<Rule>> getAllBadgesCall = mPortalApiService.getAllBadges(saveResponse,
                !saveResponseInCache, saveResponseInCache);
        makeRequest(getAllBadgesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The body is requested raw and turned into text here, so the caller gets a String instead of
     * a parsed value.
     */
    void getCurrencyAmount(int subscriptionId, final ServiceCallback<ServiceResponse<String>> callback) {
        Call<ResponseBody> getCurrencyAmountCall = mPortalApiService.getCurrencyAmount(subscriptionId);
        makeRequest(getCurrencyAmountCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse<?> response) {
                if (response.isSuccessful()) {
                    String result = null;
                    try {
                        // The cast relies on the Call being typed ResponseBody. OkHttp's string()
                        // reads the whole body and closes it, so it can be read only once.
                        ResponseBody body = (ResponseBody) response.getResult();
                        result = body.string();
                    } catch (IOException e) {
                        // If reading fails, the error is logged and the response is still reported
                        // with a null result and the original error fields, so a success can
                        // arrive without any text.
                        Log.e(LOG_TAG, "Failed to get String from ResponseBody", e);
                    }
                    callback.onResult(new ServiceResponse<>(result, response.isResponseFromCache(),
                            response.getErrorCode(), response.getErrorMessage()));
                } else {
                    // On failure only the code and message are passed on, with no result.
                    callback.onResult(new ServiceResponse<String>(response.getErrorCode(),
                            response.getErrorMessage()));
                }
            }
        });
    }

    void getSubscriptionChallenges(int subscriptionId, final ServiceCallback<ServiceResponse<List<Challenge>>> callback) {
        Call<List<Challenge>> getSubscriptionChallenges = mPortalApiService.getSubscriptionChallenges(subscriptionId, 0);
        makeRequest(getSubscriptionChallenges, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Experience and the player, level, game and round lookups below all forward unchanged. All
     * except the level list are keyed by subscription id.
     */
    void getExperience(int subscriptionId, final ServiceCallback<ServiceResponse<Experience>> callback) {
        Call<Experience> getExperienceCall = mPortalApiService.getExperience(subscriptionId);
        makeRequest(getExperienceCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getGZonePlayer(int subscriptionId, final ServiceCallback<ServiceResponse<GZonePlayer>> callback) {
        Call<GZonePlayer> getGZonePlayerCall = mPortalApiService.getGZonePlayer(subscriptionId);
        makeRequest(getGZonePlayerCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getGZoneExperienceLevels(final ServiceCallback<ServiceResponse<List<GZoneExperienceLevel>>> callback) {
        Call<List<GZoneExperienceLevel>> getGZoneExperienceLevelsCall = mPortalApiService.getGZoneExperienceLevels();
        makeRequest(getGZoneExperienceLevelsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getGZoneGames(int subscriptionId, final ServiceCallback<ServiceResponse<List<GZoneGame>>> callback) {
        Call<List<GZoneGame>> getGZoneGamesCall = mPortalApiService.getGZoneGames(subscriptionId);
        makeRequest(getGZoneGamesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getGZoneRounds(int subscriptionId, final ServiceCallback<ServiceResponse<List<GZoneRound>>> callback) {
        Call<List<GZoneRound>> getGZoneRoundsCall = mPortalApiService.getGZoneRounds(subscriptionId);
        makeRequest(getGZoneRoundsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The image comes back as a raw ResponseBody; the caller reads it and closes it.
     */
    void getGZoneImage(String imageName, Integer thumbnailWidth, final ServiceCallback<ServiceResponse<ResponseBody>> callback) {
        Call<ResponseBody> getImage = mPortalApiService.getGZoneImage(imageName, thumbnailWidth);
        makeRequest(getImage, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Builds a Call only to read its request URL and never runs it, so no network request is made
     * and no callback is involved. Retrofit's request() builds the full URL, base address and
     * query included, from the same arguments getGZoneImage would send.
     */
    String getGZoneImageUrl(String imageName, Integer thumbnailWidth) {
        return mPortalApiService.getGZoneImage(imageName, thumbnailWidth).request().url().toString();
    }

    /**
     * Marks the action for notificationId as done; the server returns no body.
     */
    void setActionPerformed(int notificationId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> setActionPerformedCall = mPortalApiService.setActionPerformed(notificationId);
        makeRequest(setActionPerformedCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Copies the arguments into the booking body. bookingDate is passed as a plain string, so its
     * format is up to the caller.
     */
    void bookServiceJob(int serviceJobId, int workshopId, String bookingDate, String notes,
                        final ServiceCallback<ServiceResponse<Void>> callback) {
        BookServiceJob serviceJob = new BookServiceJob();
        serviceJob.Id = serviceJobId;
        serviceJob.WorkshopId = workshopId;
        serviceJob.BookedDate = bookingDate;
        serviceJob.Notes = notes;
        Call<Void> bookServiceJobCall = mPortalApiService.bookServiceJob(serviceJob);
        makeRequest(bookServiceJobCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Finishing a job and both kinds of cancellation below address the job by its id alone.
     */
    void finishServiceJob(int serviceJobId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> finishServiceJobCall = mPortalApiService.finishServiceJob(serviceJobId);
        makeRequest(finishServiceJobCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void cancelServiceJobBooking(int serviceJobId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> cancelServiceJobBookingCall = mPortalApiService.cancelServiceJobBooking(serviceJobId);
        makeRequest(cancelServiceJobBookingCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void cancelUpcomingServiceJob(int serviceJobId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> cancelUpcomingServiceJobCall = mPortalApiService.cancelUpcomingServiceJob(serviceJobId);
        makeRequest(cancelUpcomingServiceJobCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Copies the arguments into the body. The boxed ActualOdometer and Price may be null.
     */
    void updateServiceJobActuals(int Id, String ActualDate, Integer ActualOdometer, Float Price,
                                 final ServiceCallback<ServiceResponse<Void>> callback) {
        ServiceJobActuals body = new ServiceJobActuals();
        body.Id = Id;
        body.ActualDate = ActualDate;
        body.ActualOdometer = ActualOdometer;
        body.Price = Price;
        Call<Void> updateServiceJobActualsCall = mPortalApiService.updateServiceJobActuals(body);
        makeRequest(updateServiceJobActualsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The float rating is narrowed with a byte cast, which drops the fraction: 4.7 becomes 4.
     */
    void updateServiceJobRating(int id, float rating,
                                final ServiceCallback<ServiceResponse<Void>> callback) {
        ServiceRating req = new ServiceRating();
        req.setRating((byte) rating);
        // The rating time is now, with a numeric zone offset from the Z pattern.
        req.RatingDate = DateTime.now().toString("yyyy-MM-dd'T'HH:mm:ssZ");
        Call<Void> updateServiceJobRatingCall = mPortalApiService.updateServiceJobRating(id, req);
        makeRequest(updateServiceJobRatingCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The body is the VehicleDetails object as given, the same type getVehicleDetails returns.
     */
    void updateVehicleDetails(VehicleDetails vehicleDetails, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> updateVehicleDetailsCall = mPortalApiService.updateVehicleDetails(vehicleDetails);
        makeRequest(updateVehicleDetailsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Registers the device's push token for deviceId using the literal service tag Fcm;
     * activatePlaceRule uses the tag Gcm.
     */
    void pushNotificationConfig(String deviceId, String pushNotificationToken, final ServiceCallback<ServiceResponse<Void>> callback) {
        final PushConfigBody body = new PushConfigBody();
        body.setPushNotificationToken(pushNotificationToken);
        body.setPushNotificationService("Fcm");
        Call<Void> pushNotificationConfigCall = mPortalApiService.pushNotificationConfig(deviceId, body);
        makeRequest(pushNotificationConfigCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Sends the old, new and confirmation passwords. newPassword is final so the success branch
     * can store it.
     */
    void changePassword(String oldPassword, final String newPassword, String confirmationPassword,
                        final ServiceCallback<ServiceResponse<Void>> callback) {
        PasswordChange passwordChange = new PasswordChange();
        passwordChange.OldPassword = oldPassword;
        passwordChange.NewPassword = newPassword;
        passwordChange.ConfirmPassword = confirmationPassword;
        Call<Void> changePasswordCall = mPortalApiService.changePassword(passwordChange);
        makeRequest(changePasswordCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                if (response.isSuccessful()) {
                    // Stored only on success and before the caller is notified, so preferences
                    // already hold the new password when the callback runs. A failed change leaves
                    // the stored password as it was.
                    PreferencesHelper.getInstance().storePassword(newPassword);
                }
                callback.onResult(response);
            }
        });
    }

    /**
     * The service returns an int array, which is forwarded unchanged.
     */
    void registerAccountUsingShareCode(RegisterWithShareCode registerWithShareCode,
                                       final ServiceCallback<ServiceResponse<int[]>> callback) {
        Call<int[]> registerCall = mPortalApiService.registerAccountWithShareCode(registerWithShareCode);
        makeRequest(registerCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Registers by policy number; the service returns a single Integer.
     */
    void registerAccountUsingPolicyNumber(RegisterWithPolicyNumber registerWithPolicyNumber,
                                          final ServiceCallback<ServiceResponse<Integer>> callback) {
        Call<Integer> registerCall = mPortalApiService.registerAccountWithPolicyNumber(registerWithPolicyNumber);
        makeRequest(registerCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Creates a sharing code for donor userId. Permissions are the fixed string 1, Mutual is
     * always true, and the expiration is formatted with a numeric zone offset.
     */
    void requestSharingCode(String userId, DateTime expirationDate,
                            final ServiceCallback<ServiceResponse<SharingCode>> callback) {
        SharingCodeRequestBody body = new SharingCodeRequestBody();
        body.DonorId = userId;
        body.ExpirationDate = expirationDate.toString("yyyy-MM-dd'T'HH:mm:ssZ");
        body.Permissions = "1";
        body.Mutual = true;
        Call<SharingCode> requestSharingCodeCall = mPortalApiService.requestSharingCode(body);
        makeRequest(requestSharingCodeCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Links userId to an existing share through its code.
     */
    void linkWithShare(int userId, String sharedCode,
                       final ServiceCallback<ServiceResponse<Void>> callback) {
        SharingCodeLinkBody body = new SharingCodeLinkBody();
        body.UserId = userId;
        body.SharedCode = sharedCode;
        Call<Void> linkShareCall = mPortalApiService.linkWithShare(body);
        makeRequest(linkShareCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void revokeUserAccessToVehicle(int pvu, String userName,
                                   final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> revokeUserAccessCall = mPortalApiService.revokeUserAccessToVehicle(pvu, userName);
        makeRequest(revokeUserAccessCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void removeSubscriptionForUser(int vehicleId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> removeSubscriptionForUserCall = mPortalApiService.removeSubscriptionForUser(vehicleId);
        makeRequest(removeSubscriptionForUserCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Beacons arrive untyped as List<Object> and reach the caller as ServiceResponse<Object>, so
     * the caller interprets the entries.
     */
    void getBeacons(final ServiceCallback<ServiceResponse<Object>> callback) {
        Call<List<Object>> getBeaconsCall = mPortalApiService.getBeacons();
        makeRequest(getBeaconsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * A beacon is identified by uuid, major and minor together; the name is used only when saving.
     */
    void saveBeacon(String uuId, int major, int minor, String name,
                    final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> saveBeaconCall = mPortalApiService.saveBeacon(uuId, major, minor, name);
        makeRequest(saveBeaconCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void removeBeacon(String uuId, int major, int minor,
                      final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> removeBeaconCall = mPortalApiService.removeBeacon(uuId, major, minor);
        makeRequest(removeBeaconCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The recording-beacon calls below use the same uuid/major/minor triple, scoped to a
     * subscription id.
     */
    void getRecordingBeacon(int subscriptionId, final ServiceCallback<ServiceResponse<Object>> callback) {
        Call<Object> getRecordingBeaconCall = mPortalApiService.getRecordingBeacon(subscriptionId);
        makeRequest(getRecordingBeaconCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void removeRecordingBeacon(int subscriptionId, String uuId, int major, int minor,
                               final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> removeRecordingBeaconCall = mPortalApiService.removeRecordingBeacon(subscriptionId, uuId, major, minor);
        makeRequest(removeRecordingBeaconCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void setRecordingBeacon(int subscriptionId, String uuId, int major, int minor,
                            final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> setRecordingBeaconCall = mPortalApiService.setRecordingBeacon(subscriptionId, uuId, major, minor);
        makeRequest(setRecordingBeaconCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The battery status arrives as a JSON string already serialised by the caller.
     */
    void updateBeaconBatteryStatus(String batteryStatusJson,
                                   final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> updateBeaconBatteryStatusCall = mPortalApiService.updateBeaconBatteryStatus(batteryStatusJson);
        makeRequest(updateBeaconBatteryStatusCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Activities come back untyped, as with getBeacons.
     */
    void getUserActivities(final ServiceCallback<ServiceResponse<Object>> callback) {
        Call<List<Object>> getUserActivitiesCall = mPortalApiService.getUserActivities();
        makeRequest(getUserActivitiesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void addUserActivity(String activityName, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> addUserActivityCall = mPortalApiService.addUserActivity(activityName);
        makeRequest(addUserActivityCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void removeUserActivity(String activityName, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> removeUserActivityCall = mPortalApiService.removeUserActivity(activityName);
        makeRequest(removeUserActivityCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The rename payload is a JSON string built by the caller.
     */
    void renameUserActivity(String objectJson, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> renameUserActivityCall = mPortalApiService.renameUserActivity(objectJson);
        makeRequest(renameUserActivityCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Approve and cancel both send the challenge id and the subscription id.
     */
    void approveParticipation(int challengeId, int subscriptionId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> approveParticipationCall = mPortalApiService.approveParticipation(challengeId, subscriptionId);
        makeRequest(approveParticipationCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void cancelParticipation(int challengeId, int subscriptionId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> cancelParticipationCall = mPortalApiService.cancelParticipation(challengeId, subscriptionId);
        makeRequest(cancelParticipationCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Fetches app configuration as a raw string for appName and version; the platform argument is
     * always android.
     */
    void getConfig(String appName, int version, final ServiceCallback<ServiceResponse<String>> callback) {
        Call<String> getConfigCall = mPortalApiService.getConfig(appName, "android", version);
        makeRequest(getConfigCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The place and rule calls below are create/read/update/delete forwards. Geometry values
     * inside places go through the PoiGeometryTypeAdapter registered at construction.
     */
    void createUserPlace(UserPlace place, final ServiceCallback<ServiceResponse<UserPlace>> callback) {
        Call<UserPlace> createUserPlaceCall = mPortalApiService.createUserPlace(place);
        makeRequest(createUserPlaceCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getUserPlaces(Long subscriptionId,
                       final ServiceCallback<ServiceResponse<List<UserPlace>>> callback) {
        Call<List<UserPlace>> getUserPlacesCall = mPortalApiService.getUserPlaces(subscriptionId);
        makeRequest(getUserPlacesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getUserPlace(long placeId, final ServiceCallback<ServiceResponse<UserPlace>> callback) {
        Call<UserPlace> getUserPlaceCall = mPortalApiService.getUserPlace(placeId);
        makeRequest(getUserPlaceCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * placeId is passed separately from the body object.
     */
    void updateUserPlace(UserPlace place, long placeId,
                         final ServiceCallback<ServiceResponse<UserPlace>> callback) {
        Call<UserPlace> updateUserPlaceCall = mPortalApiService.updateUserPlace(place, placeId);
        makeRequest(updateUserPlaceCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void deleteUserPlace(long placeId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> deleteUserPlaceCall = mPortalApiService.deleteUserPlace(placeId);
        makeRequest(deleteUserPlaceCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void createPlaceRule(PlaceRule placeRule, final ServiceCallback<ServiceResponse<PlaceRule>> callback) {
        Call<PlaceRule> createPlaceRuleCall = mPortalApiService.createPlaceRule(placeRule);
        makeRequest(createPlaceRuleCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getPlaceRules(Long placeId, Long subscriptionId,
                       final ServiceCallback<ServiceResponse<List<PlaceRule>>> callback) {
        Call<List<PlaceRule>> getPlaceRulesCall = mPortalApiService.getPlaceRules(placeId, subscriptionId);
        makeRequest(getPlaceRulesCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getPlaceRule(long ruleId, final ServiceCallback<ServiceResponse<PlaceRule>> callback) {
        Call<PlaceRule> getPlaceRuleCall = mPortalApiService.getPlaceRule(ruleId);
        makeRequest(getPlaceRuleCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * As with places, ruleId is passed separately from the body.
     */
    void updatePlaceRule(PlaceRule placeRule, long ruleId,
                         final ServiceCallback<ServiceResponse<PlaceRule>> callback) {
        Call<PlaceRule> updatePlaceRuleCall = mPortalApiService.updatePlaceRule(placeRule, ruleId);
        makeRequest(updatePlaceRuleCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void deletePlaceRule(long ruleId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> deletePlaceRuleCall = mPortalApiService.deletePlaceRule(ruleId);
        makeRequest(deletePlaceRuleCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getRuleActivations(long ruleId, final ServiceCallback<ServiceResponse<List<RuleActivation>>> callback) {
        Call<List<RuleActivation>> getRuleActivationsCall = mPortalApiService.getRuleActivations(ruleId);
        makeRequest(getRuleActivationsCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The activation carries the rule id, device id, push token and the fixed service tag Gcm. The
     * response is typed RuleActivation.
     */
    void activatePlaceRule(long ruleId, String deviceId, String pushNotificationToken,
                           final ServiceCallback<ServiceResponse<RuleActivation>> callback) {
        RuleActivation activation = new RuleActivation();
        activation.ruleId = ruleId;
        activation.deviceId = deviceId;
        activation.pushNotificationToken = pushNotificationToken;
        activation.pushNotificationService = "Gcm";
        Call<RuleActivation> activatePlaceRuleCall = mPortalApiService.activatePlaceRule(activation);
        makeRequest(activatePlaceRuleCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getRuleEffectiveStatus(long ruleId, final ServiceCallback<ServiceResponse<RuleEffectiveStatus>> callback) {
        Call<RuleEffectiveStatus> getRuleEffectiveStatus = mPortalApiService.getRuleEffectiveStatus(ruleId);
        makeRequest(getRuleEffectiveStatus, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * serviceId is sent as a string under the key pvu, and the language under the key type.
     */
    void getAgreements(long serviceId, String supportedLang,
                       final ServiceCallback<ServiceResponse<Agreements>> callback) {
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("pvu", String.valueOf(serviceId));
        requestBody.put("type", supportedLang);
        Call<Agreements> getAgreements = mPortalApiService.getAgreements(requestBody);
        makeRequest(getAgreements, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The four avatar calls use the username currently held by the base client, so they act on the
     * signed-in user's avatar.
     */
    void checkAvatar(final ServiceCallback<ServiceResponse<Boolean>> callback) {
        Call<Boolean> checkAvatar = mPortalApiService.checkAvatar(BasePortalApiClient.getInstance().getUsername());
        makeRequest(checkAvatar, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void uploadAvatar(File file, final ServiceCallback<ServiceResponse<Void>> callback) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("", "avatar",
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Call<Void> uploadAvatarCall = mPortalApiService.uploadAvatar(BasePortalApiClient.getInstance().getUsername(), requestBody);
        makeRequest(uploadAvatarCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The avatar image comes back as a raw ResponseBody for the caller to read.
     */
    void getAvatar(final ServiceCallback<ServiceResponse<ResponseBody>> callback) {
        Call<ResponseBody> getAvatarCall = mPortalApiService.getAvatar(BasePortalApiClient.getInstance().getUsername());
        makeRequest(getAvatarCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void deleteAvatar(final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> deleteAvatarCall = mPortalApiService.deleteAvatar(BasePortalApiClient.getInstance().getUsername());
        makeRequest(deleteAvatarCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The service returns no body, so the result the caller sees is empty even though the type is
     * Object.
     */
    void sendUserFeedback(UserFeedback feedback, final ServiceCallback<ServiceResponse<Object>> callback) {
        Call<Void> sendUserFeedbackCall = mPortalApiService.sendUserFeedback(feedback);
        makeRequest(sendUserFeedbackCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Starts an order for personalCode. The second BankIdAuthData argument is a fixed address
     * string.
     */
    void createBankIdOrder(String personalCode, final ServiceCallback<ServiceResponse<BankIdOrder>> callback) {
        Call<BankIdOrder> createBankIdOrderCall = mPortalApiService.createBankIdOrder(new BankIdAuthData(personalCode, "1.1.1.1"));
        makeRequest(createBankIdOrderCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Checking and cancelling address an order by its order number string.
     */
    void checkBankIdOrder(String orderNumber, final ServiceCallback<ServiceResponse<BankIdOrder>> callback) {
        Call<BankIdOrder> checkBankIdOrderCall = mPortalApiService.checkBankIdOrder(orderNumber);
        makeRequest(checkBankIdOrderCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void cancelBankIdOrder(String orderNumber, final ServiceCallback<ServiceResponse<BankIdOrder>> callback) {
        Call<BankIdOrder> cancelBankIdOrderCall = mPortalApiService.cancelBankIdOrder(orderNumber);
        makeRequest(cancelBankIdOrderCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The three calls below take the vehicle id as a string and pass true explicitly, which
     * matches the default overload.
     */
    void getRestrataLeasingServices(String PVU,
                                    final ServiceCallback<ServiceResponse<List<RestrataLeasingService>>> callback) {
        Call<List<RestrataLeasingService>> getRestrataLeasingServices = mPortalApiService.getRestrataLeasingServices(PVU);
        makeRequest(getRestrataLeasingServices, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getRestrataUpcomingService(String PVU,
                                    final ServiceCallback<ServiceResponse<RestrataLeasingService>> callback) {
        Call<RestrataLeasingService> getRestrataUpcomingServiceCall = mPortalApiService.getRestrataUpcomingService(PVU);
        makeRequest(getRestrataUpcomingServiceCall, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getRestrataFinance(String PVU,
                            final ServiceCallback<ServiceResponse<RestrataFinance>> callback) {
        Call<RestrataFinance> getRestrataFinanceCall = mPortalApiService.getRestrataFinance(PVU);
        makeRequest(getRestrataFinanceCall, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The fuel calls below all pass the refresh flag true explicitly.
     */
    void getFuelConfiguration(long pvu,
                              final ServiceCallback<ServiceResponse<FuelConfig>> callback) {
        Call<FuelConfig> getFuelConfiguration = mPortalApiService.getFuelConfiguration(pvu);
        makeRequest(getFuelConfiguration, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void createFuelConfiguration(long pvu, float defaultPrice, int odometer,
                                 final ServiceCallback<ServiceResponse<FuelConfig>> callback) {
        // In the config body, pvu becomes the subscription id and defaultPrice the amount, next to
        // the starting odometer.
        FuelConfig body = new FuelConfig();
        body.setSubscriptionId(pvu);
        body.setAmount(defaultPrice);
        body.setOdometer(odometer);
        Call<FuelConfig> createFuelConfiguration = mPortalApiService.createFuelConfiguration(body);
        makeRequest(createFuelConfiguration, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getFuelEntries(long pvu, DateTime dateFrom, DateTime dateTo,
                        final ServiceCallback<ServiceResponse<List<FuelEntry>>> callback) {
        // The range bounds use Joda's default toString, an ISO-8601 timestamp with milliseconds
        // and a zone offset with a colon. This differs from the pattern-formatted times used
        // elsewhere in this class.
        Call<List<FuelEntry>> getFuelEntries = mPortalApiService.getFuelEntries(pvu, dateFrom.toString(), dateTo.toString());
        makeRequest(getFuelEntries, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void addFuelEntry(long pvu, int amount, float price, int odometer, String currency,
                      String gasStation, boolean isFullTank, DateTime dateTime, final ServiceCallback<ServiceResponse<
                            FuelEntry>> callback) {
        // In the entry body, amount becomes the quantity and price the cost; the other fields are
        // copied as given.
        FuelEntry body = new FuelEntry();
        body.setSubscriptionId(pvu);
        body.setQuantity(amount);
        body.setCost(price);
        body.setOdometer(odometer);
        body.setCurrencyCode(currency);
        body.setGasStation(gasStation);
        body.setFullTank(isFullTank);
        body.setRefueledOnDateTime(dateTime);
        Call<FuelEntry> addFuelEntries = mPortalApiService.addFuelEntry(body);
        makeRequest(addFuelEntries, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void updateFuelEntry(FuelEntry fuelEntry,
                         final ServiceCallback<ServiceResponse<FuelEntry>> callback) {
        // The entry's own id picks the record to update, so it must hold the id of an existing
        // entry.
        Call<FuelEntry> updateFuelEntry = mPortalApiService.updateFuelEntry(fuelEntry.getId(),
                fuelEntry);
        makeRequest(updateFuelEntry, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void deleteFuelEntry(long fuelEntryId,
                         final ServiceCallback<ServiceResponse<FuelEntry>> callback) {
        // The delete returns no body, so the FuelEntry result the caller sees is empty.
        Call<Void> deleteFuelEntry = mPortalApiService.deleteFuelEntry(fuelEntryId);
        makeRequest(deleteFuelEntry, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Uses the same ISO-8601 range format as getFuelEntries.
     */
    void getFuelSummaries(long pvu, DateTime dateFrom, DateTime dateTo,
                          final ServiceCallback<ServiceResponse<List<FuelSummary>>> callback) {
        Call<List<FuelSummary>> getFuelSummaries = mPortalApiService.getFuelSummaries(pvu,
                dateFrom.toString(), dateTo.toString());
        makeRequest(getFuelSummaries, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The account, session and image calls below use the default refresh behaviour and forward
     * responses unchanged.
     */
    void getUserAccount(final ServiceCallback<ServiceResponse<Account>> callback) {
        Call<Account> getUserAccount = mPortalApiService.getUserAccount();
        makeRequest(getUserAccount, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getSentSessions(final ServiceCallback<ServiceResponse<SentSessionsResult>> callback) {
        Call<SentSessionsResult> getSentSessions = mPortalApiService.getSentSessions();
        makeRequest(getSentSessions, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The id map is passed to the service to open a new session, which comes back as a Session.
     */
    void createImageRecognitionSession(HashMap<String, Integer> idArray, final ServiceCallback<ServiceResponse<Session>> callback) {
        Call<Session> createSession = mPortalApiService.createImageRecognitionSession(idArray);
        makeRequest(createSession, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void startProcessingSessionImagesOnServer(String serverSessionId, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> sendRequest = mPortalApiService.startProcessingSessionImagesOnServer(serverSessionId);
        makeRequest(sendRequest, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The AccessoryBeacon argument goes through the AccessoryBeaconTypeAdapter registered in
     * initPortalApiService.
     */
    void linkAccessoryBeacon(int subscriptionId, AccessoryBeacon accessoryBeacon, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> linkAccessoryBeacon = mPortalApiService.linkAccessoryBeacon(subscriptionId, accessoryBeacon);
        makeRequest(linkAccessoryBeacon, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The caching flags are passed straight through, and the response is parsed with the same
     * beacon adapter.
     */
    void getAccessoryBeacon(int subscriptionId, boolean saveResponseInCache, boolean useOfflineCache,
                            final ServiceCallback<ServiceResponse<AccessoryBeacon>> callback) {
        Call<AccessoryBeacon> getAccessoryBeacon = mPortalApiService.getAccessoryBeacon(subscriptionId, saveResponseInCache, useOfflineCache);
        makeRequest(getAccessoryBeacon, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Uploads one multipart image part to the session, along with the given headersHashMap; the
     * updated Session is returned.
     */
    void sendImageRecognitionPicture(String serverSessionId, MultipartBody.Part part,
                                     HashMap<String, String> headersHashMap, final ServiceCallback<ServiceResponse<Session>> callback) {
        Call<Session> sendRequest = mPortalApiService.sendImageRecognitionPicture(serverSessionId, part, headersHashMap);
        makeRequest(sendRequest, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Lists the images already sent for a session as ServerSession entries.
     */
    void getSentSessionImages(String serverSessionId, final ServiceCallback<ServiceResponse<List<ServerSession>>> callback) {
        Call<List<ServerSession>> sendRequest = mPortalApiService.getSentSessionImages(serverSessionId);
        makeRequest(sendRequest, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Sends a zipped part for the session. The service's string reply is forwarded as the response
     * result.
     */
    void sendZipFileProactively(String serverSessionId, MultipartBody.Part part, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<String> sendRequest = mPortalApiService.sendProactiveLog(serverSessionId, part);
        makeRequest(sendRequest, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * The firmware file for the model, manufacturer and version triple comes back as raw bytes for
     * the caller to read.
     */
    void downloadFirmwareFile(String model, String manufacturer, String firmwareVersion, final ServiceCallback<ServiceResponse<ResponseBody>> callback) {
        Call<ResponseBody> downloadFirmwareFileCall = mPortalApiService.downloadFirmwareFile(model, manufacturer, firmwareVersion);
        makeRequest(downloadFirmwareFileCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Checks availability for the same triple and returns a Firmware description.
     */
    void firmwareUpdateAvailable(String model, String manufacturer, String firmwareVersion, final ServiceCallback<ServiceResponse<Firmware>> callback) {
        Call<Firmware> firmwareUpdateAvailableCall = mPortalApiService.firmwareUpdateAvailable(model, manufacturer, firmwareVersion);
        makeRequest(firmwareUpdateAvailableCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Sends the subscription id and serial number to the beacon firmware update endpoint; no body
     * is returned.
     */
    void updateBeaconFirmware(int subscriptionId, String serialNumber, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> updateCall = mPortalApiService.updateBeaconFirmware(subscriptionId, serialNumber);
        makeRequest(updateCall, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Assistance request for a subscription with the refresh flag off; the overload below keeps it
     * on.
     */
    void requestAssistance(String subscriptionId, RequestAssistanceBody body, final ServiceCallback<ServiceResponse<Void>> callback) {
        Call<Void> requestCall = mPortalApiService.requestAssistance(subscriptionId, body);
        makeRequest(requestCall, false, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Builds the request body from country, driver, sharing code and policy number, and gets back
     * an AssistanceSession. getAssistance and completeAssistance take a session id string.
     */
    void requestAssistance(String countryCode, String driverId, String sharingCode, String policyNumber, final ServiceCallback<ServiceResponse<AssistanceSession>> callback) {
        AssistanceRequestBody body = new AssistanceRequestBody(countryCode, driverId, sharingCode, policyNumber);
        Call<AssistanceSession> requestCall = mPortalApiService.requestAssistance(body);
        makeRequest(requestCall, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void getAssistance(String sessionId, final ServiceCallback<ServiceResponse<AssistanceSession>> callback) {
        Call<AssistanceSession> requestCall = mPortalApiService.getAssistance(sessionId);
        makeRequest(requestCall, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    void completeAssistance(String sessionId, final ServiceCallback<ServiceResponse<CompleteAssistanceResult>> callback) {
        Call<CompleteAssistanceResult> requestCall = mPortalApiService.completeAssistance(sessionId);
        makeRequest(requestCall, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Sends an authorization code and its redirect URI together in one body object and receives an
     * authentication result.
     */
    void authenticateMacif(String code, String redirect_uri, final ServiceCallback<ServiceResponse<AuthenticationResult>> callback) {
        Call<AuthenticationResult> requestCall = mPortalApiService.authenticateMacif(new MacifCode(code, redirect_uri));
        makeRequest(requestCall, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Sends the completion data and receives an ExistingUser; like the previous call, it passes
     * the refresh flag true.
     */
    void completeMacifAuthentication(CompleteAuthenticationData completeAuthenticationData, final ServiceCallback<ServiceResponse<ExistingUser>> callback) {
        Call<ExistingUser> requestCall = mPortalApiService.completeMacifAuthentication(completeAuthenticationData);
        makeRequest(requestCall, true, new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse response) {
                callback.onResult(response);
            }
        });
    }

}
