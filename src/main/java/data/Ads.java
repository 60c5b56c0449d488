package data;

import android.app.Activity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RewardedVideoAd;

import ixlator.com.movies.game.R;

/**
 * The ads: a banner on the screens that ask for one, an interstitial and a rewarded video, both
 * loaded at the main screen and loaded again once used.
 */
public class Ads {

    static InterstitialAd interstitialAd;
    static RewardedVideoAd rewardedVideoAd;

    public static void bannerads(Activity activity) {
        ((AdView) activity.findViewById(R.id.adView)).loadAd();
    }

    public static void loadinterstitialad(Activity activity) {
        interstitialAd = new InterstitialAd();
        interstitialAd.setAdListener(new InterstitialAd.AdListener() {
            public void onAdClosed() {
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial if one is loaded; otherwise shows nothing.
     */
    public static void showinterstitial(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded())
            interstitialAd.show(activity);
    }

    public static void loadrewardedAD(Activity activity) {
        rewardedVideoAd = new RewardedVideoAd();
        rewardedVideoAd.loadAd();
    }

    /**
     * Shows the rewarded video; once it is watched, grants Data.VIDEO_LIFELINES of each lifeline
     * and loads the next one. With no video loaded it says so and grants nothing.
     */
    public static void showrewardedvideo(final Activity activity) {
        if (rewardedVideoAd == null || !rewardedVideoAd.isLoaded()) {
            Data.showdialog(activity, "No video is ready yet. Please try again later.");
            return;
        }
        rewardedVideoAd.show(new RewardedVideoAd.RewardListener() {
            public void onRewarded() {
                Data.buylifelines(activity, Data.VIDEO_LIFELINES);
                Data.showdialog(activity, "You have earned " + Data.VIDEO_LIFELINES + " of each lifeline!");
                rewardedVideoAd.loadAd();
            }
        });
    }
}
