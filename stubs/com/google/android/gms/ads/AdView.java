/*
 * Stand-in for the ad SDK's banner view, with only the member that data.Ads calls: a plain view
 * that shows a grey "Ad" banner once loaded. The real SDK is not part of this project.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        setText("Ad");
    }
}
