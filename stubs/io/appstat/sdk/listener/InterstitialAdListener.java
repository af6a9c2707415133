// Stand-in for the AppStatIO ad SDK's listener of an interstitial ad's states, which is not rebuilt
// here: the callbacks App overrides.
package io.appstat.sdk.listener;

import io.appstat.sdk.InterstitialAd;
import io.appstat.sdk.model.Error;

public interface InterstitialAdListener {

    void onInterstitialLoaded(InterstitialAd interstitialAd);

    void onInterstitialLoading();

    void onInterstitialShowed();

    void onInterstitialClosed();

    void onInterstitialClicked();

    void onInterstitialError(Error error);
}
