/*
 * Polygon shape whose coordinates nest three list levels, with numbers at the innermost.
 */
package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolygonGeometry extends Geometry {
    @SerializedName("coordinates") public List<List<List<Double>>> coordinates = null;
}
