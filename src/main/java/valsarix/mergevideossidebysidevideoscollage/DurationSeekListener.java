/*
 * Mirrors the seek bar position into an ImageToVideo screen's duration while the user drags, and
 * refreshes the seconds label only once the drag ends.
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.widget.SeekBar;
import android.widget.TextView;

class DurationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TextView label;
    final ImageToVideo video;

    DurationSeekListener(ImageToVideo video, TextView textView) {
        this.video = video;
        this.label = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw position, from 0 to the bar's max of 50, is stored; ImageToVideo subtracts 2
        // when it sends the value on.
        this.video.duration = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.label.setText(this.video.duration + " seconds");
    }
}
