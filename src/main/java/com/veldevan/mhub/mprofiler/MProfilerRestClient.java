package com.veldevan.mhub.mprofiler;

import android.util.Base64;

import com.google.gson.JsonParseException;
import com.veldevan.mhub.logger.LogManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

/**
 * MProfilerRestClient.java
 * MProfilerRestClient manages RESTful communication with a server.
 */
class MProfilerRestClient {

    /**
     * Enumerates the different methods that can be used when
     * making a request.
     */
    public static enum RequestMethod {
        GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE");

        private String name;

        /**
         * Private constructor to enforce enumeration
         *
         * @param name The name of the request method
         */
        private RequestMethod(String name) {
            this.name = name;
        }

        String getName() {
            return name;
        }
    }

    /**
     * 60 * 1000 ms = 60 seconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 60 * 1000;

    /**
     * These fields are never reset, so a reused instance carries the previous call's result;
     * SendMessagesTask makes one per request.
     */
    private String responseJson;
    private String serverTimestamp;
    private MProfilerError error;

    /**
     * Call MProfiler and execute a simpleGET.
     *
     * @param endPointUrl A String representation of the Service Endpoint URL
     * @param userName
     *@param password
     */
    public MProfilerResponse execute(String endPointUrl, String userName, String password) {
        return execute(endPointUrl, userName, password, RequestMethod.GET);
    }

    public MProfilerResponse execute(String endPointUrl, String userName, String password, RequestMethod requestMethod) {
        return execute(endPointUrl, userName, password, requestMethod, null);
    }

    /**
     * Calls MProfiler using the supplied request method and serialized object
     *
     * @param endpointUrl   A String representation of the Service Endpoint URL
     * @param userName
     *@param password
     * @param requestMethod The REST request method to use
     * @param jsonBody      The JSON payload to be attached to POST requests
     */
    public MProfilerResponse execute(String endpointUrl, String userName, String password, RequestMethod requestMethod, String jsonBody) {

        // log request URL
        new LogManager().i(Constants.LOG_TAG, endpointUrl);

        // log request content if any
        if (jsonBody != null) {
            new LogManager().i(Constants.LOG_TAG, "Content: " + jsonBody);
        }

        HttpURLConnection connection = null;

        try {

            URL urlObj = new URL(endpointUrl);
            connection = (HttpURLConnection) urlObj.openConnection();

            // enforce JSON usage
            connection.setRequestProperty("Content-Type", "application/json");

            // set various connection values
            connection.setReadTimeout(TIMEOUT);
            connection.setConnectTimeout(TIMEOUT);

            // set SCP-DATE header to current date in RFC822 format
            String rfc822Date = getRFC822StringFromDate(new Date());
            connection.setRequestProperty("X-SCP-Date", rfc822Date);

            // set basic auth header
            String userpass = userName + ":" + password;
            // NO_WRAP keeps the encoded value free of line breaks, which a header value cannot
            // contain. getBytes uses the platform default charset.
            String basicAuth = "Basic " + Base64.encodeToString(userpass.getBytes(), Base64.NO_WRAP);
            connection.setRequestProperty("Authorization", basicAuth);

            // set the request method to be used.
            connection.setRequestMethod(requestMethod.getName());

            // optionally add any additional content if required (usually POST, sometimes PUT)
            if ((requestMethod == RequestMethod.POST || requestMethod == RequestMethod.PUT) && (jsonBody != null)) {

                // signal there is content to be written
                connection.setDoOutput(true);

                // open output stream
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());

                // writeBytes sends only the low eight bits of each char, so the body arrives
                // intact only if it is ASCII. A body passed with GET or DELETE is never written.
                wr.writeBytes(jsonBody);
                wr.flush();
                wr.close();
            }

            // carry out the request
            connection.connect();

            // check the HTTP response code
            int responseCode = connection.getResponseCode();

            // read the server date header
            serverTimestamp = connection.getHeaderField("Date");

            // log the status code and server date header
            new LogManager().i(Constants.LOG_TAG, "Response code: " + responseCode + ", Server date: " + serverTimestamp);

            // successful status codes:
            // 201 Created on POST
            // 200 OK (generic success response code)
            if (responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_OK) {
                // Only 200 and 201 read the body. Any other non-error code, such as 204 or a
                // redirect, leaves both error and responseJson null, which counts as success.
                responseJson = convertStreamToString(connection.getInputStream());
            }
            // if client or server error, the server should return an error message in the response body
            else if (((responseCode / 100) == 4 || (responseCode / 100) == 5) && (error = MProfilerError.fromJSON(convertStreamToString(connection.getErrorStream()))) == null) {
                // somehow we couldn't retrieve the error from the server, so at least indicate a status code
                error = new MProfilerError("UnknownError", "Status Code:" + responseCode);
            }

        } catch (MalformedURLException e) {
            error = new MProfilerError("MalformedURLException", e.getMessage());
            new LogManager().e(Constants.LOG_TAG, e.getMessage());
        } catch (IOException e) {
            error = new MProfilerError("IOException", e.getMessage());
            new LogManager().e(Constants.LOG_TAG, e.getMessage());
        } catch (JsonParseException e) {
            // Malformed JSON in a 4xx or 5xx error body lands here.
            error = new MProfilerError("JsonParseException", e.getMessage());
            new LogManager().e(Constants.LOG_TAG, e.getMessage());
        }
        catch (Exception e) {
            // Also reached when getErrorStream returns null on a 4xx or 5xx, since the reader then
            // throws; the error code is UnknownError.
            error = new MProfilerError("UnknownError", e.getMessage());
            new LogManager().e(Constants.LOG_TAG, e.getMessage());
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (error != null) {
                // The Date header is attached to every error, including ones built locally; it
                // stays null if the failure came before the response was read.
                error.ServerTimestamp = serverTimestamp;
            }
        }

        // log the content of the server response
        new LogManager().i(Constants.LOG_TAG, "Response: " + responseJson);

        // Returns this.error, so an error set by convertStreamToString on a 200 or 201 also makes
        // the response unsuccessful.
        return new MProfilerResponse(this.error, responseJson);

    }

    private String convertStreamToString(InputStream is) {
        // Decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so a multi-line body is joined onto one line; JSON
                // whitespace between tokens does not matter.
                sb.append(line);
            }
            is.close();
        } catch (IOException e) {
            // Partial text read so far is still returned. On 4xx or 5xx the result of fromJSON
            // then overwrites this error.
            error = new MProfilerError("ParseException", "Could not parse Input Stream");
            new LogManager().e(Constants.LOG_TAG, "Could not parse Input Stream");
        }

        return sb.toString();
    }


    private String getRFC822StringFromDate(Date date) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(Constants.RFC822_FORMAT, Locale.US);
        // Unknown IDs fall back to GMT, so the lowercase ID still yields GMT, matching the literal
        // in the pattern.
        format.setTimeZone(TimeZone.getTimeZone("gmt"));
        return format.format(date);
    }
}
