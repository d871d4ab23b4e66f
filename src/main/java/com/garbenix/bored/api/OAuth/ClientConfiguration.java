/*
 * Gathers client request settings: optional consumer key and secret, the app's version name read
 * from the package manager, the app name and a user agent derived from the http.agent system
 * property. Request signing is switched on whenever consumer data is supplied.
 */
package com.garbenix.bored.api.OAuth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

public class ClientConfiguration {
    private static final String HTTP_AGENT = "http.agent";

    public ConsumerData consumerData;
    public String versionName;
    public String appName;
    public boolean signRequest;
    public String userAgent;

    @VisibleForTesting
    public ClientConfiguration(Context context, ConsumerData consumerData, String appName) {
        this.consumerData = consumerData;

        versionName = versionName == null ? getAppVersion(context) : versionName;
        this.appName = appName;
        userAgent = userAgent == null ? getUserAgent() : userAgent;
        // Signing depends only on ConsumerData being non-null; hasData() is not consulted here, so
        // an empty key or secret still sets this true.
        signRequest = consumerData != null;
    }

    /**
     * Returns an empty string when the package manager does not know this package name.
     */
    private String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Stores the raw property in userAgent and returns the text from its first space onward, space
     * included; e.g. "Dalvik/2.1.0 (Linux; U)" gives " (Linux; U)". Returns "" when the property
     * is unset, and the constructor then overwrites the field with this return value.
     */
    public String getUserAgent() {
        userAgent = System.getProperty(HTTP_AGENT);
        if (userAgent != null) {
            return userAgent.substring(userAgent.indexOf(" "), userAgent.length());
        }
        return "";
    }

    public static class ConsumerData {
        public final String consumerKey;
        public final String consumerSecret;

        public ConsumerData(String consumerKey, String consumerSecret) {
            this.consumerKey = consumerKey;
            this.consumerSecret = consumerSecret;
        }

        /**
         * True only when both key and secret are non-null and non-empty.
         */
        public boolean hasData() {
            return !TextUtils.isEmpty(consumerKey) &&
                    !TextUtils.isEmpty(consumerSecret);
        }
    }
}
