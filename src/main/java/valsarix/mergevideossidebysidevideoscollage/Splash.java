/*
 * Shows a splash screen and tries to show one of four interstitial ads before asking for storage
 * permissions. onCreate loads all four ads and starts a chain of up to three checks, each 3
 * seconds apart. Each check shows the first loaded ad in fixed order; otherwise it reloads all
 * four, and the last check asks for permissions instead. A dismissed ad and the final fallback
 * both end in permission request code 1, and its result either opens Home or just closes.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.InterstitialAd;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

public class Splash extends AppCompatActivity {

    private InterstitialAd firstAd, secondAd, thirdAd, fourthAd;

    /**
     * This first check runs 3 seconds after onCreate. Showing an ad ends the chain, because that
     * ad's listener takes over when it is dismissed. If no ad is loaded yet, all four are rebuilt
     * and the second check is queued.
     */
    private void scheduleAdDisplay() {
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            if (firstAd != null && firstAd.isAdLoaded()) {
                firstAd.show();
            } else if (secondAd != null && secondAd.isAdLoaded()) {
                secondAd.show();
            } else if (thirdAd != null && thirdAd.isAdLoaded()) {
                thirdAd.show();
            } else if (fourthAd != null && fourthAd.isAdLoaded()) {
                fourthAd.show();
            } else {
                loadAds();
                scheduleAdDisplayAfterReload();
            }
        }), 3000L);
    }

    /**
     * On a second miss the ads are rebuilt once more and the last check is queued. If no ad ever
     * loads, permissions are requested about 9 seconds after start.
     */
    private void scheduleAdDisplayAfterReload() {
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            if (firstAd != null && firstAd.isAdLoaded()) {
                firstAd.show();
            } else if (secondAd != null && secondAd.isAdLoaded()) {
                secondAd.show();
            } else if (thirdAd != null && thirdAd.isAdLoaded()) {
                thirdAd.show();
            } else if (fourthAd != null && fourthAd.isAdLoaded()) {
                fourthAd.show();
            } else {
                loadAds();
                scheduleAdDisplayOrPermissions();
            }
        }), 3000L);
    }

    /**
     * The last check does no further reload, so a miss goes straight to the same prompt a
     * dismissed ad leads to.
     */
    private void scheduleAdDisplayOrPermissions() {
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            if (firstAd != null && firstAd.isAdLoaded()) {
                firstAd.show();
            } else if (secondAd != null && secondAd.isAdLoaded()) {
                secondAd.show();
            } else if (thirdAd != null && thirdAd.isAdLoaded()) {
                thirdAd.show();
            } else if (fourthAd != null && fourthAd.isAdLoaded()) {
                fourthAd.show();
            } else {
                ActivityCompat.requestPermissions(Splash.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }), 3000L);
    }

    /**
     * Listeners are attached before loadAd so each ad's callbacks reach its listener. Every
     * listener's dismiss path ends in the same permission request as the no-ad path. The ads of
     * an earlier attempt are released before they are replaced.
     */
    private void loadAds() {
        // Each non-null ad from the previous round is destroyed, including any still loading. On
        // the first call all four are null, so this loop does nothing.
        for (InterstitialAd ad : new InterstitialAd[]{firstAd, secondAd, thirdAd, fourthAd}) {
            if (ad != null) ad.destroy();
        }
        fourthAd = null;
        firstAd = null;

        // New instances are made on every call, so the next check can only find ads that loaded
        // during its 3-second wait.
        firstAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID_1");
        secondAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID_2");
        thirdAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID_3");
        fourthAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID_4");

        firstAd.setAdListener(new SplashFirstAdListener(this));
        secondAd.setAdListener(new SplashSecondAdListener(this));
        thirdAd.setAdListener(new SplashThirdAdListener(this));
        fourthAd.setAdListener(new SplashFourthAdListener(this));

        firstAd.loadAd();
        secondAd.loadAd();
        thirdAd.loadAd();
        fourthAd.loadAd();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MediaUtils.ensureAssetFolders(this);
        setContentView(R.layout.splash);
        loadAds();
        scheduleAdDisplay();
    }

    @Override
    protected void onDestroy() {
        if (fourthAd != null) {
            fourthAd.destroy();
        }
        if (firstAd != null) {
            firstAd.destroy();
        }
        if (secondAd != null) {
            secondAd.destroy();
        }
        if (thirdAd != null) {
            thirdAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the only code any path here requests. Only grantResults[0], the read
        // permission, is checked: read granted with write denied still opens Home. An empty result
        // from a cancelled request only finishes the activity.
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Splash.this, Home.class);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                // The splash closes after the prompt is answered, whether or not Home was opened.
                finish();
                break;
        }
    }
}
