// Stand-in for the AppStatIO ad SDK's interstitial ad, which is not rebuilt here. No ad network is
// reached, so load() tells the listener that it is loading and then that it failed.
package io.appstat.sdk;

import android.content.Context;

import io.appstat.sdk.listener.InterstitialAdListener;
import io.appstat.sdk.model.Error;

public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdvertisingType(int type) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onInterstitialLoading();
        listener.onInterstitialError(new Error());
    }
}
