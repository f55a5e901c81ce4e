/*
 * Handles the interstitial ad callbacks for a Processing screen. When the ad is dismissed, it
 * opens FinalVideoShow with the processing screen's sourcePath and style, then closes that screen.
 * When an ad fails to load, it retries the load on processing.lastAd. The remaining callbacks do
 * nothing.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Intent;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class ProcessingAdListener2 implements InterstitialAdListener {

    final Processing processing;
    ProcessingAdListener2(Processing processing) {
        this.processing = processing;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        processing.startActivity(
                new Intent(processing, FinalVideoShow.class)
                        .putExtra("path", processing.sourcePath)
                        .putExtra("style", processing.style)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        processing.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        processing.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // The retry waits 8 seconds on a Handler and then calls loadAd on the UI thread. It
        // reloads whatever processing.lastAd refers to at that moment, not the ad passed in, so
        // repeated errors keep scheduling retries.
        new Handler().postDelayed(() -> processing.runOnUiThread(() -> processing.lastAd.loadAd()), 8000);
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
