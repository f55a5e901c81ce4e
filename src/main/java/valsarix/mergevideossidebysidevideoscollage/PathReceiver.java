/*
 * Handles a broadcast carrying a video path for the Processing screen and stores that path in
 * sourcePath. With no selected paths it goes straight to the interstitial ad. Otherwise it swaps
 * the progress views for a spinner and starts AudioTrackMixer on the path.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.victor.loading.rotate.RotateLoading;

import valsarix.mergevideossidebysidevideoscollage.ffmpeg.AudioTrackMixer;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

class PathReceiver extends BroadcastReceiver {
    final Processing processing;

    PathReceiver(Processing processing) {
        this.processing = processing;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Set first because ProcessingAdListener reads sourcePath when the ad is dismissed.
        this.processing.sourcePath = intent.getStringExtra("path");
        // An empty selectedPaths list means no mixing step follows, so the ad is shown right away.
        if (MediaUtils.selectedPaths.isEmpty()) {
            this.processing.showInterstitialAd();
            return;
        }
        // Hides the progress views and shows the label and spinner while mixing runs.
        this.processing.findViewById(R.id.progressll).setVisibility(View.GONE);
        this.processing.findViewById(R.id.tv).setVisibility(View.VISIBLE);
        RotateLoading rotateLoading = (RotateLoading) this.processing.findViewById(R.id.rotate);
        rotateLoading.setVisibility(View.VISIBLE);
        rotateLoading.a();
        // The mixer is only constructed; no reference to it is kept here.
        new AudioTrackMixer(this.processing, this.processing.sourcePath);
    }
}
