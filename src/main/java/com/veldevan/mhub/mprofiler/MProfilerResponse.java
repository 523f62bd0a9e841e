/*
 * Wraps one service call's outcome: success means error is null, and resultJson can be turned on
 * demand into a typed object stored in result.
 */
package com.veldevan.mhub.mprofiler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public class MProfilerResponse {
    public Object result;
    public MProfilerError error;

    public String resultJson;

    public MProfilerResponse(MProfilerError error, String resultJson) {
        this.error = error;
        this.resultJson = resultJson;
    }

    public boolean isSuccess(){
        return (error == null);
    }

    /**
     * Returns false without parsing on failure or null JSON, or when Gson throws
     * JsonParseException; result keeps its earlier value in those cases.
     */
    public <T> boolean tryParseResponseToType(Class<T> classOfT){

        if (isSuccess() && resultJson != null) {
            try {
                Gson deserializer = new GsonBuilder()
                        .create();

                this.result = deserializer.fromJson(resultJson, classOfT);
                return true;

            } catch (JsonParseException ex) {
                return false;
            }
        }

        return false;
    }

}
