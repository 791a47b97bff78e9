package com.bluekai.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the BlueKai tracking SDK (a tracking service, not rebuilt): it keeps the
 * parameters put on it on this device and sends nothing.
 */
public class BlueKai {
    private final Map<String, String> params = new HashMap<>();
    private boolean resumed;

    public synchronized void put(String key, String value) {
        params.put(key, value);
    }

    public void resume() {
        resumed = true;
    }

    public synchronized Map<String, String> getParams() {
        return new HashMap<>(params);
    }

    public boolean isResumed() {
        return resumed;
    }
}
