/*
 * Stand-in for the Audience Network ad service (com.facebook.ads), which is not rebuilt here: no ad
 * ever fills. What an interstitial reports to the app.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
