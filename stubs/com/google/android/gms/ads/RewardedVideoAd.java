/*
 * Stand-in for the ad SDK's rewarded video, with only the members that data.Ads calls: shown, it
 * counts as watched at once and rewards; then it is no longer loaded. The real SDK is not part of
 * this project.
 */
package com.google.android.gms.ads;

public class RewardedVideoAd {

    public interface RewardListener {
        void onRewarded();
    }

    private boolean loaded;

    public void loadAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(RewardListener listener) {
        loaded = false;
        listener.onRewarded();
    }
}
