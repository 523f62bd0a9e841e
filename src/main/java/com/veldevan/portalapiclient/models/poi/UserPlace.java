/*
 * A saved place with id, name and shape. Gson cannot build the abstract Geometry itself, so an
 * adapter such as PoiGeometryTypeAdapter must be registered.
 */
package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

public class UserPlace {
    @SerializedName("Id") public long id;
    @SerializedName("Name") public String name;
    @SerializedName("Geometry") public Geometry geometry;
}
