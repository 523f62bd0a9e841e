package com.veldevan.portalapiclient.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Generic class for returning list of entities along with information about them (count, more)
 *
 * @param <T> EntityList object type
 */
public class EntityList<T> {
    @SerializedName("HasMoreResults")
    public boolean hasMoreResults;
    /**
     * dataList is null, not empty, when Data is absent.
     */
    @SerializedName("Data")
    public List<T> dataList;
    @SerializedName("Count")
    public int count;

}
