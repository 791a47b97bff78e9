package com.mopub.mobileads;

/** Stand-in for the MoPub ad SDK's error codes: only the code that the activities test for. */
public enum MoPubErrorCode {
    NETWORK_NO_FILL
}
