package com.flurry.android;

import android.content.Context;

/** Stand-in for the Flurry analytics agent (an analytics service, not rebuilt): nothing is recorded or sent. */
public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void setUseHttps(boolean useHttps) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setLogEvents(boolean logEvents) {
    }

    public static void setLogLevel(int level) {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String event) {
    }
}
