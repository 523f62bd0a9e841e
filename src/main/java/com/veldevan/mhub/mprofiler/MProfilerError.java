package com.veldevan.mhub.mprofiler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * MProfilerError.java
 * Holds MProfiler Error as sent from the server.
 * <p/>
 * Instances can be created from JSON POJOs, and vice versa
 */
public class MProfilerError {

    /**
     * The error code indicating the error
     */
    public String Code;

    /**
     * The error message returned by the server
     */
    public String Message;

    /**
     * The server timestamp returned with a (possibly) error response
     */
    public String ServerTimestamp;

    public MProfilerError(String errorCode, String errorMessage) {
        Code = errorCode;
        Message = errorMessage;
    }

    public MProfilerError(String errorCode, String errorMessage, String serverTimestamp) {
        this(errorCode, errorMessage);
        this.ServerTimestamp = serverTimestamp;
    }

    /**
     * Creates a MProfilerError instance from serialized POJOs
     *
     * @param jsonString The String JSON representation of a MProfiler error
     * @return Instance of a MProfilerError object created from the serialized String object
     * @throws JsonParseException Thrown if there is any error parsing the serialized String
     */
    public static MProfilerError fromJSON(String jsonString) throws JsonParseException {
        // Null throws rather than returning null. An empty string reaches Gson, which returns
        // null, and execute then builds an UnknownError with the status code.
        if(jsonString == null){
            throw new JsonParseException("Invalid JSON");
        }
        // Gson matches JSON keys to field names exactly: Code, Message and ServerTimestamp.
        // Malformed input throws a JsonSyntaxException, a JsonParseException subtype.
        Gson deserializer = new GsonBuilder()
                .create();
        return deserializer.fromJson(jsonString, MProfilerError.class);
    }

}
