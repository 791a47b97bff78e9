package com.mopub.mobileads;

/**
 * Stand-in for the MoPub banner view (an ad service, not rebuilt): the listener that the activities
 * implement and the one call they make on a failed banner. No ad is requested.
 */
public class MoPubView {
    public interface BannerAdListener {
        void ˊ(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void ˋ(MoPubView banner);

        void ˎ(MoPubView banner);

        void ˏ(MoPubView banner);
    }

    /** Called by the activities after a failed banner; the stand-in has nothing to retry. */
    public void ˋ() {
    }
}
