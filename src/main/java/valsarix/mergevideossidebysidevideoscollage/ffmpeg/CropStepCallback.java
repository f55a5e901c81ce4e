/*
 * Callback handed with the first crop command: its a() reports progress 79 and starts cropSecond
 * with the stored paths, where secondPath is already the cropped temp2.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class CropStepCallback extends d_2 {
    /**
     * Stored as given: firstPath is the height reference, secondPath the cropped file and
     * thirdPath the one still to crop.
     */
    final Context context;
    final String firstPath;
    final String secondPath;
    final String thirdPath;

    CropStepCallback(Context context, String firstPath, String secondPath, String thirdPath) {
        this.context=context;
        this.firstPath=firstPath;
        this.secondPath=secondPath;
        this.thirdPath=thirdPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        // The hint goes out before cropSecond is called, so "progresshint" listeners see 79 before
        // the next command is submitted.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("progresshint")
                        .putExtra(
                                "percentage",
                                79
                        )
        );

        CollageComposer.cropSecond(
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

    /**
     * Only logs; super is not called.
     */
    @Override
    public void onStart() {
        Log.e("started", "started");
    }
}
