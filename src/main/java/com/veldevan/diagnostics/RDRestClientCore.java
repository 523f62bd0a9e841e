/*
 * Turns calls from RDRestClient into asynchronous Retrofit requests against RDApiService. The
 * constructor builds the service once, using a Gson that reads joda DateTime through
 * DateTimeTypeAdapter and an OkHttp client that adds basic-auth credentials to every request and
 * logs full bodies. Every endpoint method goes through makeRequest, which maps the HTTP outcome to
 * a ServiceResponse holding either the body or a ServiceError. The typed wrappers pass that
 * response on, except cancellation, which signals completion with a local broadcast.
 */
package com.veldevan.diagnostics;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldevan.diagnostics.models.RDRequestStatus;
import com.veldevan.diagnostics.models.RDWorkshop;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceResponse;
import com.veldevan.portalapiclient.gson.DateTimeTypeAdapter;
import com.veldevan.portalapiclient.models.ServiceError;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class RDRestClientCore {
    private RDApiService mRDApiService;

    RDRestClientCore(RDClientConfiguration configuration) {
        mRDApiService = initRDRestClient(configuration);
    }

    private RDApiService initRDRestClient(RDClientConfiguration configuration) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(configuration.getBaseUrl())
                .client(configureHttpClient(configuration))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        // The returned proxy builds Call objects from the annotations in RDApiService; no request
        // is sent until a Call is enqueued.
        return retrofit.create(RDApiService.class);
    }

    private OkHttpClient configureHttpClient(final RDClientConfiguration configuration) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep the basic auth credentials out of the log
        logging.redactHeader("Authorization");

        // Rebuilds each request with an Authorization header computed from the configuration;
        // header replaces any earlier value instead of adding a second one. Because this
        // interceptor is added before the logging one, the logger sees the header, which is why it
        // is redacted.
        Interceptor allRequestInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder()
                        .header("Authorization", Credentials.basic(configuration.getUsername(), configuration.getPassword()));
                return chain.proceed(builder.build());
            }
        };

        // An unreachable host fails after 45 seconds of connecting, while an established call may
        // wait up to 10 minutes between reads.
        return new OkHttpClient.Builder()
                .addInterceptor(allRequestInterceptor)
                .addInterceptor(logging)
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.MINUTES)
                .build();
    }

    /**
     * Raw Call and Callback types let one method serve every endpoint; the body travels as Object,
     * and the wrappers below hand it, unchecked, to callbacks that expect a specific type.
     */
    private void makeRequest(Call requestCall, final ServiceCallback<ServiceResponse<?>> callback) {
        requestCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                Object responseBody = null;
                ServiceError mServiceError = null;
                Timber.i("Request URL: " + response.raw().request().url());
                Timber.i("Response Code: " + response.code());
                // For example, a 2xx reply with a body gives that body and no error, and a 2xx
                // reply without one (as from the Void cancel call) gives a null body and no error.
                // 401 or 403 gives AUTHENTICATION_ERROR, 404 gives NOT_FOUND, and any other code,
                // such as 500, gives UNKNOWN_SERVICE_ERROR, each with a null body.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        responseBody = response.body();
                        Timber.i("Response successful: " + response.body());
                    } else {// completed without a body
                        Timber.i("Response successful: " + response.raw().message());
                    }
                } else if (response.code() == 401 || response.code() == 403) {
                    mServiceError = ServiceError.AUTHENTICATION_ERROR;
                } else if (response.code() == 404) {
                    mServiceError = ServiceError.NOT_FOUND;
                } else {
                    mServiceError = ServiceError.UNKNOWN_SERVICE_ERROR;
                }

                if (callback != null) {
                    callback.onResult(new ServiceResponse<>(responseBody, false, mServiceError, null));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onResult(new ServiceResponse<>(ServiceError.UNKNOWN_SERVICE_ERROR, t.getMessage()));
                }
            }
        });
    }

    /**
     * The typed callback must be non-null here and in the wrappers below, since each wrapper calls
     * it without a check; the null check in makeRequest covers only the wrapper itself.
     */
    void getRRDevices(final ServiceCallback<ServiceResponse<List<RDWorkshop>>> callback){
        makeRequest(mRDApiService.getRRDevices(), new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse out) {
                callback.onResult(out);
            }
        });
    }

    void sendRDRequest(String deviceId, String unitId, String request, final ServiceCallback<ServiceResponse<String>> callback) {
        // The posted JSON object has the keys UnitId and RequestDetailsDescription, while the
        // device id goes in the query string.
        HashMap<String,String> postData = new HashMap<>();
        postData.put("UnitId",unitId);
        postData.put("RequestDetailsDescription",request);
        makeRequest(mRDApiService.sendRequest(deviceId,postData), new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse out) {
                callback.onResult(out);
            }
        });
    }

    void cancelRDRequest(String deviceId,String requestId,final Context context) {
        HashMap<String,Object> postData = new HashMap<>();
        postData.put("RRDeviceId",deviceId);
        postData.put("RDRequestId",requestId);
        postData.put("IsCanceledByUser",true);
        makeRequest(mRDApiService.cancelRequest(postData), new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse<?> out) {
                // The broadcast is sent after both success and failure, since makeRequest calls
                // back in both cases. Receivers learn only that the cancellation call finished,
                // not its result, and with a null context nothing is signalled.
                if(context != null){
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.veldevan.RD_CANCELLATION_FINISHED_BROADCAST"));
                }
            }
        });
    }

    void getRDRequestStatus(String deviceId, String requestId, final ServiceCallback<ServiceResponse<RDRequestStatus>> callback) {
        makeRequest(mRDApiService.getRequestStatus(deviceId,requestId), new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse out) {
                callback.onResult(out);
            }
        });
    }

    void getRDWorkshop(String deviceId,final ServiceCallback<ServiceResponse<RDWorkshop>> callback){
        makeRequest(mRDApiService.getRDWorkshop(deviceId), new ServiceCallback<ServiceResponse<?>>() {
            @Override
            public void onResult(ServiceResponse out) {
                callback.onResult(out);
            }
        });
    }
}
