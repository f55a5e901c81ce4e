package valsarix.mergevideossidebysidevideoscollage;

import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/**
 * Listens to the second splash interstitial. It calls MediaUtils.startCooldown once the ad is
 * shown. On dismissal it requests both storage permissions under code 1, which
 * Splash.onRequestPermissionsResult handles. A load error is logged with its message and code.
 */
class SplashSecondAdListener implements InterstitialAdListener {

    final Splash splash;

    SplashSecondAdListener(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        MediaUtils.startCooldown();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        ActivityCompat.requestPermissions(splash, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                1);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("error ad", adError.getErrorMessage() + "   " + adError.getErrorCode());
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
