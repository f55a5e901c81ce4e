/*
 * Callback handed with the second crop command: its a() reports progress 91 and calls
 * stackVertical with the reference, temp2 and temp3, which now match in width and height.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class StackStepCallback extends d_2 {
    final Context context;
    /**
     * The paths arrive with the reference first, not in input order; stackVertical restores the
     * input order from CollageComposer's chains.
     */
    final String firstPath;
    final String secondPath;
    final String thirdPath;

    StackStepCallback(Context context, String firstPath, String secondPath, String thirdPath) {
        this.context=context;
        this.firstPath=firstPath;
        this.secondPath=secondPath;
        this.thirdPath=thirdPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        // Sent before stackVertical is called, so listeners see 91 before the final command is
        // built.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("progresshint")
                        .putExtra(
                                "percentage",
                                91
                        )
        );

        CollageComposer.stackVertical(
                context,
                firstPath,
                secondPath,
                thirdPath
        );
    }

    @Override
    public void b(String message) {
        super.b(message);
        Log.e("onFailure", " "+message );
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }

    @Override
    public void onStart() {
        Log.e("started", "started");
    }
}
