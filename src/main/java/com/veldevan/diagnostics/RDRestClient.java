/*
 * Process-wide entry point for the device service: init creates the single instance from a
 * configuration, and getInstance returns it afterwards, throwing IllegalStateException if init has
 * not run. Each public method forwards its arguments unchanged to the RDRestClientCore built in
 * the constructor, which sends the HTTP call asynchronously and reports through the given
 * callback.
 */
package com.veldevan.diagnostics;

import android.content.Context;

import com.veldevan.diagnostics.models.RDRequestStatus;
import com.veldevan.diagnostics.models.RDWorkshop;
import com.veldevan.portalapiclient.ServiceCallback;
import com.veldevan.portalapiclient.ServiceResponse;

import java.util.List;

public class RDRestClient {

    private static RDRestClient sRDRestClient;

    private RDRestClientCore restClientCore;

    public static void init(RDClientConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("RDClientConfiguration must not be null");
        }

        // Later calls to init are ignored, even with a different configuration, so the first call
        // fixes the base URL and credentials.
        if(sRDRestClient == null){
            sRDRestClient = new RDRestClient(configuration);
        }
    }

    public static synchronized RDRestClient getInstance(){
        if(sRDRestClient == null) {
            throw new IllegalStateException("Must initialize RDRestClient before using getInstance()");
        }
        return sRDRestClient;
    }

    private RDRestClient(RDClientConfiguration configuration) {
        restClientCore = new RDRestClientCore(configuration);
    }

    public void getRDWorkshops(ServiceCallback<ServiceResponse<List<RDWorkshop>>> callback) {
        restClientCore.getRRDevices(callback);
    }

    public void getRDWorkshop(String deviceId, ServiceCallback<ServiceResponse<RDWorkshop>> callback) {
        restClientCore.getRDWorkshop(deviceId, callback);
    }

    public void sendRDRequest(String deviceId,String unitId,String request, ServiceCallback<ServiceResponse<String>> callback) {
        restClientCore.sendRDRequest(deviceId, unitId, request, callback);
    }

    /**
     * Takes no callback: completion is reported instead as a local broadcast through the given
     * Context.
     */
    public void cancelRDRequest(String deviceId,String requestId, Context context) {
        restClientCore.cancelRDRequest(deviceId, requestId, context);
    }

    public void getRDRequestStatus(String deviceId, String requestId, ServiceCallback<ServiceResponse<RDRequestStatus>> callback) {
        restClientCore.getRDRequestStatus(deviceId, requestId, callback);
    }
}
