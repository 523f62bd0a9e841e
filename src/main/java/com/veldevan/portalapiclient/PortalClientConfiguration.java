/*
 * Carries the base URL, app id and version name given to the client, and cannot be changed once
 * built. Builder setters reject null or empty input at once, and build passes whatever was set to
 * the private constructor.
 */
package com.veldevan.portalapiclient;

import android.text.TextUtils;

/**
 * Stores Portal Client configuration and provides Builder.
 */

public class PortalClientConfiguration {

    private String mBaseUrl;
    private String mAppId;
    private String mVersionName;

    private PortalClientConfiguration(String baseUrl, String appId, String versionName) {
        mBaseUrl = baseUrl;
        mAppId = appId;
        mVersionName = versionName;
    }

    String getBaseUrl() {
        return mBaseUrl;
    }

    String getAppId() {
        return mAppId;
    }

    String getVersionName() {
        return mVersionName;
    }

    public static class Builder {

        private String mBaseUrl;
        private String mAppId;
        private String mVersionName;

        /**
         * Each setter throws IllegalArgumentException on null or empty input and returns the
         * builder for chaining.
         */
        public Builder baseUrl(String baseUrl) {
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("baseUrl argument must not be null or empty");
            }
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder appId(String appId) {
            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("appId argument must not be null or empty");
            }
            mAppId = appId;
            return this;
        }

        public Builder versionName(String versionName) {
            if (TextUtils.isEmpty(versionName)) {
                throw new IllegalArgumentException("versionName argument must not be null or empty");
            }
            mVersionName = versionName;
            return this;
        }

        /**
         * Does not check that every setter was called, so any value never set stays null in the
         * result.
         */
        public PortalClientConfiguration build() {
            return new PortalClientConfiguration(mBaseUrl, mAppId, mVersionName);
        }
    }
}
