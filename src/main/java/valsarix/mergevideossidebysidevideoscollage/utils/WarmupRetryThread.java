/*
 * Runs MediaUtils.copyBundledAssets with the given context on its own thread, keeping the copy off
 * the caller's thread.
 */
package valsarix.mergevideossidebysidevideoscollage.utils;

import android.content.Context;

final class WarmupRetryThread extends Thread {
    private final Context context;

    WarmupRetryThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        MediaUtils.copyBundledAssets(context);
    }
}
