/*
 * Lets Gson handle the abstract Geometry. On read it picks a concrete subclass from the JSON
 * "type" member; on write it outputs the object's own fields. Both directions use a fresh plain
 * Gson rather than the passed context, so the nested call does not re-enter this adapter.
 */
package com.veldevan.portalapiclient.models.poi;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PoiGeometryTypeAdapter implements JsonSerializer<Geometry>, JsonDeserializer<Geometry> {
    public JsonElement serialize(Geometry aGeom, Type aType, JsonSerializationContext aContext) {
        Gson gson = new Gson();
        // toJsonTree uses the runtime class, so a PointGeometry or PolygonGeometry writes its
        // coordinates along with type.
        return gson.toJsonTree(aGeom);
    }

    public Geometry deserialize(JsonElement aJson, Type aType, JsonDeserializationContext aContext) throws JsonParseException {
        JsonObject jsonObject = aJson.getAsJsonObject();
        // If the object has no "type" member, get returns null and this line throws.
        String type = jsonObject.get("type").getAsString();
        Geometry geom;
        Gson gson = new Gson();
        switch (type) {
            case Geometry.TYPE_POINT: {
                geom = gson.fromJson(aJson, PointGeometry.class);
                break;
            }
            case Geometry.TYPE_POLYGON:
                // Any type other than "Point", including unknown values, is parsed as a polygon.
                default: {
                geom = gson.fromJson(aJson, PolygonGeometry.class);
                break;
            }
        }
        return geom;
    }
}
