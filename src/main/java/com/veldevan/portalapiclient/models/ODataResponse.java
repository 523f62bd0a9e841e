/*
 * A generic wrapper that unpacks the "value" array of an OData JSON body into a List of T. The
 * list is null if the key is absent.
 */
package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ODataResponse<T> {

    @SerializedName("value")
    private List<T> mDataList = null;

    public List<T> getDataList() {
        return mDataList;
    }
}
