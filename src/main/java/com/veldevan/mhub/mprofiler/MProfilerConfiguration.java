/*
 * Immutable settings for reaching the service: a service URL, provider and API key, a wpi URL with
 * user and password, and a template id. The constructor rejects the whole set if any one value is
 * null or empty, so every getter afterwards returns a non-empty string.
 */
package com.veldevan.mhub.mprofiler;

import android.text.TextUtils;

/**
 * Configuration for MProfiler to be used in unit construction
 */
public class MProfilerConfiguration {
    /**
     * Set once in the constructor; no setters exist, so changing any value needs a new instance.
     */
    private final String serviceURL;
    private final String serviceProvider;
    private final String apiKey;

    private final String wpiURL;
    private final String wpiUser;
    private final String wpiPassword;

    private final String templateID;


    public MProfilerConfiguration(String serviceURL, String serviceProvider, String apiKey, String wpiURL, String wpiUser, String wpiPassword, String templateID) {

        // TextUtils.isEmpty treats null and the empty string alike; whitespace-only values such as
        // " " still pass.
        if (TextUtils.isEmpty(serviceURL) ||
                TextUtils.isEmpty(serviceProvider) ||
                TextUtils.isEmpty(apiKey) ||
                TextUtils.isEmpty(wpiURL) ||
                TextUtils.isEmpty(wpiUser) ||
                TextUtils.isEmpty(wpiPassword) ||
                TextUtils.isEmpty(templateID)) {
            throw new IllegalArgumentException("All fields must be provided and must not be null or empty");
        }


        this.serviceURL = serviceURL;
        this.serviceProvider = serviceProvider;
        this.apiKey = apiKey;

        this.wpiURL = wpiURL;
        this.wpiUser = wpiUser;
        this.wpiPassword = wpiPassword;

        this.templateID = templateID;
    }

    public String getServiceURL() {
        return serviceURL;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getWpiURL() {
        return wpiURL;
    }

    public String getWpiUser() {
        return wpiUser;
    }

    public String getWpiPassword() {
        return wpiPassword;
    }

    public String getTemplateID() {
        return templateID;
    }
}
