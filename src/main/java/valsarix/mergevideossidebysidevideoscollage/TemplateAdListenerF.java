/*
 * Listener that ChooseTemplate attaches to Home.thirdAd. It stores the template screen and the
 * layout style for use once the ad is dismissed.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class TemplateAdListenerF
implements InterstitialAdListener {
    final ChooseTemplate template;
    final String style;

    TemplateAdListenerF(ChooseTemplate chooseTemplate, String style) {
        this.template = chooseTemplate;
        this.style = style;
    }

    public void onAdClicked(Ad ad) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }

    /**
     * Opens AddVideos with the saved style and finishes the template screen, so navigation waits
     * on dismissal; errors and the other events are ignored.
     */
    public void onInterstitialDismissed(Ad ad) {
        this.template.startActivity(new Intent(this.template, AddVideos.class).putExtra("style", this.style));
        this.template.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        this.template.finish();
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
