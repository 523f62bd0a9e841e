/*
 * Point shape whose coordinates are a single flat list of numbers.
 */
package com.veldevan.portalapiclient.models.poi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointGeometry extends Geometry {
    @SerializedName("coordinates") public List<Double> coordinates = null;
}
