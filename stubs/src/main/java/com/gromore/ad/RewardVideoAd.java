package com.gromore.ad;

import android.app.Activity;

/** Stand-in for the rewarded-video ad service: the video always loads and completes. */
public class RewardVideoAd {

    public interface Listener {
        void onVideoComplete();
    }

    public RewardVideoAd(Activity activity, String adUnitId) {
    }

    public void loadAndShow(Listener listener) {
        // Calls back at once; the real ad loads and plays first.
        listener.onVideoComplete();
    }
}
