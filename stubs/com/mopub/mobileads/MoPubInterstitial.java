package com.mopub.mobileads;

import android.app.Activity;

/**
 * Stand-in for the MoPub interstitial (an ad service, not rebuilt). Loading never contacts a
 * server: it reports a loaded ad to the listener at once, and showing reports it shown.
 */
public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void ˊ(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void ˋ(MoPubInterstitial interstitial);

        void ˎ(MoPubInterstitial interstitial);

        void ˏ(MoPubInterstitial interstitial);
    }

    private final InterstitialAdListener listener;
    private boolean shown;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: the listener hears that it loaded. */
    public void ᐝ() {
        listener.ˊ(this);
    }

    /** Shows the loaded ad. */
    public void ʼ() {
        shown = true;
        listener.ˋ(this);
    }

    /** Destroys the ad. */
    public void ʿ() {
        destroyed = true;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
