/*
 * Generic envelope for list responses: Gson fills an error code, an error message and the "Items"
 * array. The array is deserialized as the type argument T.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultList<T> {
    @SerializedName("ErrorCode")
    private String mErrorCode;
    @SerializedName("ErrorMessage")
    private String mErrorMessage;

    @SerializedName("Items")
    private List<T> mItemsList;

    public List<T> getItemsList() {
        return mItemsList;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() { return  mErrorMessage; }

    @Override
    public String toString() {
        // Serializes the whole envelope back to JSON, including the items, so logs show the
        // response as it was parsed.
        return new Gson().toJson(this);
    }

}
