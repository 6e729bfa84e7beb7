// Stand-in for the Google Mobile Ads SDK, which is not served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // Always reports loaded, unlike the real SDK.
        FullScreenAd.later(() -> adListener.onAdLoaded());
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
