/*
 * Listens to the first splash interstitial. It calls MediaUtils.startCooldown when the ad is
 * shown, and asks for storage permissions with request code 1 when the ad is dismissed, so
 * Splash.onRequestPermissionsResult decides what opens next. Errors are only logged, and Splash's
 * timed checks then move on to the next ad.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

class SplashFirstAdListener implements InterstitialAdListener {
    final Splash splash;
    SplashFirstAdListener(Splash splash){
        this.splash = splash;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        MediaUtils.startCooldown();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The request code must stay 1, because that is the only case Splash handles.
        ActivityCompat.requestPermissions(splash, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                1);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("error ad", adError.getErrorMessage()+"   "+adError.getErrorCode());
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
