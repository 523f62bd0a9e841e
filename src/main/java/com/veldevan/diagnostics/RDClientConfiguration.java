/*
 * Holds the base URL and the basic-auth user name and password that RDRestClientCore uses to build
 * its HTTP client, with no setters after construction. Values are collected through the nested
 * Builder, whose setters reject null or empty text with an IllegalArgumentException and return the
 * builder so calls can be chained.
 */
package com.veldevan.diagnostics;

import android.text.TextUtils;

public class RDClientConfiguration {
    private String mBaseUrl;
    private String mUsername;
    private String mPassword;

    public static class Builder {
        private String mBaseUrl;
        private String mUsername;
        private String mPassword;

        public Builder baseUrl(String baseUrl) {
            if (TextUtils.isEmpty(baseUrl)) {
                throw new IllegalArgumentException("baseUrl argument must not be null or empty");
            }

            mBaseUrl = baseUrl;
            return this;
        }

        public Builder username(String username) {
            if (TextUtils.isEmpty(username)) {
                throw new IllegalArgumentException("username argument must not be null or empty");
            }

            mUsername = username;
            return this;
        }

        public Builder password(String password) {
            if (TextUtils.isEmpty(password)) {
                throw new IllegalArgumentException("password argument must not be null or empty");
            }

            mPassword = password;
            return this;
        }

        /**
         * build does not check that each setter was called, so a skipped value is stored as null
         * in the configuration.
         */
        public RDClientConfiguration build() {
            return new RDClientConfiguration(mBaseUrl, mUsername, mPassword);
        }
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private RDClientConfiguration(String baseUrl, String username, String password) {
        mBaseUrl = baseUrl;
        mUsername = username;
        mPassword = password;
    }

    public String getBaseUrl(){
        return mBaseUrl;
    }

    public String getUsername(){
        return mUsername;
    }

    public String getPassword(){
        return mPassword;
    }
}
