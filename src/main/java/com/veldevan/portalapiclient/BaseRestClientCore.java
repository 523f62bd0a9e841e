/*
 * Builds a Retrofit service over an OkHttp client whose interceptors turn marker request headers
 * (SaveResponseInCache, InvalidateCache, UseOfflineCache, UseAuthToken) into cache rules and a
 * bearer Authorization header. Each portal call issued here goes through makeRequest, which maps
 * the HTTP outcome to a ServiceResponse holding a result, a cached flag, a typed error and a
 * message. On a 401 or 403, makeRequest can log in again with the stored username and password and
 * replay a clone of the call once, with retry turned off. Login stores the token, then fetches the
 * user, caches its vehicles, picks a selected vehicle and merges contacts; credential or vehicle
 * failures send a local logout broadcast. The token, user and contacts live in fields shared by
 * these paths, with PreferencesHelper as the persisted copy.
 */
package com.veldevan.portalapiclient;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.veldevan.common.models.Contacts;
import com.veldevan.common.models.InsuredVehicle;
import com.veldevan.portalapiclient.db.UserVehicleRepository;
import com.veldevan.portalapiclient.gson.DateTimeTypeAdapter;
import com.veldevan.portalapiclient.gson.DateTypeAdapter;
import com.veldevan.portalapiclient.models.AuthToken;
import com.veldevan.portalapiclient.models.EntityList;
import com.veldevan.portalapiclient.models.InsuredPerson;
import com.veldevan.portalapiclient.models.Trip;
import com.veldevan.portalapiclient.models.odata.MZoneDetailedTripResponse;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import timber.log.Timber;

/**
 * Main Core logic for REST API calls.
 * REST endpoints here are from Portal Api
 */
public class BaseRestClientCore {

	private static final String LOG_TAG = BaseRestClientCore.class.getSimpleName();
	/**
	 * Built once in the constructor with no extra type adapters; every request method below
	 * creates its Call from this instance.
	 */
	private BasePortalApiService mPortalApiService;

	/**
	 * Holds the full Authorization value, "Bearer " plus the raw token; null until set, or until
	 * getAuthToken loads it from preferences.
	 */
	private String mToken;
	private static final String TOKEN_PREFIX = "Bearer ";
	/**
	 * Set by a successful user fetch or by setUserData, and passed to the listener with each
	 * completed response.
	 */
	private InsuredPerson user;
	/**
	 * Filled from the user profile, with empty fields completed from the selected vehicle's policy
	 * customer contacts.
	 */
	private Contacts mUserContacts;

	private Context mContext;
    /**
     * Optional; when null, responses reach only the per-call callback.
     */
    private Listener listener;

    /**
     * The context is kept for the cache directory, network checks, string resources and logout
     * broadcasts.
     */
    BaseRestClientCore(Context appContext, PortalClientConfiguration config) {
		mContext = appContext;
		mPortalApiService = initPortalApiService(BasePortalApiService.class, appContext, config);
	}

	void setListener(Listener listener) {
		this.listener = listener;
	}

	<T> T initPortalApiService(Class<T> yourMobileAPIServiceClass, Context appContext, PortalClientConfiguration configuration,
                                                     Map<Type, Object> typeAdapterList) {
		// Date and DateTime adapters are always registered; entries from typeAdapterList are added
		// after them for the caller's own model types.
		GsonBuilder builder = new GsonBuilder()
				.registerTypeAdapter(Date.class, new DateTypeAdapter())
				.registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter());
		for (Map.Entry<Type, Object> typeObjectEntry : typeAdapterList.entrySet()) {
			builder.registerTypeAdapter(typeObjectEntry.getKey(), typeObjectEntry.getValue());
		}
		Gson gson = builder.create();

		// The scalars converter is added before Gson so that String request and response bodies,
		// such as the batch upload and getSentTrip, pass through as plain text instead of JSON.
		return new Retrofit.Builder()
				.baseUrl(configuration.getBaseUrl())
				.client(configureHttpClient(appContext, configuration.getAppId(), configuration.getVersionName()))
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build()
				.create(yourMobileAPIServiceClass);
	}

    <T> T initPortalApiService(Class<T> yourMobileAPIServiceClass, Context appContext, PortalClientConfiguration configuration) {
        // Same as the four-argument form with no extra Gson adapters.
        return initPortalApiService(yourMobileAPIServiceClass, appContext, configuration, Collections.emptyMap());
    }

	/**
	 * Each call creates a new client with its own Cache object over the shared "responses" folder
	 * of the app cache directory.
	 */
	private OkHttpClient configureHttpClient(final Context context, String appId, String versionName) {
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		// Bodies may carry credentials, and the auth header is masked
		logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
		logging.redactHeader("Authorization");

		// 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
		int cacheSize = 10 * 1024 * 1024; // 10 MiB
		File cacheDirectory = new File(context.getApplicationContext().getCacheDir(), "responses");
		final Cache cache = new Cache(cacheDirectory, cacheSize);

		// 28 days is 2,419,200 seconds, and 30 minutes below is 1,800 seconds; both are written
		// into Cache-Control headers.
		final long maxStale = (long) TimeUnit.DAYS.toSeconds(28); // 4 weeks
		final long maxAge = (long) TimeUnit.MINUTES.toSeconds(30); // 30 minutes

		Interceptor cacheRewriteResponseInterceptor = new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				String saveInToCacheHeader = request.header("SaveResponseInCache");
				// Boolean.valueOf is false for a missing header and true only for "true" in any
				// letter case, so a request without the marker is left unchanged.
				boolean saveResponseInCache = Boolean.valueOf(saveInToCacheHeader);
				return saveResponseInCache ? chain.proceed(request).newBuilder()
						.removeHeader("Pragma")
						.header("Cache-Control", "max-age=" + maxAge)
						.build() : chain.proceed(request);
			}
		};

		// Runs as an application interceptor, before the cache is consulted, so an evicted entry
		// cannot answer the same request.
		Interceptor cacheRewriteRequestInterceptor = new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();

				String invalidateCacheHeader = request.header("InvalidateCache");
				boolean invalidateCache = Boolean.valueOf(invalidateCacheHeader);
				if (invalidateCache) {
					String url = request.url().toString();
					request = request.newBuilder().removeHeader("InvalidateCache").build();
					// Evicting through the iterator of cache.urls() is how OkHttp removes a single
					// cached entry; only entries whose URL string matches exactly, query included,
					// are removed.
					for (Iterator<String> iterator = cache.urls(); iterator.hasNext(); ) {
						if (url.equals(iterator.next())) {
							iterator.remove();
						}
					}
				}

				String offlineCacheHeader = request.header("UseOfflineCache");
				boolean shouldUseOfflineCache = Boolean.valueOf(offlineCacheHeader);
				// When the network is up the marker is only stripped and normal caching applies;
				// offline, the request may be served from an entry up to 28 days stale.
				if (shouldUseOfflineCache) {
					request = request.newBuilder().removeHeader("UseOfflineCache").build();

					if (!RestClientUtils.isNetworkAvailable(context)) {
						// With only-if-cached and no usable entry, OkHttp answers with a 504
						// instead of going to the network; makeRequest then sees an unsuccessful
						// response while offline and reports NO_INTERNET_CONNECTION.
						request = request.newBuilder()
								.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
								.build();
					}
				}

				return chain.proceed(request);
			}
		};

		// Adds the JSON content type, UI language and client identity headers to every request;
		// the auth header is added only for requests marked with UseAuthToken "true".
		Interceptor requestHeadersInterceptor = new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request.Builder builder = chain.request().newBuilder()
						.header("Content-Type", "application/json")
						.header("X-UI-Language", Utils.getSystemLanguage())
						.header("X-Client", appId)
						.header("X-Client-Version", versionName);
				Request request = builder.build();
				String useAuthTokenHeader = request.header("UseAuthToken");
				boolean useAuthToken = Boolean.valueOf(useAuthTokenHeader);
				if (useAuthToken) {
					request = request.newBuilder()
							.removeHeader("UseAuthToken")
							.header("Authorization", getAuthToken())
							.build();
				}

				return chain.proceed(request);
			}
		};

		// Application interceptors run in the order added, so cache markers are handled first,
		// then the common headers, and logging sees the final headers with Authorization masked;
		// both timeouts are 45 seconds.
		return new OkHttpClient.Builder()
				.cache(cache)
				.addNetworkInterceptor(cacheRewriteResponseInterceptor)
				.addInterceptor(cacheRewriteRequestInterceptor)
				.addInterceptor(requestHeadersInterceptor)
				.addInterceptor(logging)
				.connectTimeout(45, TimeUnit.SECONDS)
				.readTimeout(45, TimeUnit.SECONDS)
				.build();
	}

	/**
	 * Allows one re-login and replay on a 401 or 403.
	 */
	void makeRequest(Call requestCall,
							 ServiceErrorExtractor errorExtractor,
							 final ServiceCallback<ServiceResponse<?>> callback) {
		makeRequest(requestCall, true, errorExtractor, callback);
	}

	/**
	 * The Call is enqueued asynchronously; callback is invoked exactly once per path below, either
	 * here or, after a re-login, from repeatAuthAndRequest.
	 */
	void makeRequest(final Call requestCall, final boolean attemptAuthRepeatOnError,
							 ServiceErrorExtractor errorExtractor,
							 final ServiceCallback<ServiceResponse<?>> callback) {

		requestCall.enqueue(new Callback() {
			@Override
			public void onResponse(Call call, retrofit2.Response response) {
				int responseCode = response.code();
				String requestUrl = response.raw().request().url().toString();
				// Elapsed time is measured from when OkHttp sent the request, so for a cache hit
				// it covers only local work.
				String requestUrlMessage = "Response URL: " + requestUrl + " code: " + responseCode +
						" (" + (System.currentTimeMillis() - response.raw().sentRequestAtMillis()) + " ms" +
						")";
				Timber.i(requestUrlMessage);
				String requestIdMessage = "x-requestId: " + response.headers().get("x-requestid");
				Timber.i(requestIdMessage);
				IServiceError error = null;
				String errorMessage = null;
				Object result = null;
				boolean cached = false;
				// A successful response with no body, such as a 204, still counts as success with
				// a null result and cached false.
				if (response.isSuccessful()) {
					if (response.body() != null) {
						result = response.body();
						// True only when the cache fully answered; a conditional request
						// revalidated over the network has both responses, so it reports false.
						cached = response.raw().cacheResponse() != null && response.raw().networkResponse() == null;
					}
					if (response.body() != null) {
						Timber.i("Response successful: " + response.body());
					} else {
						Timber.i("Response successful: " + response.raw().message());
					}
				} else if (!RestClientUtils.isNetworkAvailable(mContext)) {
					callback.onResult(new ServiceResponse<>(BaseServiceError.NO_INTERNET_CONNECTION, null));
					return;
				} else {
					if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED ||
							responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
						error = BaseServiceError.AUTHENTICATION_ERROR;
						// Reads the error body before deciding on a retry, so the message is only
						// used when no retry happens.
						errorMessage = getReadableErrorMessage(response.errorBody());
                        if (attemptAuthRepeatOnError) {
                            // The callback is answered by the retry path, so this response is
                            // neither reported nor passed to the listener.
                            repeatAuthAndRequest(requestCall, errorExtractor, callback);
                            return;
                        }
					} else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
						//NOT_FOUND may be a registered error
						if (errorExtractor != null) {
							// Either half of the pair may be null; a null error falls through to
							// the plain NOT_FOUND below.
							Pair<IServiceError, String> extractorResult = errorExtractor.extractError(response, mContext);
							error = extractorResult.getFirst();
							errorMessage = extractorResult.getSecond();
						}
						//if it's just common service NOT_FOUND error -> else
						if (error == null) {
							error = BaseServiceError.NOT_FOUND;
						}
					} else {
						// The caller's extractor is tried first and the shared base extractor only
						// when it yields no error; for example a 500 that the caller does not
						// recognise gets whatever the base extractor maps it to.
						if (errorExtractor != null) {
							Pair<IServiceError, String> extractorResult = errorExtractor.extractError(response, mContext);
							error = extractorResult.getFirst();
							errorMessage = extractorResult.getSecond();
						}
						//we check if it's general error
						if (error == null) {
							Pair<IServiceError, String> extractorResult = BaseServiceErrorExtractor.INSTANCE.extractError(response, mContext);
							error = extractorResult.getFirst();
							errorMessage = extractorResult.getSecond();
						}
					}
					// An extractor that names an error but no text gets the error's own localized
					// message.
					if (errorMessage == null && error != null) {
						errorMessage = error.getErrorMessage(mContext);
					}
					Timber.i("Error message: " + errorMessage);
				}
				// The listener is notified after the callback, with the user held at that moment,
				// which may still be null during the first login.
				ServiceResponse<Object> serviceResponse = new ServiceResponse<>(result, cached, error, errorMessage);
				callback.onResult(serviceResponse);
                if (listener != null) {
                    listener.onResult(user, requestUrl, responseCode, serviceResponse);
                }
			}

			@Override
			public void onFailure(Call call, Throwable t) {
				String requestUrl = call.request().url().toString();
				String responseError = "Failed " + requestUrl + ": " + t;
				Timber.e(responseError);
				t.printStackTrace();
				// Both branches send a message with the error, unlike the offline branch in
				// onResponse, which sends null.
				if (!RestClientUtils.isNetworkAvailable(mContext)) {
                    callback.onResult(new ServiceResponse<>(BaseServiceError.NO_INTERNET_CONNECTION,
                            BaseServiceError.NO_INTERNET_CONNECTION.getErrorMessage(mContext)));
                } else {
					callback.onResult(new ServiceResponse<>(BaseServiceError.UNKNOWN_SERVICE_ERROR,
							BaseServiceError.UNKNOWN_SERVICE_ERROR.getErrorMessage(mContext)));
				}
			}
		});
	}

	/**
	 * string() consumes the body, so it can be read only once; only the exact literal below maps
	 * to a localized text, and any other body, a null body or a read failure gives null.
	 */
	private String getReadableErrorMessage(ResponseBody errorBody) {
		try {
			if (errorBody != null && "Feature is not available. Please contact Scope Technology support.".equals(errorBody.string())) {
				return mContext.getString(com.veldevan.R.string.feature_not_available_error);
			}
		} catch (IOException | JsonParseException e) {
			Log.e(LOG_TAG, "ErrorBody parsing failure");
		}
		return null;
	}

	/**
	 * Needs both a stored username and a stored password; if either is null or empty the caller
	 * gets AUTHENTICATION_ERROR and a logout broadcast is sent, without a network call.
	 */
	private void repeatAuthAndRequest(final Call requestCall,
											  final ServiceErrorExtractor errorExtractor,
											  final ServiceCallback<ServiceResponse<?>> callback) {
		String username = PreferencesHelper.getInstance().getUsername();
		String password = PreferencesHelper.getInstance().getPassword();
		if (username == null || username.isEmpty()) {
			String message = "Failed to refresh token. Username: " + username;
			callback.onResult(new ServiceResponse<>(BaseServiceError.AUTHENTICATION_ERROR, message));
			initiateLogout(message);
			return;
		}
		if (password == null || password.isEmpty()) {
			String message = "Failed to refresh token. Password: " + password;
			callback.onResult(new ServiceResponse<>(BaseServiceError.AUTHENTICATION_ERROR, message));
			initiateLogout(message);
			return;
		}
		// A re-login updates only the token and skips the user fetch, so the original request can
		// be replayed right away.
		standardAuth(username, password, true, new ServiceCallback<ServiceResponse<InsuredPerson>>() {
			@Override
			public void onResult(ServiceResponse<InsuredPerson> response) {
				if (response.isSuccessful()) {
					// A Retrofit Call can run only once, so a clone is replayed; retry is off so a
					// second 401 or 403 ends as AUTHENTICATION_ERROR instead of looping.
					makeRequest(requestCall.clone(), false, errorExtractor, callback);
				} else {
					// The caller gets a null message, while the logout reason uses the login
					// failure's message or, when that is null, the error code's text.
					callback.onResult(new ServiceResponse<>(BaseServiceError.AUTHENTICATION_ERROR, null));
					String message = response.getErrorMessage();
					if (message == null) {
						message = response.getErrorCode().getErrorMessage(mContext);
					}
					message = "Failed to refresh token: " + message;
					initiateLogout(message);
				}
			}
		});

	}

	/**
	 * With checkWithVehicles the session also needs a selected vehicle id or a non-empty cached
	 * vehicle list; a token with neither gives false.
	 */
	boolean isLoggedIn(boolean checkWithVehicles) {
		boolean result = !TextUtils.isEmpty(getAuthToken());
		if (checkWithVehicles) {
			result = result && (!(TextUtils.isEmpty(PreferencesHelper.getInstance().getSelectedVehicleId())
					&& getInsuredVehicleList().isEmpty()));
		}

		return result;
	}

	/**
	 * Sent through LocalBroadcastManager, so only receivers inside this app process get the reason
	 * text.
	 */
	private void initiateLogout(String logoutReason) {
		Intent logoutIntent = new Intent("com.veldevan.LOGOUT_BROADCAST")
				.putExtra("com.veldevan.LOGOUT_REASON", logoutReason);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(logoutIntent);
	}

	/**
	 * Entry point for a user login: stores credentials and fetches the user before calling back.
	 */
	void standardAuth(String username, final String password, final ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
		standardAuth(username, password, false, callback);
	}

	private void standardAuth(String username, final String password, final boolean isReLogin, final ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
		// Uses the password grant; retry is off because a 401 here means the credentials
		// themselves failed.
		Call<AuthToken> call = mPortalApiService.authenticate("password", username, password);
		makeRequest(call, false, BaseServiceErrorExtractor.INSTANCE, response -> {
			if (response.isSuccessful()) {
				AuthToken result = (AuthToken) response.getResult();
				if (result != null) {
					// Replaces the in-memory and stored token before any follow-up call adds the
					// Authorization header.
					updateAuthToken(result.getAccessToken());
				}
				if (!isReLogin) {
					// A null user name in the token response leaves any stored username unchanged,
					// while the password is always stored.
					PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
					String userName = null;
					if (result != null) {
						userName = result.getUserName();
					}
					if (userName != null) {
						preferencesHelper.storeUsername(userName);
					}
					preferencesHelper.storePassword(password);
					// Fetches the user with the cache invalidated and retry off; that call answers
					// the caller, so this path returns.
					handleAuthenticateResponse(false, true, callback);
					return;
				}
			}
			// Reached on failure and on every re-login; only the error code and message are passed
			// on, never the token result.
			callback.onResult(new ServiceResponse<>(response.getErrorCode(), response.getErrorMessage()));
		});
	}

	/**
	 * The profile and vehicle list must both arrive for success; otherwise the caller gets
	 * NO_VEHICLES or the fetch error.
	 */
	private void handleAuthenticateResponse(boolean attemptAuthRepeatOnError, boolean invalidateCache, final ServiceCallback<ServiceResponse<InsuredPerson>> callback) {
		makeRequest(mPortalApiService.getUser(invalidateCache), attemptAuthRepeatOnError, BaseServiceErrorExtractor.INSTANCE, new ServiceCallback<ServiceResponse<?>>() {
			@Override
			public void onResult(ServiceResponse response) {
				PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
				if (response.isSuccessful()) {
					// The cast is unchecked; the result type comes from getUser on the service.
					user = ((ServiceResponse<InsuredPerson>) response).getResult();
					if (user != null) {
						preferencesHelper.storeUserId(user.getUserId());
						preferencesHelper.storeDistanceMeasure(user.getDistanceMeasure());
						preferencesHelper.storeFluidMeasure(user.getFluidMeasure());
						preferencesHelper.storeDefaultScore(user.getDefaultScore());
						preferencesHelper.storeCurrencyCode(user.getCurrencyCode());
						mUserContacts = user.getContacts();
						if (mUserContacts == null) {
							mUserContacts = new Contacts();
						}

						// Check driver vehicles
						List<InsuredVehicle> insuredVehicleList = user.getInsuredVehicles();
						// A null user or an empty vehicle list falls through to NO_VEHICLES and a
						// logout broadcast.
						if (insuredVehicleList != null && !insuredVehicleList.isEmpty()) {
							UserVehicleRepository.INSTANCE.cacheInsuredVehicles(preferencesHelper.getUserId(), insuredVehicleList);

							// Vehicle for selection
							InsuredVehicle vehicle = null;
							// Try to select vehicle that user own
							for (InsuredVehicle v : insuredVehicleList) {
								// The loop does not stop at the first match, so the last fully
								// permitted vehicle wins; for A permitted, B not, C permitted it
								// picks C.
								if (v.userHasAllPermissionsGranted()) {
									vehicle = v;
								}
							}

							// Select first vehicle if user doesn't own any vehicle
							if (vehicle == null) {
								// Fallback when no vehicle has all permissions granted.
								vehicle = insuredVehicleList.get(0);
							}

							// Select the vehicle if none is selected yet
							if (BasePortalApiClient.getInstance().getSelectedVehicle() == null) {
								// An existing selection is kept, but the chosen vehicle is still
								// used for the contact merge below.
								BasePortalApiClient.getInstance().setSelectedVehicle(vehicle);
							}

							if (vehicle.getPolicyCustomer() != null && vehicle.getPolicyCustomer().getContacts() != null) {
								Contacts policyContacts = vehicle.getPolicyCustomer().getContacts();
								// Each contact field is copied from the policy customer only when
								// the user's own value is null or empty; for example an empty user
								// phone takes the policy phone, while a set email is kept.
								if (mUserContacts.phone == null || mUserContacts.phone.length() == 0) {
									mUserContacts.phone = policyContacts.phone;
								}
								if (mUserContacts.email == null || mUserContacts.email.length() == 0) {
									mUserContacts.email = policyContacts.email;
								}
								if (mUserContacts.address == null || mUserContacts.address.length() == 0) {
									mUserContacts.address = policyContacts.address;
								}
								if (mUserContacts.city == null || mUserContacts.city.length() == 0) {
									mUserContacts.city = policyContacts.city;
								}
								if (mUserContacts.companyName == null || mUserContacts.companyName.length() == 0) {
									mUserContacts.companyName = policyContacts.companyName;
								}
								if (mUserContacts.country == null || mUserContacts.country.length() == 0) {
									mUserContacts.country = policyContacts.country;
								}
								if (mUserContacts.firstName == null || mUserContacts.firstName.length() == 0) {
									mUserContacts.firstName = policyContacts.firstName;
								}
								if (mUserContacts.name == null || mUserContacts.name.length() == 0) {
									mUserContacts.name = policyContacts.name;
								}
								if (mUserContacts.mobilePhone == null || mUserContacts.mobilePhone.length() == 0) {
									mUserContacts.mobilePhone = policyContacts.mobilePhone;
								}
							}
							// Stored after the merge, so names taken from policy contacts are
							// persisted too.
							if (mUserContacts.firstName != null) {
								preferencesHelper.storeFirstName(mUserContacts.firstName);
							}
							if (mUserContacts.name != null) {
								preferencesHelper.storeLastName(mUserContacts.name);
							}

							for (InsuredVehicle insuredVehicle : insuredVehicleList) {
								// Only the first vehicle that is a SmartDrive vehicle with all
								// permissions starts the coroutine; the break keeps it to one
								// launch per user fetch.
								if (insuredVehicle.isSmartDriveVehicle() && insuredVehicle.userHasAllPermissionsGranted()) {
									String unitSerialNumber = insuredVehicle.getUnitSerialNumber();
									// Launched on GlobalScope with the default dispatcher and not
									// awaited, so the callback below runs without waiting for it.
									BuildersKt.launch(GlobalScope.INSTANCE,
											Dispatchers.getDefault(), CoroutineStart.DEFAULT,
											(scope, continuation) -> CommunicationUtils.INSTANCE.onSmartVehicleSelected(unitSerialNumber, continuation));
									break;
								}
							}
							// The original response is passed on, so the caller receives the
							// InsuredPerson as the result.
							callback.onResult(response);
							return;
						}
					}
					callback.onResult(new ServiceResponse<>(BaseServiceError.NO_VEHICLES, null));
					initiateLogout("SELF did not return vehicles.");
				} else {
					// Login data is cleared only when no usable session remains, so a token with a
					// cached or selected vehicle survives a failed fetch such as an offline one.
					if (!isLoggedIn(true)) {
						preferencesHelper.clearLoginData();
					}
					callback.onResult(new ServiceResponse<>(response.getErrorCode(), null));
				}
			}
		});
	}

    /**
     * Retry stays on, so an expired token here triggers a re-login and a replay of the user fetch.
     */
    void getUser(final ServiceCallback<ServiceResponse<InsuredPerson>> callback, boolean invalidateCache) {
        handleAuthenticateResponse(true, invalidateCache, callback);
    }

	void updateAuthToken(String newToken) {
		// For a raw token "abc" the stored value is "Bearer abc"; memory and preferences hold the
		// same prefixed value.
		mToken = TOKEN_PREFIX + newToken;
		PreferencesHelper.getInstance().storeToken(mToken);
	}

	void updateUsername(String newUsername) {
		PreferencesHelper.getInstance().storeUsername(newUsername);
	}

	void updatePassword(String newPassword) {
		PreferencesHelper.getInstance().storePassword(newPassword);
	}

	String getAuthToken() {
		// Lazily reads the prefixed value saved by updateAuthToken; if preferences also hold none,
		// it stays null and the read is tried again next time.
		if (mToken == null) {
			mToken = PreferencesHelper.getInstance().getToken();
		}
		return mToken;
	}

	String getUsername() {
		return PreferencesHelper.getInstance().getUsername();
	}

	String getPassword() {
		return PreferencesHelper.getInstance().getPassword();
	}

	List<InsuredVehicle> getInsuredVehicleList() {
		// Vehicles are keyed by the stored user id, so they follow whichever user id was stored
		// last.
		return UserVehicleRepository.INSTANCE.getVehicles(PreferencesHelper.getInstance().getUserId());
	}

	void setInsuredVehicleList(List<InsuredVehicle> insuredVehicleList) {
		UserVehicleRepository.INSTANCE.cacheInsuredVehicles(PreferencesHelper.getInstance().getUserId(), insuredVehicleList);
	}

	Contacts getUserContacts() {
		return mUserContacts;
	}

	void setUserData(String token, InsuredPerson insuredPerson, Contacts userContacts) {
		// The token is kept as given, with no prefix added and nothing persisted, so the caller
		// supplies the full header value.
		mToken = token;
		user = insuredPerson;
		mUserContacts = userContacts;
	}

	void getLightTrips(DateTime startDate, DateTime endDate, String pvu, boolean useCache, boolean invalidateCache, final ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
		// Trips for the given vehicle id without route data, limited to the date range and paged.
		final QueryParamsBuilder queryParamsBuilder = new QueryParamsBuilder()
				.pvu(pvu)
				.setRoute(false)
				.dateRange(startDate, endDate)
				.addPagingParameters();

		// The same useCache flag fills both cache arguments of the service method.
		Call<EntityList<Trip>> call = mPortalApiService.getTrips(queryParamsBuilder.build(), useCache, useCache, invalidateCache);

		makeRequest(call, BaseServiceErrorExtractor.INSTANCE, new ServiceCallback<ServiceResponse<?>> () {
			@Override
			public void onResult(ServiceResponse response) {
				callback.onResult(response);
			}
		});
	}

	void getPlainLightTrips(DateTime startDate, DateTime endDate, String pvu, boolean useCache, boolean invalidateCache, final ServiceCallback<ServiceResponse<Object>> callback) {
		final QueryParamsBuilder queryParamsBuilder = new QueryParamsBuilder()
				.pvu(pvu)
				.setRoute(false)
				.dateRange(startDate, endDate)
				.addPagingParameters();

		// Same query as getLightTrips, but the body is parsed into a generic Object, which Gson
		// builds from maps and lists.
		Call<Object> call = mPortalApiService.getPlainTrips(queryParamsBuilder.build(), useCache, useCache, invalidateCache);
		makeRequest(call, BaseServiceErrorExtractor.INSTANCE, new ServiceCallback<ServiceResponse<?>>() {
			@Override
			public void onResult(ServiceResponse response) {
				callback.onResult(response);
			}
		});
	}

	void getSentTrip(String tripId, int subscriptionId, final ServiceCallback<ServiceResponse<String>> callback) {
		// The response body reaches the callback as a raw String through the scalars converter.
		Call<String> call = mPortalApiService.getSentTrip(tripId, subscriptionId);

		makeRequest(call, BaseServiceErrorExtractor.INSTANCE, new ServiceCallback<ServiceResponse<?>>() {
			@Override
			public void onResult(ServiceResponse response) {
				callback.onResult(response);
			}
		});
	}

	void getTrips(DateTime startDate, DateTime endDate, boolean withRoute, boolean useCache, boolean invalidateCache, final ServiceCallback<ServiceResponse<EntityList<Trip>>> callback) {
		// Uses the currently selected vehicle id from preferences, and the route is included only
		// when withRoute is true.
		final QueryParamsBuilder queryParamsBuilder = new QueryParamsBuilder()
				.pvu(PreferencesHelper.getInstance().getSelectedVehicleId())
				.setRoute(withRoute)
				.dateRange(startDate, endDate)
				.addPagingParameters();

		Call<EntityList<Trip>> call = mPortalApiService.getTrips(queryParamsBuilder.build(), useCache, useCache, invalidateCache);

		makeRequest(call, BaseServiceErrorExtractor.INSTANCE, new ServiceCallback<ServiceResponse<?>>() {
			@Override
			public void onResult(ServiceResponse response) {
				callback.onResult(response);
			}
		});
	}

	void sendBatchWithTripData(String batch, final ServiceCallback<ServiceResponse<Object>> callback) {
		// The batch string is sent as the body unchanged.
		Call<Object> call = mPortalApiService.sendBatchWithTripData(batch);
		makeRequest(call, BaseServiceErrorExtractor.INSTANCE, new ServiceCallback<ServiceResponse<?>>() {
			@Override
			public void onResult(ServiceResponse response) {
				callback.onResult(response);
			}
		});
	}

	void getMZoneEvents(String dateTimeStart, String dateTimeEnd, String pvu, final ServiceCallback<ServiceResponse<MZoneDetailedTripResponse>> callback) {
		// The start and end strings are passed through as given, with no date formatting here.
		Call<MZoneDetailedTripResponse> call = mPortalApiService.getMZoneEvents(dateTimeStart, dateTimeEnd, pvu);
		makeRequest(call, BaseServiceErrorExtractor.INSTANCE, new ServiceCallback<ServiceResponse<?>>() {
			@Override
			public void onResult(ServiceResponse response) {
				callback.onResult(response);
			}
		});
	}

	/**
	 * Called for each response that completes onResponse, after the per-call callback; offline
	 * failures, retries and onFailure do not reach it.
	 */
	interface Listener {
        void onResult(InsuredPerson user, String url, int code, ServiceResponse<?> serviceResponse);
    }
}
