/*
 * Runs MediaUtils.copyBundledAssets with the given context on a separate thread, off the caller's
 * thread.
 */
package valsarix.mergevideossidebysidevideoscollage.utils;

import android.content.Context;

final class WarmupThread extends Thread {
    private final Context context;

    WarmupThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        MediaUtils.copyBundledAssets(context);
    }
}
