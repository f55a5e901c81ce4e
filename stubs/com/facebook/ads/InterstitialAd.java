/*
 * Stand-in for the Audience Network ad service (com.facebook.ads), which is not rebuilt here: no ad
 * ever fills. A full-screen ad that never loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every load ends in a "No fill" error, posted to the main looper so that a listener reloading
 * from onError does not recurse into loadAd.
 */
public class InterstitialAd implements Ad {

    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean destroyed;

    /**
     * The context and placement id are ignored in this stub; the Audience Network SDK uses the
     * placement id to request an ad for it.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports onError later on the main looper, unless destroy() comes first. */
    public void loadAd() {
        main.post(() -> {
            if (!destroyed && listener != null) {
                listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** There is never an ad to show. */
    public boolean show() {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }
}
