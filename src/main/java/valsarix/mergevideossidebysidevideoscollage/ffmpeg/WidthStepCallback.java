/*
 * Links one step to the next by holding a Context, a width and four paths, all final and fixed at
 * construction. a() broadcasts progress before starting the next step. c() only logs its message,
 * so nothing further starts from there.
 */
package valsarix.mergevideossidebysidevideoscollage.ffmpeg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * When a() runs it reports 53 percent and passes width and the four paths unchanged to
 * scaleThirdVideo.
 */
final class WidthStepCallback extends f.a.a.d_2 {
    final Context context;
    /**
     * width is not read inside this class and reaches scaleThirdVideo unchanged.
     */
    final int width;
    final String first;
    final String second;
    final String third;
    final String fourth;

    WidthStepCallback(Context context, int width, String first, String second, String third, String fourth) {
        this.context = context;
        this.width = width;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void a(String message) {
        super.a(message);
        Intent intent = new Intent("progresshint");
        // The 53 percent hint sits between the 42 sent by HeightStepCallback and the 71 sent by
        // CropStepCallback2, and uses the same action and extra key.
        intent.putExtra("percentage", 53);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        VideoCollageMerger2.scaleThirdVideo(this.context, this.width, this.first, this.second, this.third, this.fourth);
    }

    @Override
    public void c(String message) {
        super.c(message);
        Log.e("message", message);
    }
}
