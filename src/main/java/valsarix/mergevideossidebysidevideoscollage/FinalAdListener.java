/*
 * Interstitial listener that, once the ad is dismissed, opens FinalVideoShow with the Processing
 * screen's sourcePath and style and then closes that screen. Processing attaches it to its second
 * interstitial. A load error schedules a new load of Processing's lastAd. The remaining callbacks
 * do nothing.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Intent;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FinalAdListener implements InterstitialAdListener {
     final  Processing processing;

    FinalAdListener(Processing processing) {
        this.processing = processing;
    }

    @Override
            public void onInterstitialDisplayed(Ad ad) {


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                processing.startActivity(new Intent(processing, FinalVideoShow.class).putExtra("path", processing.sourcePath).putExtra("style",processing.style).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                processing.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // finish() removes the processing screen, and the fade pair above replaces the
                // default transition.
                processing.finish();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The retry reloads lastAd, not the ad that failed. The Handler binds to the
                // thread delivering this callback, and runOnUiThread moves the load onto the UI
                // thread after 10 * 1000 = 10000 ms.
                new Handler().postDelayed(() -> processing.runOnUiThread(() -> processing.lastAd.loadAd()), 10 * 1000);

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
