package valsarix.mergevideossidebysidevideoscollage;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/**
 * Listens to the fourth and last splash interstitial. It starts the MediaUtils cooldown when the
 * ad is shown and asks for storage permissions with request code 1 when it is dismissed. An error
 * is not acted on at all, so Splash's timed checks simply skip this ad.
 */
class SplashFourthAdListener implements InterstitialAdListener {
    final Splash splash;
    SplashFourthAdListener(Splash splash){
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
