/*
 * Waits for the Processing screen's interstitial to be dismissed, then opens FinalVideoShow with
 * the processed path and style and finishes Processing. On a load error it reloads the same ad 8
 * seconds later on the main thread.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Intent;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class ProcessingAdListener implements InterstitialAdListener {
    final Processing processing;

    ProcessingAdListener(Processing processing) {
        this.processing = processing;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Reads sourcePath and style from Processing at dismissal time, so both must be set before
        // the ad is shown.
        this.processing.startActivity(new Intent(this.processing, FinalVideoShow.class).putExtra("path", this.processing.sourcePath).putExtra("style", this.processing.style).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        this.processing.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing Processing keeps it out of the back stack behind the result screen.
        this.processing.finish();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Retry loading after a delay
        new Handler().postDelayed(() -> {
            // runOnUiThread makes sure the reload runs on the main thread.
            this.processing.runOnUiThread(() -> {
                // Reloads the existing ad object instead of building a new one as Home's load
                // methods do.
                this.processing.firstAd.loadAd();
            });
        }, 8000);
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
