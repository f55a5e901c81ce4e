/*
 * Interstitial listener that AddImages installs on its first ad, which it tries first. Only
 * dismissal does anything, opening EditVideoBeforeProcessing. The other callbacks, including
 * onError, are empty.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

 class ToEditAdListenerOne implements InterstitialAdListener {
    final AddImages images;

    ToEditAdListenerOne(AddImages addImages) {
        this.images = addImages;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Opens the editor with clear-top and clear-task flags and a fade, then finishes AddImages
        // so it is not returned to.
        this.images.startActivity(new Intent(this.images, EditVideoBeforeProcessing.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        this.images.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.images.finish();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
