package com.veldevan.mhub.mprofiler;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.veldevan.common.models.Message;
import com.veldevan.mhub.app.managers.SCPSmartDriveManager;
import com.veldevan.mhub.logger.LogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * MProfilerConnection.java
 * Connection wrapper class to a REST based service
 */
public class MProfilerConnection {
    /**
     * The property name of the MProfiler end point url
     */
    private static final String URL_MESSAGES = "messages";
    private static final String URL_REQUESTS = "requests";
    private static final String URL_PROVISION_UNIT = "provisioning/units";

    private String serviceUrl;
    private String serviceProvider;
    private String apiKey;

    private MProfilerResponseListener handler;

    /**
     * Create a new MProfilerConnection from the parameters contained
     * in a {@link SCPSmartDriveManager} application settings
     *
     * @param context Any valid context
     * @see SCPSmartDriveManager
     */
    public MProfilerConnection(Context context) {
        this(SCPSmartDriveManager.getInstance(context).mProfilerConfiguration);
    }

    public MProfilerConnection(MProfilerConfiguration mProfilerConfiguration) {
        // With a null configuration the URL, provider and key stay null until their setters are
        // called.
        if (mProfilerConfiguration != null) {
            setApiKey(mProfilerConfiguration.getApiKey());
            setServiceProvider(mProfilerConfiguration.getServiceProvider());
            setServiceUrl(mProfilerConfiguration.getServiceURL());

        }
    }

    /**
     * Set the API key to be used when communicating with MProfiler
     *
     * @param apiKey
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Get the API key to be used when communicating with MProfiler
     *
     * @return
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * Set the service base URL to be used when communicating with MProfiler
     *
     * @param serviceUrl
     */
    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * Get the service base URL to be used when communicating with MProfiler
     *
     * @return
     */
    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * Set the service provider to be used when communicating with MProfiler
     *
     * @param serviceProvider
     */
    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * Get the service provider to be used when communicating with MProfiler
     *
     * @return
     */
    public String getServiceProvider() {
        return serviceProvider;
    }

    /**
     * Set the response handler to be called with responses from MProfiler
     *
     * @param handler
     */
    public void setHandler(MProfilerResponseListener handler) {
        this.handler = handler;
    }

    public void sendMessageBatch(MProfilerBatch batch) {

        // An empty batch returns at once and no handler callback is made.
        if (!batch.hasMessages()) {
            return;
        }

        // Serialized on the calling thread, so changing the batch after this call does not change
        // the sent body.
        String jsonBody = serializeMessageBatch(batch);

        new LogManager().i(Constants.LOG_TAG, "Sending Message Batch " + batch.batch_id);

        // An AsyncTask runs only once, so each send creates a new task; listener callbacks run on
        // its background thread.
        new SendMessagesTask(batch.batch_id).execute(jsonBody);

    }

    /**
     * maxBatchSize must be positive, since zero never advances startIndex. Five messages with a
     * limit of two give batches of 2, 2 and 1, each with a new random id.
     */
    public static List<MProfilerBatch> getBatches(List<Message> messages, int maxBatchSize) {
        List<MProfilerBatch> batches = new LinkedList<MProfilerBatch>();

        int startIndex = 0;
        while (messages.size() > startIndex) {
            int numElementsInBatch = Math.min(messages.size() - startIndex, maxBatchSize);
            MProfilerBatch batch = new MProfilerBatch();
            // subList is a view of messages, so changing the source list's size invalidates these
            // batches, and clearing a batch removes those messages from the source.
            batch.messages = messages.subList(startIndex, numElementsInBatch + startIndex);
            batches.add(batch);
            startIndex += numElementsInBatch;
        }

        return batches;
    }

    private String serializeMessageBatch(MProfilerBatch messageBatch) {
        Gson serializer = new Gson();
        return serializer.toJson(messageBatch);
    }

    /**
     * Returns null when the string cannot be parsed.
     */
    private static Date getDateFromRFC822String(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat(Constants.RFC822_FORMAT, Locale.US);
        Date result = null;
        try {
            result = format.parse(dateString);
        } catch (ParseException e) {
            // error parsing the date, just return null

        }
        return result;
    }

    // basic async task
    private class SendMessagesTask extends AsyncTask<String, Void, Void> {

        private UUID batchId;

        public SendMessagesTask(UUID batchId) {
            this.batchId = batchId;
        }

        @Override
        protected Void doInBackground(String... params) {
            String batchBytes = params[0];
            // Plain concatenation: the base URL needs a trailing slash for messages to become its
            // own path segment.
            String url = serviceUrl + URL_MESSAGES;

            MProfilerRestClient client = new MProfilerRestClient();
            // The service provider and API key are sent as the basic-auth user name and password.
            MProfilerResponse response = client.execute(url, serviceProvider, apiKey, MProfilerRestClient.RequestMethod.POST, batchBytes);

            if (handler != null) {
                if (response.isSuccess()) {
                    // try and parse result to MProfilerBatchResult for additional information
                    if (response.tryParseResponseToType(MProfilerBatchResult.class)) {

                        handler.onMessageSendSuccess((MProfilerBatchResult) response.result);
                    } else {
                        // result could not be parsed, report as a failure
                        handler.onMessageSendFailure(response.error, batchId);
                    }
                } else {

                    handler.onMessageSendFailure(response.error, batchId);
                }
            }
            return null;
        }
    }

}
