package valsarix.mergevideossidebysidevideoscollage;

import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

/**
 * Listens to the third splash interstitial. It calls MediaUtils.startCooldown on display and, on
 * dismissal, asks for storage permissions under request code 1 so
 * Splash.onRequestPermissionsResult can open Home. Load errors are logged with their message and
 * code, and Splash's checks then try the fourth ad.
 */
class SplashThirdAdListener implements InterstitialAdListener {
    final Splash splash;
    SplashThirdAdListener(Splash splash){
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
