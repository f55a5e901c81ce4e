/*
 * Sets the shared seconds-per-picture value from a seek bar and shows the resulting seconds per
 * picture and total length in the edit screen's text.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.widget.SeekBar;

import valsarix.mergevideossidebysidevideoscollage.imagevideo.media.AppConfig;
import valsarix.mergevideossidebysidevideoscollage.utils.MediaUtils;

 class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EditVideoBeforeProcessing editActivity;

    SpeedSeekBarListener(EditVideoBeforeProcessing editVideoBeforeProcessing) {
        this.editActivity = editVideoBeforeProcessing;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress starts at zero, so the interval starts at 1 second. For example, progress 2
        // with 5 pending paths shows "3 sec/pic. 15 total secs".
        AppConfig.keyFrameInterval = progress + 1;
        this.editActivity.timeText.setText(AppConfig.keyFrameInterval + " sec/pic. " + (AppConfig.keyFrameInterval * MediaUtils.pendingPaths.size()) + " total secs");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
