/*
 * Batch UUID with per-message results, parsed from send-batch responses.
 */
package com.veldevan.mhub.mprofiler;

import java.util.List;
import java.util.UUID;

public class MProfilerBatchResult {
    public UUID batch_id;
    public List<MProfilerMessageResult> results;
}
