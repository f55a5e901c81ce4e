/*
 * Broadcast receiver that calls b() on the ProcessingVideo screen's loadingView for every
 * broadcast it gets, without reading the intent's extras.
 */
package valsarix.mergevideossidebysidevideoscollage.imagevideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProcessingVideoReceiver extends BroadcastReceiver {

    final ProcessingVideo processing;

    ProcessingVideoReceiver(ProcessingVideo processing) {
        this.processing = processing;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.processing.loadingView.b();
    }
}
