/*
 * Carries a height and four paths between two steps. Its a() first reports progress 30 on
 * "progresshint" and then hands everything to VideoCollageProcessor, while c() only logs.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import f.a.a.d_2;

/**
 * Hands the height and four paths to VideoCollageProcessor.scaleToHeightFromSecond once a() is called.
 */
final class PipelineStartCallback extends d_2 {
    final Context context;
    /**
     * Set once in the constructor and passed on unchanged. The height is forwarded as received;
     * nothing here checks or rescales it.
     */
    final int height;
    final String firstPath;
    final String secondPath;
    final String thirdPath;
    final String fourthPath;

    PipelineStartCallback(Context context, int height, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        this.context=context;
        this.height=height;
        this.firstPath=firstPath;
        this.secondPath=secondPath;
        this.thirdPath=thirdPath;
        this.fourthPath=fourthPath;
    }

    @Override
    public void a(String message) {
        super.a(message);

        // Sent before the hand-off, so listeners see 30 before the VideoCollageProcessor step
        // starts.
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("progresshint")
                        .putExtra(
                                "percentage",
                                30
                        )
        );

        VideoCollageProcessor.scaleToHeightFromSecond(
                context,
                height,
                firstPath,
                secondPath,
                thirdPath,
                fourthPath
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
