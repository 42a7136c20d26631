package com.seldedex.toutiao.map;

import android.app.Activity;

import com.gromore.ad.RewardVideoAd;

/** Base of the app's screens: loads and shows a rewarded video for mAdUnitId. */
public class GroMoreBaseActivity extends Activity {

    protected String mAdUnitId;
    protected boolean isShowTip;

    protected void loadRewardAdWithCallback() {
        // A new ad object per call, using whatever mAdUnitId holds at that moment.
        new RewardVideoAd(this, mAdUnitId).loadAndShow(new RewardVideoAd.Listener() {
            @Override
            public void onVideoComplete() {
                GroMoreBaseActivity.this.onVideoComplete();
            }
        });
    }

    /**
     * Empty hook, run when the video completes; subclasses override it to react.
     */
    public void onVideoComplete() {
    }
}
