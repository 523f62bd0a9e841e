/*
 * Abstract base for point and polygon shapes; PoiGeometryTypeAdapter reads its type string to
 * choose the concrete subclass.
 */
package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

public abstract class Geometry {
    public static final String TYPE_POINT = "Point";
    public static final String TYPE_POLYGON = "Polygon";

    @SerializedName("type") public String type;
}
