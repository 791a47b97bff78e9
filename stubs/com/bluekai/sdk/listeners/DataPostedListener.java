package com.bluekai.sdk.listeners;

/** Stand-in for the BlueKai SDK's callback on posted data. */
public interface DataPostedListener {
    void onDataPosted(boolean success, String message);
}
