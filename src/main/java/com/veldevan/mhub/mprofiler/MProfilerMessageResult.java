/*
 * Per-message result pairing an integer id with a result string.
 */
package com.veldevan.mhub.mprofiler;

public class MProfilerMessageResult {
    public int id;
    public String result;
}
