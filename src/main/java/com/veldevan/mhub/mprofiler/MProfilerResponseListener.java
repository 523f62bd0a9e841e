/*
 * Callback base with empty bodies, so subclasses override only the outcome they handle.
 */
package com.veldevan.mhub.mprofiler;

import java.util.UUID;

/**
 * MProfilerResponseListener.java
 */
public class MProfilerResponseListener {
    public void onMessageSendSuccess(MProfilerBatchResult result){}
    public void onMessageSendFailure(MProfilerError error, UUID batchId){}
}
