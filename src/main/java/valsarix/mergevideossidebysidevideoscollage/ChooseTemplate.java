/*
 * Turns each template button into a layout style string and routes it to AddVideos, showing an
 * interstitial first when one is ready. showAdThenAddVideos picks the first loaded ad among
 * Home.firstAd through Home.fourthAd, but only while MediaUtils.throttleOpen is true. It attaches
 * a TemplateAdListener that carries the style, starts the cooldown, shows the ad and then reloads
 * it. With no ad shown, it opens AddVideos directly, so the style reaches AddVideos by one of two
 * paths.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import valsarix.mergevideossidebysidevideoscollage.utils.GalleryMarker;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class ChooseTemplate
extends AppCompatActivity
implements GalleryMarker {
    private void showAdThenAddVideos(String style) {
        InterstitialAd interstitialAd;
        // Ads are tried in the order first, second, third, fourth, and each needs throttleOpen, a
        // non-null reference and isAdLoaded. Example: if first is not loaded and second is,
        // listener E is used. If throttleOpen is false, every branch fails and navigation is
        // immediate.
        if (!MediaUtils.throttleOpen || (interstitialAd = Home.firstAd) == null || !interstitialAd.isAdLoaded()) {
            if (MediaUtils.throttleOpen && (interstitialAd = Home.secondAd) != null && interstitialAd.isAdLoaded()) {
                // The listener is set before show, so that dismissing the ad opens AddVideos with
                // this style.
                interstitialAd.setAdListener(new TemplateAdListenerE(this, style));
                MediaUtils.startCooldown();
                interstitialAd.show();
                // Reassigning after show makes the shared loadAd at the end reload the ad that was
                // just shown.
                interstitialAd = Home.secondAd;
            } else if (MediaUtils.throttleOpen && (interstitialAd = Home.thirdAd) != null && interstitialAd.isAdLoaded()) {
                interstitialAd.setAdListener(new TemplateAdListenerF(this, style));
                MediaUtils.startCooldown();
                interstitialAd.show();
                interstitialAd = Home.thirdAd;
            } else if (MediaUtils.throttleOpen && (interstitialAd = Home.fourthAd) != null && interstitialAd.isAdLoaded()) {
                interstitialAd.setAdListener(new TemplateAdListenerG(this, style));
                MediaUtils.startCooldown();
                interstitialAd.show();
                interstitialAd = Home.fourthAd;
            } else {
                // Path taken when no ad is shown: navigate at once and return, skipping loadAd.
                this.startActivity(new Intent(this, AddVideos.class).putExtra("style", style));
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                this.finish();
                return;
            }
        } else {
            interstitialAd.setAdListener(new TemplateAdListenerD(this, style));
            MediaUtils.startCooldown();
            interstitialAd.show();
            interstitialAd = Home.firstAd;
        }
        // Reached only after one of the four ads has been shown.
        interstitialAd.loadAd();
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    public void four_hori(View view) {
        this.showAdThenAddVideos("FOURHORI");
    }

    public void four_quad(View view) {
        this.showAdThenAddVideos("FOURQUAD");
    }

    public void four_vert(View view) {
        this.showAdThenAddVideos("FOURVERT");
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
        this.setContentView(R.layout.choosetemplate);
    }

    public void onebytwo(View view) {
        this.showAdThenAddVideos("ONEBYTWO");
    }

    public void three_hori(View view) {
        this.showAdThenAddVideos("THREEHORI");
    }

    public void three_vert(View view) {
        this.showAdThenAddVideos("THREEVERT");
    }

    public void two_vert(View view) {
        this.showAdThenAddVideos("TWOVERT");
    }

    public void twobyone(View view) {
        this.showAdThenAddVideos("TWOBYONE");
    }

    public void twohori(View view) {
        this.showAdThenAddVideos("TWOHORI");
    }

    public void videoinimage(View view) {
        this.showAdThenAddVideos("VIDEOINIMAGE");
    }
}
