/*
 * Callback handed with the second scale command: its a() reports progress 53 and calls
 * stackHorizontal with the reference, temp0 and temp1, which are now all the same width.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

final class HorizontalStackCallback extends d_2 {
    final Context context;
    /**
     * secondPath holds temp0 and thirdPath holds temp1; firstPath is the unscaled reference from
     * compose.
     */
    final String firstPath;
    final String secondPath;
    final String thirdPath;

    HorizontalStackCallback(Context context, String firstPath, String secondPath, String thirdPath) {
        this.context=context;
        this.firstPath=firstPath;
        this.secondPath=secondPath;
        this.thirdPath=thirdPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        // The broadcast precedes the hand-off, so the UI shows 53 before the height comparison
        // starts.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("progresshint")
                        .putExtra(
                                "percentage",
                                53
                        )
        );

        CollageComposer.stackHorizontal(
                context,
                firstPath,
                secondPath,
                thirdPath
        );
    }

    /**
     * Only a() and c() are overridden; b() and onStart() keep whatever d_2 does.
     */
    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }
}
