/*
 * Same no-op callback pattern, using BatchResult, ServiceError and string batch ids.
 */
package com.veldevan.mhub.mprofiler;

import com.veldevan.mhub.connection.ServiceError;

public class TripSendingResponseListener {
    public void onMessageSendSuccess(BatchResult batchResult){}

    public void onMessageSendFailure(ServiceError error, String batchId){}

}
