/*
 * Copies a broadcast percentage onto Processing's progress bar and text label; a missing extra
 * reads as 0, and 42 shows as "42%".
 */
package valsarix.mergevideossidebysidevideoscollage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProgressReceiver extends BroadcastReceiver {
    final Processing processing;

    ProgressReceiver(Processing processing) {
        this.processing = processing;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int percentage = intent.getIntExtra("percentage", 0);
        this.processing.progressBar.setProgress(percentage);
        this.processing.hintView.setText(percentage + "%");
    }
}
