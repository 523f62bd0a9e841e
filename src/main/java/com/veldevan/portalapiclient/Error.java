package com.veldevan.portalapiclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

/**
 * Models error response body.
 */

public class Error {
    /**
     * Accepts several error body shapes. If more than one of these keys is present, Gson keeps the
     * last one read.
     */
    @SerializedName(value = "error", alternate = {"Message", "Error"})
    private String mError;

    @SerializedName(value = "error_description", alternate = {"Description"})
    private String mErrorDescription;

    /**
     * Stays 0 when the body has no status field.
     */
    @SerializedName("status")
    private int mStatus;

    /**
     * Will create new Error instance from the JSON.
     *
     * @throws JsonParseException if the JSON is null or cannot be parsed
     */
    static Error fromJSON(String json) throws JsonParseException {

        // Gson returns null rather than throwing for null input. An empty string still reaches
        // Gson and yields null.
        if (json == null) {
            throw new JsonParseException("Invalid JSON");
        }
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, Error.class);
    }

    String getError() {
        return mError;
    }

    String getErrorDescription() {
        return mErrorDescription;
    }

    public int getStatus() {
        return mStatus;
    }
}
