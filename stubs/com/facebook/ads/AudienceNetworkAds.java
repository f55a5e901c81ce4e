/*
 * Stand-in for the Audience Network ad service (com.facebook.ads), which is not rebuilt here: no ad
 * ever fills. Start-up of the service.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /** Nothing to set up: there is no ad service. */
    public static void initialize(Context context) {
    }
}
