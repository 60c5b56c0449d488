/*
 * Stand-in for the ad SDK's full-screen interstitial, with only the members that data.Ads calls.
 * Shown, it is a dialog saying "Ad" that the player closes; then it is no longer loaded. The real
 * SDK is not part of this project.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

public class InterstitialAd {

    public interface AdListener {
        void onAdClosed();
    }

    private boolean loaded;
    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        loaded = false;
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setPadding(96, 96, 96, 96);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                listener.onAdClosed();
            }
        });
        dialog.show();
    }
}
