/*
 * Keeps Home's second interstitial ready: after the ad is dismissed, or 26 seconds after a load
 * error, it asks Home to discard the old ad and load a fresh one.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class SecondAdListener implements InterstitialAdListener {
    final Home home;

    SecondAdListener(Home home) {
        this.home = home;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.home.loadSecondAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Retry loading after a delay
        new Handler().postDelayed(() -> {
            // loadSecondAd attaches a new listener to the new ad, so every later failure schedules
            // its own retry, repeating every 26 seconds while loads keep failing.
            this.home.loadSecondAd();
        }, 26000);
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
